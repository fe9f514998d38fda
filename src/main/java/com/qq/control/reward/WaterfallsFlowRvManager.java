/*
 * Caches up to three reward-video ad slots as one process-wide instance and decides which slot to
 * load next and which to show. The state in iRunInWhere runs a probe load, then a load at the eCpm
 * group the probe earned, then timed repeat loads aimed one group higher. The shared load listener
 * moves the state after each result, and a main-looper Handler spaces repeat loads five seconds
 * apart, for a count taken from an A/B value. init must run first; showRv plays the highest-eCpm
 * slot, or an outbidding mixed interstitial, and closing or failed playback restarts from the
 * probe.
 */
package com.qq.control.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.qq.control.Interface.IRvCommon;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.QQSDKAds;
import com.qq.control.adsmanager.AdLastStatus;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.CommonConstants;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallsFlowRvManager extends AdParams implements IRvCommon {
    /**
     * Created once in init; its only message, what 0, is a delayed reload posted by TimerStart.
     */
    private Handler mHandler;

    /**
     * A/B key read in init to choose how many timed repeat loads are allowed.
     */
    public static final String SDK_WATERFALL_MAX_LOOP="sdk_waterfall_loop_count";

    /**
     * Slot chosen by the latest loadReward; onLoaded reads its eCpm into adDIPECpm.
     */
    private RvWrapper nowLoadRV;
    private RvWrapper rvWrapper1;
    private RvWrapper rvWrapper2;
    private RvWrapper rvWrapper3;

    /**
     * Slot order 1, 2, 3 fixes the indexes returned by the Clc helpers and decides ties those
     * helpers do not break.
     */
    private List<RvWrapper> mRvWrapperList = new ArrayList<>();

    /**
     * Read in init and showRv, so it must be set through setIsMixInter before init to build the
     * interstitial wrapper.
     */
    private boolean mIsMixInter = false;

    private MixIsWrapper mixIsWrapper;

    //流程控制
    static class RunInWhere {
        /**
         * Values of iRunInWhere; the load listener switches on them to choose the next step.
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
     * Group passed to the slot being loaded; 0 for probe loads, 1 to 6 from getValueRange
     * otherwise.
     */
    private int iRunWhichGroup = 0;
    private int iRunInWhere = 0;
    /**
     * When false, getEmptyRvInstance always reuses slot 0.
     */
    private boolean b2Waterfall = true;
    /**
     * Gates TimerStart, so without it no timed repeat loads happen; init turns it on in debug
     * builds.
     */
    private boolean bLoop = false;
    /**
     * Elapsed-realtime stamp of the last accepted showRv, used for the one-second throttle.
     */
    private long lastShowTime = 0L;
    /**
     * Set on every successful load, not only probes, to the eCpm of the slot just loaded.
     */
    private double adDIPECpm = 0d;
    private double adRvMaxECpm = 0d;


    /**
     * Upper bound for the repeat-load countdown, replaced in init from the A/B value.
     */
    private int TIMER_MAX = 5;
    /**
     * Countdown decremented by TimerStart; a repeat load is posted only while it stays at 0 or
     * above.
     */
    private int iTimerRunWhere = -1;

    /**
     * True from loadReward until either load callback fires; showRv reads it to choose NO_ADS over
     * DIP.
     */
    private boolean mAdIsLoading = false;
    /**
     * Set at the end of init; loadReward and showRv do nothing useful until it is true.
     */
    private boolean mInitAdStates;

    /**
     * Only ever changed to LAST_NO_FILL, by onLoadFailed, so after the first failure getErrorCode
     * reports 3113 instead of 3110.
     */
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;

    private boolean mAdAutoLoaded = true;

    private CommonConstants.ABNums mAdsMaxLoopAB;




    /**
     * Activity of the latest loadReward, reused by the Handler and the listeners to start the next
     * load.
     */
    private WeakReference<Activity> mRefAct;
    private RewardAdLoadListener mLoadCallBack;
    /**
     * Single listener every slot load reports to; it notifies the outside callback first, then
     * moves the state machine.
     */
    RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
        @Override
        public void onLoadFailed(@NonNull String errorInfo) {
            // A failure after a probe tries the real group at once; after a real load or a repeat
            // load it goes through TimerStart, which counts down and may stop.
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadFailed(errorInfo);
            }
            switch (iRunInWhere){
                // Real group failed: reset the countdown and switch to repeat loads that aim one
                // group higher.
                case RunInWhere.RunInWhere_DIP_REAL:
                    log("探底真实组失败,去进阶轮询  group =======" + iRunWhichGroup);
                    iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
                    iTimerRunWhere = TIMER_MAX;
                    TimerStart();
                    break;
                // Probe failed: load again straight away at the group the current adDIPECpm maps
                // to.
                case RunInWhere.RunInWhere_DIP:
                    iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                    loadReward(mRefAct.get(), null);
                    log("探底失败,去探底真实组  group =======" + iRunWhichGroup);
                    break;
                case RunInWhere.RunInWhere_LOOP_REAL:
                case RunInWhere.RunInWhere_LOOP:
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP_PRO:
                    log("进阶轮询失败,继续尝试进阶  group =======" + iRunWhichGroup);
                    TimerStart();
                    break;
                // A showRv found nothing while this load was in flight; restart with a probe.
                case RunInWhere.RunInWhere_NO_ADS:
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                    loadReward(mRefAct.get(), null);
                    break;
                // PLAYING and STOP wait for close, playback failure or showRv to restart the
                // cycle.
                case RunInWhere.RunInWhere_PLAYING:
                    break;
                case RunInWhere.RunInWhere_STOP:
                    break;
            }
        }

        @Override
        public void onLoaded(LtvBean ltvBean) {
            mAdIsLoading = false;
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoaded(ltvBean);
            }
            // Read before the switch, so every branch sees the eCpm of the slot that just loaded.
            adDIPECpm = nowLoadRV.ecpm();

            switch (iRunInWhere){
                // Real load succeeded: reset the countdown and start timed loads aimed above the
                // best cached eCpm.
                case RunInWhere.RunInWhere_DIP_REAL:
                    iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
                    iTimerRunWhere = TIMER_MAX;
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_DIP:
                    // When the just-loaded slot reports isOKState it is itself a candidate, so
                    // this non-strict test passes at least against its own eCpm. Example: probe
                    // 150, cached 150 and 300, lowest is 150, 150 >= 150, so a DIP_REAL load
                    // follows at group 5. When it returns -1 the chain ends here with no timer.
                    int iDipWinWhich = ClcDipEcpmWinWhich(adDIPECpm,false);
                    log("rvOld和自己对比"+iDipWinWhich+"iDipWinWhich");
                    if (iDipWinWhich > -1) {
                        iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                        loadReward(mRefAct.get(), null);
                    };
                    break;
                case RunInWhere.RunInWhere_LOOP:
                    // Strict test: the new eCpm must beat the cheapest loaded slot, otherwise only
                    // the countdown advances.
                    int iLoopDipWinWhich = ClcDipEcpmWinWhich(adDIPECpm,true);
                    log("rvOld和自己对比"+iLoopDipWinWhich+"iDipWinWhich");
                    if (iLoopDipWinWhich > -1) {
                        iRunInWhere = RunInWhere.RunInWhere_LOOP_REAL;
                        loadReward(mRefAct.get(), null);
                    } else {
                        log("探底值太低,不做处理=====TimerStart");
                        TimerStart();
                    }
                    break;
                case RunInWhere.RunInWhere_LOOP_REAL:
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP_PRO:
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_NO_ADS:
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                    loadReward(mRefAct.get(), null);
                    break;
                case RunInWhere.RunInWhere_PLAYING:
                    break;
                case RunInWhere.RunInWhere_STOP:
                    break;
            }
        }
    };


    // Index of the loaded ad with the lowest eCpm (earlier load time on ties) if maxECpm beats it, else -1.
    // bContainEq true = maxECpm must be strictly greater, false = greater or equal is enough
    private int ClcDipEcpmWinWhich(double maxECpm ,boolean bContainEq) {
        // Starts at the largest double so the first loaded slot always becomes the candidate; with
        // nothing loaded it stays there and, since the caller's value would have to beat it, the
        // result is -1.
        double ecpmMax = Double.MAX_VALUE;
        double loadTimeMax = 0d;
        int iWhereLoadTime = -1;

        for (int i = 0; i < mRvWrapperList.size(); i++) {
            if (mRvWrapperList.get(i).isOKState()){
                double temp_ecpm = mRvWrapperList.get(i).ecpm();
                double temp_loadTime = mRvWrapperList.get(i).getLoadTime();
                if (temp_ecpm < ecpmMax) {
                    iWhereLoadTime = i;
                    loadTimeMax = temp_loadTime;
                    ecpmMax = mRvWrapperList.get(i).ecpm();
                } else if(temp_ecpm == ecpmMax && temp_loadTime < loadTimeMax){
                    log("eCpm相等 iWhereLoadTime = " + i + " iWhereLoadTime = " + temp_loadTime );
                    iWhereLoadTime = i;
                    loadTimeMax = temp_loadTime;
                }
            }
        }
        if(bContainEq) {
            return maxECpm > ecpmMax ? iWhereLoadTime : -1;
        } else{
            return maxECpm >= ecpmMax ? iWhereLoadTime : -1;
        }
    }

    private int ClcHasAdsCount() {
        int count = 0;
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            if (mRvWrapperList.get(i).isOKState()){
                count++;
            }
        }
        return count;
    }

    /**
     * Sets and returns iRunWhichGroup from the current state; PLAYING and STOP leave it unchanged.
     */
    private int ClcWhichGroup(double theEcpm){
        switch (iRunInWhere){
            // Aim one group above the best cached ad. Example: best cached 500 maps to 3, so load
            // group 2. Best cached at 1800 or more is already at the top, so the countdown is set
            // to -1 and the next TimerStart stops.
            case RunInWhere.RunInWhere_LOOP_PRO:
                iRunWhichGroup = getValueRange(getAdRvMaxECpm());
                if (iRunWhichGroup == 1){
                    iTimerRunWhere = -1;
                }else if(iRunWhichGroup > 1 && iRunWhichGroup <= 6 ){
                    iRunWhichGroup --;
                }
                break;
            // Real loads use the group the probe's eCpm falls into, e.g. 150 gives 5.
            case RunInWhere.RunInWhere_DIP_REAL:
            case RunInWhere.RunInWhere_LOOP_REAL:
                iRunWhichGroup = getValueRange(theEcpm);
                break;
            // Probe loads carry group 0.
            case RunInWhere.RunInWhere_DIP:
            case RunInWhere.RunInWhere_LOOP:
            case RunInWhere.RunInWhere_NO_ADS:
                iRunWhichGroup = 0;
                break;
        }
        return iRunWhichGroup;
    }

    /**
     * Lower bounds are inclusive: 900 gives 2, 899.9 gives 3; a negative eCpm, or NaN, fails every
     * test and gives 0.
     */
    private int getValueRange(double ecpm){
        if(ecpm >= 1800)
            return 1;
        else if(900 <= ecpm && ecpm < 1800)
            return 2;
        else if(400 <= ecpm && ecpm < 900)
            return 3;
        else if(200 <= ecpm && ecpm < 400)
            return 4;
        else if(80 <= ecpm && ecpm < 200)
            return 5;
        else if(0 <= ecpm && ecpm < 80)
            return 6;
        else
            return 0;
    }


    /**
     * Index of the loaded slot with the highest eCpm, or -1. The start value is the lowest
     * double, so a slot with eCpm 0 can win too.
     */
    private int ClcWhoIsMaxEcpm(){
        // On equal eCpm the slot whose group has the better priority, a lower getPriority value,
        // wins; otherwise the first index found is kept.
        double doubleMax = -Double.MAX_VALUE;
        int iMaxEcpmID = -1;
        int iClcRvPriority = 3;
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            if (mRvWrapperList.get(i).isOKState()){
                int iRvPriority = getPriority(mRvWrapperList.get(i).group());
                double temp = mRvWrapperList.get(i).ecpm();
                if( temp > doubleMax){
                    iMaxEcpmID = i;
                    iClcRvPriority = iRvPriority;
                    doubleMax = mRvWrapperList.get(i).ecpm();
                } else if ( temp == doubleMax && iRvPriority < iClcRvPriority){
                    log("eCpm相等 iWhere = " +i + " priority = " + iRvPriority  + " ecpm = " + doubleMax);
                    iMaxEcpmID = i;
                    iClcRvPriority = iRvPriority;
                }
            }
        }
        return iMaxEcpmID;
    }


    /**
     * Each call spends one step of the countdown. Starting from TIMER_MAX 5 after a reset, calls
     * leave 4, 3, 2, 1, 0 and post five reloads; the sixth call reaches -1 and sets STOP.
     */
    private void TimerStart() {
//循环线程判断逻辑
        if(!bLoop){
            return;
        }
        // With no cached ad above eCpm 0 nothing is scheduled and the countdown is left at 0, so
        // the next call stops.
        if (getAdRvMaxECpm() <= 0d){
            iTimerRunWhere = 0;
            log("Flood washed away the Dragon King Temple come back come go TimerStop...");
            return;
        }

        iTimerRunWhere -- ;
        if( iTimerRunWhere < 0 ){
            iRunInWhere = RunInWhere.RunInWhere_STOP;
            log("Flood washed away the Dragon King Temple come back come go结束...");
            return;
        }
        log("Flood washed away the Dragon King Temple come back come go进阶逻辑次数  = " + iTimerRunWhere + " 当前缓存最大eCpm = " + adDIPECpm);
        // Removing the pending message first keeps at most one delayed reload queued.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Called by showRv so no queued reload starts while an ad plays; the countdown is full again
     * for the next cycle.
     */
    private void TimerStop() {
        iTimerRunWhere = TIMER_MAX;
        mHandler.removeMessages(0);
    }

    /**
     * Picks the slot to overwrite; the list must be non-empty, which init ensures.
     */
    private RvWrapper getEmptyRvInstance(){
        if(!b2Waterfall){
            return mRvWrapperList.get(0);
        }
        // An unloaded slot is reused first, lowest index first.
        int iEmptyRv = -1;
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            if (!mRvWrapperList.get(i).isOKState()){
                iEmptyRv = i;
                break;
            }
        }
        // All slots loaded: the largest double as the bar gives the cheapest slot. Example: 50,
        // 120, 300 replaces index 0.
        if(iEmptyRv == -1){
            iEmptyRv = ClcDipEcpmWinWhich(Double.MAX_VALUE,true);
        }
        if (iEmptyRv == -1){
            log("iDipWinWhich"+iEmptyRv+"size======" + mRvWrapperList.size());
            return mRvWrapperList.get(0);
        }
        return mRvWrapperList.get(iEmptyRv);
    }


    /**
     * Checks are in priority order: any status 5 gives 3120, else any 2 gives 3110 or 3113, else
     * any 4 gives 3150, else any 3 gives 3140, else 3190.
     */
    private int getErrorCode() {
        int size = mRvWrapperList.size();
        int[] rvStatusArray = new int[size];
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            rvStatusArray[i] = mRvWrapperList.get(i).status();
        }
        int codeNoFill =0;
        int codeFailed =0;
        int codeLoaded =0 ;
        int codeLoading=0;
        for (int status : rvStatusArray) {
            if(status == 3){
                codeLoaded = 1;
            }
            if(status == 2){
                codeFailed = 1;
            }
            if(status == 5){
                codeNoFill = 1;
            }
            if(status == 4){
                codeLoading = 1;
            }

        }

        if(codeNoFill != 0){
            return   3120;
        }

        if(codeFailed != 0){
            if (mAdLastRvStatus == AdLastStatus.LAST_DEFAULT) {
                return 3110;
            } else {
                return 3113;
            }

        }

        if(codeLoading != 0){
            return 3150;
        }

        if (codeLoaded != 0) {
            return    3140;
        } else {
            return     3190;
        }

    }


    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static final class OmHolder {
        private static final WaterfallsFlowRvManager INSTANCE = new WaterfallsFlowRvManager();
    }

    public static WaterfallsFlowRvManager getInstance() {
        return OmHolder.INSTANCE;
    }


    /**
     * Group 1 to 5 ranks 1, group 6 ranks 2, anything else, including probe group 0, ranks 3.
     */
    private int getPriority(int group) {
        if (group >= 1 && group <= 5) {//高级
            return 1;
        } else if (group == 6) {//中级
            return 2;
        } else {//不限
            return 3;
        }
    }




    /**
     * Rebuilds the slot list and resets the cycle to a probe; the Handler is created only on the
     * first call.
     */
    @Override
    public void init() {
        if (ToolsUtil.debug){
            setIsRvLoop(true);
        }
        setAdType("reward");
        // Outside the isGp case all three slots share the first ad unit id.
        String codeIduExtra1 = Util_CommPrefers.getAdRewardId1();
        String codeIduExtra2 = codeIduExtra1;
        String codeIduExtra3 = codeIduExtra1;
        boolean isGp = ConfigurationList.getJsonRootBean().isGp();
        if(isGp){
            codeIduExtra2 = Util_CommPrefers.getAdRewardId2();
            codeIduExtra3 = Util_CommPrefers.getAdRewardId3();
        }
        mRvWrapperList = new ArrayList<>();

        rvWrapper1 = new RvWrapper(codeIduExtra1, true,false);
        rvWrapper1.setFlag("1");
        rvWrapper2 = new RvWrapper(codeIduExtra2, true,false);
        rvWrapper2.setFlag("2");
        rvWrapper3 = new RvWrapper(codeIduExtra3, true,false);
        rvWrapper3.setFlag("3");

        mRvWrapperList.add(rvWrapper1);
        mRvWrapperList.add(rvWrapper2);
        mRvWrapperList.add(rvWrapper3);

        // The interstitial wrapper gets the same load and state listeners as the slots, so its
        // events drive the same state machine.
        if (mIsMixInter) {
            Util_Loggers.LogE("mIsMixInter 混插屏初始化.....");
            String codeIduExtra1Inter = Util_CommPrefers.getAdInterstitialId1();
            mixIsWrapper = new MixIsWrapper(codeIduExtra1Inter, rewardAdLoadListener, rewardVideoStateListener);
        }
        iRunInWhere = RunInWhere.RunInWhere_DIP;
        adDIPECpm = 0;
        iTimerRunWhere = TIMER_MAX;
        if (mHandler == null) {

            mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // Reloads with whatever state iRunInWhere holds when the delay ends.
                    loadReward(mRefAct.get(), null);
                    return false;
                }
            });

        }

        // Set after the list and Handler exist, so loadReward never sees a half-built manager.
        mInitAdStates = true;
        mAdsMaxLoopAB = QQSDKAds.instance().getAdsAB(SDK_WATERFALL_MAX_LOOP,CommonConstants.ABNums.a);
        log(SDK_WATERFALL_MAX_LOOP +"...." + mAdsMaxLoopAB);

        // Repeat-load budget: a gives 5, b 3, c 1, d 0. With 0, the first TimerStart after a real
        // load reaches -1 and stops with no repeat load.
        switch (mAdsMaxLoopAB){
            case a:
                iTimerRunWhere = 5;
                TIMER_MAX = 5;
                break;
            case b:
                iTimerRunWhere = 3;
                TIMER_MAX = 3;
                break;
            case c:
                iTimerRunWhere = 1;
                TIMER_MAX = 1;
                break;
            case d:
                iTimerRunWhere = 0;
                TIMER_MAX = 0;
                break;

        }

    }

    /**
     * True when at least one slot reports isOKState.
     */
    @Override
    public boolean ismRvLoadStates() {
        if (mRvWrapperList.size() == 0) {
            return false;
        }
        for (RvWrapper rvWrapper : mRvWrapperList) {
            if (rvWrapper.isOKState()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void loadReward(Activity activity, RewardAdLoadListener adLoadListener) {
        // Set before the init check, so it stays true when init has not run.
        mAdIsLoading = true;
        if (mInitAdStates) {
            mRefAct =  new WeakReference<>(activity);
            // clearRv runs before ClcWhichGroup, so in LOOP_PRO the slot being replaced is cleared
            // before the best cached eCpm is read.
            nowLoadRV = getEmptyRvInstance();
            if (nowLoadRV != null) {
                nowLoadRV.clearRv();
                iRunWhichGroup = ClcWhichGroup(adDIPECpm);
                // A mixed interstitial is loaded alongside only for a real load in the lowest
                // group, a probe eCpm from 0 to just under 80.
                if(mIsMixInter && mixIsWrapper != null && iRunWhichGroup == 6 && iRunInWhere == RunInWhere.RunInWhere_DIP_REAL){
                    mixIsWrapper.loadInterstitial(activity);
                }
                nowLoadRV.setAdsGroup(iRunWhichGroup);
                nowLoadRV.loadRewardVideo(activity, rewardAdLoadListener);
            }else {
                log("不应该进入这个判断..");
            }
        } else{
            log("不应该进入这个判断..mInitAdStates == false");
        }
    }

    /**
     * Receives the outcome of every slot load, including the internal probe and repeat loads.
     */
    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener mLoadCallBack) {
        this.mLoadCallBack = mLoadCallBack;
    }

    private RewardVideoStateListener mRewardVideoStateCallBack;
    /**
     * Forwards playback events to the listener given to the latest showRv.
     */
    RewardVideoStateListener rewardVideoStateListener = new RewardVideoStateListener() {
        @Override
        public void onComplete(String errorInfo) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onComplete(errorInfo);
            }
        }

        @Override
        public void onOpen() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onOpen();
            }
        }

        @Override
        public void onClick() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onClick();
            }
        }

        @Override
        public void onUserRewarded(String errorInfo) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onUserRewarded(errorInfo);
            }
        }

        // Failed playback and close both restart the cycle with a probe.
        @Override
        public void onPlayFailed(@NonNull String errorInfo) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onPlayFailed(errorInfo);
            }
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            loadReward(mRefAct.get(), null);

        }

        @Override
        public void onClose() {
            if (mRewardVideoStateCallBack != null) {

                mRewardVideoStateCallBack.onClose();
            }
            log("广告关闭");
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            loadReward(mRefAct.get(), null);

        }
    };

    /**
     * Returns 0 when no slot is loaded, which TimerStart treats as nothing worth improving.
     */
    @Override
    public double getAdRvMaxECpm() {

        WaterfallsFlowRvManager instance = getInstance();

        int iMaxEcpmID = instance.ClcWhoIsMaxEcpm();
        if(iMaxEcpmID > -1){
            return mRvWrapperList.get(iMaxEcpmID).ecpm();
        }else{
            return 0d;
        }
    }

    /**
     * True only when some slot has status 3 but no longer reports isOKState and no slot with
     * status 3 reports isOKState; slots with other statuses are ignored.
     */
    public boolean rewardAdIsExpire() {
        if (mRvWrapperList.isEmpty()) {
            return false;
        }
        boolean failed = false;
        for (RvWrapper rvWrapper : mRvWrapperList) {
            int status = rvWrapper.getCurrentRvStatus();
            if (status == 3 && rvWrapper.isOKState()) {
                return false;
            }
            if (status == 3 && !rvWrapper.isOKState()) {
                failed = true;
            }
        }
        return failed;
    }

    /**
     * Only sets the state; the next loadReward will probe.
     */
    public void resetRewardRunInWhere(){
        iRunInWhere = RunInWhere.RunInWhere_DIP;
    }

    /**
     * Stored and returned only; nothing here reads it to decide loading.
     */
    @Override
    public void setAdAutoLoaded(boolean status) {
        mAdAutoLoaded = status;
        Util_Loggers.LogE("setAdAutoLoaded 激励设置自动加载...status = "+ mAdAutoLoaded);
    }

    @Override
    public boolean ismAdAutoLoaded() {
        return mAdAutoLoaded;
    }

    public void setIsMixInter(boolean isOpen){
        mIsMixInter = isOpen;
    }

    /**
     * Must be true for TimerStart to post any repeat load.
     */
    public void setIsRvLoop(boolean isOpen){
        bLoop = isOpen;
    }

    /**
     * Returns 1 when an ad starts, 3199 when throttled, 3100 before init, otherwise a failure
     * code; every outcome except 1 is reported as a ready event.
     */
    @Override
    public int showRv(Activity activity, String adsScenes,RewardVideoStateListener listener) {
        Util_Loggers.LogE("激励广告触发...");
        mRewardVideoStateCallBack = listener;
        JSONArray mJsonArray = new JSONArray();
        JSONObject mJsonObject = new JSONObject();

        try {
            mJsonObject.put("ad_type", AdType);
            //直接添加到json对象中
            mJsonObject.put("scenes", adsScenes);
            //把json对象添加到数组
            mJsonArray.put(mJsonObject);
            AdsManager.instance().baseReport("task", "trigger",
                    true, mJsonArray.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg ===== " + e.getMessage());
        }


        if (mInitAdStates) {
            int code = 3192;
            long elapsedRealtime = ToolsUtil.getElapsedRealtime();
            long showTime = elapsedRealtime - lastShowTime;
            // Only accepted calls move lastShowTime, so taps 600 ms apart give 3199 to the second.
            if (showTime < 1000) {
                log("请求频繁...3199");
                code = 3199;
            } else {
                lastShowTime = elapsedRealtime;
                // The state becomes PLAYING so callbacks from loads still in flight start nothing
                // new.
                TimerStop();
                iRunInWhere = RunInWhere.RunInWhere_PLAYING;
                int iMaxEcpmID = ClcWhoIsMaxEcpm();
                log("iMaxEcpmID=========" + iMaxEcpmID);
                if (iMaxEcpmID > -1) {
                    // The interstitial is shown instead only when its cached eCpm is strictly
                    // above the best reward slot.
                    if(mIsMixInter && mixIsWrapper != null && mRvWrapperList.get(iMaxEcpmID).ecpm() < mixIsWrapper.getAdInMaxECpm()){
                        Util_Loggers.LogE("companion reading比价===" + mixIsWrapper.getAdInMaxECpm() +"激励最高价格是===" +
                                mRvWrapperList.get(iMaxEcpmID).ecpm());
                        code = mixIsWrapper.showInterstitial(activity,adsScenes);
                    } else{
                        code = mRvWrapperList.get(iMaxEcpmID).showRewardVideo(activity,adsScenes,rewardVideoStateListener);
                    }
                    // On success it returns without reporting or reloading; onClose or
                    // onPlayFailed restarts loading.
                    if(code == 1){
                        return code;
                    }
                    // Any other result from the show call is reported as 3192.
                    code = 3192;
                } else {
                    code = getErrorCode();
                    // With a load in flight its callback moves NO_ADS to DIP, so no second load is
                    // started now.
                    if (mAdIsLoading) {
                        iRunInWhere = RunInWhere.RunInWhere_NO_ADS;
                    } else {
                        iRunInWhere = RunInWhere.RunInWhere_DIP;
                    }
                }
                // Every unsuccessful accepted tap reloads unless NO_ADS waits for a load in flight.
                if (iRunInWhere != RunInWhere.RunInWhere_NO_ADS) {
                    loadReward(activity, null);
                }
            }

            JSONArray mJsonArray2 = new JSONArray();
            JSONObject mJsonObject2 = new JSONObject();

            try {
                mJsonObject2.put("ad_type", AdType);

                mJsonObject2.put("tech", "");
                mJsonObject2.put("code", code);
                mJsonObject2.put("code_sdk", String.valueOf(code));
                mJsonArray2.put(mJsonObject2);
                AdsManager.instance().baseReport("task", "ready",
                        false, mJsonArray2.toString());
            } catch (Exception e) {
                Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
            }
            return code;
        }

        // Reached only before init; nothing is loaded.
        int code = 3100;
        JSONArray mJsonArray2 = new JSONArray();
        JSONObject mJsonObject2 = new JSONObject();

        try {
            mJsonObject2.put("ad_type", AdType);

            mJsonObject2.put("tech", "");
            mJsonObject2.put("code", code);
            mJsonObject2.put("code_sdk", String.valueOf(code));
            mJsonArray2.put(mJsonObject2);
            AdsManager.instance().baseReport("task", "ready",
                    false, mJsonArray2.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg 215 ===== " + e.getMessage());
        }
        return code;
    }

    /**
     * Only slot 0 receives the code; before init the list is empty and nothing happens.
     */
    @Override
    public void setRewardPlatformCode(String codeId) {
        if (mRvWrapperList.size() > 0) {
            mRvWrapperList.get(0).setRewardPlatformCode(codeId);
        }
    }

    /**
     * Same as above: only slot 0 gets the list, and the call does nothing before init.
     */
    @Override
    public void setRewardPlatformList(String codeId, List<String> platformList) {
        if (mRvWrapperList.size() > 0) {
            mRvWrapperList.get(0).setRewardPlatformList(codeId, platformList);
        }
    }
}
