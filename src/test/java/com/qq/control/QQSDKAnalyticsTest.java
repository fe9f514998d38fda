package com.qq.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ThinkingData is started from the shipped config and its records reach the collector. */
@RunWith(RobolectricTestRunner.class)
public class QQSDKAnalyticsTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void eventsPageViewsAndUserPropertiesReachTheCollectorWithTheCommonProperties() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        QQSDKInit.instance().resetInit();
        QQSDKInit.instance().init(app);
        QQSDKInit.instance().initAnalytics();
        QQSDKAnalytics analytics = QQSDKAnalytics.instance();
        analytics.logTaskEvent("Level_1", "finished");
        analytics.logPageViewBeginEvent("Home", "[{\"from\":\"menu\"}]");
        analytics.logPageViewEndEvent("Home", "");
        analytics.setUserProperty("{\"level\":1}", false);
        analytics.onFlush();

        assertTrue(SdkRun.waitFor(5000, () -> !SdkRun.records("pvend_home").isEmpty()
                && SdkRun.records("user_set").stream().anyMatch(r -> r.optJSONObject("properties").has("level"))));
        JSONObject task = SdkRun.records("task_level_1").get(0);
        JSONObject props = task.getJSONObject("properties");
        assertEquals("level_1", props.getString("action"));
        assertEquals("finished", props.getString("params"));
        assertEquals("tb_placeholder-analytics-app-id", props.getString("appid"));
        assertEquals(app.getPackageName(), props.getString("package"));
        assertEquals("android", props.getString("os"));
        assertEquals("tt", props.getString("attribution_type"));
        assertFalse(props.getString("session_id").isEmpty());
        assertEquals("[{\"from\":\"menu\"}]",
                SdkRun.records("pvbegin_home").get(0).getJSONObject("properties").getString("params"));
        assertTrue(SdkRun.records("pvend_home").get(0).getJSONObject("properties").has("#duration"));
        for (LocalServer.Request request : LocalServer.requests("/sync")) {
            assertEquals("tb_placeholder-analytics-app-id", new JSONObject(request.body).getString("#app_id"));
        }
    }
}
