/*
 * Plain record of an id and a display name, filled by Gson mapping.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 筛选属性
 */
public class RentProperty {

    public long id;
    public String name;
}
