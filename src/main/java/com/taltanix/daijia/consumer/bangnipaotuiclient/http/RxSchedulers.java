/*
 * Provides RxJava transformers that unwrap HttpResult streams. A success becomes its data and any
 * other code becomes an error, so models can expose plain payload types.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.http;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 拆开后台返回包：成功时发出data，否则以后台的message报错
 */
public class RxSchedulers {

    /**
     * Uses flatMap so each envelope becomes either a one-item stream of its data or an error
     * carrying the server message. A null data on success is still emitted as null.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        if (result.isSuccess()) {
                            return Observable.just(result.data);
                        }
                        return Observable.error(new RuntimeException(result.message));
                    }
                });
            }
        };
    }

    //列表用：成功但没有数据时发出空列表
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer2() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                // Puts an empty ArrayList in place of null data on success before delegating to
                // sTransformer, so a successful reply with no rows yields an empty list. The
                // result object itself is modified.
                return observable.map(new Func1<HttpResult<T>, HttpResult<T>>() {
                    @Override
                    public HttpResult<T> call(HttpResult<T> result) {
                        if (result.isSuccess() && result.data == null) {
                            result.data = (T) new ArrayList<Object>();
                        }
                        return result;
                    }
                }).compose(RxSchedulers.<T>sTransformer());
            }
        };
    }
}
