/*
 * One car row in a queryRentCar Page; its id fields match that call's filter parameters by name.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 可租的车
 */
public class RentCar {

    public long id;
    public String name;
    public long typeId;
    public long brandId;
    public long displacementId;
    public long transmissionId;
    public long price;
    public long seat;
    public long shopId;
}
