/*
 * Runs one rewarded-video slot as a process-wide singleton that reloads the ad by itself after
 * each load result, play failure and close. init must run first: it builds the single RvWrapper,
 * the main-looper handler used for timeouts and the retry budget read from remote config.
 * loadReward and the two internal listeners share iRunInWhere as a state machine. A load in DIP is
 * followed at once by a DIP_REAL load, whose ecpm picks the ad group; after that, if looping is
 * on, reloads are posted five seconds apart and counted down from TIMER_MAX. showRv stops the
 * timers, plays through the wrapper and reports a failure code when nothing could be shown.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingPollingManager extends AdParams implements IRvCommon {

    /**
     * States of the reload cycle kept in iRunInWhere; in ClcWhichGroup the plain states always
     * load group 0 while the _REAL states choose the group from ecpm.
     */
    static class RunInWhere {
        private static final int RunInWhere_STOP = 0;         //当前所执行状态为停止广告线程
        private static final int RunInWhere_DIP = 1;
        private static final int RunInWhere_DIP_REAL = 2;     //当前所执行状态为真正加载DIP广告
        private static final int RunInWhere_LOOP = 3;
        private static final int RunInWhere_LOOP_REAL = 4;    //当前所执行状态为真正加载LOOP广告
        private static final int RunInWhere_NO_ADS = 101;      //播放失败时广告仍在加载中
        private static final int RunInWhere_LOOP_PRO = 5;
        private static final int RunInWhere_PLAYING = 100;    //当前正播放广告
    }

    private WeakReference<Activity> mRefAct;
    /**
     * Starts as STOP, so callbacks arriving before init fall to the default branches; init
     * switches it to DIP.
     */
    private int iRunInWhere = RunInWhere.RunInWhere_STOP;
    private RvWrapper rvWrapper;
    private Util_Handler.HandlerHolder mHandler;// 用于超时管理
    private RewardAdLoadListener mLoadCallBack;
    private RewardVideoStateListener mRewardVideoStateCallBack;
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;
    private int iRunWhichGroup = 0;           //当前请求那级别广告ID
    private long lastShowTime = 0;
    private boolean mInitAdStates;//初始化组件状态
    private double adDIPECpm = 0;       //记录ECPM用于对比
    private double adRvMaxECpm = 0;
    private TimeoutRunnable mTimeoutRunnable;
    /**
     * Retry budget; init may replace it with the remote sdk_cfg_loop_times value, and each
     * DIP_REAL result and each TimerStop copies it into iTimerRunWhere.
     */
    private int TIMER_MAX = 5;
    private int DELAY_TIME = 2;
    /**
     * Retries left; TimerStart decrements before testing, so from 5 it posts five reloads (at 4,
     * 3, 2, 1 and 0) and the sixth call, reaching -1, sets STOP.
     */
    private int iTimerRunWhere = -1;
    //超时代码段
    private class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            // Drops the reference to this finished runnable before reloading, so a later
            // removeTimeout has nothing stale to cancel.
            removeTimeout();
            postDelayedLoadAd();
        }
    }
    /**
     * True from loadReward until either load callback; showRv reads it to wait for the pending
     * result (NO_ADS) instead of starting another load.
     */
    private boolean mAdIsLoading = false;
    /**
     * Gate for timed reloads: while false, TimerStart returns at once, so the cycle ends after the
     * DIP_REAL load result.
     */
    private boolean bLoop = false;



    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static final class OmHolder {
        private static final BiddingPollingManager INSTANCE = new BiddingPollingManager();
    }

    public static BiddingPollingManager getInstance() {
        return OmHolder.INSTANCE;
    }

    @Override
    public void init() {

        setAdType("reward");

        // Each init call builds a new wrapper from the stored unit id, replacing any previous one.
        String mRvUnitId = Util_CommPrefers.getAdRewardId1();
        rvWrapper = new RvWrapper(mRvUnitId, true, false);
        rvWrapper.setFlag("1");
        adDIPECpm = 0;
        // DIP makes the first load use group 0 and then advance to DIP_REAL.
        iRunInWhere = RunInWhere.RunInWhere_DIP;
        mHandler = new Util_Handler.HandlerHolder(null, Looper.getMainLooper());
        mInitAdStates = true;

        String time = QQSDKInit.instance().getRemoteValue("sdk_cfg_loop_times");
        // Integer.parseInt throws on non-numeric text, so the remote value must be a plain integer
        // once checkReady accepts it.
        if (  QQSDKInit.instance().checkReady(time) ) {
            TIMER_MAX = Integer.parseInt(time);
            Util_Loggers.LogE( "sdk_cfg_max_loop_time   come back come go最大次数 ============" + iTimerRunWhere );
        }



        iTimerRunWhere = TIMER_MAX;

    }

    /**
     * Plain states (DIP, LOOP, NO_ADS) load group 0 and _REAL states take the band from getVaule;
     * any other state, such as STOP or PLAYING, keeps the last group. For example, in DIP_REAL
     * with an ecpm of 12 the group becomes 3. The choice is also written into iRunWhichGroup.
     */
    private int ClcWhichGroup(double ecpm) {
        int iFinalValue;
        switch (iRunInWhere) {
            case RunInWhere.RunInWhere_DIP:
            case RunInWhere.RunInWhere_LOOP:
            case RunInWhere.RunInWhere_NO_ADS:
                iFinalValue = 0;
                iRunWhichGroup = iFinalValue;
                break;
            case RunInWhere.RunInWhere_DIP_REAL:
            case RunInWhere.RunInWhere_LOOP_REAL:
                iFinalValue = getVaule(ecpm);
                iRunWhichGroup = iFinalValue;

                break;
            default:
                // 其他状态沿用当前分组
                iFinalValue = iRunWhichGroup;
                break;
        }
        return iFinalValue;
    }

    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener mLoadCallBack) {
        this.mLoadCallBack = mLoadCallBack;
    }


    @Override
    public double getAdRvMaxECpm() {
        // Read live from the wrapper; rvWrapper is null before init, so call only after init.
        return rvWrapper.ecpm();
    }

    @Override
    public void setAdAutoLoaded(boolean autoLoaded) {

    }

    /**
     * Auto loading cannot be switched here: the setter ignores its value and this always reports
     * true.
     */
    @Override
    public boolean ismAdAutoLoaded() {
        return true;
    }


    @Override
    public int showRv(@NonNull Activity activity, @NonNull String location, @Nullable RewardVideoStateListener listener) {
        Util_Loggers.LogE("激励广告触发...");

        // Replaces any earlier play listener; the internal rewardVideoStateListener given to the
        // wrapper forwards to it.
        mRewardVideoStateCallBack = listener;
        JSONArray mAdJS = new JSONArray();
        JSONObject mAdJSO = new JSONObject();

        // The trigger report is sent on every call, including throttled and pre-init ones.
        try {
            mAdJSO.put("ad_type", AdType);
            mAdJSO.put("scenes", location);
            mAdJS.put(mAdJSO);
            AdsManager.instance().baseReport("task", "trigger",true,mAdJS.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg ===== " + e.getMessage());
        }

        // 3100 stays only when init has not run; otherwise it becomes 3199 or a code from the
        // wrapper status.
        int errorCode = 3100;
        if (mInitAdStates) {//当初始化完成后才加载广告
            long currTime = ToolsUtil.getElapsedRealtime();
            // Calls under 1000 ms after the last accepted one get 3199 and change no state. With
            // accepted calls at 0 ms, a call at 600 is refused and one at 1100 runs.
            if (currTime - lastShowTime < 1000) {
                Util_Loggers.LogE("请求频繁...3199");
                errorCode = 3199;
            } else {
                lastShowTime = currTime;
                // Cancels pending reloads and refills the budget so a timeout cannot start a load
                // during playback.
                TimerStop();
                iRunInWhere = RunInWhere.RunInWhere_PLAYING;
                // Only a return of 1 counts as shown, and that path returns before the ready
                // report.
                boolean showCode = (rvWrapper.showRewardVideo(activity, location, rewardVideoStateListener) == 1);
                if (showCode) {
                    return 1;
                }
                errorCode = getErrorCode();
                // With a load in flight, NO_ADS lets its callback restart the cycle at DIP;
                // otherwise a new DIP load starts here.
                if (mAdIsLoading) {
                    iRunInWhere = RunInWhere.RunInWhere_NO_ADS;
                } else {
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                }
                // An existing reference is kept, so reloads use the activity from the last
                // loadReward when there was one.
                if (mRefAct == null) {
                    mRefAct = new WeakReference<>(activity);
                }
                Util_Loggers.LogE("readyfalse 我要去loadl " + iRunInWhere);
                if (iRunInWhere != RunInWhere.RunInWhere_NO_ADS) {
                    postDelayedLoadAd();
                }
            }
        }

        // The ready report with the failure code is sent on every path that does not return 1.
        JSONArray mAdJS1 = new JSONArray();
        JSONObject mAdJSO1 = new JSONObject();

        try {
            mAdJSO1.put("ad_type", AdType);
            mAdJSO1.put("tech", "");
            mAdJSO1.put("code", errorCode);
            mAdJSO1.put("code_sdk", String.valueOf(errorCode));
            mAdJS1.put(mAdJSO1);
            AdsManager.instance().baseReport("task", "ready", false, mAdJS1.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }
        return errorCode;
    }

    //获取播放的错误码
    private int getErrorCode() {

        int errCode;
        // Status 2 is split by whether any load result has arrived: 3110 before the first, 3113
        // after.
        switch (rvWrapper.status()) {
            case 1:   // 自动模式下，聚合还未初始化完成
                log("自动模式下，聚合尚未初始化完成");
                errCode = 3101;
                break;
            case 2:
                if (mAdLastRvStatus == AdLastStatus.LAST_DEFAULT) {  // 首次激励广告请求中
                    log("首次激励广告请求中");
                    errCode = 3110;
                } else {
                    errCode = 3113;
                }
                break;
            case 3:   // 聚合广告加载成功，实际isReady是false
                log("聚合广告加载成功，实际isReady是false");
                errCode = 3140;
                break;
            case 5:   // 激励广告正在播放中
                log("激励广告正在播放中");
                errCode = 3120;
                break;
            case 6:   // 请求过于频繁，激励广告还没有发起新的请求
                log("请求过于频繁，激励广告还没有发起新的请求");
                errCode = 3130;
                break;
            case 4:   // 聚合广告刚加载失败，广告没有填充
                log("聚合广告刚加载失败，广告没有填充");
                errCode = 3150;
                break;
            default:
                errCode = 3190;
                break;
        }

        return errCode;
    }

    @Override
    public void loadReward(@NonNull Activity activity, @Nullable RewardAdLoadListener listener) {
        // Set before the init check; only the wrapper's load callbacks reset it.
        mAdIsLoading = true;
        if (listener != null) {
            mLoadCallBack = listener;
        }
        if (!mInitAdStates) {//sdk未初始化

            Util_Loggers.LogE("不应该进入这个判断..mInitAdStates == false");
        } else {//正常流程

            // Later internal reloads reuse this activity through postDelayedLoadAd.
            mRefAct = new WeakReference<>(activity);
            if (rvWrapper != null) {
                rvWrapper.clearRv();
                // The group depends on iRunInWhere at this moment, so callers set the state before
                // loading.
                iRunWhichGroup = ClcWhichGroup(getAdRvMaxECpm());
                rvWrapper.setAdsGroup(iRunWhichGroup);
                rvWrapper.loadRewardVideo(activity, rewardAdLoadListener);
            } else {
                Util_Loggers.LogE("不应该进入这个判断..");
            }

        }
    }

    /**
     * Records the outcome for getErrorCode, forwards it to the outside listener, then advances the
     * state machine.
     */
    RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {

        @Override
        public void onLoadFailed(@NonNull String errMsg) {
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadFailed(errMsg);
            }
            // On failure DIP_REAL moves to LOOP with a full budget; LOOP and LOOP_REAL only count
            // down through TimerStart.
            switch (iRunInWhere) {
                case RunInWhere.RunInWhere_NO_ADS:
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                    postDelayedLoadAd();
                    break;
                case RunInWhere.RunInWhere_DIP:
                    iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                    postDelayedLoadAd();
                    break;
                case RunInWhere.RunInWhere_DIP_REAL:
                    iRunInWhere = RunInWhere.RunInWhere_LOOP;
                    iTimerRunWhere = TIMER_MAX;
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP:
                case RunInWhere.RunInWhere_LOOP_REAL:
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_STOP:
                default:
                    break;
            }

        }

        @Override
        public void onLoaded(LtvBean bean) {
            mAdLastRvStatus = AdLastStatus.LAST_LOADED;
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoaded(bean);
            }
            // On success DIP_REAL refills the budget and stays in DIP_REAL, so while loads keep
            // succeeding with looping on, the five-second reload repeats; LOOP has no case here,
            // so a success there posts no further reload.
            switch (iRunInWhere) {
                case RunInWhere.RunInWhere_NO_ADS:
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                    postDelayedLoadAd();
                    break;
                case RunInWhere.RunInWhere_DIP:
                    iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                    postDelayedLoadAd();
                    break;
                case RunInWhere.RunInWhere_DIP_REAL:
                    iTimerRunWhere = TIMER_MAX;
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP_REAL:
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_STOP:
                default:
                    break;
            }

        }


    };


    private void postDelayedLoadAd() {
        // Loads straight away on the caller's thread, using the last activity passed to
        // loadReward. Passing null keeps mLoadCallBack, so the outside load listener still gets
        // callbacks after an internal reload.
        loadReward(mRefAct.get(), null);
    }


    /**
     * Read on each TimerStart call, so turning it off stops the cycle at the next load result; a
     * timeout already posted still fires.
     */
    public void setIsRvLoop(boolean bLoop) {
        this.bLoop = bLoop;
    }


    private void TimerStart() {
        if (!bLoop)
            return;
        if (--iTimerRunWhere < 0) {
            iRunInWhere = RunInWhere.RunInWhere_STOP;
            log("Flood washed away the Dragon King Temple come back come go结束...");
        } else {

            // Cancels any earlier timeout so that at most one reload is pending.
            if (mTimeoutRunnable != null) {
                mHandler.removeCallbacks(mTimeoutRunnable);
            }
            log("Flood washed away the Dragon King Temple come back come go进阶逻辑次数  = " + iTimerRunWhere + " 当前缓存最大eCpm = " + getAdRvMaxECpm());
            mTimeoutRunnable = new TimeoutRunnable();
            // The delay is fixed at 5000 ms whatever TIMER_MAX is.
            mHandler.postDelayed(mTimeoutRunnable, 5000L);
        }
    }


    private void TimerStop() {
        iTimerRunWhere = TIMER_MAX;
        removeTimeout();
    }

    /**
     * Checks the handler for null, so it can run before init.
     */
    protected void removeTimeout() {
        if (mHandler != null && mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mTimeoutRunnable = null;
    }


    /**
     * Forwards each playback event to the caller's listener; play failure and close also restart
     * the load cycle at DIP.
     */
    RewardVideoStateListener rewardVideoStateListener = new RewardVideoStateListener() {

        @Override
        public void onPlayFailed(@NonNull String errMsg) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onPlayFailed(errMsg);
            }
            // Restarting at DIP loads group 0 first, then DIP_REAL picks the group by ecpm.
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            postDelayedLoadAd();
        }

        @Override
        public void onOpen() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onOpen();
            }
        }

        @Override
        public void onComplete(String ad) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onComplete(ad);
            }
        }

        @Override
        public void onClick() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onClick();
            }
        }


        @Override
        public void onUserRewarded(String ad) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onUserRewarded(ad);
            }
        }

        //当关闭奖励广告后
        @Override
        public void onClose() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onClose();
            }
            Util_Loggers.LogE("广告关闭");
            iRunInWhere = RunInWhere.RunInWhere_DIP;

            postDelayedLoadAd();//call ad

        }
    };

    /**
     * Maps ecpm to a group from 1 to 6 using the bands 50, 20, 10, 5, 2 and 0: 50 or more gives 1,
     * 20 up to 50 gives 2, down to under 2 giving 6. An ecpm of 7.5 matches 10 > 7.5 >= 5 at i = 2
     * and returns 4.
     */
    private int getVaule(double aEcpm) {
        JSONArray values = new JSONArray();

        try {
            values.put(50);
            values.put(20);
            values.put(10);
            values.put(5);
            values.put(2);
            values.put(0);

            if (aEcpm >= values.getDouble(0)) {
                return 1;
            }
            // Each pass checks the band from values[i+1] up to but not including values[i]; a
            // negative ecpm matches none and reaches the final return of 6.
            for (int i = 0; i < values.length() - 1; i++) {

                if (values.getDouble(i) > aEcpm && aEcpm >= values.getDouble(i + 1)) {

                    return i + 2;
                }
            }
        } catch (JSONException e) {
            Util_Loggers.LogE("json解析异常，默认返回分组为6");
            return 6;
        }
        return 6;
    }


    @Override
    public boolean ismRvLoadStates() {
        // False until init has built the wrapper.
        return rvWrapper == null ? false : rvWrapper.isOKState();
    }

    @Override
    public void setRewardPlatformCode(String s) {

    }

    @Override
    public void setRewardPlatformList(String s, List<String> list) {

    }
}
