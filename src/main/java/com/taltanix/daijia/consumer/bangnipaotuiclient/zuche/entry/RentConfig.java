/*
 * Fee settings returned by ZuCheService.getRentConfig, read as doubles.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 租车的收费设置
 */
public class RentConfig {

    public double insurance;
    public double noDeductible;
    public double driverFee;
}
