/*
 * Describes the filter model: one call lists all properties and the other lists screen entries
 * under a parent id, matching queryAllProperty and queryRentScreen without appKey.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;

public interface ScreenContract {

    interface ScreenModel {
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long pid);
    }
}
