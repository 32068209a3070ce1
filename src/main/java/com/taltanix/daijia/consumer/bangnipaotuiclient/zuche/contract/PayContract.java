/*
 * Describes the payment model: two payment calls by userId and amount, a payment call by orderId
 * and amount, and an order lookup. Each yields its payload type rather than an HttpResult.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentOrder;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {

    interface PayModel {
        Observable<JSONObject> wxPay(long userId, double amount);

        Observable<APay> alipay(long userId, double amount);

        Observable<Object> payment(long orderId, double amount);

        Observable<RentOrder> queryRentOrderById(long orderId);
    }
}
