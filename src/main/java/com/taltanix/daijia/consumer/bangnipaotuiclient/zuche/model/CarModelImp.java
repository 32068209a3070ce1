/*
 * Wraps two rental-service calls as Observables: a paged car search and a real-name lookup by
 * phone. Each call runs its request on the IO scheduler, passes through the shared RxSchedulers
 * transformer, and delivers its result on the Android main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {
    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId, Long price, Long seat, int page, int rows, Long shopId, Double lat, Double lng) {
        // Every filter is boxed, so callers may pass null. All values go to the service unchanged,
        // with the fixed key string appended last, after page, rows, shop id and coordinates.
        return Api.getInstance().zuCheService.queryRentCar(typeId, brandId, displacementId, transmissionId, price, seat, page, rows, shopId, lat, lng,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentCar>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        // Uses the same pipeline as the car query. The phone is passed as given, with no check
        // here for null or empty.
        return Api.getInstance().zuCheService.queryRealName(
                phone, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RealNameResult>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
