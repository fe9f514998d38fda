package com.qq.ads.interstitialad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** The GroMore mediation layer drives the custom GDT interstitial loader. */
@RunWith(RobolectricTestRunner.class)
public class GdtCustomFullVideoLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        UnifiedInterstitialAD.fillEcpm = -1;
    }

    /** load as GroMore calls it; the ad is built on a pool thread and fills on the main looper. */
    private GdtCustomFullVideoLoader load(int biddingType) throws InterruptedException {
        GdtCustomFullVideoLoader loader = new GdtCustomFullVideoLoader();
        loader.biddingType = biddingType;
        loader.load(activity, new AdSlot("gromore-inter"), new MediationCustomServiceConfig("gdt-slot"));
        for (int i = 0; i < 60 && loader.events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return loader;
    }

    @Test
    public void clientBiddingLoadsWithItsPriceWinsShowsAndReportsClickAndClose() throws Exception {
        UnifiedInterstitialAD.fillEcpm = 1500;
        GdtCustomFullVideoLoader loader = load(1);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());
        loader.receiveBidResult(true, 15.0, 0, null);
        UnifiedInterstitialAD.clickNextShow = true;
        loader.showAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loadSuccess 1500.0", "bidResult true 15.0 0", "show", "click", "closed"), loader.events);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());
    }

    @Test
    public void waterfallLoadsCarryNoPriceLoseBidsAndNoAdIsAFailure() throws Exception {
        UnifiedInterstitialAD.fillEcpm = -1;
        GdtCustomFullVideoLoader loader = load(0);
        loader.receiveBidResult(false, 20.0, 1, null);
        assertEquals(Arrays.asList("loadSuccess", "bidResult false 20.0 1"), loader.events);
        // A lost bid is told to GDT with the winner's price and the reason.
        Field ad = GdtCustomFullVideoLoader.class.getDeclaredField("mInterstitialAD");
        ad.setAccessible(true);
        assertEquals(Map.of("winPrice", 20.0, "lossReason", 1, "adnId", "2"), ((UnifiedInterstitialAD) ad.get(loader)).getLossNotice());
        UnifiedInterstitialAD.failNextLoad = new AdError(5004, "no ad");
        assertEquals(Arrays.asList("loadFail 5004 no ad"), load(1).events);
    }
}
