/*
 * Looks up rental stores for a city and a position. The request runs on the IO scheduler and one
 * Page of RentStore is returned on the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel {
    @Override
    public Observable<Page<RentStore>> queryStore(String cityName, double lat, double lng) {
        // The city name comes before the coordinates here. No page number or size is passed from
        // this method.
        return Api.getInstance().zuCheService.queryRentShops(cityName, lat, lng,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentStore>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
