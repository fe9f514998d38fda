package example;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKInit;
import com.qq.control.Interface.initAttributionResult;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.unity3d.player.UnityPlayer;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Unity host's part, done the way the game calls the Java API (Unity itself is not rebuilt):
 * `mvn test -Pexample` runs it inside the app's host (Robolectric) against the local replacement
 * server, and prints what comes back through UnityPlayer.UnitySendMessage, the listeners and the
 * server. Each part of the API has its own method.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private final Application app = ApplicationProvider.getApplicationContext();
    private int seenMessages;
    private int seenRequests;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AdsCallbackCenter.setUnity(true);
    }

    /** Prints what reached Unity and the server since the last call, after `millis` of waiting. */
    private void report(String step, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        System.out.println("== " + step);
        java.util.List<String> messages = UnityPlayer.sentMessages;
        for (; seenMessages < messages.size(); seenMessages++) {
            System.out.println("   unity   <- " + messages.get(seenMessages));
        }
        java.util.List<LocalServer.Request> requests = LocalServer.requests();
        for (; seenRequests < requests.size(); seenRequests++) {
            String request = requests.get(seenRequests).toString();
            System.out.println("   server  <- " + (request.length() > 200 ? request.substring(0, 200) + "…" : request));
        }
    }

    /** Config, A/B, analytics, OAID, attribution, IAP verification and engine messages. */
    @Test
    public void core() throws Exception {
        QQSDKInit sdk = QQSDKInit.instance();
        sdk.setAbTestHttpListener(new QQSDKInit.InitAbTestHttpResult() {
            @Override
            public void onAbTestSuccess() {
                System.out.println("   listener: A/B config ready (download)");
            }

            @Override
            public void onAbTestFailed() {
                System.out.println("   listener: A/B config ready (seed; the download failed)");
            }
        });
        sdk.init(app);
        report("QQSDKInit.init: SDK config, A/B seed and download", 1500);
        System.out.println("   getAB(sdk_reward_loop_interval) = " + sdk.getAB("sdk_reward_loop_interval"));
        System.out.println("   getRemoteValue(sdk_ads_report) = " + sdk.getRemoteValue("sdk_ads_report"));
        System.out.println("   checkReady = " + sdk.checkReady(sdk.getRemoteValue("sdk_ads_report")));

        sdk.setOAIDStatusListener(() -> System.out.println("   listener: OAID ready"));
        sdk.initAnalytics();
        report("initAnalytics: ThinkingData, then OAID and the OAID user report", 1500);
        System.out.println("   distinct id = " + QQSDKAnalytics.instance().getDistinctId());

        sdk.initAttribution(app, new initAttributionResult() {
            @Override
            public void initResult(String data) {
                System.out.println("   listener: attribution started, data = " + data);
            }

            @Override
            public void initFailed(String msg) {
                System.out.println("   listener: attribution failed: " + msg);
            }
        });
        report("initAttribution (tt -> BDConvert)", 300);

        QQSDKAnalytics.instance().logTaskEvent("level_1", "finished");
        QQSDKAnalytics.instance().setUserProperty("{\"level\":1}", false);
        QQSDKAnalytics.instance().onFlush();
        report("analytics event and user property", 1000);

        sdk.setUnityLogLevel(3);
        report("setUnityLogLevel(3)", 100);

        sdk.purchaseVerification("coins_100", "token-123", 1, "example");
        report("purchaseVerification (the billing server answers unpaid)", 1500);
        System.out.println("   device: " + ToolsUtil.getPhoneBrand() + " " + ToolsUtil.getPhoneModel()
                + ", app " + ToolsUtil.getPackageName() + " " + ToolsUtil.getVersionName()
                + ", channel " + ToolsUtil.getChannelName() + ", language " + ToolsUtil.getSystemLanguage());
    }
}
