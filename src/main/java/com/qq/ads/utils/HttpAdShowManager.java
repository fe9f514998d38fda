/*
 * Reports an ad display by POSTing the given parameters as a JSON object to the risk-service base
 * URL plus a fixed path. The lazily created singleton exposes getApi, which builds a new client
 * and request for each call and returns an unexecuted Call that the caller must execute or
 * enqueue.
 */
package com.qq.ads.utils;

import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;

import java.net.Proxy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpAdShowManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpAdShowManager instance = null;

    private HttpAdShowManager() {
    }

    private Call createHttpApi(Map<String, String> param) {
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Connects directly, ignoring any system proxy settings.
        builder.proxy(Proxy.NO_PROXY);

        Request request = null;
        try {
            JSONObject requestParameJson = new JSONObject();
            String url = ToolsUtil.getRiskUrl() + "open/advertising/callback/save/place/info";
            Util_Loggers.LogE("广告show验证 Url ==" + url);
            // Copies the entries in ascending key order; a null map or a null key throws here, and
            // the error surfaces as IllegalStateException.
            Map<String, String> sortParam = new TreeMap<String, String>(param);
            for (Map.Entry<String, String> entry : sortParam.entrySet()) {
                requestParameJson.put(entry.getKey(), entry.getValue());
            }

            RequestBody body = RequestBody.create(JSON, requestParameJson.toString());
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
            // Build failures are rethrown unchecked, so no Call is returned for a request that
            // could not be built.
            throw new IllegalStateException(e);
        }

        return builder.build().newCall(request);
    }

    public static HttpAdShowManager getSingleInstance() {
        if (instance == null) {
            instance = new HttpAdShowManager();
        }
        return instance;
    }

    /***
     * 上报广告展示信息
     */
    public Call getApi(Map<String, String> param) {
        // Always delegates to the singleton, whichever instance it is called on.
        return getSingleInstance().createHttpApi(param);
    }

}
