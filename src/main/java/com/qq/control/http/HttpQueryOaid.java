/*
 * Builds, without executing, an OkHttp GET call that sends key/value pairs as query parameters to
 * a fixed query endpoint. It uses the same lazily created single instance and client settings as
 * the upload call: ten-second timeouts, retry on connection failure and no proxy.
 */
package com.qq.control.http;

import com.qq.tools.Util_Loggers;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * oaid 状态 查询 接口
 */
public class HttpQueryOaid {

    private static HttpQueryOaid instance;

    public static HttpQueryOaid getSingleInstance() {
        if (instance == null) {
            instance = new HttpQueryOaid();
        }
        return instance;
    }

    private HttpQueryOaid() {
    }

    public Call getApi(Map<String, String> data) {
        return getSingleInstance().createHttpApi(data);
    }

    private Call createHttpApi(Map<String, String> data) {

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        httpBuilder.proxy(Proxy.NO_PROXY);
        Request request = null;
        try {
            Request.Builder builder = new Request.Builder();
            // The builder is first built with the bare URL only to obtain a parsed
            // HttpUrl.Builder. The same Request.Builder is reused below, and its second url call
            // replaces this one. No method is set, so OkHttp sends a GET.
            HttpUrl.Builder url = builder.url("https://sdk-api.adsdk.example/sdk-api/sdk/oaid/query")
                    .build()
                    .url()
                    .newBuilder();
            // Unlike the upload call, empty values are not filtered out, and parameters follow the
            // map's own iteration order. A null map throws here and ends in the
            // IllegalStateException below.
            for (Map.Entry<String, String> stringStringEntry : data.entrySet()) {
                String key = stringStringEntry.getKey();
                String value = stringStringEntry.getValue();
                url.addQueryParameter(key, value);
            }
            request = builder.url(url.build()).build();
            OkHttpClient client = httpBuilder.build();

            return client.newCall(request);
        } catch (Exception e) {
            Util_Loggers.LogE("oaid状态 查询接口上报异常 == " + e.getMessage());
            if (request == null) {
                throw new IllegalStateException("oaid query request could not be built", e);
            }
        }
        OkHttpClient client = httpBuilder.build();
        return client.newCall(request);
    }

}
