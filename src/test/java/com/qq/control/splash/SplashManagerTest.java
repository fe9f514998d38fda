package com.qq.control.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.control.AdsTestHost;
import com.qq.control.Interface.SplashAdListener;
import com.qq.control.QQSDKAds;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.splash.WMSplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Splash through the facade the game calls. */
@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {
    private final QQSDKAds ads = QQSDKAds.instance();
    private final List<String> seen = new ArrayList<>();
    private final SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onLoaded() {
            seen.add("loaded");
        }

        @Override
        public void onLoadFailed(String msg) {
            seen.add("load failed");
        }

        @Override
        public void onOpen(String adInfo) {
            seen.add(adInfo.contains("\"scenes\":\"launch\"") ? "open" : adInfo);
        }

        @Override
        public void onPlayFailed(String msg) {
            seen.add("play failed");
        }

        @Override
        public void onClose() {
            seen.add("close");
        }

        @Override
        public void onClick() {
            seen.add("click");
        }
    };
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        activity = AdsTestHost.startAds();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        ads.setSpShowInterval(0);
        ads.setSplashContainerSize(0, 0);
    }

    @Test
    public void aLoadedSplashShowsInTheContainerIsTappedClosesAndWaitsItsInterval() {
        ads.setSplashContainerSize(1080, 1920);
        ads.setSpShowInterval(30);
        ads.loadSplash(activity, listener);
        ShadowLooper.idleMainLooper();
        assertTrue(ads.getSplashLoadStates());
        FrameLayout root = new FrameLayout(activity);
        content.addView(root);

        assertEquals(1, ads.showSplash(activity, "launch", root, listener));
        ShadowLooper.idleMainLooper();
        assertEquals(1080, root.getChildAt(0).getLayoutParams().width);
        root.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(WMSplashAd.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("loaded", "open", "click", "close"), seen);

        ads.loadSplash(activity, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(-1, ads.showSplash(activity, "launch", root, listener));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(1, ads.showSplash(activity, "launch", root, listener));
    }

    @Test
    public void loadAndShowUsesItsOwnLayerAndReportsAFailedLoad() {
        int views = content.getChildCount();
        ads.loadAndShowSplash(activity, "launch", null, 3, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(views + 1, content.getChildCount());
        ShadowLooper.idleMainLooper(WMSplashAd.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(views, content.getChildCount());

        WMSplashAd.failNextLoad = new WindMillError(40001, "no fill");
        ads.loadAndShowSplash(activity, "launch", null, 3, listener);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("loaded", "open", "close", "load failed"), seen);
        assertEquals(views, content.getChildCount());
    }
}
