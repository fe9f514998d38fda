package com.qq.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.qq.control.Interface.initAttributionResult;
import com.qq.control.config.ABTest;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.Util_Loggers;
import com.qq.tools.savedata.Util_CommPrefers;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQSDKInitTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final QQSDKInit sdk = QQSDKInit.instance();

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        sdk.resetInit();
    }

    /** Inits the SDK and waits for the host's A/B listener; returns what it heard. */
    private List<String> initAndHearAb() throws InterruptedException {
        List<String> heard = new ArrayList<>();
        sdk.setAbTestHttpListener(new QQSDKInit.InitAbTestHttpResult() {
            @Override
            public void onAbTestSuccess() {
                heard.add("success");
            }

            @Override
            public void onAbTestFailed() {
                heard.add("failed");
            }
        });
        ABTest.mABNumbers.clear();
        sdk.init(app);
        SdkRun.waitFor(3000, () -> !heard.isEmpty());
        return heard;
    }

    /** The image hides its config from us, so the failure path groups from the bundled seed. */
    @Test
    public void initSeedsTheAbConfigAndAfterTheDownloadFailsAnswersFromTheSeed() throws Exception {
        assertEquals(List.of("failed"), initAndHearAb());
        assertTrue(sdk.getAbtestCall());
        assertEquals(1, LocalServer.requests("/17f529/config/icon.png").size());
        assertFalse(Util_CommPrefers.getAbPicData().isEmpty());
        assertTrue(SdkRun.waitFor(2000, () -> LocalServer.requests("/sdk-api/sdk/oaid/query").size() == 1));

        String group = ABTest.mABNumbers.get("sdk_reward_loop_interval"); // polled before the listener ran
        assertTrue(group, List.of("a", "b").contains(group));
        assertEquals(group, sdk.getAB("sdk_reward_loop_interval"));
        assertEquals(group.equals("a") ? "3" : "5",
                sdk.getRemoteConfigValueWithAB("sdk_reward_loop_interval", "sdk_reward_loop_count"));
        assertEquals("100", sdk.getRemoteValue("sdk_ads_report"));
        assertEquals("2", sdk.getRemoteValue("sdk_inter_loop_count")); // its channel condition names oppo
        assertTrue(sdk.checkReady(sdk.getRemoteValue("sdk_ads_report")));
    }

    /** An HTTP error for the image (no retry for codes up to 500) takes the same failure path. */
    @Test
    public void anHttpErrorForTheConfigImageAlsoEndsInTheSeedAndTheFailedCallback() throws Exception {
        LocalServer.reply("config.adsdk.example", "/17f529/config/icon.png", 404, "");
        assertEquals(List.of("failed"), initAndHearAb());
        assertEquals(1, LocalServer.requests("/17f529/config/icon.png").size());
        assertTrue(ABTest.mABNumbers.containsKey("sdk_reward_loop_interval"));
    }

    /** With config data kept from an earlier launch, a failed fetch still tells the host and queries the OAID. */
    @Test
    public void aFailedFetchWithConfigFromAnEarlierLaunchAlsoEndsInTheFailedCallback() throws Exception {
        app.getSharedPreferences("qq_sdk_comm_prefers", Context.MODE_PRIVATE).edit()
                .putString("AbNetworkData", "{\"abTest\":[],\"config\":[]}").commit();
        assertEquals(List.of("failed"), initAndHearAb());
        assertTrue(SdkRun.waitFor(2000, () -> LocalServer.requests("/sdk-api/sdk/oaid/query").size() == 1));
    }

    /** On a CN config attribution waits for the OAID; tt starts BDConvert, whose result TtAttribution keeps to its log. */
    @Test
    public void ttAttributionWaitsForTheOaidThenStartsBDConvertAndReportsNothingBack() throws Exception {
        Field oaidDone = QQSDKInit.class.getDeclaredField("isOaidCallBack");
        oaidDone.setAccessible(true);
        oaidDone.setBoolean(null, false); // as in a fresh process
        sdk.init(app);
        List<String> heard = new ArrayList<>();
        initAttributionResult callback = new initAttributionResult() {
            @Override
            public void initResult(String data) {
                heard.add("result " + data);
            }

            @Override
            public void initFailed(String msg) {
                heard.add("failed " + msg);
            }
        };
        List<String> oaid = new ArrayList<>();
        sdk.setOAIDStatusListener(() -> oaid.add("ready"));
        Util_Loggers.enableDebug(true);
        try {
            sdk.initAttribution(app, callback);
            SdkRun.waitFor(300, () -> false);
            assertFalse(bdConvertStarted());

            sdk.initAnalytics(); // the OAID lookup ends (no OAID on this device) and replays the attribution
            assertTrue(SdkRun.waitFor(3000, this::bdConvertStarted));
            assertEquals(List.of("ready"), oaid);
            assertTrue(SdkRun.waitFor(2000, () -> LocalServer.requests("/sdk-api/sdk/oaid/report").size() == 1));
            assertEquals(List.of(), heard);

            sdk.initAttribution(app, callback);
            assertEquals(List.of("failed 归因已初始化过，不再执行第二次"), heard);
        } finally {
            Util_Loggers.enableDebug(false);
        }
    }

    private boolean bdConvertStarted() {
        return ShadowLog.getLogsForTag("QQSDK").stream().anyMatch(log -> log.msg.equals("巨量归因初始化成功..."));
    }

    /** The order JSON is posted; paid answers report at once, unpaid ones after 3 retries 5 s apart. */
    @Test
    public void purchaseVerificationPostsTheOrderAndRetriesAnUnpaidAnswerThreeTimes() throws Exception {
        sdk.init(app);
        sdk.initAnalytics(); // the result is reported to analytics
        AdsCallbackCenter.setUnity(false);
        LocalServer.setPaid(true);
        sdk.purchaseVerification("coins_100", "token-123", 1, "remark");

        assertTrue(SdkRun.waitFor(5000, () -> !iapResults().isEmpty()));
        List<LocalServer.Request> posts = LocalServer.requests(LocalServer.IAP_VERIFY_PATH);
        assertEquals(1, posts.size());
        JSONObject order = new JSONObject(posts.get(0).body);
        assertEquals("coins_100", order.getString("productId"));
        assertEquals(app.getPackageName(), order.getString("packageName"));
        assertEquals("token-123", order.getString("token"));
        assertEquals("tt", order.getString("attributionType"));
        assertEquals(1, order.getInt("orderType"));
        assertEquals(QQSDKAnalytics.instance().getDistinctId(), order.getString("distinctId"));
        assertEquals("1.3.0", order.getString("appVersion"));
        assertEquals("remark", order.getString("appRemark"));
        assertEquals("NATIVE", order.getString("uploadType"));
        assertEquals("1", iapResults().get(0).getJSONObject("properties").getString("status"));

        LocalServer.reset(); // unpaid again
        sdk.purchaseVerification("coins_100", "token-123", 1, "remark");
        assertTrue(SdkRun.waitFor(19000, () -> !iapResults().isEmpty()));
        assertEquals(4, LocalServer.requests(LocalServer.IAP_VERIFY_PATH).size());
        JSONObject result = iapResults().get(0).getJSONObject("properties");
        assertEquals("-1", result.getString("status"));
        assertEquals(402, new JSONArray(result.getString("params")).getJSONObject(0).getInt("code"));
    }

    private static List<JSONObject> iapResults() {
        return SdkRun.records("app_task_iap_content__result");
    }
}
