/*
 * Manages one rewarded-video ad slot through a single shared instance, handing loading, readiness,
 * price and showing to one RvWrapper that init() builds. init() must run first: it reads the
 * reward id from preferences and copies the wrapper's init state into mInitAdStates, which gates
 * loading, the auto-load query and showing. Load results reach the callback set by
 * setRewardAdLoadListener, and also any listener passed to a single loadReward call. showRv
 * reports a trigger event, blocks repeat shows within one second, and reports a "ready" event with
 * the result code unless the show returned 1.
 */
package com.qq.control.reward;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.control.Interface.IRvCommon;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleRvManager extends AdParams implements IRvCommon {

    private double adRvMaxECpm = 0;
    private long lastShowTime = 0;
    private boolean mAdAutoLoaded = true;
    private boolean mInitAdStates;
    private RvWrapper rvWrapper;

    /**
     * The holder class is only initialised on the first getInstance() call, so the JVM creates the
     * instance lazily and exactly once.
     */
    private static final class OmHolder {
        private static final SingleRvManager INSTANCE = new SingleRvManager();
    }

    public static SingleRvManager getInstance() {
        return SingleRvManager.OmHolder.INSTANCE;
    }


    private RewardAdLoadListener mLoadCallBack;

    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener mLoadCallBack) {
        this.mLoadCallBack = mLoadCallBack;
    }

    /**
     * Reads mLoadCallBack when the result arrives, so a callback registered after loadReward still
     * receives it; with no callback set the result is dropped.
     */
    RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
        @Override
        public void onLoaded(LtvBean ltvBean) {
            if (mLoadCallBack != null) mLoadCallBack.onLoaded(ltvBean);
        }

        @Override
        public void onLoadFailed(@NonNull String msg) {
            if (mLoadCallBack != null) mLoadCallBack.onLoadFailed(msg);
        }
    };

    /**
     * 获取最大价格
     */
    @Override
    public double getAdRvMaxECpm() {
        // Refreshes the cached price from the wrapper on each call; before init() it returns the
        // last cached value, which starts at 0.
        if (rvWrapper != null) adRvMaxECpm = rvWrapper.ecpm();
        return adRvMaxECpm;
    }

    @Override
    public void init() {
        setAdType("reward");
        String rewardId = Util_CommPrefers.getAdRewardId();
        rvWrapper = new RvWrapper(rewardId, false, mAdAutoLoaded);
        rvWrapper.setFlag("1");
        // Copied once at construction, so later changes inside the wrapper's field are not seen
        // here.
        mInitAdStates = rvWrapper.mInitAdStates;
    }

    @Override
    public boolean ismAdAutoLoaded() {
        if (!mInitAdStates) return false;
        return rvWrapper.ismAdAutoLoaded();
    }

    public boolean ismInitAdStates() {
        return mInitAdStates;
    }

    @Override
    public boolean ismRvLoadStates() {
        if (rvWrapper == null) return false;
        return rvWrapper.isOKState();
    }

    @Override
    public void loadReward(Activity mActivity, RewardAdLoadListener adLoadListener) {
        int type = ConfigurationList.getJsonRootBean().getAds().getAdLoadType();
        if (mInitAdStates) {
            if (type == 511) rvWrapper.setAdsGroup(-1);
            // With no per-call listener only the registered callback is notified; otherwise both
            // are, and the identity check skips the per-call listener when it is the registered
            // one, so it is not called twice.
            rvWrapper.loadRewardVideo(mActivity, adLoadListener == null ? rewardAdLoadListener : new RewardAdLoadListener() {
                @Override
                public void onLoaded(LtvBean ltvBean) {
                    rewardAdLoadListener.onLoaded(ltvBean);
                    if (adLoadListener != mLoadCallBack) adLoadListener.onLoaded(ltvBean);
                }

                @Override
                public void onLoadFailed(@NonNull String msg) {
                    rewardAdLoadListener.onLoadFailed(msg);
                    if (adLoadListener != mLoadCallBack) adLoadListener.onLoadFailed(msg);
                }
            });
        } else {
            Util_Loggers.LogE("请先初始化广告！！！");
        }
    }

    @Override
    public void setAdAutoLoaded(boolean mAdAutoLoaded) {
        // Only stored here; the wrapper took this flag at construction, so a change applies to the
        // wrapper built by the next init().
        this.mAdAutoLoaded = mAdAutoLoaded;
    }

    @Override
    public void setRewardPlatformCode(String code) {
        if (rvWrapper != null) {
            rvWrapper.setRewardPlatformCode(code);
        }
    }

    @Override
    public void setRewardPlatformList(String code, List<String> values) {

    }

    @Override
    public int showRv(@NonNull Activity mActivity, @NonNull String scene, RewardVideoStateListener adLoadListener) {
        Util_Loggers.LogE("激励广告触发...");
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("ad_type", AdType);
            object.put("scenes", scene);
            array.put(object);
            AdsManager.instance().baseReport("task", "trigger", true, array.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }



        // 3100: not initialized, 3199: shown too often, 1: shown
        int showState = 3100;
        // Example: last show at 5000 ms elapsed and a call at 5600 gives 600 < 1000, so 3199 and
        // lastShowTime stays 5000; a call at 6100 shows and updates it, even if the show then
        // fails.
        if (mInitAdStates) {
            long nowTime = ToolsUtil.getElapsedRealtime();
            if ((nowTime - lastShowTime) < 1000) {
                showState = 3199;
                Util_Loggers.LogE("请求频繁..." + showState);
            } else {
                lastShowTime = nowTime;
                showState = rvWrapper.showRewardVideo(mActivity, scene, adLoadListener);
                // Only a result of 1 returns early, so every other code, including 3100 and 3199,
                // reaches the report below.
                if (showState == 1) return showState;
            }
        }

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", AdType);
            jsonObject.put("tech", "1");
            // The same code is sent twice, once as a number and once as a string under code_sdk.
            jsonObject.put("code", showState);
            jsonObject.put("code_sdk", String.valueOf(showState));
            jsonObject.put("scenes", scene);
            jsonArray.put(jsonObject);
            AdsManager.instance().baseReport("task", "ready", false, jsonArray.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }



        return showState;
    }


}
