package com.qq.control;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: waits for the SDK's background work and reads the records the collector got. */
public final class SdkRun {
    private SdkRun() {
    }

    /** Runs the main looper and waits until done holds or millis pass; returns done. */
    public static boolean waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return done.getAsBoolean();
    }

    /** The analytics records (of the ThinkingData "data" arrays) posted to the collector with this event name or type. */
    static List<JSONObject> records(String nameOrType) {
        List<JSONObject> found = new ArrayList<>();
        for (LocalServer.Request request : LocalServer.requests("/sync")) {
            try {
                JSONArray data = new JSONObject(request.body).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject record = data.getJSONObject(i);
                    if (nameOrType.equals(record.optString("#event_name")) || nameOrType.equals(record.optString("#type"))) {
                        found.add(record);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return found;
    }
}
