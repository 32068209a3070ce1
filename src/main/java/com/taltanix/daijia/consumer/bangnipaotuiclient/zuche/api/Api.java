/*
 * Builds one Retrofit instance with RxJava call adapters and Gson conversion. It creates the
 * rental, payment and photo services from that instance, so all three share the base URL read once
 * from the zuche.baseUrl system property.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 租车、支付和照片服务，共用一个后台地址（系统属性zuche.baseUrl，默认正式地址）
 */
public class Api {

    public static final String BASE_URL_PROPERTY = "zuche.baseUrl";

    private static Api instance;

    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://service.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
