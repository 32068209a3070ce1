/*
 * Supplies two list queries: one returns all rental properties, the other returns the RentScreen
 * entries under a parent id. Both request on the IO scheduler, compose through sTransformer2 and
 * emit on the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {
    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        // Takes no parameters besides the fixed key string, so repeated calls request the same
        // full list.
        return Api.getInstance().zuCheService.queryAllProperty("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentProperty>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long pid) {
        // The key comes first and the parent id second, matching the service's argument order for
        // this call.
        return Api.getInstance().zuCheService.queryRentScreen("YOUR_APP_KEY",
                pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentScreen>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
