/*
 * Record linking a passenger id to a text entry and a fine amount.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 违章记录
 */
public class RentRecord {

    public long id;
    public long passengerId;
    public String content;
    public double fine;
}
