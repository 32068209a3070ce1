/*
 * Shop record with city, latitude and longitude, and phone, as public fields without behaviour.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 门店
 */
public class RentStore {

    public long id;
    public String name;
    public String cityName;
    public double lat;
    public double lng;
    public String phone;
}
