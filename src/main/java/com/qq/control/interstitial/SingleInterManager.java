/*
 * Singleton that builds one InterWrapper from the stored interstitial id in init(), then forwards
 * interstitial load, show, eCPM and platform settings to it. init() must run first: until it
 * copies a true mInitAdStates from the wrapper, loads only log an error and shows return 3200.
 * Load results pass through rewardAdLoadListener to the listener registered with
 * setInterAdLoadListener, and a per-call listener is chained after it. Each show request reports a
 * "trigger" event and, unless the wrapper returns 1, a "ready" event with the result code.
 */
package com.qq.control.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.control.Interface.IInterCommon;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleInterManager extends AdParams implements IInterCommon {

    private InterAdLoadListener mLoadCallBack;
    private boolean mInitAdStates;
    /**
     * Read only inside init(), so setAdAutoLoaded changes the wrapper only when called before
     * init().
     */
    private boolean mAdAutoLoaded = true;
    private InterWrapper interWrapper;
    /**
     * Cached eCPM, refreshed on each getAdInterMaxECpm call while a wrapper exists; stays 0 before
     * init().
     */
    private double adInterMaxECpm = 0;
    /**
     * Elapsed-realtime milliseconds of the last show request that was passed to the wrapper;
     * throttled requests do not update it.
     */
    private long lastShowTime = 0;

    /**
     * Like mAdAutoLoaded, this is only passed to the wrapper at init(), so later changes do not
     * reach an existing wrapper.
     */
    private int mInterLoadScene = 1;

    /**
     * Holder idiom: the instance is created on first getInstance() call, and class loading makes
     * that creation happen once.
     */
    private static final class OmHolder {
        private static final SingleInterManager INSTANCE =
                new SingleInterManager();
    }

    public static SingleInterManager getInstance() {
        return OmHolder.INSTANCE;
    }

    @Override
    public double getAdInterMaxECpm() {
        // With no wrapper yet, the previously cached value is returned, which is 0 before init().
        if (null != interWrapper) {
            adInterMaxECpm = interWrapper.ecpm();
        }
        return adInterMaxECpm;
    }

    @Override
    public boolean isInterLoadStates() {
        if (interWrapper == null) {
            return false;
        }
        return interWrapper.isOKState();
    }

    @Override
    public boolean ismAdAutoLoaded() {
        // Returns false unless init() reported success, which also avoids touching a null wrapper.
        if (!mInitAdStates) {
            return false;
        }
        return interWrapper.isAdAutoLoaded();
    }

    public boolean ismInitAdStates() {
        return mInitAdStates;
    }

    @Override
    public void init() {
        // 需要设置广告类型
        setAdType("inter");
        final String keys = Util_CommPrefers.getAdInterstitialId();
        interWrapper = new InterWrapper(keys, false, mAdAutoLoaded, mInterLoadScene);
        interWrapper.setFlag("1");
        this.mInitAdStates = this.interWrapper.mInitAdStates;

    }

    @Override
    public void loadInterstitial(@NonNull Activity activity, final @Nullable InterAdLoadListener listener) {
        // Run type 2 resets the wrapper's ads group to -1 before every load.
        final int rewardRunType = AdsManager.instance().getInterRunType();
        if (mInitAdStates) {
            if (rewardRunType == 2) {
                interWrapper.setAdsGroup(-1);
            }
            // A null listener, or the same object already registered, uses rewardAdLoadListener
            // directly so the registered listener is not called twice; any other listener is
            // called after the registered one.
            final InterAdLoadListener callback = (listener == null || listener == mLoadCallBack)
                    ? rewardAdLoadListener
                    : new InterAdLoadListener() {
                        @Override
                        public void onLoadFailed(@NonNull String errMessage) {
                            rewardAdLoadListener.onLoadFailed(errMessage);
                            listener.onLoadFailed(errMessage);
                        }

                        @Override
                        public void onLoaded(LtvBean ltvBean) {
                            rewardAdLoadListener.onLoaded(ltvBean);
                            listener.onLoaded(ltvBean);
                        }
                    };
            interWrapper.loadInterstitial(activity, callback);

        } else {
            Util_Loggers.LogE("请先初始化广告！！！");
        }

    }

    @Override
    public int showInterstitial(@NonNull Activity activity, @NonNull String scenes, final @Nullable InterAdStateListener listener) {
        Util_Loggers.LogE("激励广告触发...");

        final JSONArray jsonTrigger = new JSONArray();
        try {
            JSONObject jsonObject0 = new JSONObject();
            jsonObject0.put("ad_type", AdType);
            jsonObject0.put("scenes", scenes);
            jsonTrigger.put(jsonObject0);
            AdsManager.instance().baseReport("task", "trigger", true, jsonTrigger.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }

        int flags = 0;
        if (mInitAdStates) {

            final long currentTime = ToolsUtil.getElapsedRealtime();
            // at most one show request per second
            if ((currentTime - lastShowTime) < 1000L) {
                flags = 3299;
                Util_Loggers.LogE("请求频繁..." + flags);
            } else {
                lastShowTime = currentTime;
                flags = interWrapper.showInterstitial(activity, scenes, listener);
                // Code 1 means the show went ahead; returning here skips the "ready" failure
                // report.
                if (flags == 1) {
                    return 1;
                }
            }
        } else {
            flags = 3200;
        }
        // Reached only for failures: 3299 throttled, 3200 not initialised, or any non-1 code from
        // the wrapper.
        final JSONArray jsonReady = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_type", AdType);
            jsonObject.put("tech", "1");
            jsonObject.put("code", flags);
            jsonObject.put("code_sdk", flags + "");
            jsonObject.put("scenes", scenes);
            jsonReady.put(jsonObject);
            AdsManager.instance().baseReport("task", "ready", false, jsonReady.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }
        return flags;
    }

    public void setInterAdLoadScene(final int scene) {
        this.mInterLoadScene = scene;
    }

    /**
     * Looks up mLoadCallBack when each result arrives, so a listener set after a load starts still
     * receives it; with none set, results are dropped.
     */
    InterAdLoadListener rewardAdLoadListener = new InterAdLoadListener() {
        @Override
        public void onLoadFailed(@NonNull String errMessage) {
            if (null != mLoadCallBack) {
                mLoadCallBack.onLoadFailed(errMessage);
            }

        }

        @Override
        public void onLoaded(LtvBean ltvBean) {
            if (null != mLoadCallBack) {
                mLoadCallBack.onLoaded(ltvBean);
            }

        }
    };

    @Override
    public void setAdAutoLoaded(final boolean mAutoLoaded) {
        this.mAdAutoLoaded = mAutoLoaded;
    }

    @Override
    public void setInterPlatformCode(String palCode) {
        // Calls made before init() are ignored because there is no wrapper to hold the setting.
        if (interWrapper != null) {
            interWrapper.setInterPlatformCode(palCode);
        }
    }

    @Override
    public void setInterAdLoadListener(InterAdLoadListener listener) {
        this.mLoadCallBack = listener;
    }

    @Override
    public void setInterPlatformList(String palCode, List<String> codeList) {
        // As with setInterPlatformCode, a list set before init() is not kept for the wrapper.
        if (interWrapper != null) {
            interWrapper.setInterPlatformList(palCode, codeList);
        }
    }
}
