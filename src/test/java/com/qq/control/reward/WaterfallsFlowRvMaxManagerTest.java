package com.qq.control.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qq.control.AdsTestHost;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A reward manager of its own (the app's one is shared by the other tests) on the started SDK. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallsFlowRvMaxManagerTest {
    private Activity activity;
    private final List<String> loads = new ArrayList<>();
    private final RewardAdLoadListener listener = new RewardAdLoadListener() {
        @Override
        public void onLoaded(LtvBean ltvBean, int group) {
            loads.add(ltvBean.getAdRequestFlag() + " " + group);
        }

        @Override
        public void onLoadFailed(String msg, int group) {
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = AdsTestHost.startAds();
        AdsTestHost.clearRewardPool();
    }

    @After
    public void tearDown() throws Exception {
        AdsTestHost.remote(WaterfallsFlowRvMaxManager.SDK_CFG_REWARD_SHOW_CLOSE, null);
    }

    /** Shows one loaded ad and tells whether the next load was asked for before the reward came. */
    private boolean reloadsBeforeTheReward(String showClose) throws Exception {
        AdsTestHost.remote(WaterfallsFlowRvMaxManager.SDK_CFG_REWARD_SHOW_CLOSE, showClose);
        WaterfallsFlowRvMaxManager manager = new WaterfallsFlowRvMaxManager();
        manager.init();
        manager.loadReward(activity, false, "level", null);
        ShadowLooper.idleMainLooper();
        LocalServer.reset();
        assertEquals(1, manager.showRv(activity, "coins_" + showClose, null));
        ShadowLooper.idleMainLooper();
        String reward = AdsTestHost.analytics("app_task_ad_content__rewardcplete", "coins_" + showClose).get(0);
        String request = AdsTestHost.analytics("app_task_ad_content__request", "adShow").get(0);
        List<String> bodies = new ArrayList<>();
        for (LocalServer.Request sent : LocalServer.requests("/sync")) {
            bodies.add(sent.body);
        }
        return bodies.indexOf(request) < bodies.indexOf(reward);
    }

    @Test
    public void theRemoteSwitchReloadsOnOpenOrOnClose() throws Exception {
        assertTrue(reloadsBeforeTheReward("1"));
        AdsTestHost.clearRewardPool();
        assertFalse(reloadsBeforeTheReward("0"));
    }

    @Test
    public void nothingReadyAnswers3150AndLoadsAgain() {
        WaterfallsFlowRvMaxManager manager = new WaterfallsFlowRvMaxManager();
        manager.init();
        manager.setRewardAdLoadListener(listener);
        assertEquals(3150, manager.showRv(activity, "coins", null));
        ShadowLooper.idleMainLooper();
        assertEquals("5sLoading 0", loads.get(0));
        assertTrue(manager.isRvLoadStates());
    }

    /** Without a reward id in the config the manager still starts, and show answers that nothing is ready. */
    @Test
    public void withoutARewardIdTheManagerStartsAndAnswers3150() {
        Util_CommPrefers.putString("ad_reward_id", "");
        WaterfallsFlowRvMaxManager manager = new WaterfallsFlowRvMaxManager();
        manager.init();
        assertEquals(3150, manager.showRv(activity, "coins", null));
    }
}
