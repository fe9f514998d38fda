package com.qq.ads.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.control.AdsTestHost;
import com.qq.control.Interface.AdImpressionListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.reward.WaterfallsFlowRvMaxManager;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WindMillAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reward ads that Baidu, Kuaishou or Pangle filled are pooled and shown through their own objects. */
@RunWith(RobolectricTestRunner.class)
public class RvAdSourceManagerTest {
    private final List<String> seen = new ArrayList<>();
    private final AdImpressionListener appListener = AdsManager.instance().mAdImpressionListener;

    @After
    public void tearDown() {
        WindMillAd.fillNetworkId = 0;
        AdsManager.instance().setAdImpressionListener(appListener);
    }

    @Test
    public void sourceAdsArePooledAndShownThroughTheNetworksOwnObjects() throws Exception {
        Activity activity = AdsTestHost.startAds();
        AdsManager.instance().setAdImpressionListener(json -> seen.add(json));
        RewardVideoStateListener state = new RewardVideoStateListener() {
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
            }

            @Override
            public void onComplete(String msg) {
            }

            @Override
            public void onUserRewarded(String transId) {
                seen.add("rewarded");
            }

            @Override
            public void onClose() {
                seen.add("close");
            }
        };
        Object[][] networks = {{21, RewardVideoAd.class, "baidu"}, {19, KsRewardVideoAd.class, "ks"},
                {13, TTRewardVideoAd.class, "pangle"}};
        for (Object[] network : networks) {
            AdsTestHost.clearRewardPool();
            seen.clear();
            WindMillAd.fillNetworkId = (int) network[0];
            WaterfallsFlowRvMaxManager manager = new WaterfallsFlowRvMaxManager();
            manager.init();
            manager.loadReward(activity, false, "level", null);
            ShadowLooper.idleMainLooper();
            LtvBean best = RvAdSourceManager.getSingleInstance().getMaxAdLtvBean();
            assertEquals(1, best.getCacheType());
            assertTrue(((Class<?>) network[1]).isInstance(best.getChannelObject()));

            assertEquals(1, manager.showRv(activity, "coins_" + network[2], state));
            ShadowLooper.idleMainLooper();
            assertEquals(4, seen.size());
            assertEquals(Arrays.asList("open", "rewarded", "close"), Arrays.asList(seen.get(0), seen.get(2), seen.get(3)));
            assertTrue(seen.get(1), seen.get(1).contains("\"networkName\":\"" + network[2] + "\"")
                    && seen.get(1).contains("\"scenes\":\"coins_" + network[2] + "\""));
            // The network's own reward callback counts as a granted reward in the report.
            String report = AdsTestHost.analytics("app_task_ad_content__rewardcplete", "coins_" + network[2]).get(0);
            assertTrue(report, report.contains("\"status\":\"1\""));
        }
    }
}
