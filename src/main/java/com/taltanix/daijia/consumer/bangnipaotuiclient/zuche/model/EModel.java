/*
 * Builds three rental Observables: order creation, rental settings and nearby shops. Each sends
 * its request on the IO scheduler, composes it through RxSchedulers.sTransformer and emits on the
 * main thread. Unlike its sibling models it implements no contract interface, so callers use the
 * class directly.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel {

    public Observable<Object> createRentOrder(RentParameter parameter) {
        // Flattens every RentParameter field into positional arguments, so their order must match
        // the service method exactly. Swapping two fields of the same type, such as the start and
        // end coordinates, would still compile but send the wrong values. A null parameter throws
        // NullPointerException here, before any Observable exists.
        return Api.getInstance().zuCheService.createRentOrder(parameter.takeCarWay,
                parameter.backCarWay, parameter.rentTime, parameter.shopId, parameter
                        .shopName, parameter.category, parameter.bookTime, parameter.passengerId,
                parameter.passengerName, parameter.passengerPhone, parameter.passengerPhoneUse,
                parameter.companyId, parameter.companyName, parameter.gasFee, parameter.noDeductible,
                parameter.driverFee, parameter.safetySeatFee, parameter.insurance, parameter
                        .remoteBackFee, parameter.gpsFee, parameter.peccancyFee, parameter.memo,
                parameter.rentFee, parameter.totalFee, parameter.startLng, parameter.startLat,
                parameter.endLng, parameter.endLat, parameter.startAddress, parameter.endAddress,
                parameter.vehicle, parameter.takeCarFee, parameter.backCarFee, parameter.takeCarDis,
                parameter.backCarDis, parameter.counterFee, parameter.payType,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no input besides the fixed key string, so every call asks for the same settings.
     */
    public Observable<RentConfig> getRentSetting() {
        return Api.getInstance().zuCheService.getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentConfig>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Latitude comes before longitude here, the reverse of the start and end coordinate pairs
     * passed in createRentOrder.
     */
    public Observable<RentStore> queryRentShop(double lat,double lng,String cityName){
        return Api.getInstance().zuCheService.queryNearShop(lat, lng, cityName,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
