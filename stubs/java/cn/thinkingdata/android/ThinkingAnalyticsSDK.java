// Stand-in for the ThinkingData analytics SDK (analytics service; not rebuilt here): plain event sender that POSTs each event as JSON to the configured url.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance per app id. Every event and user-property change is sent at once, in call order,
 * from one background thread as {"#app_id": id, "data": [record]}; a network failure drops the
 * record. The distinct id is a random UUID kept in SharedPreferences, so it lasts across launches.
 */
public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final String PREFS = "com.thinkingdata.analyse";
    private static final String KEY_DISTINCT_ID = "distinctId";
    private static final String KEY_INSTALL_SENT = "installSent";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static volatile boolean trackLog;

    /** The events sent automatically once enabled. */
    public enum AutoTrackEventType {
        APP_START("ta_app_start"),
        APP_END("ta_app_end"),
        APP_INSTALL("ta_app_install"),
        APP_CRASH("ta_app_crash");

        private final String eventName;

        AutoTrackEventType(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }
    }

    private final SharedPreferences prefs;
    private final String appId;
    private final String serverUrl;
    private final Map<String, Long> eventTimers = new HashMap<>();

    private ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = INSTANCES.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(context, appId, serverUrl);
            INSTANCES.put(appId, instance);
        }
        return instance;
    }

    /** Turns logging of every record sent on or off. */
    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public synchronized String getDistinctId() {
        String id = prefs.getString(KEY_DISTINCT_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DISTINCT_ID, id).apply();
        }
        return id;
    }

    /**
     * Sends the install event once per install and the start event now. End and crash have no
     * lifecycle source here, so they are only named by callers' own events.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        if (types == null) return;
        if (types.contains(AutoTrackEventType.APP_INSTALL) && !prefs.getBoolean(KEY_INSTALL_SENT, false)) {
            prefs.edit().putBoolean(KEY_INSTALL_SENT, true).apply();
            track(AutoTrackEventType.APP_INSTALL.getEventName(), null);
        }
        if (types.contains(AutoTrackEventType.APP_START)) {
            track(AutoTrackEventType.APP_START.getEventName(), null);
        }
    }

    /** Starts a timer; the next track of this event carries "#duration" in seconds. */
    public synchronized void timeEvent(String eventName) {
        eventTimers.put(eventName, SystemClock.elapsedRealtime());
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject props = copy(properties);
        Long start;
        synchronized (this) {
            start = eventTimers.remove(eventName);
        }
        if (start != null) {
            try {
                props.put("#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            } catch (Exception ignored) {
            }
        }
        send("track", eventName, props);
    }

    public void user_set(JSONObject properties) {
        send("user_set", null, copy(properties));
    }

    public void user_setOnce(JSONObject properties) {
        send("user_setOnce", null, copy(properties));
    }

    public void user_add(JSONObject properties) {
        send("user_add", null, copy(properties));
    }

    /** Records are sent as they are made, so nothing is held back to flush. */
    public void flush() {
    }

    private static JSONObject copy(JSONObject properties) {
        try {
            return properties == null ? new JSONObject() : new JSONObject(properties.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void send(String type, String eventName, JSONObject properties) {
        final JSONObject body = new JSONObject();
        try {
            JSONObject record = new JSONObject();
            record.put("#type", type);
            if (eventName != null) record.put("#event_name", eventName);
            record.put("#distinct_id", getDistinctId());
            record.put("#time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
            record.put("#uuid", UUID.randomUUID().toString());
            record.put("properties", properties);
            body.put("#app_id", appId);
            body.put("data", new JSONArray().put(record));
        } catch (Exception e) {
            return;
        }
        if (trackLog) Log.i(TAG, body.toString());
        if (TextUtils.isEmpty(serverUrl)) return;
        SENDER.execute(() -> post(body.toString()));
    }

    private void post(String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (trackLog) Log.i(TAG, "sent, response " + code);
        } catch (Exception e) {
            if (trackLog) Log.i(TAG, "send failed: " + e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
