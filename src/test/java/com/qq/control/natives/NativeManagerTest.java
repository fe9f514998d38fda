package com.qq.control.natives;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.control.AdsTestHost;
import com.qq.control.Interface.NativeAdLoadListener;
import com.qq.control.Interface.NativeAdStateListener;
import com.qq.control.QQSDKAds;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Native ads through the facade the game calls. */
@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest {
    private final QQSDKAds ads = QQSDKAds.instance();
    private final List<String> seen = new ArrayList<>();
    private final NativeAdLoadListener loadListener = new NativeAdLoadListener() {
        @Override
        public void onLoaded() {
            seen.add("loaded");
        }

        @Override
        public void onLoadFailed(String msg) {
            seen.add("load failed");
        }
    };
    private final NativeAdStateListener stateListener = new NativeAdStateListener() {
        @Override
        public void onOpen(String adInfo) {
            seen.add(adInfo.contains("\"scenes\":\"feed\"") ? "open" : adInfo);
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

    @Test
    public void aNativeAdShowsInTheContainerIsTappedAndClosed() {
        ads.loadNative(activity, 1, loadListener);
        ShadowLooper.idleMainLooper();
        FrameLayout root = new FrameLayout(activity);
        content.addView(root);

        assertEquals(1, ads.showNative(activity, "feed", root, stateListener));
        ShadowLooper.idleMainLooper();
        ViewGroup ad = (ViewGroup) root.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loaded", "open", "click", "close"), seen);
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void aTemplateGetsALayerThatHideRemovesAndFailuresAreReported() {
        int views = content.getChildCount();
        ads.loadNativeTemplate(activity, loadListener);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ads.showNativeTemplate(activity, "feed", 1));
        ShadowLooper.idleMainLooper();
        assertEquals(views + 1, content.getChildCount());
        ads.hideNative();
        assertEquals(views, content.getChildCount());

        WMNativeAd.failNextLoad = new WindMillError(40001, "no fill");
        ads.loadNative(activity, 1, loadListener);
        ShadowLooper.idleMainLooper();
        assertEquals(3450, ads.showNative(activity, "feed", null, stateListener));
        assertEquals(Arrays.asList("loaded", "load failed", "play failed"), seen);
    }
}
