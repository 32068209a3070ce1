/*
 * Loads the list of rental records for one passenger as an Observable. The request runs on the IO
 * scheduler and the list is delivered on the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {

    @Override
    public Observable<List<RentRecord>> queryRentRecords(long passengerId) {
        // The key is the first argument here. The list result goes through sTransformer2 rather
        // than the sTransformer used for single objects and pages.
        return Api.getInstance().zuCheService.queryRegulationsRecords(
                "YOUR_APP_KEY", passengerId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentRecord>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
