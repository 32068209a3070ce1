/*
 * Declares three form-encoded payment POSTs that return HttpResult envelopes: two keyed by userId
 * and amount, and one by orderId and amount.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api;

import com.google.gson.JsonElement;
import com.taltanix.daijia.consumer.bangnipaotuiclient.http.HttpResult;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.APay;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PayService {

    /**
     * The double amount is sent in its string form, so 12.5 goes out as 12.5 and 100 as 100.0.
     */
    @FormUrlEncoded
    @POST("pay/wxPay")
    Observable<HttpResult<JsonElement>> wxPay(@Field("userId") long userId, @Field("amount") double amount);

    @FormUrlEncoded
    @POST("pay/alipayPay")
    Observable<HttpResult<APay>> alipayPay(@Field("userId") long userId, @Field("amount") double amount);

    @FormUrlEncoded
    @POST("pay/prePay")
    Observable<HttpResult<Object>> prePay(@Field("orderId") long orderId, @Field("amount") double amount);
}
