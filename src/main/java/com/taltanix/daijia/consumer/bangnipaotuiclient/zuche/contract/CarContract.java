/*
 * Describes the car model. queryRentCar mirrors ZuCheService.queryRentCar without appKey and
 * yields the unwrapped Page, and queryRealName yields a RealNameResult for a phone.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentCar;

import rx.Observable;

public interface CarContract {

    interface CarModel {
        Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId,
                                               Long price, Long seat, int page, int rows, Long shopId, Double lat,
                                               Double lng);

        Observable<RealNameResult> queryRealName(String phone);
    }
}
