/*
 * Describes a store model whose queryStore matches ZuCheService.queryRentShops without appKey and
 * yields the unwrapped Page.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentStore;

import rx.Observable;

public interface StoreContract {

    interface SCModel {
        Observable<Page<RentStore>> queryStore(String cityName, double lat, double lng);
    }
}
