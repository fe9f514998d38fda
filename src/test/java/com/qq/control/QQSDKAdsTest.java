package com.qq.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.qq.ads.InitAdsImpl;
import com.qq.control.Interface.AdImpressionListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.interstitial.WaterfallsFlowInterMaxManager;
import com.qq.control.reward.WaterfallsFlowRvMaxManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.tools.obtainconfig.configBean.Ads;
import com.qq.tools.obtainconfig.configBean.AdsList;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.unity3d.player.UnityPlayer;
import com.windmill.sdk.WMAdnInitConfig;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.reward.WMRewardAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ads init, interstitial and reward video through the facade the game calls. */
@RunWith(RobolectricTestRunner.class)
public class QQSDKAdsTest {
    private final QQSDKAds ads = QQSDKAds.instance();
    private final AdImpressionListener appListener = AdsManager.instance().mAdImpressionListener;
    private final List<String> seen = new ArrayList<>();

    @After
    public void tearDown() {
        ads.setAdImpressionListener(appListener);
    }

    @Test
    public void beforeInitEveryAdCallAnswersAsTheCodeSays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QQSDKAds notStarted = new QQSDKAds();
        assertEquals(0, notStarted.showInterstitial(activity, "level_end"));
        assertEquals(0, notStarted.showRewardVideo(activity, "coins"));
        assertFalse(notStarted.getRvLoadStates());
        assertEquals(3200, new WaterfallsFlowInterMaxManager().showInterstitial(activity, "level_end", null));
        assertEquals(3100, new WaterfallsFlowRvMaxManager().showRv(activity, "coins", null));
    }

    @Test
    public void initAdsStartsWindMillWithTheChosenEntryAndTellsTheCaller() throws Exception {
        Activity activity = AdsTestHost.startAds();
        Ads config = ConfigurationList.getJsonRootBean().getAds();
        List<AdsList> shippedList = config.getList();
        String shippedAb = config.getAbAdsPlatform();
        String[] shippedIds = {config.getCsjAppId(), config.getGdtAppId(), config.getKsAppId(), config.getBdAppId()};
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        try {
            // With a gromore entry, group b of the ads.abAdsPlatform test takes the sigmob entry.
            AdsTestHost.remote("sdk_cfg_ads_list", "[{\"type\":\"gromore\",\"appId\":\"gromore-app\"},"
                    + "{\"type\":\"sigmob\",\"appId\":\"sigmob-app\",\"interstitialId\":\"inter-b\",\"rewardId\":\"reward-b\"}]");
            AdsTestHost.remote(InitAdsImpl.SDK_CFG_NETWORK_INIT_ADS,
                    "{\"csjAppId\":\"csj-r\",\"gdtAppId\":\"gdt-r\",\"ksAppId\":\"ks-r\",\"bdAppId\":\"bd-r\"}");
            config.setAbAdsPlatform("sdk_ads_platform");
            QQSDKInit.instance().changeAbResult("sdk_ads_platform", "b");
            ads.setGDTChannel(7);
            ads.setFilterKsAd(true);
            List<Boolean> results = new ArrayList<>();
            ads.setInitAds(false); // as on a first start
            QQSDKInit.instance().resetInit();
            QQSDKInit.instance().initAds(activity, ok -> {
                results.add(ok);
                results.add(ads.getInitAds());
            });

            assertEquals(Arrays.asList(true, true), results);
            assertEquals("sigmob-app", WindMillAd.sharedAds().getAppId());
            List<String> networks = new ArrayList<>();
            for (WMAdnInitConfig network : WindMillAd.sharedAds().getInitNetworkConfig().getInitConfigs()) {
                networks.add(network.getAdNetworkId() + " " + network.getAppId());
            }
            assertEquals(Arrays.asList("22 csj-r", "16 gdt-r", "21 bd-r"), networks);
            assertEquals(7, GlobalSetting.getChannel());
            assertEquals(Arrays.asList("2"), WindMillAd.sharedAds().getFilters().get(0).getConditions().get("channelId"));

            // Channel mode: the entry of the app's channel (oppo).
            metaData.putBoolean("CHANNEL_OPEN", true);
            AdsTestHost.remote("sdk_cfg_ads_list", "[{\"type\":\"sigmob\",\"channel\":\"vivo\",\"appId\":\"vivo-app\"},"
                    + "{\"type\":\"sigmob\",\"channel\":\"oppo\",\"appId\":\"oppo-app\"}]");
            QQSDKInit.instance().resetInit();
            QQSDKInit.instance().initAds(activity, null);
            assertEquals("oppo-app", WindMillAd.sharedAds().getAppId());
        } finally {
            metaData.remove("CHANNEL_OPEN");
            AdsTestHost.remote("sdk_cfg_ads_list", null);
            AdsTestHost.remote(InitAdsImpl.SDK_CFG_NETWORK_INIT_ADS, null);
            config.setList(shippedList);
            config.setAbAdsPlatform(shippedAb);
            config.setCsjAppId(shippedIds[0]);
            config.setGdtAppId(shippedIds[1]);
            config.setKsAppId(shippedIds[2]);
            config.setBdAppId(shippedIds[3]);
            ads.setGDTChannel(-1);
            ads.setFilterKsAd(false);
            WindMillAd.sharedAds().removeFilterWithPlacementIds("inter-b");
            QQSDKInit.instance().resetInit();
            QQSDKInit.instance().initAds(activity, null);
        }
    }

    @Test
    public void anInterstitialOpensIsClickedClosesAndReportsItsRevenue() throws Exception {
        Activity activity = AdsTestHost.startAds();
        ads.setAdImpressionListener(seen::add);
        ads.loadInterstitial(activity);
        ShadowLooper.idleMainLooper();
        int sent = UnityPlayer.sentMessages.size();
        WMInterstitialAd.clickNextShow = true;

        assertEquals(1, ads.showInterstitial(activity, "level_end", new InterAdStateListener() {
            @Override
            public void onOpen(String adInfo) {
                seen.add(adInfo);
            }

            @Override
            public void onPlayFailed(String msg) {
                seen.add("failed");
            }

            @Override
            public void onClose() {
                seen.add("close");
            }

            @Override
            public void onClick() {
                seen.add("click");
            }
        }));
        ShadowLooper.idleMainLooper();
        assertEquals(seen.toString(), 4, seen.size());
        assertTrue(seen.get(0), seen.get(0).contains("\"scenes\":\"level_end\"") && seen.get(0).contains("\"adType\":\"inter\""));
        assertTrue(seen.get(1), seen.get(1).contains("\"adtype\":\"inter\"") && seen.get(1).contains("\"scenes\":\"level_end\""));
        assertEquals(Arrays.asList("click", "close"), seen.subList(2, 4));
        List<String> unity = UnityPlayer.sentMessages.subList(sent, UnityPlayer.sentMessages.size());
        assertTrue(unity.toString(), unity.get(0).contains("INTERSTITIAL_OPEN") && unity.get(1).contains("ImpressionCallback")
                && unity.get(2).contains("INTERSTITIAL_CLICK") && unity.get(3).contains("INTERSTITIAL_CLOSE"));
        assertFalse(AdsTestHost.analytics("app_task_ad_content__imuserdata", "level_end").isEmpty());
    }

    @Test
    public void aRewardVideoRewardsTheGameAndReportsTheReward() throws Exception {
        Activity activity = AdsTestHost.startAds();
        AdsTestHost.clearRewardPool();
        ads.loadRewardVideo(activity, new RewardAdLoadListener() {
            @Override
            public void onLoaded(LtvBean ltvBean, int group) {
                seen.add("loaded " + group);
            }

            @Override
            public void onLoadFailed(String msg, int group) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded 0", "loaded 6"), seen);
        seen.clear();
        WMRewardAd.clickNextShow = true;

        assertEquals(1, ads.showRewardVideo(activity, "coins_facade", new RewardVideoStateListener() {
            @Override
            public void onOpen() {
                seen.add("open");
            }

            @Override
            public void onPlayFailed(String msg) {
                seen.add("failed");
            }

            @Override
            public void onClick() {
                seen.add("click");
            }

            @Override
            public void onComplete(String msg) {
                seen.add("complete");
            }

            @Override
            public void onUserRewarded(String transId) {
                seen.add("rewarded " + transId);
            }

            @Override
            public void onClose() {
                seen.add("close");
            }
        }));
        ShadowLooper.idleMainLooper();
        // The next ad is asked for at the open (the shipped remote switch), and reported loaded.
        assertEquals(Arrays.asList("open", "click", "rewarded ", "close", "loaded 0", "loaded 6"), seen);
        String reward = AdsTestHost.analytics("app_task_ad_content__rewardcplete", "coins_facade").get(0);
        assertTrue(reward, reward.contains("\"status\":\"1\""));
    }
}
