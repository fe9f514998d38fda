package com.qq.control.http;

import com.qq.tools.Util_Loggers;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Builds the in-app purchase verification POST (QQSDKInit.purchaseVerification) to the SDK
 * server. The server decides the result; the caller gets the Call and enqueues it.
 */
public class HttpManager {

    private static HttpManager instance = null;
    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static HttpManager getSingleInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private HttpManager() {
    }

    public Call getApi(JSONObject params) {
        return getSingleInstance().createHttpApi(params);
    }

    private Call createHttpApi(JSONObject params) {
        // Every call builds a new client with 10-second connect, read and write timeouts.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // NO_PROXY sends the request directly and ignores any system proxy setting.
        httpBuilder.proxy(Proxy.NO_PROXY);
        Util_Loggers.LogE("purchaseVerification 请求参数 == " + params);
        RequestBody body = RequestBody.create(JSON, params.toString());
        Request request = new Request.Builder()
                .url("https://sdk-api.adsdk.example/sdk-api/sdk/pay/verify")
                .addHeader("Accept", "application/json")
                .post(body)
                .build();
        OkHttpClient client = httpBuilder.build();
        return client.newCall(request);
    }
}
