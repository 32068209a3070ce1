/*
 * Named option whose pid places it under a parent; lists are fetched per pid.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 筛选项
 */
public class RentScreen {

    public long id;
    public long pid;
    public String name;
}
