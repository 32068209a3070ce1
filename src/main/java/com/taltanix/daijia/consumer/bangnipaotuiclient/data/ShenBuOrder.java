/*
 * Holds an order's integer type, written only through its setter.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.data;

/**
 * findOne返回的订单，type为订单类型
 */
public class ShenBuOrder {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
