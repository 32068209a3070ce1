/*
 * Collects the inputs for an order. Every field matches, by name, boxed type and order, a
 * parameter of ZuCheService.createRentOrder, which adds only appKey. Boxed types let a field stay
 * null, and Retrofit drops a null @Field from the form. An unset gpsFee, for example, never
 * reaches the request.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 下单参数，空的字段不发送
 */
public class RentParameter {

    public Integer takeCarWay;
    public Integer backCarWay;
    public Integer rentTime;
    public Long shopId;
    public String shopName;
    public Long category;
    public String bookTime;
    public Long passengerId;
    public String passengerName;
    public String passengerPhone;
    public String passengerPhoneUse;
    public Long companyId;
    public String companyName;
    public Double gasFee;
    public Double noDeductible;
    public Double driverFee;
    public Double safetySeatFee;
    public Double insurance;
    public Double remoteBackFee;
    public Double gpsFee;
    public Double peccancyFee;
    public String memo;
    public Double rentFee;
    public Double totalFee;
    public Double startLng;
    public Double startLat;
    public Double endLng;
    public Double endLat;
    public String startAddress;
    public String endAddress;
    public Long vehicle;
    public Double takeCarFee;
    public Double backCarFee;
    public Double takeCarDis;
    public Double backCarDis;
    public Double counterFee;
    public Integer payType;
}
