package com.qq.control.interstitial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.qq.control.AdsTestHost;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.interstitial.WMInterstitialAd;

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

/** A manager of its own (the app's one is shared by the other tests) on the started SDK. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallsFlowInterMaxManagerTest {
    private Activity activity;
    private final WaterfallsFlowInterMaxManager manager = new WaterfallsFlowInterMaxManager();
    private final List<Integer> loadedGroups = new ArrayList<>();
    private final InterAdLoadListener listener = new InterAdLoadListener() {
        @Override
        public void onLoaded(LtvBean ltvBean, int group) {
            loadedGroups.add(group);
        }

        @Override
        public void onLoadFailed(String msg, int group) {
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = AdsTestHost.startAds();
        manager.setIsRvLoop(true);
        manager.init();
    }

    @After
    public void tearDown() throws Exception {
        WindMillAd.fillEcpm = "0";
        AdsTestHost.remote(WaterfallsFlowInterMaxManager.SDK_INTER_LOOP_COUNT, null);
    }

    private int showAfterASecond() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return manager.showInterstitial(activity, "level_end", null);
    }

    @Test
    public void s0PriceChoosesTheTierThenPollingAsksOneTierHigher() {
        WindMillAd.fillEcpm = "100000"; // dkECpm 1000: tier 2 (900..1800)
        manager.loadInterstitial(activity, false, "level_end", listener);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(0, 6, 2), loadedGroups);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(0, 6, 2, 1), loadedGroups);
    }

    @Test
    public void errorCodesSayWhyNothingIsShownAndShowsAreASecondApart() {
        assertEquals(3230, manager.showInterstitial(activity, "level_end", null));
        WindMillAd.fillEcpm = "100000";
        manager.loadInterstitial(activity, false, "level_end", null);
        ShadowLooper.idleMainLooper();

        WMInterstitialAd.expireLoaded = true;
        assertEquals(3240, showAfterASecond());
        manager.updateExpiredAdList();
        WMInterstitialAd.expireLoaded = false;
        manager.loadInterstitial(activity, false, "level_end", null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, showAfterASecond());
        assertEquals(-1, manager.showInterstitial(activity, "level_end", null));

        WMInterstitialAd.expireLoaded = true;
        manager.updateExpiredAdList();
        WMInterstitialAd.expireLoaded = false;
        assertEquals(3231, showAfterASecond());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        manager.loadInterstitial(activity, false, "level_end", null);
        assertEquals(3250, manager.showInterstitial(activity, "level_end", null));
    }

    @Test
    public void withNoPollingTheLoadStillEndsSoAShownAdIsReplaced() throws Exception {
        AdsTestHost.remote(WaterfallsFlowInterMaxManager.SDK_INTER_LOOP_COUNT, "0");
        manager.init();
        manager.loadInterstitial(activity, false, "level_end", null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, showAfterASecond());
        ShadowLooper.idleMainLooper();

        manager.loadInterstitial(activity, false, "level_end", listener);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(0, 6), loadedGroups);
    }
}
