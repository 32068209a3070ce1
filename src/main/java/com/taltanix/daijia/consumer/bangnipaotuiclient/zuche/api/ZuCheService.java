/*
 * Declares the rental backend calls as Retrofit form POSTs, each returning an RxJava Observable of
 * an HttpResult envelope that RxSchedulers can unwrap. Api.getInstance creates the implementation
 * against the shared base URL. Every call carries an appKey field. Boxed parameters may be null,
 * and Retrofit leaves a null @Field out of the form, while primitive parameters are always sent.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.HttpResult;
import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 租车接口，空的参数不发送
 */
public interface ZuCheService {

    /**
     * Car search. Every filter is a boxed Long, so passing null for brandId, for example, leaves
     * brandId out of the form. page and rows are primitives and always sent, and the reply data is
     * a Page of RentCar.
     */
    @FormUrlEncoded
    @POST("rent/queryRentCar")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Field("typeId") Long typeId, @Field("brandId") Long brandId,
            @Field("displacementId") Long displacementId, @Field("transmissionId") Long transmissionId,
            @Field("price") Long price, @Field("seat") Long seat, @Field("page") int page, @Field("rows") int rows,
            @Field("shopId") Long shopId, @Field("lat") Double lat, @Field("lng") Double lng,
            @Field("appKey") String appKey);

    /**
     * Looks up the real-name status for a phone number; the reply data is a RealNameResult.
     */
    @FormUrlEncoded
    @POST("rent/queryRealName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Field("phone") String phone,
            @Field("appKey") String appKey);

    /**
     * Places a rental order with one boxed field per RentParameter member, plus appKey. Any null
     * fee or coordinate is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("rent/createRentOrder")
    Observable<HttpResult<Object>> createRentOrder(@Field("takeCarWay") Integer takeCarWay,
            @Field("backCarWay") Integer backCarWay, @Field("rentTime") Integer rentTime,
            @Field("shopId") Long shopId, @Field("shopName") String shopName, @Field("category") Long category,
            @Field("bookTime") String bookTime, @Field("passengerId") Long passengerId,
            @Field("passengerName") String passengerName, @Field("passengerPhone") String passengerPhone,
            @Field("passengerPhoneUse") String passengerPhoneUse, @Field("companyId") Long companyId,
            @Field("companyName") String companyName, @Field("gasFee") Double gasFee,
            @Field("noDeductible") Double noDeductible, @Field("driverFee") Double driverFee,
            @Field("safetySeatFee") Double safetySeatFee, @Field("insurance") Double insurance,
            @Field("remoteBackFee") Double remoteBackFee, @Field("gpsFee") Double gpsFee,
            @Field("peccancyFee") Double peccancyFee, @Field("memo") String memo, @Field("rentFee") Double rentFee,
            @Field("totalFee") Double totalFee, @Field("startLng") Double startLng,
            @Field("startLat") Double startLat, @Field("endLng") Double endLng, @Field("endLat") Double endLat,
            @Field("startAddress") String startAddress, @Field("endAddress") String endAddress,
            @Field("vehicle") Long vehicle, @Field("takeCarFee") Double takeCarFee,
            @Field("backCarFee") Double backCarFee, @Field("takeCarDis") Double takeCarDis,
            @Field("backCarDis") Double backCarDis, @Field("counterFee") Double counterFee,
            @Field("payType") Integer payType, @Field("appKey") String appKey);

    /**
     * Fetches the fee settings read into RentConfig: insurance, noDeductible and driverFee.
     */
    @FormUrlEncoded
    @POST("rent/getRentConfig")
    Observable<HttpResult<RentConfig>> getRentConfig(@Field("appKey") String appKey);

    /**
     * Returns a single RentStore for a coordinate and city, whereas queryRentShops returns a Page
     * of them. Both calls send lat and lng as primitives.
     */
    @FormUrlEncoded
    @POST("rent/queryNearShop")
    Observable<HttpResult<RentStore>> queryNearShop(@Field("lat") double lat, @Field("lng") double lng,
            @Field("cityName") String cityName, @Field("appKey") String appKey);

    /**
     * Cancels an order by orderId. The payload is an untyped Object, so success is judged from the
     * envelope code.
     */
    @FormUrlEncoded
    @POST("rent/cancelRentOrder")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("orderId") long orderId, @Field("appKey") String appKey);

    /**
     * Takes an orderId and replies with a RentStore.
     */
    @FormUrlEncoded
    @POST("rent/queryPhone")
    Observable<HttpResult<RentStore>> queryPhone(@Field("orderId") long orderId, @Field("appKey") String appKey);

    /**
     * Paged order list for a phone and passengerId. OrderMangeModel.getOrders takes the same four
     * values without appKey.
     */
    @FormUrlEncoded
    @POST("rent/queryRentOrders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Field("phone") String phone,
            @Field("passengerId") long passengerId, @Field("page") int page, @Field("rows") int rows,
            @Field("appKey") String appKey);

    @FormUrlEncoded
    @POST("rent/queryRentOrderById")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Field("appKey") String appKey,
            @Field("orderId") long orderId);

    /**
     * Submits real-name details; the identity and licence photos are passed as strings, not files.
     */
    @FormUrlEncoded
    @POST("rent/insertInforMation")
    Observable<HttpResult<Object>> insertInforMation(@Field("phone") String phone, @Field("realName") String realName,
            @Field("IDNumber") String IDNumber, @Field("licenseNumber") String licenseNumber,
            @Field("IDCardPositive") String IDCardPositive, @Field("IDCardSide") String IDCardSide,
            @Field("licensePhoto") String licensePhoto, @Field("appKey") String appKey);

    /**
     * Returns a plain List rather than a Page, so sTransformer2 can turn missing data into an
     * empty list.
     */
    @FormUrlEncoded
    @POST("rent/queryRegulationsRecords")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Field("appKey") String appKey,
            @Field("passengerId") long passengerId);

    /**
     * Sends a rating with the paid amount and a memo; payed is a primitive double and is always
     * sent.
     */
    @FormUrlEncoded
    @POST("rent/rateRentOrder")
    Observable<HttpResult<Object>> rateRentOrder(@Field("orderId") long orderId, @Field("payed") double payed,
            @Field("memo") String memo, @Field("appKey") String appKey);

    /**
     * Lists Rule entries under the parent id pid.
     */
    @FormUrlEncoded
    @POST("rent/selectCategoryByPid")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Field("pid") long pid, @Field("appKey") String appKey);

    @FormUrlEncoded
    @POST("rent/queryAllProperty")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Field("appKey") String appKey);

    /**
     * Lists screen entries under a parent id; like queryRentOrderById, it takes appKey first.
     */
    @FormUrlEncoded
    @POST("rent/queryRentScreen")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Field("appKey") String appKey, @Field("pid") long pid);

    /**
     * Store search by city and position, returned as a Page.
     */
    @FormUrlEncoded
    @POST("rent/queryRentShops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Field("cityName") String cityName,
            @Field("lat") double lat, @Field("lng") double lng, @Field("appKey") String appKey);
}
