package com.qq.control;

import android.app.Activity;

import com.pelvenia.color.paint.cn.UnityPlayerActivity;
import com.qq.ads.source.RvAdSourceManager;
import com.qq.control.config.ABTest;
import com.qq.control.interstitial.WaterfallsFlowInterMaxManager;
import com.qq.control.reward.WaterfallsFlowRvMaxManager;
import com.qq.control.splash.SplashManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What the ad tests share: the SDK started the way the game starts it, remote config values, and
 * the analytics events that reached the (local) collector.
 */
public final class AdsTestHost {
    private AdsTestHost() {
    }

    /**
     * init, initAnalytics (CN: its OAID step lets initAds go on), then initAds, once per JVM; a new
     * game activity each call. The host starts every test with its clock near 0 and its looper
     * empty, so what the app's managers kept from an earlier test is cleared: the show times, and
     * the interstitial's "loading" flag of a load whose answer the host dropped. Its preferences
     * are empty again too, so the chosen ads entry's ids are stored again, as initAds stored them.
     * The clock is then moved on by a second (the 1 s show throttle counts from 0).
     */
    public static Activity startAds() throws Exception {
        LocalServer.start();
        AdsCallbackCenter.setUnity(true);
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        QQSDKInit.instance().init(activity.getApplication());
        QQSDKInit.instance().initAnalytics();
        QQSDKInit.instance().initAds(activity, null);
        for (int i = 0; i < 100 && !QQSDKAds.instance().getInitAds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ConfigurationList.checkAds(ConfigurationList.getJsonRootBean().getAds().getList().get(0));
        set(WaterfallsFlowInterMaxManager.getInstance(), "lastShowTime", 0L);
        set(WaterfallsFlowInterMaxManager.getInstance(), "interAdisLoading", false);
        set(WaterfallsFlowRvMaxManager.getInstance(), "lastShowTime", 0L);
        set(SplashManager.getInstance(), "mLastShowTime", -1L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Empties the shared reward pool, so a test sees only the ads it loads. */
    public static void clearRewardPool() {
        RvAdSourceManager.getSingleInstance().getRvAdInfoList().clear();
    }

    /** Sets (or with null, drops) a remote config value as the downloaded config would give it. */
    @SuppressWarnings("unchecked")
    public static void remote(String key, String value) throws Exception {
        Field field = ABTest.class.getDeclaredField("mapConfig");
        field.setAccessible(true);
        Map<String, String> values = (Map<String, String>) field.get(null);
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** The bodies sent to analytics so far that hold this event and text, waiting up to 3 s for one. */
    public static List<String> analytics(String event, String text) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 60 && found.isEmpty(); i++) {
            Thread.sleep(50);
            for (LocalServer.Request request : LocalServer.requests("/sync")) {
                if (request.body.contains("\"#event_name\":\"" + event + "\"") && request.body.contains(text)) {
                    found.add(request.body);
                }
            }
        }
        return found;
    }
}
