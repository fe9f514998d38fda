/*
 * Runs rewarded video ads over a list of wrappers built from one '#'-separated ad-id setting, with
 * each wrapper's list index used as its group. loadReward picks a wrapper through
 * getLoadRvInstance and ClcWhichGroup from the stage held in iRunInWhere. The shared
 * rewardAdLoadListener then forwards the result and may start one more load at a higher stage.
 * showRv plays the loaded wrapper with the highest eCPM, and the play callbacks reset the stage to
 * DIP and reload. Counters, stage and the activity reference are shared by all these paths, so
 * init must run before any load or show.
 */
package com.qq.control.reward;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallBiddingRvManager extends AdParams implements IRvCommon {

    /**
     * Main-looper handler, created only in init, that posts the delayed reloads of
     * TimeoutRunnable.
     */
    private Util_Handler.HandlerHolder mHandler;
    private boolean mInitAdStates;
    private WeakReference<Activity> mRefAct;//弱引用,避免内存泄漏
    //广告列表
    private List<RvWrapper> mRvWrapperList = new ArrayList<>();
    private Map<String, Integer> map = new HashMap<>();

    /**
     * Stage codes for iRunInWhere; ClcWhichGroup maps DIP, LOOP and NO_ADS to group 0, DIP_REAL
     * and LOOP_REAL to a range-based group, and any other stage keeps the last group.
     */
    static class RunInWhere {
        /*
         * 0 停止加载中
         * 1 竞价加载中
         * 2 竞价真实加载中
         * 3 轮询加载中
         * 4 轮询真实加载中
         * */
        private static final int RunInWhere_STOP = 0;
        private static final int RunInWhere_DIP = 1;
        private static final int RunInWhere_DIP_REAL = 2;
        private static final int RunInWhere_LOOP = 3;
        private static final int RunInWhere_LOOP_REAL = 4;
        private static final int RunInWhere_LOOP_PRO = 5;


        //正在播放广告
        private static final int RunInWhere_PLAYING = 100;
        // 无广告
        private static final int RunInWhere_NO_ADS = 101;
    }

    /**
     * Read and written by loadReward's group choice, both listeners and showRv, which together
     * form the stage machine.
     */
    private int iRunInWhere = RunInWhere.RunInWhere_STOP;//竞价实时请求处于什么阶段

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, once per class loader.
     */
    private static final class OmHolder {
        private static final WaterfallBiddingRvManager INSTANCE = new WaterfallBiddingRvManager();
    }

    /**
     * Last group chosen by ClcWhichGroup, reused when the stage maps to no group of its own, such
     * as PLAYING after a failed show.
     */
    private int iRunWhichGroup = 0; //竞价实时请求请求哪个分组
    /**
     * Set only through setIsRvLoop; TimerStart does nothing while it is false.
     */
    private boolean bLoop = false;                          // 标识是否开启轮询
    private boolean mIsMixInter = false;
    public static WaterfallBiddingRvManager getInstance() {
        return OmHolder.INSTANCE;
    }

    /**
     * Left true, getLoadRvInstance uses the group logic; false would make it always load the first
     * wrapper.
     */
    private boolean b2Waterfall = true;

    private long lastShowTime = 0;//上次广告展现的时间
    /**
     * eCPM of the latest load result, set to the loaded wrapper's eCPM on success and to 0 on
     * failure.
     */
    private double adDIPECpm = 0;
    private double adRvMaxECpm = 0;
    /**
     * Reset value of iTimerRunWhere; with the default 5, TimerStart counts 4, 3, 2, 1, 0 and
     * schedules five reloads before the sixth call reaches -1 and stops.
     */
    private int TIMER_MAX = 5;      //轮询最大次数（实时竞价）
    private int iTimerRunWhere = -1;//轮询次数（实时竞价）
    /**
     * Delay in seconds; TimerStart multiplies it by 1000 for postDelayed.
     */
    private int postDelayTime = 10;//轮询重复load时间（实时竞价）

    /**
     * True from the start of loadReward until either load callback fires; showRv uses it to choose
     * NO_ADS instead of starting another load.
     */
    private boolean mAdIsLoading = false;//广告是否加载中
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;        // 激励广告的加载状态
    @Override
    public double getAdRvMaxECpm() {
        // Same singleton as this; yields 0 when no wrapper is loaded, so callers cannot tell an
        // empty cache from a zero bid.
        int first = getInstance().ClcWhoIsMaxEcpm();
        if (first > -1) {
            return mRvWrapperList.get(first).ecpm();
        }
        return 0;
    }

    @Override
    public void init() {
        setAdType("reward");
        String configAdsId = Util_CommPrefers.getAdRewardId3();
        // Only an id string with a '#' sets up wrappers, the handler and the init flag; otherwise
        // every later load is skipped by the mInitAdStates check.
        if (configAdsId.contains("#")) {
            String[] adsId = configAdsId.split("#");
            // String.split drops trailing empty pieces, so a value of only '#' gives an empty
            // array and no wrappers.
            if (adsId.length > 0) {
                int i = 0;
                for (String s : adsId) {
                    RvWrapper wrapper = new RvWrapper(s, true, false);
                    // The flag stores the list index as text, and loadReward parses it back as the
                    // wrapper's group; for ids "a#b#c" the flags are "0", "1", "2".
                    wrapper.setFlag("" + i);
                    mRvWrapperList.add(wrapper);
                    i++;
                }
            }
            // The first load after init is a group-0 probe.
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            adDIPECpm = 0;
            mHandler = new Util_Handler.HandlerHolder(null, Looper.getMainLooper());
            mInitAdStates = true;//放在handler初始化之后
            String sdk_loop_max = QQSDKInit.instance().getRemoteValue("sdk_cfg_loop_times");
            if (QQSDKInit.instance().checkReady(sdk_loop_max)) {
                // The remote value replaces the default only when checkReady accepts it; it is
                // parsed as a plain integer.
                TIMER_MAX = Integer.parseInt(sdk_loop_max);
                Util_Loggers.LogE("sdk_loop_maxTime   come back come go最大次数 ============" + iTimerRunWhere);
            }
            // The loop counter starts full, matching TimerStop's reset.
            iTimerRunWhere = TIMER_MAX;

            String sdk_loop_delayTime = QQSDKInit.instance().getRemoteValue("sdk_cfg_delay_time");
            if (QQSDKInit.instance().checkReady(sdk_loop_delayTime)) {
                // Remote delay, in seconds, between timed reloads.
                postDelayTime = Integer.parseInt(sdk_loop_delayTime);
                log("topon 轮询load间隔时间 ============" + postDelayTime);
            }
        } else {
            Util_Loggers.LogE("广告位配置错误，请检查。");
        }
    }

    @Override
    public boolean ismRvLoadStates() {
        // True as soon as any one wrapper reports an OK state, whatever its eCPM.
        if (mRvWrapperList.size() == 0) {
            return false;
        }
        for(RvWrapper w: mRvWrapperList){
            if (w.isOKState()){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean ismAdAutoLoaded() {
        return true;
    }

    @Override
    public void setAdAutoLoaded(boolean autoLoad) {
        //复写,不使用
    }

    private RewardAdLoadListener mLoadCallBack;
    @Override
    public void loadReward(Activity activity, RewardAdLoadListener callBack) {
        mAdIsLoading = true;
        // Internal reloads pass null here, which keeps the listener set by an earlier caller.
        if (callBack != null) {
            mLoadCallBack = callBack;
        }
        // Without a successful init there are no wrappers and no handler, so the load is skipped;
        // mAdIsLoading stays true since no callback will clear it.
        if (mInitAdStates) {
            // Internal reloads later read this reference; get() returns null once the activity has
            // been collected.
            mRefAct = new WeakReference<>(activity);//避免内存泄漏
            // nowLoadRV is replaced before each load, so the listener reads the eCPM of the most
            // recently requested wrapper.
            nowLoadRV = getLoadRvInstance();
            if (nowLoadRV != null) {
                // The chosen wrapper is cleared before reloading, so any ad it held is dropped
                // even if it was the cached one.
                nowLoadRV.clearRv();
                // Gives the wrapper its list index as group, which getPriority later compares with
                // the list size.
                nowLoadRV.setAdsGroup(Integer.parseInt(nowLoadRV.getFlag()));
                nowLoadRV.loadRewardVideo(activity, rewardAdLoadListener);
            }else{
                log("不应该进入这个判断..");
            }
        }else{
            log("不应该进入这个判断..mInitAdStates == false");
        }
    }
    private RvWrapper nowLoadRV;
    /**
     * 获得广告的引用
     */
    private RvWrapper getLoadRvInstance() { //根据竞价规则获取RvWrapper对象

        if (!b2Waterfall) {
            return mRvWrapperList.get(0);
        }
        // The group is derived from the best eCPM now cached; in DIP_REAL with default ranges a
        // cached 4.0 gives group 2.
        int iGroup = ClcWhichGroup(getAdRvMaxECpm());
        return mRvWrapperList.get(iGroup);
    }
    /**
     * Shared by every wrapper load; it reports to the external listener first, then advances the
     * stage and may chain one more load.
     */
    RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
        @Override
        public void onLoadFailed(@NonNull String msg) {
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            mAdIsLoading = false;
            if (null != mLoadCallBack) {
                mLoadCallBack.onLoadFailed(msg);
            }
            adDIPECpm = 0;//广告加载失败了
            // Only NO_ADS and DIP chain a reload here; after a DIP_REAL, PLAYING or STOP load no
            // further load starts.
            switch (iRunInWhere) {
                case RunInWhere.RunInWhere_NO_ADS:
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                    // A show found nothing while a load was running; now that it has ended, a
                    // fresh group-0 probe begins.
                    loadReward(mRefAct.get(), null);
                    break;
                case RunInWhere.RunInWhere_DIP:
                    // A failed group-0 probe moves on to a range-chosen group based on the best
                    // cached eCPM.
                    iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                    loadReward(mRefAct.get(), null);
                    log("探底失败,去探底真实组  group =======" + iRunWhichGroup);
            }
        }

        @Override
        public void onLoaded(LtvBean autoLoaded) {
            mAdLastRvStatus = AdLastStatus.LAST_LOADED;
            mAdIsLoading = false;
            if (null != mLoadCallBack) {
                mLoadCallBack.onLoaded(autoLoaded);
            }
            adDIPECpm = nowLoadRV.ecpm();
            switch (iRunInWhere) {
                case RunInWhere.RunInWhere_NO_ADS:
                    iRunInWhere = RunInWhere.RunInWhere_DIP;
                    loadReward(mRefAct.get(), null);
                    break;
                case RunInWhere.RunInWhere_DIP:
                    // The probe wins when its eCPM is at least the lowest eCPM among loaded
                    // wrappers; for cached 2.0 and 6.0, a probe at 2.0 wins.
                    int iDipWinWhich = ClcDipEcpmWinWhich(adDIPECpm, false);
                    log("rvOld和自己对比" + iDipWinWhich +"iDipWinWhich");
                    if(iDipWinWhich > -1){//说明要挑选这个
                        iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                        loadReward(mRefAct.get(), null);
                    }
            }
        }
    };

    /**
     * 展示广告
     *
     */
    @Override
    public int showRv(Activity activity, String adPos, RewardVideoStateListener callBack) {
        Util_Loggers.LogE("激励广告触发...");
        mRewardVideoStateCallBack = callBack;//设置展示监听
        // Returned unchanged when init has not succeeded, since the whole show block is skipped.
        int iReason = 3100;//默认未初始化

        JSONArray params = new JSONArray();
        JSONObject param = new JSONObject();
        try {
            param.put("ad_type", AdType);
            param.put("scenes", adPos);
            params.put(param);
            // A trigger event is reported on every call, before the init and rate checks.
            AdsManager.instance().baseReport(
                    "task",
                    "trigger",
                    true,
                    params.toString()
            );
        }catch (Exception e){
            Util_Loggers.LogE("ads",  " msg ===== " + e.getMessage());
        }


        if(mInitAdStates){
            long now = ToolsUtil.getElapsedRealtime();
            // Calls less than 1000 ms apart are refused with 3199; lastShowTime is not moved, so
            // the window counts from the last accepted call.
            if (now - lastShowTime < 1 * 1000) { //两次展示间隔不足1秒
                log("请求频繁...3199");
                iReason = 3199;
            } else {
                lastShowTime = now;
                // Resets the loop counter and cancels any pending timed reload before playback.
                TimerStop();
                iRunInWhere = RunInWhere.RunInWhere_PLAYING;//正在播放
                // The loaded wrapper with the highest eCPM is chosen, with ties settled by
                // getPriority.
                int iMaxEcpmID = ClcWhoIsMaxEcpm();
                log("iMaxEcpmID=========" + iMaxEcpmID);
                if (iMaxEcpmID > -1) {
                    int iResult = mRvWrapperList.get(iMaxEcpmID).showRewardVideo(activity, adPos, rewardVideoStateListener);
                    // A result of 1 returns at once, so the ready report below is sent only for
                    // failed attempts.
                    if (iResult == 1){
                        return iResult;
                    }else{
                        // The stage stays PLAYING, so the reload that follows reuses the last
                        // group.
                        iReason = 3192;
                    }
                } else {//如果没找到 有广告加载失败或者没有广告加载成功
                    // No wrapper is loaded, so the code is taken from the wrappers' status values.
                    iReason = getErrorCode();
                    if(mAdIsLoading){
                        //正在加载
                        iRunInWhere = RunInWhere.RunInWhere_NO_ADS;
                    }else{
                        iRunInWhere = RunInWhere.RunInWhere_DIP;
                    }
                }
                // Every accepted attempt that did not show an ad starts a new load, unless NO_ADS
                // waits for the load in flight.
                if (iRunInWhere != RunInWhere.RunInWhere_NO_ADS) {
                    loadReward(activity,null);//重新开始加载
                }
            }
        }


        JSONArray params2 = new JSONArray();
        JSONObject param2 = new JSONObject();
        try {
            param2.put("ad_type", AdType);
            param2.put("tech", "");
            param2.put("code", iReason);
            param2.put("code_sdk", String.valueOf(iReason));
            params2.put(param2);
            AdsManager.instance().baseReport(
                    "task",
                    "ready",
                    false,
                    params2.toString()
            );
        }catch (Exception e){
            Util_Loggers.LogE("ads",  " msg 215 ===== " + e.getMessage());
        }
        // Either 3100, 3199, 3192 or a getErrorCode value; 1 is returned only from inside the
        // block.
        return iReason;
    }

    private RewardVideoStateListener mRewardVideoStateCallBack;
    /**
     * Forwards playback events to the caller's listener; closing or failing playback also starts a
     * new group-0 probe.
     */
    RewardVideoStateListener rewardVideoStateListener = new RewardVideoStateListener() {
        @Override
        public void onPlayFailed(@NonNull String msg) {
            if (null != mRewardVideoStateCallBack) {
                mRewardVideoStateCallBack.onPlayFailed(msg);
            }
            // After a failed play the cache is refilled from the probe stage, reusing the stored
            // activity.
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            loadReward(mRefAct.get(), null);
        }

        @Override
        public void onOpen() {
            if (null != mRewardVideoStateCallBack) {
                mRewardVideoStateCallBack.onOpen();
            }
        }

        @Override
        public void onClick() {
            if (null != mRewardVideoStateCallBack) {
                mRewardVideoStateCallBack.onClick();
            }
        }

        @Override
        public void onClose() {
            if (null != mRewardVideoStateCallBack) {
                mRewardVideoStateCallBack.onClose();
            }
            log("广告关闭");
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            loadReward(mRefAct.get(), null);
        }

        @Override
        public void onComplete(String data) {
            if (null != mRewardVideoStateCallBack) {
                mRewardVideoStateCallBack.onComplete(data);
            }
        }

        @Override
        public void onUserRewarded(String data) {
            if (null != mRewardVideoStateCallBack) {
                mRewardVideoStateCallBack.onUserRewarded(data);
            }
        }
    };

    /**
     * Enables the timed reload loop that TimerStart schedules.
     */
    public void setIsRvLoop(boolean bIsLoop) {
        bLoop = bIsLoop;
    }

    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener rewardAdLoadListener) {
        mLoadCallBack = rewardAdLoadListener;
    }

    public void setIsMixInter(boolean bIsMixInter) {
        mIsMixInter = bIsMixInter;
    }

    //实时竞价获取最大eCPM 优先级做2级判断  并返回是哪一个
    private int ClcWhoIsMaxEcpm() {

        int ret = -1;
        // The start value is the lowest double, so a loaded wrapper whose eCPM is 0 can win too.
        double dMaxEcpm = -Double.MAX_VALUE;
        // Start value 3 equals the worst priority, so a tie with the first pick needs priority 1
        // or 2 to replace it.
        int iWherePriority = 3;//越小优先级越高
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            if (mRvWrapperList.get(i).isOKState()) {
                int iPriority = getPriority(mRvWrapperList.get(i).group());
                double ecpm = mRvWrapperList.get(i).ecpm();
                if (ecpm > dMaxEcpm) {
                    ret = i;
                    dMaxEcpm = ecpm;
                    iWherePriority = iPriority;
                } else if (ecpm == dMaxEcpm && iPriority < iWherePriority) { //加上优先级比较
                    log("eCpm相等 iWhere = " + i + " priority = " + iPriority+" ecpm = "+dMaxEcpm);
                    iWherePriority = iPriority;
                    ret = i;
                }
            }
        }

        return ret;
    }

    // 取已加载广告中eCPM最低的一个(相等时取加载时间更早的), 竞价eCPM不低于它时返回其位置
    private int ClcDipEcpmWinWhich(double dipEcpm, boolean newSame) {
        int ret = -1;
        double dMaxEcpm = Double.MAX_VALUE;
        double dMaxTime = 0.0;
        for (int i = 0; i < mRvWrapperList.size(); i++) {
            if (mRvWrapperList.get(i).isOKState()) {
                double ecpm = mRvWrapperList.get(i).ecpm();
                double iLoadTime = mRvWrapperList.get(i).getLoadTime();
                if (ecpm < dMaxEcpm) {
                    ret = i;
                    dMaxEcpm = mRvWrapperList.get(i).ecpm();
                    dMaxTime = iLoadTime;
                } else if (ecpm == dMaxEcpm){
                    if(iLoadTime < dMaxTime){
                        ret = i;
                        dMaxTime = iLoadTime;
                        log("eCpm相等 iWhereLoadTime = " + i + " iWhereLoadTime = " + iLoadTime );
                    }

                }
            }
        }
        boolean isWiner = false;
        if(newSame) {
            isWiner = dipEcpm > dMaxEcpm;
        }else {
            isWiner = dipEcpm >= dMaxEcpm;
        }
        return isWiner ? ret : -1;
    }

    /**
     * Has side effects: besides returning the group, it stores it in iRunWhichGroup for stages
     * that keep the previous group.
     */
    private int ClcWhichGroup(double beatEcpm) {
        int iReturnGroup = iRunWhichGroup;
        switch (iRunInWhere) {
            case RunInWhere.RunInWhere_DIP:
            case RunInWhere.RunInWhere_LOOP:
            case RunInWhere.RunInWhere_NO_ADS:
                iReturnGroup = 0;
                iRunWhichGroup = iReturnGroup;
                break;
            case RunInWhere.RunInWhere_DIP_REAL:
            case RunInWhere.RunInWhere_LOOP_REAL:
                iReturnGroup = getValueRange(beatEcpm);//获取组别
                iRunWhichGroup = iReturnGroup;
                break;
        }
        return iReturnGroup;
    }

    /**
     * Counts loaded wrappers with the same OK check as the other scans.
     */
    private int ClcHasAdsCount() {
        int iCount = 0;
        for (int i = 0; i < mRvWrapperList.size(); i++) { //统计已加载的广告数
            if (mRvWrapperList.get(i).isOKState()) {
                iCount++;
            }
        }
        return iCount;
    }

    private void TimerStop() {
        // Refills the loop counter so a later TimerStart begins a full round.
        iTimerRunWhere = TIMER_MAX;
        removeTimeout();
    }

    private class TimeoutRunnable implements Runnable {

        @Override
        public void run() {
            // The runnable clears its own handle before reloading, so removeTimeout has nothing
            // left to cancel.
            removeTimeout();
            loadReward(mRefAct.get(), null);
        }
    }

    private void TimerStart() {
        // The loop runs only after setIsRvLoop(true).
        if (!bLoop) return;
        double maxECPM = getAdRvMaxECpm();
        // With no positive cached eCPM the counter drops to 0, so the next call goes to -1 and
        // sets STOP.
        if (maxECPM <= 0) {
            iTimerRunWhere = 0;
            log("Flood washed away the Dragon King Temple come back come go TimerStop...");
            return;
        }
        iTimerRunWhere--;
        // Once the counter goes below zero the stage becomes STOP and no reload is posted.
        if (iTimerRunWhere < 0) {
            iRunInWhere = RunInWhere.RunInWhere_STOP;
            log("Flood washed away the Dragon King Temple come back come go结束...");
            return;
        }
        if (mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        log("Flood washed away the Dragon King Temple come back come go进阶逻辑次数  = " + iTimerRunWhere + " 当前缓存最大eCpm = " + adDIPECpm);
        mTimeoutRunnable = new TimeoutRunnable();
        // Any earlier pending runnable was removed first, so at most one timed reload is waiting.
        mHandler.postDelayed(mTimeoutRunnable, postDelayTime * 1000);
    }

    private int getPriority(int iGroup) {
        int iReturn;                                                // 优先级级别
        // With four wrappers, group 0 gets 3, groups 1 and 2 get 1, and group 3 gets 2; a list of
        // two gives 3 and 2.
        iReturn = iGroup == (mRvWrapperList.size() - 1) ? 2 : 3;      // 最后一组为2, 第一组为3
        if (iGroup >= 1 && iGroup <= (mRvWrapperList.size() - 2)) {       // 中间分组优先级最高
            iReturn = 1;
        }
        return iReturn;
    }

    private int getValueRange(double value) {
        // Last list index, returned when the value is below every threshold.
        int m = mRvWrapperList.size() - 1;
        // Default thresholds, highest first; a value of 4 fails 5, passes 3, and yields group 2.
        int[] n = new int[]{5, 3, 0};
        try {
            String jsonString = QQSDKInit.instance().getRemoteValue("sdk_cfg_topon_ranges");
            if (QQSDKInit.instance().checkReady(jsonString)) {
                String regex = "\\[|\\]"; // 匹配左右方括号
                // The remote value is read as a bracketed, comma-separated list; it is assumed to
                // be in descending order, as the defaults are.
                String numberString = jsonString.replaceAll(regex, "");
                String[] parts = numberString.split(",\\s*"); // 按逗号和可能的空格分隔数字
                for (int i = 0; i < parts.length; i++) {
                    // Fewer than three remote numbers leave the remaining defaults in place.
                    n[i] = Integer.parseInt(parts[i]);
                }
            }
            for (int i = 0; i < 3; i++) {
                // Returns 1, 2 or 3 whatever the list size; the caller uses it directly as a list
                // index.
                if (value >= n[i]) return i + 1;
            }
            return m;
        } catch (Exception e) {
            Util_Loggers.LogE("json解析异常，默认返回分组为3");
            // Any exception, such as a non-numeric entry or more than three entries, gives the
            // last list index.
            return mRvWrapperList.size() - 1;
        }
    }

    protected void removeTimeout() {
        // The handler exists only after a successful init, so it is null-checked here.
        if (mHandler != null && mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mTimeoutRunnable = null;
    }

    private TimeoutRunnable mTimeoutRunnable;

    /**
     * 获取失败原因
     *
     * */
    private int getErrorCode() {
        // Status values of all wrappers are gathered, then checked in a fixed order.
        int[] statusCode = new int[mRvWrapperList.size()];
        for (int i = 0; i < statusCode.length; i++) {
            statusCode[i] = mRvWrapperList.get(i).status();
        }
        boolean bIsStatus4 = false;
        boolean bIsStatus3 = false;
        boolean bIsStatus2 = false;
        boolean bIsStatus5 = false;
        for (int k : statusCode) {
            if (k == 3) bIsStatus3 = true;
            if (k == 2) bIsStatus2 = true;
            if (k == 5) bIsStatus5 = true;
            if (k == 4) bIsStatus4 = true;
        }
        // Order of the checks: any 3 gives 3140, else any 5 gives 3120, else any 2, else any 4
        // gives 3150, else 3190.
        if (bIsStatus3) {
            return 3140;
        }
        if (bIsStatus5) {
            return 3120;
        }
        if (bIsStatus2) {
            // Status 2 gives 3110 until some load has finished, then 3113.
            if(mAdLastRvStatus == AdLastStatus.LAST_DEFAULT){//第一次加载返回3110
                return 3110;
            }
            return 3113;
        }
        if (bIsStatus4) {
            return 3150;
        }
        return 3190;
    }

    @Override
    public void setRewardPlatformList(String actPos, List<String> platformList) {

    }

    @Override
    public void setRewardPlatformCode(String code) {

    }
}
