/*
 * Wraps four requests: WeChat and Alipay calls by user and amount, a payment against an order, and
 * fetching one rental order. The payment calls go to payService and the order lookup goes to
 * zuCheService. All of them subscribe on the IO scheduler and deliver on the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {


    @Override
    public Observable<JSONObject> wxPay(long userId, double amount) {
        // The transformer's type is inferred here from the following map, which takes a
        // JsonElement. That element is re-serialized with toString and parsed into an org.json
        // JSONObject before observeOn, so the parse does not run on the main-thread hop.
        return Api.getInstance().payService.wxPay(userId, amount)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement element) {
                        JSONObject body = null;
                        // A JSONException is only printed, after which null is emitted, so
                        // subscribers must accept a null body.
                        try {
                            body = new JSONObject(element.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<APay> alipay(long userId, double amount) {
        return Api.getInstance().payService.alipayPay(userId, amount)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<APay>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long orderId, double amount) {
        // The amount is sent as a double, exactly as the caller gives it, with no rounding here.
        return Api.getInstance().payService.prePay(orderId,  amount)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long orderId) {
        // Here the key comes first and the order id second, the reverse of most other zuCheService
        // calls in these models.
        return Api.getInstance().zuCheService.queryRentOrderById(
                "YOUR_APP_KEY", orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentOrder>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
