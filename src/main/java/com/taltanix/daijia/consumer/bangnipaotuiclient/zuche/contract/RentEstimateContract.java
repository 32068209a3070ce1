/*
 * Describes a model whose rate call matches ZuCheService.rateRentOrder without appKey.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {

    interface RentEstimateModel {
        Observable<Object> rate(long orderId, double payed, String memo);
    }
}
