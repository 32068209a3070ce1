/*
 * Fetches one page of a passenger's rental orders as an Observable. The service call runs on the
 * IO scheduler and a Page of RentOrder is emitted on the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {
    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int rows) {
        // Both the phone and the passenger id are sent along with page and rows. Page size is
        // whatever rows the caller gives, with no bounds check here.
        return Api.getInstance().zuCheService.queryRentOrders(phone, passengerId, page, rows,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
