/*
 * Keeps a process-wide list of ID strings, downloaded as a JSON array, and answers membership
 * checks against it. A refresh runs either on the caller's thread or on one background thread.
 * updateLock is held for the whole download and parse, so findId and getWhiteListSnapshot wait
 * until a refresh ends and never see a half-filled list. A failed refresh keeps the previous list,
 * and hasLoadedOnce becomes true after the first successful load and stays true.
 */
package com.pelvenia.color.paint.cn.utility;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public final class WhiteListManager {
    private static final String TAG = "WhiteListManager";
    private volatile boolean hasLoadedOnce = false;
    public boolean hasLoadedOnce() {
        return hasLoadedOnce;
    }
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile WhiteListManager sInstance;

    /**
     * Single worker thread, so async refreshes run one after another in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ReentrantLock updateLock = new ReentrantLock();
    private final ArrayList<String> whiteList = new ArrayList<>();

    private final OkHttpClient client;

    private WhiteListManager() {
        client = new OkHttpClient.Builder().build();
    }

    public static WhiteListManager getInstance() {
        if (sInstance == null) {
            synchronized (WhiteListManager.class) {
                if (sInstance == null) {
                    sInstance = new WhiteListManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null or empty IDs never match; any other ID needs an exact, case-sensitive entry.
     */
    public boolean findId(String id) {
        if (id == null || id.length() == 0) return false;
        updateLock.lock();
        try {
            if (whiteList.isEmpty()) return false;
            return whiteList.contains(id);
        } finally {
            updateLock.unlock();
        }
    }

    /**
     * Copies under the lock, so the returned list does not change when a later refresh replaces
     * the contents.
     */
    public List<String> getWhiteListSnapshot() {
        updateLock.lock();
        try {
            return Collections.unmodifiableList(new ArrayList<>(whiteList));
        } finally {
            updateLock.unlock();
        }
    }

    public void refreshWhiteListAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                refreshWhiteListInternal();
            }
        });
    }

    /**
     * Blocks the caller for the whole network round trip and for any refresh already holding the
     * lock.
     */
    public void refreshWhiteListSync() {
        refreshWhiteListInternal();
    }

    private void refreshWhiteListInternal() {
        updateLock.lock();
        try {
            Log.d(TAG, "getWhiteList = 开始");
            String url = resolveUrlByFlavor();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            Response resp = null;
            String bodyText = null;
            try {
                resp = client.newCall(request).execute();
                // A failed status or an empty body is raised as an exception so it reaches the
                // catch below and leaves the current list untouched.
                if (!resp.isSuccessful()) {
                    throw new IOException("net fail, code=" + resp.code());
                }

                bodyText = resp.body() != null ? resp.body().string() : null;
                if (bodyText == null || bodyText.length() == 0) {
                    throw new IOException("empty body");
                }

                List<String> ids = parseJsonArrayStringList(bodyText);

                // Cleared only after parsing succeeds, so a malformed response keeps the old
                // entries.
                whiteList.clear();
                for (String item : ids) {
                    if (item != null && item.length() > 0) {
                        whiteList.add(item);
                    }
                }
                hasLoadedOnce = true;
                Log.d(TAG, "getWhiteList onSuccess, size=" + whiteList.size());
            } catch (Throwable t) {
                Log.d(TAG, "getWhiteList onFailure == " + t.getMessage());
            } finally {
                // Closed in every case to release the response's connection.
                if (resp != null) {
                    resp.close();
                }
            }
        } finally {
            updateLock.unlock();
        }
    }

    /**
     * Trims the body and each element and drops elements that are empty after trimming; non-string
     * values keep their string form, e.g. [" a ", 7, ""] gives ["a", "7"]. A body that is not a
     * JSON array throws, and the caller catches it.
     */
    private List<String> parseJsonArrayStringList(String body) throws Exception {
        String json = body.trim();
        JSONArray arr = new JSONArray(json);
        ArrayList<String> out = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            String s = arr.optString(i, "");
            if (s != null) s = s.trim();
            if (s != null && s.length() > 0) {
                out.add(s);
            }
        }
        return out;
    }

    // Build flavor of this package is "oppo"
    private String resolveUrlByFlavor() {
        // ad_id is fixed, so only the second branch's URL is ever returned; a value matching no
        // branch falls through to the last URL.
        String ad_id = "oppo";
        if (ad_id.equals("xiaomi")) {
            return "https://file.whitelist-host.example/whitelist/xiaomi_white_list.json";
        }
        if (ad_id.equals("oppo")) {
            return "https://file.whitelist-host.example/whitelist/oppo_white_list.json";
        }
        if (ad_id.equals("vivo")) {
            return "https://file.whitelist-host.example/whitelist/vivo_white_list.json";
        }
        if (ad_id.equals("rongyao")) {
            return "https://file.whitelist-host.example/whitelist/rongyao_white_list.json";
        }
        return "https://file.whitelist-host.example/whitelist/huawei_white_list.json";
    }
}
