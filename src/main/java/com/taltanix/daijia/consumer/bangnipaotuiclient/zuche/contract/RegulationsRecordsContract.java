/*
 * Describes a model that yields a passenger's RentRecord list, matching
 * ZuCheService.queryRegulationsRecords without appKey.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;

public interface RegulationsRecordsContract {

    interface RegulationRecordsModel {
        Observable<List<RentRecord>> queryRentRecords(long passengerId);
    }
}
