/*
 * Requests the ad risk-control level by sending the given parameters as URL query parameters in a
 * GET to the risk-service base URL plus a fixed path. As with the show reporter, the lazy
 * singleton's getApi returns a fresh, unexecuted Call built on a new client for each request.
 */
package com.qq.ads.utils;

import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpConfigManager {

    private static HttpConfigManager instance = null;

    private HttpConfigManager() {
    }

    private Call createHttpApi(Map<String, String> param) {
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);

        Request request = null;
        try {
            String url = ToolsUtil.getRiskUrl() + "open/advertising/callback/risk/control/level/get";
            Request.Builder requestBuilder = new Request.Builder();
            // Builds a throwaway Request only to parse the URL string into an HttpUrl; a malformed
            // base URL throws here.
            HttpUrl.Builder httpBuilder = requestBuilder.url(url).build().url().newBuilder();

            for (Map.Entry<String, String> entry : param.entrySet()) {
                // Parameters are added in the map's iteration order and percent-encoded, so {k=a
                // b} appends ?k=a%20b.
                httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Util_Loggers.LogE("广告限流配置 Url ==" + httpBuilder.build().url());
            requestBuilder.url(httpBuilder.build());
            request = requestBuilder.build();

        } catch (Exception e) {
            e.printStackTrace();
            // A null map also ends up here, because the call to entrySet throws.
            throw new IllegalStateException("Cannot build risk control request", e);
        }

        return builder.build().newCall(request);
    }

    public static HttpConfigManager getSingleInstance() {
        if (instance == null) {
            instance = new HttpConfigManager();
        }
        return instance;
    }

    /***
     * 获取广告风控等级配置
     */
    public Call getApi(Map<String, String> param) {
        // Routes through the singleton regardless of which instance receives the call.
        return getSingleInstance().createHttpApi(param);
    }

}
