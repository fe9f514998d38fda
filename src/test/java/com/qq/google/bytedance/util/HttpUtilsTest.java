package com.qq.google.bytedance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.google.bytedance.inteface.SpListener;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private static Object get(String url) throws Exception {
        CompletableFuture<Object> outcome = new CompletableFuture<>();
        HttpUtils.doGet(url, new SpListener() {
            @Override
            public void onFinish(byte[] body) {
                outcome.complete(new String(body, StandardCharsets.UTF_8));
            }

            @Override
            public void onError(Exception e) {
                outcome.complete(e);
            }
        });
        return outcome.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void doGetHandsTheBodyToTheListenerAndAFailingAddressToItsErrorCallback() throws Exception {
        LocalServer.start();
        LocalServer.reply("content.adsdk.example", "/get/ok", 200, "{\"a\":1}");
        LocalServer.reply("content.adsdk.example", "/get/missing", 404, "gone");

        assertEquals("{\"a\":1}", get("https://content.adsdk.example/get/ok"));
        assertTrue(get("https://content.adsdk.example/get/missing") instanceof FileNotFoundException);
    }
}
