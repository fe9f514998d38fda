/*
 * Loads rewarded video ads through two wrappers and shows whichever ready one has the highest
 * ecpm. The first wrapper is waterfall ("1") and the second is bidding ("2"). init must run first:
 * it builds the wrappers, creates the main-looper handler, sets mInitAdStates and reads the remote
 * loop and delay settings. loadReward starts both loads. Each bidding result, while no ad is
 * playing, arms TimerStart, whose TimeoutRunnable reloads only the bidding wrapper 10 s later, up
 * to TIMER_MAX times. showRv stops that timer, shows the best ad or reports an error code, and
 * reloads; a close or play failure also reloads. iRunInWhere, mAdIsLoading and mAdLastRvStatus are
 * shared across these paths.
 */
package com.qq.control.reward;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.control.Interface.IRvCommon;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.QQSDKInit;
import com.qq.control.adsmanager.AdLastStatus;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.Util_Handler;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a singleton through getInstance. loadReward and showRv do nothing useful until init has
 * set mInitAdStates and created mHandler.
 */
public class PollingBiddingManager extends AdParams implements IRvCommon {

    /**
     * Scanned by ClcWhoIsMaxEcpm, ismRvLoadStates and getErrorCode. init replaces it with two
     * entries, waterfall first and bidding second.
     */
    private List<RvWrapper> mRvWrapperList = new ArrayList<>();
    /**
     * Set only by loadReward after init; reloads from listeners and TimeoutRunnable read the
     * activity from here. Weak, so it does not keep the activity alive.
     */
    private WeakReference<Activity> mRefAct;
    private TimeoutRunnable mTimeoutRunnable;

    static class RunInWhere {
        /**
         * 0 不在展示期间
         * 1 启动加载广告
         * 100 正在展示广告
         * 101 正在展示广告但是没有广告了
         */
        private static final int RunInWhere_STOP = 0;
        private static final int RunInWhere_DIP = 1;
        private static final int RunInWhere_DIP_REAL = 2;
        private static final int RunInWhere_LOOP = 3;
        private static final int RunInWhere_LOOP_REAL = 4;
        private static final int RunInWhere_LOOP_PRO = 5;
        private static final int RunInWhere_PLAYING = 100;
        private static final int RunInWhere_NO_ADS = 101;
    }

    /**
     * Set to DIP by init and loadReward and to PLAYING by showRv, then to NO_ADS or DIP after a
     * failed show, and to STOP when the timer budget runs out. Bidding callbacks arm the timer
     * only while it is not PLAYING.
     */
    private int iRunInWhere = RunInWhere.RunInWhere_STOP;
    /**
     * Last load outcome from either wrapper; getErrorCode uses LAST_DEFAULT to tell 3110 from
     * 3113.
     */
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;

    //激励视频状态回调
    private RewardVideoStateListener mRewardVideoStateCallBack;
    private RewardAdLoadListener mLoadCallBack;

    private boolean mInitAdStates;
    private int iRunWhichGroup = 0;
    private int postDelayTime = 5;

    /**
     * Elapsed realtime of the last accepted showRv call; a call less than 1000 ms later is refused
     * with 3199.
     */
    private long lastShowTime = 0;

    private double adDIPECpm = 0,adRvMaxECpm = 0;
    /**
     * Timed bidding reloads allowed between shows, default 5, overridden by sdk_cfg_loop_times;
     * iTimerRunWhere counts the remaining ones down.
     */
    private int TIMER_MAX = 5;
    private int iTimerRunWhere = -1;

    /**
     * True from the start of loadReward until either wrapper reports, so the first of the two
     * callbacks clears it.
     */
    private boolean mAdIsLoading = false;

    /**
     * Holder idiom: INSTANCE is created lazily when getInstance first touches OmHolder, and JVM
     * class initialization makes that creation happen once.
     */
    private static final class OmHolder {
        private static final PollingBiddingManager INSTANCE = new PollingBiddingManager();
    }

    public static PollingBiddingManager getInstance() {
        return OmHolder.INSTANCE;
    }

    @Override
    public void init() {
        setAdType("reward");
        String adId_waterFall = Util_CommPrefers.getAdRewardId();
        String adId_bidding = Util_CommPrefers.getAdRewardId2();
        mRvWrapperList = new ArrayList<>();

        rvWrapperWaterFull = new RvWrapper(adId_waterFall, true, false);
        rvWrapperWaterFull.setFlag("1");
        mRvWrapperList.add(rvWrapperWaterFull);

        rvWrapperBidding = new RvWrapper(adId_bidding, true, false);
        rvWrapperBidding.setFlag("2");
        mRvWrapperList.add(rvWrapperBidding);

        adDIPECpm = 0;  //默认值
        iRunInWhere = RunInWhere.RunInWhere_DIP;    //在第一次启动前都默认为1

        // Main-looper handler, so TimeoutRunnable reloads run on the main thread.
        mHandler = new Util_Handler.HandlerHolder(null, Looper.getMainLooper());

        mInitAdStates = true;

        String maxTime = QQSDKInit.instance().getRemoteValue("sdk_cfg_loop_times");
        if (QQSDKInit.instance().checkReady(maxTime)){
            TIMER_MAX = Integer.parseInt(maxTime);
            Util_Loggers.LogE("sdk_cfg_max_loop_time   come back come go最大次数 ============" + iTimerRunWhere);
        }
        // Starts the timer countdown at the full budget.
        iTimerRunWhere = TIMER_MAX;

        String loadTime = QQSDKInit.instance().getRemoteValue("sdk_cfg_delay_time");
        if (QQSDKInit.instance().checkReady(loadTime)){
            postDelayTime = Integer.parseInt(loadTime);
            log("topon 轮询load间隔时间 ============" + postDelayTime);
        }

    }

    private Util_Handler.HandlerHolder mHandler;

    @Override
    public void loadReward(@NonNull Activity activity, @Nullable RewardAdLoadListener loadCallBack) {
        // Marked before the loads start so a showRv during loading picks NO_ADS and skips a
        // duplicate reload.
        mAdIsLoading = true;
        // Internal reloads pass null, which keeps the listener set by an earlier caller.
        if (loadCallBack != null) {
            mLoadCallBack = loadCallBack;
        }
        if (mInitAdStates) {
            iRunInWhere = RunInWhere.RunInWhere_DIP;

            mRefAct = new WeakReference<>(activity);
            if (rvWrapperWaterFull != null) {
                // Groups 11 and 22 tag the two loads; TimeoutRunnable reuses 22 when it reloads
                // the bidding wrapper.
                rvWrapperWaterFull.setAdsGroup(11);
                rvWrapperWaterFull.loadRewardVideo(activity, rewardAdWaterFullLoadListener);
            } else {
                Util_Loggers.LogE("不应该进入这个判断..");
            }

            if (rvWrapperBidding != null) {
                rvWrapperBidding.setAdsGroup(22);
                rvWrapperBidding.loadRewardVideo(activity, rewardAdBiddingLoadListener);
            } else {
                Util_Loggers.LogE("不应该进入这个判断..");
            }
        } else {
            Util_Loggers.LogE("不应该进入这个判断..mInitAdStates == false");
        }
    }

    @Override
    public boolean ismAdAutoLoaded() {
        // Always true because reloading is handled internally after close, play failure and failed
        // shows.
        return true;
    }

    @Override
    public void setAdAutoLoaded(boolean adAutoLoaded) {
        //不需要实现
    }

    @Override
    public void setRewardPlatformList(String AdType, List<String> list) {
        //不需要实现
    }

    @Override
    public void setRewardPlatformCode(String rewardPlatformCode) {
        //不需要实现
    }

    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener loadCallBack) {
        mLoadCallBack = loadCallBack;
    }

    private RvWrapper rvWrapperWaterFull;
    RewardAdLoadListener rewardAdWaterFullLoadListener = new RewardAdLoadListener() {
        @Override
        public void onLoadFailed(@NonNull String errorMsg) {
            // The waterfall listener only records and forwards the result; unlike the bidding
            // listener it never arms the polling timer.
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadFailed(errorMsg);
            }
        }

        @Override
        public void onLoaded(LtvBean ltvBean) {
             mAdLastRvStatus = AdLastStatus.LAST_LOADED;
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoaded(ltvBean);
            }
        }
    };

    private RvWrapper rvWrapperBidding;
    RewardAdLoadListener rewardAdBiddingLoadListener = new RewardAdLoadListener() {
        @Override
        public void onLoadFailed(@NonNull String errorMsg) {
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadFailed(errorMsg);
            }
            // Each bidding result, success or failure, spends one timer turn unless an ad is
            // playing, so polling continues until the budget is spent.
            if (iRunInWhere != RunInWhere.RunInWhere_PLAYING) {
                TimerStart();
            }
        }

        @Override
        public void onLoaded(LtvBean ltvBean) {
            mAdLastRvStatus = AdLastStatus.LAST_LOADED;
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoaded(ltvBean);
            }
            if (iRunInWhere != RunInWhere.RunInWhere_PLAYING) {
                TimerStart();
            }
        }
    };

    /**
     * 计算ecpm最高的广告
     */
    private RvWrapper ClcWhoIsMaxEcpm() {
        int idx = -1;
        // Starts below any ecpm, so a ready wrapper with ecpm 0 can still be picked. Returns null
        // when no wrapper is ready.
        double tmpEcpm = -Double.MAX_VALUE;
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            if (mRvWrapperList.get(i).isOKState()){
                double dTmpEcpm = mRvWrapperList.get(i).ecpm();
                // Uses >=, so on equal ecpm the later entry, bidding, wins over waterfall.
                if (dTmpEcpm >= tmpEcpm) {
                    tmpEcpm = dTmpEcpm;
                    idx = i;
                }
            }
        }
        return idx < 0 ? null : mRvWrapperList.get(idx);
    }

    RewardVideoStateListener rewardVideoListener = new RewardVideoStateListener() {
        @Override
        public void onOpen() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onOpen();
            }
        }

        @Override
        public void onPlayFailed(@NonNull String errorMsg) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onPlayFailed(errorMsg);
            }
            // Reloads with a null listener so the caller's load callback stays in place.
            loadReward((Activity) mRefAct.get(), null);
        }

        @Override
        public void onUserRewarded(String rewardInfo) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onUserRewarded(rewardInfo);
            }
        }

        @Override
        public void onClick() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onClick();
            }
        }

        @Override
        public void onComplete(String placeMentInfo) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onComplete(placeMentInfo);
            }
        }

        @Override
        public void onClose() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onClose();
            }
            //自动加载广告
            Util_Loggers.LogE("广告关闭");
            // Reloads after close so the next show has an ad; the null listener keeps
            // mLoadCallBack.
            loadReward(mRefAct.get(), null);
        }

    };

    @Override
    public boolean ismRvLoadStates() {
        // An empty list, as before init, reports not ready.
        if (mRvWrapperList.size() == 0) {
            return false;
        }
        for (RvWrapper rvWrapper : mRvWrapperList) {
            if (rvWrapper.isOKState()){
                return true;
            }
        }
        return false;
    }

    @Override
    public double getAdRvMaxECpm() {
        // Returns 0 when nothing is ready, the same value as a ready ad whose ecpm is 0.
        RvWrapper maxECpmIdx = ClcWhoIsMaxEcpm();
        if (maxECpmIdx != null){
            return maxECpmIdx.ecpm();
        }else {
            return 0;
        }
    }

    @Override
    public int showRv(@NonNull Activity activity, @NonNull String hash_map, @Nullable RewardVideoStateListener listener) {
        Util_Loggers.LogE("激励广告触发...");
        mRewardVideoStateCallBack = listener;

        // Stays 3100 only when init has not run; otherwise it becomes 3199 or the getErrorCode
        // result, or the method returns 1.
        int iAdsState = 3100;

        //START 上报
        JSONArray jarray = new JSONArray();
        JSONObject jTmp = new JSONObject();
        try {
            jTmp.put("ad_type", AdType);
            jTmp.put("scenes", hash_map);
            jarray.put(jTmp);
            // The trigger report goes out on every call, including throttled or uninitialized
            // ones.
            AdsManager.instance().baseReport(
                    "task",
                    "trigger",
                    true,
                    jarray.toString()
            );
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg ===== " + e.getMessage());
        }
        //END

        if (mInitAdStates) {
            long lNowTime = ToolsUtil.getElapsedRealtime();
            // Example: last accepted at 10,000 ms and a call at 10,600 gives 600 < 1000, so 3199
            // is returned and lastShowTime stays unchanged; a call at 11,000 is then accepted.
            if ((lNowTime - lastShowTime) < 1000) {
                Util_Loggers.LogE("请求频繁...3199");
                iAdsState = 3199;
            } else {
                lastShowTime = lNowTime;
                // Resets the budget and cancels any pending poll so no bidding reload fires during
                // playback; PLAYING also stops bidding callbacks from rearming.
                TimerStop();

                iRunInWhere = RunInWhere.RunInWhere_PLAYING;

                RvWrapper arvw = ClcWhoIsMaxEcpm();
                // A successful show returns 1 here, before the ready report below is sent.
                if (arvw != null && arvw.showRewardVideo(activity, hash_map, rewardVideoListener) == 1) {
                    return 1;     //成功
                }

                iAdsState = getErrorCode();

                // If a load is still in flight, NO_ADS waits for it; otherwise DIP starts a fresh
                // load.
                if (mAdIsLoading){
                    iRunInWhere = RunInWhere.RunInWhere_NO_ADS;
                }else {
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                }
                Util_Loggers.LogE("readyfalse 我要去loadl "+ iRunInWhere);
                // Reloads with the activity from the last load, or the one passed in if no load ran
                // yet, unless NO_ADS waits for a load in flight. The null listener keeps the
                // caller's load callback.
                if (iRunInWhere != RunInWhere.RunInWhere_NO_ADS) {
                    loadReward(mRefAct != null ? mRefAct.get() : activity, null);
                }
            }
        }

        //START 上报
        JSONArray eventContent = new JSONArray();
        JSONObject itemContent = new JSONObject();
        try {
            itemContent.put("ad_type", AdType);
            itemContent.put("tech", "");
            itemContent.put("code", iAdsState);
            itemContent.put("code_sdk", String.valueOf(iAdsState));
            eventContent.put(itemContent);
            AdsManager.instance().baseReport(
                    "task",
                    "ready",
                    false,
                    eventContent.toString()
            );
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }
        //END

        return iAdsState;
    }


    public void setIsRvLoop(boolean isLoop) {
        // false makes TimerStart return at once; a runnable already posted still runs once.
        bLoop = isLoop;
    }

    private boolean bLoop = true;

    private void TimerStart() {
        if (!bLoop) return;
        // Trace with TIMER_MAX 5: calls bring the count to 4, 3, 2, 1 and 0, each posting a
        // reload, so five reloads run; the sixth call reaches -1 and sets STOP.
        iTimerRunWhere--;
        if (iTimerRunWhere >= 0){
            if (mTimeoutRunnable != null) {
                // Drops any earlier pending runnable so only one timed reload is queued at a time.
                mHandler.removeCallbacks(mTimeoutRunnable);
            }
            mTimeoutRunnable = new TimeoutRunnable();
            // The delay is a fixed 10 seconds.
            mHandler.postDelayed(mTimeoutRunnable,10 * 1000);

        } else{
            iRunInWhere = RunInWhere.RunInWhere_STOP;
        }
    }

    private void TimerStop() {
        iTimerRunWhere = TIMER_MAX;
        removeTimeout();
    }

    protected void removeTimeout() {
        if (mHandler != null && mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mTimeoutRunnable = null;
    }

    private class TimeoutRunnable implements Runnable {

        @Override
        public void run() {
            // Clears the handle first, so the TimerStart triggered by this reload's result posts a
            // fresh runnable.
            removeTimeout();
            //载入bidding广告
            if (rvWrapperBidding != null) {
                rvWrapperBidding.setAdsGroup(22);
                // Reloads only the bidding wrapper; its listener then calls TimerStart again,
                // which continues the cycle.
                rvWrapperBidding.loadRewardVideo((Activity) mRefAct.get(), rewardAdBiddingLoadListener);
            } else {
                Util_Loggers.LogE("不应该进入这个判断..");
            }
        }
    }

    // 按各广告状态的优先级得出错误码
    private int getErrorCode() {
        // Collects each wrapper's status, then reports the highest-priority flag: isNoFill, then
        // isFillErr, isTiming and isTimeout. Example: statuses 2 and 3 set isTiming and isNoFill,
        // and 3140 wins.
        int[] tmpcode = new int[mRvWrapperList.size()];
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            tmpcode[i] = mRvWrapperList.get(i).status();
        }
        boolean isNoFill = false,
                isFillErr = false,
                isTiming = false,
                isTimeout = false;

        for (int i : tmpcode) {
            if (i == 3) isNoFill = true;
            if (i == 5) isFillErr = true;
            if (i == 2) isTiming = true;
            if (i == 4) isTimeout = true;
        }

        if (isNoFill){
            return 3140;
        }

        if (isFillErr) return 3120;
        if (isTiming){
            // 3110 while no load has finished since start (LAST_DEFAULT); 3113 once any load has
            // succeeded or failed.
            if (mAdLastRvStatus == AdLastStatus.LAST_DEFAULT) {
                return 3110;
            }
            return 3113;
        }

        if (isTimeout) return 3150;

        // Reached when no status is 2, 3, 4 or 5, e.g. both wrappers report another value.
        return 3190;
    }
}
