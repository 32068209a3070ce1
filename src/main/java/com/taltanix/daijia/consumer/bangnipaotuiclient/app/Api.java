/*
 * Fetches one order over HTTP with OkHttp and hands the outcome to an ApiCallbackJson1 on the main
 * thread. findOne enqueues the request. The network thread parses the body into an HttpResult, and
 * a Handler on the main looper then calls connErr, doSuccess or doError.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.app;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.bangnipaotuiclient.http.HttpResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 订单查询接口，回调在主线程
 */
public class Api {

    private static Api instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Each callback is posted through this Handler, so it runs on the main thread rather than
     * OkHttp's worker thread and receivers can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }

    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public void findOne(String urlHost, long orderId, final ApiCallbackJson1 callback) {
        // The id is appended straight after urlHost, so urlHost must already end with '?' or '&':
        // for example host/find? with id 42 gives host/find?orderId=42.
        Request request = new Request.Builder().url(urlHost + "orderId=" + orderId).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.connErr();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing runs on the OkHttp thread before posting. The anonymous TypeToken
                // subclass keeps the generic HttpResult<JsonElement> type, which lets Gson read
                // data as raw JSON.
                final HttpResult<JsonElement> result = new Gson().fromJson(response.body().string(),
                        new TypeToken<HttpResult<JsonElement>>() {
                        }.getType());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Whatever the HTTP status, the reply is judged by the body's code field:
                        // 0 goes to doSuccess with data, and any other code goes to doError with
                        // the server message.
                        if (result.isSuccess()) {
                            callback.doSuccess(result.data);
                        } else {
                            callback.doError(result.message);
                        }
                    }
                });
            }
        });
    }
}
