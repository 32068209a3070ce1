/*
 * Describes an order model whose getOrders yields an unwrapped Page of RentOrder, keyed like
 * ZuCheService.queryRentOrders without appKey.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentOrder;

import rx.Observable;

public interface OrderManageContract {

    interface OrderMangeModel {
        Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int rows);
    }
}
