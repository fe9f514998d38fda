/*
 * Builds, without executing, an OkHttp POST call that reports key/value pairs as a JSON body to a
 * fixed endpoint. The caller gets the Call from getApi through the lazily created single instance
 * and chooses whether to run it synchronously or enqueue it. Each call builds a fresh client with
 * ten-second connect, read and write timeouts, retry on connection failure and no proxy.
 */
package com.qq.control.http;

import android.text.TextUtils;

import com.qq.tools.Util_Loggers;

import java.net.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpOaidUpload {

    private static HttpOaidUpload instance = null;
    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static HttpOaidUpload getSingleInstance() {
        if (instance == null) {
            instance = new HttpOaidUpload();
        }
        return instance;
    }

    private HttpOaidUpload() {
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
            JSONObject jsonObject = new JSONObject();
            // Copying into a TreeMap visits the keys in sorted order. A null map or a null key
            // makes this throw, which ends in the IllegalStateException below.
            TreeMap<String, String> treeMap = new TreeMap<>(data);
            Set<Map.Entry<String, String>> set = treeMap.entrySet();
            for (Map.Entry<String, String> entry : set) {
                // Entries with a null or empty value are dropped, so {"b":"2","a":""} sends only
                // {"b":"2"}.
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            Util_Loggers.LogE("oaid状态 请求参数 == " + jsonObject);

            RequestBody params = RequestBody.create(JSON, jsonObject.toString());
            request = new Request.Builder()
                    .url("https://sdk-api.adsdk.example/sdk-api/sdk/oaid/report")
                    .addHeader("Accept", "application/json")
                    .addHeader("Accept", "text/plain")
                    .addHeader("Content-Type", "text/plain; charset=utf-8")
                    .post(params)
                    .build();
            OkHttpClient client = httpBuilder.build();

            return client.newCall(request);
        } catch (Exception e) {
            Util_Loggers.LogE("oaid状态 接口上报异常 == " + e.getMessage());
            // If the failure came before the request existed, there is nothing to send, so the
            // cause is wrapped and rethrown. Otherwise the same request is handed to a newly built
            // client below.
            if (request == null) {
                throw new IllegalStateException("oaid upload request could not be built", e);
            }
        }
        OkHttpClient client = httpBuilder.build();
        return client.newCall(request);

    }

}
