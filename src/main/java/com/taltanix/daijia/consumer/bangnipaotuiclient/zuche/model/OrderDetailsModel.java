/*
 * Exposes two requests keyed by a rental order id: cancelling the order and querying its phone
 * record. Each runs on the IO scheduler, composes through RxSchedulers.sTransformer and delivers
 * on the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {

    @Override
    public Observable<Object> cancelRentOrder(long orderId) {
        return Api.getInstance().zuCheService.cancelRentOrder(orderId,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentStore> queryPhone(long orderId) {
        // Although the method is named for a phone, the call emits a whole RentStore rather than a
        // bare value. Callers read what they need from that store record.
        return Api.getInstance().zuCheService.queryPhone(orderId,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
