/*
 * One order as returned by queryRentOrders and queryRentOrderById; MyOrderActivity prints its id,
 * shopName and totalFee.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 租车订单，status：0待付款，1已取消，2已评价
 */
public class RentOrder {

    public long id;
    public long shopId;
    public String shopName;
    public long vehicle;
    public long passengerId;
    public String passengerPhone;
    public int status;
    public double totalFee;
    public double payed;
    public String memo;
}
