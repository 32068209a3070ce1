/*
 * Declares a multipart photo upload. The reply is a bare PhotoResult with no HttpResult envelope,
 * so callers check its code themselves instead of using RxSchedulers.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api;

import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface PhotoService {

    //上传一张照片，返回它的地址（不带返回包）
    @Multipart
    @POST("photo/uploadFile")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
