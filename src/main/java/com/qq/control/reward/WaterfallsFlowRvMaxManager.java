/*
 * Loads and shows reward video ads through one shared RvMaxWrapper, using a price-tier waterfall.
 * It first loads group 0, then loads the tier group that the returned eCPM falls into, then runs
 * timed polls that climb toward higher tiers. init() must run before loadReward() or showRv() do
 * anything; it reads remote or local config for tier thresholds, poll interval and poll count, and
 * builds the main-looper Handler that fires polls. The load listener, the play listener and the
 * Handler share iRunInWhere, the eCPM fields and the S6 flags, so each load result steers the next
 * load. showRv sends trigger and ready reports, and when nothing can be shown it restarts the
 * waterfall from group 0.
 */
package com.qq.control.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qq.control.Interface.IRvCommon;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.QQSDKAds;
import com.qq.control.QQSDKInit;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.worker.WorkManagerUtils;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.CommonConstants;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton; its fields are changed from load and play callbacks and from Handler
 * messages on the main looper.
 */
public class WaterfallsFlowRvMaxManager extends AdParams implements IRvCommon {
    /**
     * Values of iRunInWhere: DIP is the first group-0 load, DIP_REAL is the load of the tier that
     * price fell into, LOOP_PRO is timed polling toward higher tiers, and STOP marks the end once
     * polls run out.
     */
    static class RunInWhere {
        private static final int RunInWhere_STOP = 0;
        private static final int RunInWhere_DIP = 1;//dip当下
        private static final int RunInWhere_DIP_REAL = 2;//dip 真实价格出来后

        private static final int RunInWhere_LOOP = 3;//轮询中
        private static final int RunInWhere_LOOP_PRO = 5;//dip价格后进阶轮询中

        private static final int RunInWhere_PLAYING = 100;//播放中...
        private static final int RunInWhere_NO_ADS = 101;//无广告
    }

    /**
     * Current waterfall stage; the load listener reads it to decide what each load result triggers
     * next.
     */
    private int iRunInWhere = RunInWhere.RunInWhere_STOP;
    /**
     * Group last handed to the wrapper; ClcWhichGroup returns it unchanged for stages it does not
     * map, such as STOP.
     */
    private int iRunWhichGroup = 0;
    /**
     * Polling gate: TimerStart schedules nothing while this is false; init sets it true when
     * ToolsUtil.debug is set.
     */
    private boolean bLoop = false;
    /**
     * Elapsed-realtime milliseconds of the last showRv attempt that passed the one-second guard.
     */
    private long lastShowTime = 0;
    /**
     * eCPM of the latest onLoaded item that was not skipped; it picks the tier in DIP_REAL and
     * seeds adLoopProECpm.
     */
    private double adDIPECpm = 0;
    /**
     * Price that ClcWhichGroup uses during LOOP_PRO; the value -1 marks "no S6 ad" and selects
     * group 6 directly.
     */
    private double adLoopProECpm = 0;
    private Handler mHandler;
    /**
     * Poll budget set by init; each polling round refills iTimerRunWhere from it.
     */
    private int TIMER_MAX = 5;
    /**
     * Remaining polls; TimerStart decrements it and stops the waterfall once it drops below zero.
     */
    private int iTimerRunWhere = -1;
    private boolean mAdAutoLoaded = true;//是否开启预加载..false开启捞取模式
    public static final int SDK_REWARD_LOOP_PRO_CODE = 1111;
    public static final String SDK_CFG_REWARD_GROUP_INFO = "sdk_cfg_reward_group_info";
    public static final String SDK_REWARD_LOOP_INTERVAL = "sdk_reward_loop_interval";
    public static final String SDK_CFG_INTER_PRICE_RATIO = "sdk_cfg_inter_price_ratio";
    /**
     * Lower eCPM bounds of tiers S6 up to S2, overridable by parseAdData; getValueRange tests them
     * from S2 downward.
     */
    private int group_S6 = 80;
    private int group_S5 = 200;
    private int group_S4 = 400;
    private int group_S3 = 900;
    private int group_S2 = 1800;
    /**
     * Seconds between polls; init sets 10, 5 or 0 by AB bucket, and 0 disables polling in
     * TimerStart.
     */
    private long loopInterval = 5; //默认5s
    private CommonConstants.ABNums mAdsLoopIntervalAB;

    public static final String SDK_CFG_REWARD_SHOW_CLOSE = "sdk_cfg_reward_show_close";
    public static final String SDK_CFG_REWARD_LOOP_COUNT = "sdk_reward_loop_count";
    /**
     * When true, the next load starts when a shown ad opens; when false, it starts when the ad
     * closes.
     */
    private boolean isAdShowLoad = true;//默认is开广告预加载时机..false为关时机

    public static final int SDK_REWARD_WAIT_S6_CODE = 1112;
    /**
     * Group 6 result for the current round; both load callbacks write these flags and
     * resetS6Status clears them.
     */
    private boolean mS6HasAd = false;
    private boolean mS6AdIsLoadComplete = false;

    /**
     * Parsed from remote config in init, with a failed parse giving 1 and anything above 1 clamped
     * to 1.
     */
    private double interAdRatio = 1;//插页混插权重

    /**
     * Set by init; until it is true, loadReward only logs and showRv reports error 3100.
     */
    private boolean mInitAdStates = false;
    private boolean isFilterKsAd = false;//是否过滤快手 2
    private String mAdType = "reward";
    /**
     * Sent as filter_code in the ready report and passed to the wrapper; init sets "2" when
     * AdsManager asks to filter that source.
     */
    private String mAdPlatformCode = "";//快手过滤广告源

    public void setIsRvLoop(boolean loop) {
        this.bLoop = loop;
    }

    /**
     * Holder idiom: class initialization creates the single instance on the first getInstance
     * call.
     */
    private static final class OmHolder {
        private static final WaterfallsFlowRvMaxManager INSTANCE = new WaterfallsFlowRvMaxManager();
    }

    public static WaterfallsFlowRvMaxManager getInstance() {
        return WaterfallsFlowRvMaxManager.OmHolder.INSTANCE;
    }

    /**
     * Each call builds a new wrapper and rereads config, but creates the Handler only once.
     */
    @Override
    public void init() {

        if (ToolsUtil.debug) {
            //调试环境
            setIsRvLoop(true);
        }

        String RewardId = Util_CommPrefers.getAdRewardId();
        // Every init call replaces nowLoadRV with a new wrapper for the stored reward unit id.
        nowLoadRV = new RvMaxWrapper(RewardId, true, false);
        nowLoadRV.setFlag("1");
        iRunInWhere = RunInWhere.RunInWhere_DIP;
        adDIPECpm = 0;
        // Provisional value; it is overwritten further down with the configured loop count.
        iTimerRunWhere = TIMER_MAX;

        if (mHandler == null) {
            this.mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case SDK_REWARD_LOOP_PRO_CODE:
                            log("激励进阶轮询任务进行中...");
                            // A poll passes counter+1 as the round index, e.g. 5 for the first
                            // poll of a budget of 5. Because the stage is LOOP_PRO, ClcWhichGroup
                            // picks the group.
                            loadNextAd(mRefAct.get(), false, "adPolling", iTimerRunWhere + 1);
                            break;
                        // Posted 300 ms after group 0 fails while S6 is still pending; S0NoAdTask
                        // reposts it until the S6 result arrives.
                        case SDK_REWARD_WAIT_S6_CODE:
                            log("激励S0无广告,等待S6结果任务进行中...");
                            S0NoAdTask();
                            break;
                    }
                    return false;
                }
            });
        }
        mInitAdStates = true;
        // Remote tier thresholds take priority; the local AdsManager range is used only when
        // remote config is not ready, and an empty one keeps the defaults.
        String data = QQSDKInit.instance().getRemoteValue(SDK_CFG_REWARD_GROUP_INFO);
        if (QQSDKInit.instance().checkReady(data)) {
            parseAdData(data);
            log("激励 线上配置价值区间数据 data = " + data);
        } else {
            String priceRange = AdsManager.instance().getAdPriceRange();
            log("激励 本地配置价值区间数据 data = " + priceRange);
            if (!TextUtils.isEmpty(priceRange)) {
                parseAdData(priceRange);
            }
        }

        String interRatio = QQSDKInit.instance().getRemoteValue(SDK_CFG_INTER_PRICE_RATIO);
        if (QQSDKInit.instance().checkReady(interRatio)) {
            try {
                this.interAdRatio = Double.parseDouble(interRatio);//混插权重
            } catch (Exception e) {
                this.interAdRatio = 1;
            }
            // Values below 1, including negative ones, are kept as parsed.
            if (this.interAdRatio > 1) {
                this.interAdRatio = 1;
            }
        }

        log("WaterfallsFlowRvManager 激励广告config配置  = " + data + " 混插权重值interAdRatio = " + interAdRatio);

        // Bucket a is the default; a bucket other than a, b or c keeps the current loopInterval.
        this.mAdsLoopIntervalAB = QQSDKAds.instance().getAdsAB(SDK_REWARD_LOOP_INTERVAL, CommonConstants.ABNums.a);
        if (this.mAdsLoopIntervalAB == CommonConstants.ABNums.a) {
            //10s
            this.loopInterval = 10;
        } else if (this.mAdsLoopIntervalAB == CommonConstants.ABNums.b) {
            //5s
            this.loopInterval = 5;
        } else if (this.mAdsLoopIntervalAB == CommonConstants.ABNums.c) {
            //0s
            this.loopInterval = 0;
        }
        log(SDK_REWARD_LOOP_INTERVAL + " ab结果 == " + this.mAdsLoopIntervalAB + " 间隔时间 = " + this.loopInterval + "秒");

        //激励预加载逻辑
        String showClose = QQSDKInit.instance().getRemoteValue(SDK_CFG_REWARD_SHOW_CLOSE);//线上开关
        // Changed only when the remote value is ready; otherwise the earlier value, true at first,
        // stays.
        if (QQSDKInit.instance().checkReady(showClose)) {
            this.isAdShowLoad = TextUtils.equals(showClose, "1");
        }

        // A ready remote count overrides the local AdsManager count, and a parse failure keeps the
        // local one.
        String loopCount = QQSDKInit.instance().getRemoteValue(SDK_CFG_REWARD_LOOP_COUNT);//线上配置轮询次数
        int loop_revert = AdsManager.instance().getRewardLoopCount();
        try {
            if (QQSDKInit.instance().checkReady(loopCount)) {
                loop_revert = Integer.parseInt(loopCount);
            }
        } catch (Exception e) {
        }

        // Counter and budget take the same value, e.g. 3 allows three scheduled polls per round.
        this.iTimerRunWhere = loop_revert;
        this.TIMER_MAX = loop_revert;

        // When filtering is off, the platform code stays as it was, which is empty at first.
        this.isFilterKsAd = AdsManager.instance().getKsAdDisable();
        if (this.isFilterKsAd) {
            setRewardPlatformCode("2");
        }

        log("sdk_cfg_reward_show_close 激励广告预加载时机 == " + (this.isAdShowLoad ? "open时机" : "close时机") + "\n 轮询配置次数 =" + loop_revert + "\n 是否过滤快手渠道 KsAdDisable = " + this.isFilterKsAd);
    }


    /**
     * 设置激励plus广告模式
     */
    @Override
    public void setAdAutoLoaded(boolean isAuto) {
        mAdAutoLoaded = isAuto;
        Util_Loggers.LogE("setAdAutoLoaded 激励Plus设置自动加载...status = " + mAdAutoLoaded);
    }


    /**
     * 获取激励广告加载模式
     */
    @Override
    public boolean ismAdAutoLoaded() {
        return mAdAutoLoaded;
    }

    /**
     * The single wrapper that holds the ad cache and performs every load and show; it is null
     * until init.
     */
    private RvMaxWrapper nowLoadRV;

    /**
     * Restarts the waterfall from group 0. A non-null listener replaces the stored one, and null
     * keeps the previous one.
     */
    @Override
    public void loadReward(Activity act, boolean isCache, String reqScene, RewardAdLoadListener loadResult) {
        if (loadResult != null) {
            mLoadCallBack = loadResult;
        }
        if (mInitAdStates) {
            WorkManagerUtils.instance().startRvWorkManager(act);

            // Weak reference so the Activity can be collected; later Handler polls and
            // loadNextAd() read it and may get null.
            mRefAct = new WeakReference<>(act);
            // Clearing pending polls, S6 waits and S6 flags keeps results from an earlier round
            // from steering this one.
            TimerStop();//如果之前进入了轮询...只走dip 激励
            TimerWaitS6Stop();
            resetS6Status();
            iRunInWhere = RunInWhere.RunInWhere_DIP;
            // Round index 0 marks a fresh load rather than a poll.
            loadNextAd(mRefAct.get(), true, reqScene, 0);
        } else {
            log("加载激励广告 WaterfallsFlowRvMaxManager尚未初始化...");
        }
    }

    /**
     * Stage DIP always loads group 0 with isCache true. Other stages load the group ClcWhichGroup
     * picks, e.g. DIP_REAL with eCPM 500 and default thresholds loads group 3. Results return
     * through rewardAdLoadListener.
     */
    private void loadNextAd(Activity act, boolean isCache, String reqScene, int timerRunWhere) {
        if (this.nowLoadRV != null) {
            if (iRunInWhere == RunInWhere.RunInWhere_DIP) {
                nowLoadRV.setAdsGroup(0);
                this.nowLoadRV.loadRewardVideo(act, true, reqScene, timerRunWhere, rewardAdLoadListener);
            } else {
                iRunWhichGroup = ClcWhichGroup(adDIPECpm);
                nowLoadRV.setAdsGroup(iRunWhichGroup);
                nowLoadRV.loadRewardVideo(act, isCache, reqScene, timerRunWhere, rewardAdLoadListener);
            }
            return;
        }

        log("不应该进入这个判断..");
    }

    private RewardAdLoadListener mLoadCallBack;

    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener loadCallBack) {
        mLoadCallBack = loadCallBack;
    }

    private RewardVideoStateListener mRewardVideoStateCallBack;

    @Override
    public void setRewardStateListener(RewardVideoStateListener listener) {
        mRewardVideoStateCallBack = listener;
    }

    /**
     * 展示激励广告,展示成功返回1,距上次展示不足1秒返回-1,否则返回错误码
     */
    @Override
    public int showRv(Activity act, String reqScene, RewardVideoStateListener listener) {
        // A non-null listener replaces the stored one; rewardVideoStateListener forwards play
        // events to it.
        if (null != listener) {
            this.mRewardVideoStateCallBack = listener;
        }
        // 3100 is what callers get when init has not run.
        int errorCode = 3100;
        if (mInitAdStates) {
            //sdk激励广告trigger
            long nowTime = ToolsUtil.getElapsedRealtime();
            // A call within one second of the previous attempt returns -1 and sends neither
            // report, e.g. a second call 400 ms after the first.
            if (nowTime - lastShowTime < 1000) {
                return -1;
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject trigger = new JSONObject();
            try {
                trigger.put("ad_type", this.mAdType);
                trigger.put("scenes", reqScene);
                jsonArray.put(trigger);
                AdsManager.instance().baseReport("task", "trigger", true, jsonArray.toString());
            } catch (Exception e) {
                Util_Loggers.LogE("ads", " msg = " + e.getMessage());
            }
            // Recorded before the show attempt, so a failed attempt also starts the one-second
            // guard.
            lastShowTime = nowTime;

            // 1 means shown; any other value is handled as no ad available.
            int showStatus = nowLoadRV.showRewardVideo(act, reqScene, rewardVideoStateListener);
            if (showStatus == 1) {
                return 1;
            } else {
                //走一遍激励的流程..
                log("激励广告池无广告且广告加载失败了,发起广告请求...");
                // Computed before reloading, so it describes the cache state that failed.
                errorCode = getErrorCode();
                iRunInWhere = RunInWhere.RunInWhere_DIP;//重置组状态
                // Restarts the waterfall from group 0 so a later call may find an ad; the failure
                // report below is still sent.
                loadReward(act, true, "5sLoading", null);
            }
        }
        // A ready report with success false goes out on every path that did not show, including
        // the uninitialized 3100 case.
        JSONArray jsonArray = new JSONArray();
        JSONObject ready_report = new JSONObject();
        try {
            ready_report.put("ad_type", this.mAdType);
            ready_report.put("tech", "");
            ready_report.put("code", errorCode);
            ready_report.put("scenes", reqScene);
            ready_report.put("filter_code", mAdPlatformCode);
            ready_report.put("code_sdk", String.valueOf(errorCode));
            jsonArray.put(ready_report);
            AdsManager.instance().baseReport("task", "ready", false, jsonArray.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg ===== " + e.getMessage());
        }

        return errorCode;
    }

    /**
     * 3140 when the cache holds a priced ad (max eCPM above 0) but the wrapper's OK state is
     * false, otherwise 3150. This mirrors rewardAdIsExpire, with max eCPM in place of list size.
     */
    private int getErrorCode() {
        double localMax = this.nowLoadRV.getMaxAdECpm();
        boolean isLimitResult = this.nowLoadRV.isOKState();
        if (localMax > 0 && !isLimitResult) {
            return 3140;
        }
        return 3150;
    }

    /**
     * Waterfall engine: each load result moves iRunInWhere and decides whether to load again at
     * once, schedule a poll or stop.
     */
    RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
        // Kept between callbacks; holds the tier from this listener's last getValueRange call.
        int status = 0;

        @Override
        public void onLoaded(LtvBean item, int gpIndex) {
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoaded(item, gpIndex);
            }
            log("激励加载成功 iRunInWhere = " + iRunInWhere + " group = " + gpIndex);
            //非进阶轮询时的S6结果只记录状态,等待S0结果
            if (gpIndex == 6 && iRunInWhere != RunInWhere.RunInWhere_LOOP_PRO) {
                mS6AdIsLoadComplete = true;
                mS6HasAd = true;
                return;
            }
            // Every other success updates adDIPECpm before the stage switch, in LOOP_PRO too.
            adDIPECpm = item.getDkECpm();
            switch (iRunInWhere) {
                case RunInWhere.RunInWhere_DIP:
                    // In DIP only a group-0 answer advances the stage; other groups change nothing
                    // here.
                    if (gpIndex == 0) {
                        double curR = item.getDkECpm();
                        status = getValueRange(curR);//判断当前价格处在哪个分区间
                        // For tiers 1 to 5 the same tier loads next, because ClcWhichGroup in
                        // DIP_REAL maps adDIPECpm to its tier; e.g. 950 with defaults is tier 2,
                        // and group 2 loads at once.
                        if (status > 0 && status < 6) {
                            iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                            //S6->S2状态->立即找下一个广告..且价格区间不会变了
                            loadNextAd(mRefAct.get(), false, "finalGroup", 0);
                        }
                        // Below S6 (e.g. 50 with defaults), polling starts instead of a tier load.
                        // A negative eCPM gives tier 0, which leaves the stage at DIP with nothing
                        // scheduled.
                        if (status == 6) {
                            //6是 低于S6..进入轮询进阶
                            iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;//切换到轮询中
                            adLoopProECpm = item.getDkECpm();
                            iTimerRunWhere = TIMER_MAX;
                            TimerStart();
                        }
                    }
                    break;
                // The tier load succeeded, so polling starts from its price with a full budget.
                case RunInWhere.RunInWhere_DIP_REAL:
                    iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
                    iTimerRunWhere = TIMER_MAX;
                    adLoopProECpm = adDIPECpm;
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP_PRO:
                    // Uses the wrapper's highest cached eCPM, not only this item's, so polling
                    // climbs from the best ad held.
                    adLoopProECpm = getAdRvMaxECpm();
                    status = getValueRange(adLoopProECpm); //重新更新状态
                    // Tier 1 is the top tier; any other tier schedules a poll that ClcWhichGroup
                    // sends one tier higher.
                    if (status == 1) {
                        //已到最高价格区间,停止轮询
                        TimerStop();
                    } else {
                        //再次拉下一组广告..并且重置定时器
                        TimerStart();
                    }
                    break;
            }
        }

        @Override
        public void onLoadFailed(String error, int group) {
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadFailed(error, group);
            }
            // Failures in DIP or STOP skip this switch; only the group checks below apply.
            switch (iRunInWhere) {
                case RunInWhere.RunInWhere_DIP_REAL:
                    if (group == 6) {
                        //非进阶轮询时的S6结果只记录状态
                        break;
                    }
                    // A failed tier load still starts polling, from the price of the group-0 ad.
                    iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
                    iTimerRunWhere = TIMER_MAX;
                    adLoopProECpm = adDIPECpm;
                    TimerStart();
                    break;
                // A failed poll schedules the next one; the budget keeps counting down, so
                // repeated failures end in STOP.
                case RunInWhere.RunInWhere_LOOP_PRO:
                    TimerStart();
                    break;
            }

            // These group checks run after the switch, whatever the stage.
            if (group == 6) {
                //目前当前 S6无广告
                mS6AdIsLoadComplete = true;
                mS6HasAd = false;
            }
            // On a group-0 failure the decision waits for the S6 result, checking in 300 ms steps
            // while it is missing.
            if (group == 0) {
                //S0无广告
                if (mS6AdIsLoadComplete) {
                    //S6结果已出,直接处理
                    S0NoAdTask();
                } else {
                    //S6结果未出,延迟等待
                    TimerWaitS6Start();
                }
            }
        }
    };

    /**
     * Called at the start of each new round so a stale S6 result is not reused.
     */
    private void resetS6Status() {
        mS6HasAd = false;
        mS6AdIsLoadComplete = false;
    }

    /**
     * Also refills the counter, so the next round starts with the full budget.
     */
    private void TimerStop() {
        this.iTimerRunWhere = TIMER_MAX;
        if (this.mHandler != null) {
            this.mHandler.removeMessages(SDK_REWARD_LOOP_PRO_CODE);
        }
    }

    private void TimerWaitS6Stop() {
        if (this.mHandler != null) {
            this.mHandler.removeMessages(SDK_REWARD_WAIT_S6_CODE);
        }
    }

    //延迟300ms 查看S6结果
    private void TimerWaitS6Start() {
        // Removing first keeps at most one wait message pending.
        this.mHandler.removeMessages(SDK_REWARD_WAIT_S6_CODE);
        this.mHandler.sendEmptyMessageDelayed(SDK_REWARD_WAIT_S6_CODE, 300);
    }

    /**
     * Trace with budget 5: calls schedule polls with the counter at 4, 3, 2, 1 and 0, which makes
     * five polls, and the sixth call sets STOP. If bLoop is false or the interval is 0, nothing is
     * scheduled and the stage stays as the caller set it.
     */
    private void TimerStart() {
        if (this.bLoop) {
            if (this.loopInterval == 0) {
                return;
            }
            this.iTimerRunWhere--;
            if (this.iTimerRunWhere < 0) {
                this.iRunInWhere = RunInWhere.RunInWhere_STOP;
                log("激励轮询结束...");
            } else {
                log("激励当前轮询次数  = " + this.iTimerRunWhere + " 当前缓存最大eCpm = " + adDIPECpm);
                this.mHandler.removeMessages(SDK_REWARD_LOOP_PRO_CODE);
                // Replacing any pending message keeps one poll outstanding; an interval of 10
                // gives a 10000 ms delay.
                this.mHandler.sendEmptyMessageDelayed(SDK_REWARD_LOOP_PRO_CODE, loopInterval * 1000);
            }
        }
    }

    /**
     * S0无广告时,按S6结果进入进阶轮询;S6结果未出则继续等待
     */
    private void S0NoAdTask() {
        // Reached from a group-0 failure and from the wait message; it repeats through
        // TimerWaitS6Start until the S6 result is known.
        if (mS6AdIsLoadComplete) {
            iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
            iTimerRunWhere = TIMER_MAX;
            TimerWaitS6Stop();
            if (mS6HasAd) {
                // With the default S6 of 80 this is 79, which is tier 6, so ClcWhichGroup picks
                // group 5.
                adLoopProECpm = this.group_S6 - 1;//S6有广告时忽略真实eCpm 按最低区间轮询
                TimerStart();
            } else {
                // -1 makes ClcWhichGroup pick group 6 directly.
                adLoopProECpm = -1;
                TimerStart();
            }
        } else {
            TimerWaitS6Start();
        }
    }

    /**
     * Set by loadReward; read by Handler polls, onLoaded and loadNextAd().
     */
    private WeakReference<Activity> mRefAct;

    /**
     * Maps the stage to a group; the eCpm argument is used only in DIP_REAL.
     */
    private int ClcWhichGroup(double eCpm) {
        switch (iRunInWhere) {
            case RunInWhere.RunInWhere_DIP:
            case RunInWhere.RunInWhere_NO_ADS:
                iRunWhichGroup = 0;
                return 0;
            case RunInWhere.RunInWhere_DIP_REAL:
                iRunWhichGroup = getValueRange(eCpm);
                break;
            case RunInWhere.RunInWhere_LOOP_PRO:
                // The exact value -1 is set only by S0NoAdTask.
                if (adLoopProECpm == -1) {
                    //S6无广告时定义为-1 直接拉S6组
                    iRunWhichGroup = 6;
                } else {
                    int status = getValueRange(adLoopProECpm);
                    iRunWhichGroup = status;
                    // Tiers 2 to 6 step up one tier, e.g. 500 with defaults is tier 3 and becomes
                    // group 2. Tier 1 stays 1, and tier 0 (a negative price) stays 0.
                    if (1 < status && status <= 6) {
                        iRunWhichGroup = status - 1;//进阶到上一个价格区间
                    }
                }

                break;
            default:
                break;
        }
        return iRunWhichGroup;
    }

    /**
     * Tier 1 is at or above S2, tiers 2 to 5 each sit at or above the next lower bound, tier 6
     * covers 0 up to S6, and 0 covers anything else. With defaults, 1800→1, 899→3, 80→5 and 79→6.
     */
    private int getValueRange(double value) {
        if (value >= group_S2) {
            return 1;//S2
        }
        if (group_S3 <= value) {
            return 2;//S3
        }
        if (group_S4 <= value) {
            return 3;//S4
        }
        if (group_S5 <= value) {
            return 4;//S5
        }
        if (group_S6 <= value) {
            return 5;//S6
        }
        if (0 <= value) {
            return 6;//低于S6
        }
        // Negative values and NaN land here, since every comparison with NaN is false.
        return 0;
    }

    /**
     * 此接口给外部展示内部本地缓存最大的eCpm
     */
    @Override
    public double getAdRvMaxECpm() {
        // Returns 0 before init.
        return this.nowLoadRV != null ? nowLoadRV.getMaxAdECpm() : 0;
    }

    @Override
    public void setRvToast(int errorCode, String errMsg) {
        if (this.nowLoadRV != null) {
            this.nowLoadRV.setRvToast(errorCode, errMsg);
        }
    }

    public double getAdRvMinECpm() {
        return this.nowLoadRV != null ? this.nowLoadRV.getAdRvMinECpm() : 0;
    }

    public List<LtvBean> getAdInfoList() {
        // Returns a new empty list before init, so callers can still take its size.
        return this.nowLoadRV != null ? this.nowLoadRV.getAdInfoList() : new ArrayList<LtvBean>();
    }

    @Override
    public void setRewardPlatformCode(String code) {
        this.mAdPlatformCode = code;
        if (this.nowLoadRV != null) {
            this.nowLoadRV.setRewardPlatformCode(code);
        }
    }

    @Override
    public boolean isRvLoadStates() {
        boolean roR = this.nowLoadRV != null ? this.nowLoadRV.isOKState() : false;
        return roR;
    }

    /**
     * Cancels polls and the S6 wait and rewinds to DIP without starting a load; the next load
     * begins a fresh round.
     */
    public void resetRewardRunInWhere() {
        this.TimerStop();
        this.TimerWaitS6Stop();
        this.resetS6Status();
        this.iRunInWhere = RunInWhere.RunInWhere_DIP;
    }

    /**
     * true 有广告 并且过期了
     * false 未过期或者无广告
     */
    public boolean rewardAdIsExpire() {
        // True when ads are cached but the wrapper's OK state is false.
        return getAdInfoList().size() > 0 && !isRvLoadStates();
    }

    public void updateExpiredAdList() {
        if (this.nowLoadRV != null) {
            this.nowLoadRV.updateExpiredAdList();
        }
    }

    @Override
    public int getAdTouchClickCount() {
        return this.nowLoadRV != null ? this.nowLoadRV.getAdTouchClickCount() : 0;
    }

    @Override
    public int getAdRealClickCount() {
        return this.nowLoadRV != null ? this.nowLoadRV.getAdRealClickCount() : 0;
    }

    @Override
    public void addRewardTextTip() {
        if (this.nowLoadRV != null) {
            this.nowLoadRV.addRewardTextTip();
        }
    }

    @Override
    public void addRewardPicTip() {
        if (this.nowLoadRV != null) {
            this.nowLoadRV.addRewardPicTip();
        }
    }

    /**
     * Forwards play events to the caller's listener; open and close also start the next load,
     * depending on isAdShowLoad.
     */
    RewardVideoStateListener rewardVideoStateListener = new RewardVideoStateListener() {
        @Override
        public void onOpen() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onOpen();
            }
            // With isAdShowLoad true, the next round starts as soon as the ad opens, and onClose
            // then does not reload.
            if (isAdShowLoad) {
                loadNextAd();
            }
        }

        @Override
        public void onPlayFailed(String errMsg) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onPlayFailed(errMsg);
            }
        }

        @Override
        public void onClick() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onClick();
            }
        }

        @Override
        public void onComplete(String error) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onComplete(error);
            }
        }

        @Override
        public void onUserRewarded(String error) {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onUserRewarded(error);
            }
        }

        @Override
        public void onClose() {
            if (mRewardVideoStateCallBack != null) {
                mRewardVideoStateCallBack.onClose();
            }

            log("广告关闭");
            if (!isAdShowLoad) {
                loadNextAd();
            }
        }
    };

    /**
     * 加载激励广告
     */
    private void loadNextAd() {
        // Performs the same reset loadReward does, then loads with the last stored Activity, which
        // may be null.
        this.TimerStop();
        this.TimerWaitS6Stop();
        this.resetS6Status();
        iRunInWhere = RunInWhere.RunInWhere_DIP;
        // Passing a null listener keeps the previous load listener.
        loadReward(mRefAct.get(), false, "adShow", null);
    }

    /**
     * 激励线上配置广告额
     */
    private void parseAdData(String response) {
        // Missing keys fall back to the defaults; invalid JSON leaves the current thresholds
        // unchanged, because the exception is swallowed.
        try {
            JSONObject json = new JSONObject(response);
            group_S6 = json.optInt("S6", 80);
            group_S5 = json.optInt("S5", 200);
            group_S4 = json.optInt("S4", 400);
            group_S3 = json.optInt("S3", 900);
            group_S2 = json.optInt("S2", 1800);
            log("WaterfallsFlowRvManager 激励广告config配置  group_S6 = " + group_S6
                    + " group_S5 = " + group_S5
                    + " group_S4 = " + group_S4
                    + " group_S3 = " + group_S3
                    + " group_S2 = " + group_S2);
        } catch (Exception e) {

        }
    }
}
