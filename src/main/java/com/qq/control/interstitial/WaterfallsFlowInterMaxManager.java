/*
 * Runs a tiered interstitial waterfall around one InterMaxWrapper, held as a process-wide
 * singleton. init builds the wrapper, a main-looper handler and the eCPM tier thresholds.
 * loadInterstitial then starts a cycle that first loads group 0 (S0). The load listener moves
 * iRunInWhere from DIP through DIP_REAL to LOOP_PRO, choosing each next group from the eCPM it has
 * just seen. In LOOP_PRO, delayed handler messages keep requesting the group one tier above the
 * best cached eCPM until the loop count runs out or tier 1 is reached; group 6 results kept in the
 * S6 flags decide where polling starts after S0 fails.
 */
package com.qq.control.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qq.control.Interface.IInterCommon;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKInit;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the OmHolder instance exists, so all fields below are shared by the load path, the show
 * path and the handler callbacks on the main looper.
 */
public class WaterfallsFlowInterMaxManager extends AdParams implements IInterCommon {
    // 插屏运行阶段
    static class RunInWhere{
        private static final int RunInWhere_STOP = 0;
        private static final int RunInWhere_DIP = 1;
        private static final int RunInWhere_DIP_REAL = 2;
        private static final int RunInWhere_LOOP = 3;
        private static final int RunInWhere_LOOP_PRO = 5;
        private static final int RunInWhere_PLAYING = 100;
        private static final int RunInWhere_NO_ADS = 101;
    }
    public static final String SDK_CFG_INTER_GROUP_INFO = "sdk_cfg_inter_group_info";
    public static final String SDK_INTER_LOOP_COUNT = "sdk_inter_loop_count";
    /**
     * Message code for one delayed poll of the LOOP_PRO stage.
     */
    public static final int SDK_INTER_LOOP_PRO_CODE = 2111;
    /**
     * Message code for rechecking, after S0 failed, whether the group 6 result has arrived.
     */
    public static final int SDK_INTER_WAIT_S6_CODE = 2112;

    /**
     * Group handed to the wrapper outside DIP; ClcWhichGroup keeps the previous value for stages
     * it does not set, such as STOP.
     */
    private int iRunWhichGroup = 0;
    private int iRunInWhere = RunInWhere.RunInWhere_STOP;
    private boolean bLoop = false;
    /**
     * Elapsed-realtime of the last show attempt, used by the 1000 ms throttle in showInterstitial.
     */
    private long lastShowTime = 0;
    private WeakReference<Activity> mRefAct;
    /**
     * eCPM of the latest successful non-S6 load, overwritten on each one; ClcWhichGroup reads it
     * in DIP_REAL.
     */
    private double adDIPECpm = 0;
    /**
     * Value whose tier steers LOOP_PRO; -1 marks that S0 and S6 both had nothing, which forces
     * group 6.
     */
    private double adLoopProECpm = 0;
    /**
     * Polls allowed per cycle; init replaces it with the loop count, and TimerStop and each entry
     * into LOOP_PRO reset the counter to it.
     */
    private int TIMER_MAX = 5;
    /**
     * Polls left in the cycle, decremented by TimerStart before each poll.
     */
    private int iTimerRunWhere = -1;
    private boolean mAdAutoLoaded = true;//是否自动加载
    // 等待S6结果的时间
    private int mHandlerWaitS6Time = 300;
    // 轮询间隔
    private int mHandlerPollTime = 5000;

    /**
     * Tier thresholds, read by getValueRange from S2 downward, so they need S2 > S3 > S4 > S5 >
     * S6; with the defaults 1800+ is tier 1, 900+ tier 2, 400+ tier 3, 200+ tier 4, 80+ tier 5 and
     * 0 to below 80 tier 6.
     */
    private int group_S6 = 80;
    private int group_S5 = 200;
    private int group_S4 = 400;
    private int group_S3 = 900;
    private int group_S2 = 1800;

    /**
     * Group 6 outcome of the current cycle; resetS6Status clears both flags whenever a cycle
     * starts.
     */
    private boolean mS6HasAd = false;
    private boolean mS6AdIsLoadComplete = false;//S6加载完成
    /**
     * True from reloadLoadAd until a stage or the end of polling clears it; while true,
     * loadInterstitial refuses to start a cycle.
     */
    private boolean interAdisLoading = false;//插屏广告正在请求
    private boolean isRequestSuccess = false;
    private boolean isHasShowAd = false;

    private boolean mInitAdStates;
    private boolean isFilterKsAd = false;
    private int interCurrentStatus = -1;// -1 未加载, 1 加载中, 2 已展示
    private Handler mHandler;
    private boolean mIsFirstLoad = true;
    // 插屏状态回调
    private InterAdStateListener mInterStateCallBack;
    // 插屏加载监听
    private InterAdLoadListener mLoadCallBack;

    /**
     * Null until init finds an ad id; showInterstitial and getErrorCode use it unguarded, relying
     * on mInitAdStates being set only after it exists.
     */
    private InterMaxWrapper nowLoadInter;

    private static final class OmHolder {
        private static final WaterfallsFlowInterMaxManager INSTANCE = new WaterfallsFlowInterMaxManager();
    }

    public static WaterfallsFlowInterMaxManager getInstance() {
        return OmHolder.INSTANCE;
    }

    // 是否开启轮询
    public void setIsRvLoop(boolean bLoop) {
        this.bLoop = bLoop;
    }

    @Override
    public void init() {
        // Polling is forced on only in debug builds; otherwise setIsRvLoop(true) must be called or
        // TimerStart never schedules a poll.
        if (ToolsUtil.debug) {
            setIsRvLoop(true);
        }
        String adID = Util_CommPrefers.getAdInterstitialId(); //插屏广告id
        // Returning here leaves mInitAdStates false, so loadInterstitial does nothing and
        // showInterstitial reports 3200.
        if (TextUtils.isEmpty(adID)) {
            log("插屏广告位interId为空,不初化插屏广告...");
            return;
        }
        nowLoadInter = new InterMaxWrapper(adID, true, false);
        nowLoadInter.setFlag("1");
        iRunInWhere = RunInWhere.RunInWhere_DIP;
        adDIPECpm = 0;
        iTimerRunWhere = TIMER_MAX;
        // The handler is created once; a later init reuses it along with any pending messages.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case SDK_INTER_LOOP_PRO_CODE:
                            log("插屏进阶轮询任务进行中...");
                            // TimerStart has already decremented the counter, so with TIMER_MAX 5
                            // the polls pass 5, 4, 3, 2, 1.
                            loadNextAd(mRefAct.get(),false,"adPolling",iTimerRunWhere + 1);
                            break;
                        case SDK_INTER_WAIT_S6_CODE:
                            log("插屏S0无广告,等待S6结果任务进行中...");
                            S0NoAdTask();
                            break;
                    }
                    return false;
                }
            });
        }

        mInitAdStates = true;
        String data = QQSDKInit.instance().getRemoteValue(SDK_CFG_INTER_GROUP_INFO);//插屏广告 config数据 获取分组配置
        // Remote config wins when ready; otherwise the local price range is used, and an empty one
        // keeps the current thresholds.
        if (QQSDKInit.instance().checkReady(data)) {
            parseAdData(data);
            log("插屏 线上配置价值区间数据 data = " + data);
        } else {
            String localData = AdsManager.instance().getAdPriceRange();
            log("插屏 本地配置价值区间数据 data = " + localData);
            if (!TextUtils.isEmpty(localData))
                parseAdData(localData);
        }
        String result = QQSDKInit.instance().getRemoteValue(SDK_INTER_LOOP_COUNT);
        // The local loop count is the default; the remote value replaces it only when it is ready
        // and parses as an int, and a parse error keeps the local one.
        int count = AdsManager.instance().getInterLoopCount();
        try {
            if (QQSDKInit.instance().checkReady(result)) {
                int iCount = Integer.parseInt(result);
                count = iCount;
            }
        } catch (Exception e) {
        }
        iTimerRunWhere = count;
        TIMER_MAX = count;
        isFilterKsAd = AdsManager.instance().getKsAdDisable();//是否 过滤快手渠道
        // When filtering is on, the platform code "2" is passed to the wrapper.
        if (isFilterKsAd){
            setInterPlatformCode("2");
        }
        log("WaterfallsFlowInterMaxManager 插屏广告config配置  = " + data
                + "\n 轮询配置次数 = " + iTimerRunWhere
                + "\n 是否过滤快手渠道 KsAdDisable = " + isFilterKsAd);

    }

    @Override
    public void setAdAutoLoaded(boolean adAutoLoaded) {
        // Only stored here and returned by ismAdAutoLoaded; nothing in this class reads it to gate
        // loading.
        mAdAutoLoaded = adAutoLoaded;
        Util_Loggers.LogE("setAdAutoLoaded 插屏设置自动加载...status = " + mAdAutoLoaded);
    }

    @Override
    public boolean ismAdAutoLoaded() {
        return mAdAutoLoaded;
    }

    @Override
    public void loadInterstitial(Activity activity, boolean force, String scene, InterAdLoadListener loadListener) {
        // Set even when the call is refused below, so after any first call getErrorCode can no
        // longer return 3230.
        interCurrentStatus = 1;
        // A null listener keeps the previously registered one.
        if (loadListener != null) {
            mLoadCallBack = loadListener;
        }
        if (!mInitAdStates) {
            log("插屏不应该进入这个判断..mInitAdStates == false");
            return;
        }
        mRefAct = new WeakReference<>(activity);
        // A new cycle starts when none is running and there is either no usable ad, no success
        // since the last reload, or an ad that has been opened or failed to play; a loaded,
        // unshown ad blocks reloading.
        if (!interAdisLoading) {
            log("无正在请求的插屏广告...");
            //本地是否有可用广告
            if (isInterLoadStates()) {
                log("本地有插屏广告...");
                if (isRequestSuccess){
                    //是否有广告展示
                    if (isHasShowAd){
                        log("插屏广告加载成功且发生过展示...");
                        reloadLoadAd();
                    }else {
                        log("插屏广告加载成功但没发生过展示,不进行广告请求...");
                        onAdInterceptLog("插屏广告加载成功但没发生过展示,不进行广告请求...");
                    }
                }else {
                    log("插屏广告加载未加载成功过,重新加载...");
                    reloadLoadAd();
                }
            } else {
                log("本地无插屏广告...");
                reloadLoadAd();
            }
        } else {
            log("插屏广告正在请求中,不进行广告请求...");
            onAdInterceptLog("插屏广告正在请求中,不进行广告请求...");
        }
    }

    private void reloadLoadAd() {
        // Flags are reset and loading is marked before the request, so a nested call is refused;
        // stopping both timers keeps stale poll or S6-wait messages from firing into the new
        // cycle.
        isHasShowAd = false;
        isRequestSuccess = false;
        interAdisLoading = true;
        TimerStop();
        TimerWaitS6Stop();
        resetS6Status();
        iRunInWhere = RunInWhere.RunInWhere_DIP;
        //插屏默认加载S0
        String scene = mIsFirstLoad ? "onInitSuccess" : "manualrequest";
        mIsFirstLoad = false;
        // Group 0 is the S0 request that every cycle begins with.
        loadNextAd(mRefAct.get(),true, scene,0);
    }

    private void loadNextAd(Activity activity,boolean force, String scene,int waterfallsFlow) {
        if (nowLoadInter != null) {
            // In DIP the wrapper is always asked for group 0 with force true, whatever the caller
            // passed.
            if (iRunInWhere == RunInWhere.RunInWhere_DIP) {
                nowLoadInter.setAdsGroup(0);
                nowLoadInter.loadInterstitial(activity,true, scene,waterfallsFlow, interAdLoadListener);
            } else {
                // Other stages get their group from ClcWhichGroup; its LOOP_PRO branch reads
                // adLoopProECpm, not the adDIPECpm passed here.
                iRunWhichGroup = ClcWhichGroup(adDIPECpm);
                nowLoadInter.setAdsGroup(iRunWhichGroup);
                nowLoadInter.loadInterstitial(activity,force, scene,waterfallsFlow, interAdLoadListener);
            }
        } else {
            log("不应该进入这个判断..");
        }
    }

    @Override
    public void setInterAdLoadListener(InterAdLoadListener adLoadListener) {
        mLoadCallBack = adLoadListener;
    }

    @Override
    public int showInterstitial(Activity activity, String scene, InterAdStateListener listener) {
        Util_Loggers.LogE("插屏广告触发...");
        mInterStateCallBack = listener;
        // Returned unchanged only when init never succeeded.
        int status = 3200;
        if (mInitAdStates) {
            long now = ToolsUtil.getElapsedRealtime();
            // A second call within 1000 ms returns -1 and sends no report.
            if (now - lastShowTime < 1000) {
                return -1;
            }
            //打点上报        状态：插屏广告触发
            String scenes = scene;
            JSONArray ja = new JSONArray();
            JSONObject jb = new JSONObject();
            try {
                jb.put("ad_type", "inter");
                jb.put("scenes", scene);
                ja.put(jb);
                AdsManager.instance().baseReport("task", "trigger", true, ja.toString());
            } catch (Exception e) {
                Util_Loggers.LogE("ads", " msg ===== " + e.getMessage());
            }
            // Stamped before the show, so failed attempts also start the throttle window.
            lastShowTime = now;
            int b = nowLoadInter.showInterstitial(activity, scenes, interStateListener);
            // 1 is the only success value; any other result is mapped through getErrorCode.
            if (b == 1) {
                return 1;
            } else {
                log("插屏广告池无广告且广告加载失败了...");
                status = getErrorCode();
            }
        }
        // Reached both when init never succeeded and when the wrapper could not show.
        JSONArray ja = new JSONArray();
        JSONObject jb = new JSONObject();
        try {
            jb.put("ad_type", "inter");
            jb.put("tech", "");
            jb.put("code", status);
            jb.put("scenes", scene);
            jb.put("code_sdk", String.valueOf(status));
            ja.put(jb);
            //状态：插屏广告显示失败
            AdsManager.instance().baseReport("task", "ready", false, ja.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("ads", " msg ===== " + e.getMessage());
        }

        return status;
    }

    @Override
    public double getAdInterMaxECpm() {
        // Same value as getAdRvMaxECpm, with 0 when there is no wrapper.
        return nowLoadInter != null ? nowLoadInter.getMaxAdECpm() : 0;
    }

    // 插屏展示状态监听
    InterAdStateListener interStateListener = new InterAdStateListener() {
        @Override
        public void onOpen(String scene) {
            // Status 2 makes getErrorCode return 3231 until the next loadInterstitial call.
            interCurrentStatus = 2;
            isHasShowAd = true;
            if (mInterStateCallBack != null) {
                mInterStateCallBack.onOpen(scene);
            }
        }

        @Override
        public void onPlayFailed(String scene) {
            // A play failure counts as shown, so the next loadInterstitial reloads rather than
            // keeping the ad.
            isHasShowAd = true;
            if (mInterStateCallBack != null) {
                mInterStateCallBack.onPlayFailed(scene);
            }
        }

        @Override
        public void onClick() {
            if (mInterStateCallBack != null) {
                mInterStateCallBack.onClick();
            }
        }

        @Override
        public void onClose() {
            if (mInterStateCallBack != null) {
                mInterStateCallBack.onClose();
            }
        }
    };

    // 插屏加载监听
    InterAdLoadListener interAdLoadListener = new InterAdLoadListener() {
        @Override
        public void onLoaded(LtvBean ltvBean,int waterfallsFlow) {
            // The external listener hears every result first, including group 6 and polls.
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoaded(ltvBean,waterfallsFlow);
            }
            isRequestSuccess = true;
            log("插屏加载成功 iRunInWhere = " + iRunInWhere +" group = "+waterfallsFlow);
            // Group 6 outside LOOP_PRO only marks the S6 flags and changes neither the stage nor
            // adDIPECpm; in LOOP_PRO it is handled like any other poll.
            if ((waterfallsFlow == 6)
                    && (iRunInWhere != RunInWhere.RunInWhere_LOOP_PRO)) {
                mS6AdIsLoadComplete = true;
                mS6HasAd = true;
            } else {
                adDIPECpm = ltvBean.getDkECpm();
                int valueRange;
                double eCmp;
                switch (iRunInWhere) {
                    case RunInWhere.RunInWhere_PLAYING:
                        break;
                    case RunInWhere.RunInWhere_DIP:
                        if (waterfallsFlow == 0) {
                            eCmp = ltvBean.getDkECpm();
                            // With the defaults, S0 at 500 is tier 3, so DIP_REAL requests group
                            // 3; S0 at 50 is tier 6 and goes straight to polling with
                            // adLoopProECpm 50; a negative eCPM is tier 0 and matches neither
                            // branch.
                            valueRange = getValueRange(eCmp);
                            if ((valueRange > 0) && (valueRange < 6)) {
                                iRunInWhere = RunInWhere.RunInWhere_DIP_REAL;
                                loadNextAd(mRefAct.get(),false, "finalGroup",0);
                            }
                            if (valueRange == 6) {
                                iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
                                interAdisLoading = false;
                                adLoopProECpm = ltvBean.getDkECpm();
                                iTimerRunWhere = TIMER_MAX;
                                TimerStart();
                            }
                        }
                        break;
                    case RunInWhere.RunInWhere_LOOP:
                        break;
                    case RunInWhere.RunInWhere_NO_ADS:
                        break;
                    // This success is the finalGroup request made from DIP.
                    case RunInWhere.RunInWhere_DIP_REAL:
                        iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
                        // Loading clears here, in the polling branch below and when S0 lands in
                        // tier 6, so only these stages let loadInterstitial start a new cycle.
                        interAdisLoading = false;
                        adLoopProECpm = adDIPECpm;
                        iTimerRunWhere = TIMER_MAX;
                        TimerStart();
                        break;
                    case RunInWhere.RunInWhere_LOOP_PRO:
                        interAdisLoading = false;
                        // The best cached eCPM, not just this load's, decides; tier 1 ends
                        // polling, and TimerStop resets the counter but leaves the stage at
                        // LOOP_PRO.
                        adLoopProECpm = getAdRvMaxECpm();
                        if (getValueRange(adLoopProECpm) == 1) {
                            TimerStop();
                        } else {
                            TimerStart();
                        }
                        break;
                }
            }
        }

        @Override
        public void onLoadFailed(String error,int waterfallsFlow) {
            if (mLoadCallBack != null) {
                mLoadCallBack.onLoadFailed(error,waterfallsFlow);
            }
            // A failure in DIP leaves the stage alone; the group 0 check below takes over.
            switch (iRunInWhere) {
                case RunInWhere.RunInWhere_PLAYING:
                    break;
                case RunInWhere.RunInWhere_DIP:
                    break;
                case RunInWhere.RunInWhere_LOOP:
                    break;
                case RunInWhere.RunInWhere_NO_ADS:
                    break;
                case RunInWhere.RunInWhere_DIP_REAL:
                    if (waterfallsFlow == 6) {
                        //非进阶轮询时的S6结果只记录状态
                        break;
                    }
                    // A failed finalGroup still enters polling, seeded with the S0 eCPM.
                    iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
                    iTimerRunWhere = TIMER_MAX;
                    adLoopProECpm = adDIPECpm;
                    interAdisLoading = false;
                    TimerStart();
                    break;
                case RunInWhere.RunInWhere_LOOP_PRO:
                    interAdisLoading = false;
                    TimerStart();
                    break;
            }
            // Recorded after the switch so the group 0 check below, and a pending S6 wait, can
            // read it.
            if (waterfallsFlow == 6) {
                mS6AdIsLoadComplete = true;
                mS6HasAd = false;
            }
            // If group 6 has finished, S0NoAdTask decides at once; otherwise it is rechecked every
            // 300 ms until a group 6 result arrives or a new cycle stops the wait.
            if (waterfallsFlow == 0) {
                if (mS6AdIsLoadComplete) {
                    S0NoAdTask();
                } else {
                    TimerWaitS6Start();
                }
            }
        }
    };

    /**
     * Load status is checked before pool state, so an opened ad gives 3231 even if the pool is
     * empty; with status 1, a max eCPM of 120 and no valid ad, the result is 3240.
     */
    private int getErrorCode(){
        double mMaxAdECpm = nowLoadInter.getMaxAdECpm();
        boolean oKState = nowLoadInter.isOKState();
        if (interCurrentStatus == -1){
            return 3230;//未发起过加载
        }
        if (interCurrentStatus == 2){//广告发生展示重新加载广告
            return 3231;
        }
        if (mMaxAdECpm > 0 && !oKState){
            return 3240;//广告池发生变化(有价值 无加载成功)
        }
        return 3250;//没有广告
    }

    private void resetS6Status() {
        mS6HasAd = false;
        mS6AdIsLoadComplete = false;
    }

    private void TimerStart() {
        if (!bLoop) {
            log("插屏轮询不满足条件...");
            return;
        }
        // Decrementing before the check gives exactly TIMER_MAX polls per cycle; a loop count of 0
        // reaches -1 on the first call.
        iTimerRunWhere = iTimerRunWhere - 1;
        if (iTimerRunWhere < 0) {
            iRunInWhere = RunInWhere.RunInWhere_STOP;
            // Polling is over, so the load cycle is too; a loop count of 0 stops here at once.
            interAdisLoading = false;
            log("插屏轮询结束...");
            return;
        }
        log("插屏当前轮询次数  = " + (iTimerRunWhere) + " 当前缓存最大eCpm = " + adDIPECpm);
        // Removing first leaves at most one poll pending.
        mHandler.removeMessages(SDK_INTER_LOOP_PRO_CODE );
        mHandler.sendEmptyMessageDelayed(SDK_INTER_LOOP_PRO_CODE, mHandlerPollTime);
    }

    private void TimerStop() {
        iTimerRunWhere = TIMER_MAX;
        if (mHandler != null) {
            mHandler.removeMessages(SDK_INTER_LOOP_PRO_CODE);
        }
    }

    private void TimerWaitS6Stop() {
        if (mHandler != null) {
            mHandler.removeMessages(SDK_INTER_WAIT_S6_CODE);
        }
    }

    private void TimerWaitS6Start() {
        mHandler.removeMessages(SDK_INTER_WAIT_S6_CODE);
        mHandler.sendEmptyMessageDelayed(SDK_INTER_WAIT_S6_CODE, mHandlerWaitS6Time);
    }

    /**
     * In LOOP_PRO the group is one tier above the value's own: with the defaults, 500 is tier 3
     * and gives group 2, 79 gives group 5, 2000 stays at group 1 and -1 gives group 6.
     */
    private int ClcWhichGroup(double ecpm) {
        switch (iRunInWhere) {
            case RunInWhere.RunInWhere_PLAYING:
                break;
            case RunInWhere.RunInWhere_DIP:
                iRunWhichGroup = 0;
                break;
            case RunInWhere.RunInWhere_NO_ADS:
                iRunWhichGroup = 0;
                break;
            case RunInWhere.RunInWhere_DIP_REAL:
                iRunWhichGroup = getValueRange(ecpm);
                break;
            case RunInWhere.RunInWhere_LOOP_PRO:
                if (adLoopProECpm == -1) {
                    iRunWhichGroup = 6;

                } else {
                    iRunWhichGroup = getValueRange(adLoopProECpm);
                    if (1 < iRunWhichGroup && iRunWhichGroup <= 6) {
                        iRunWhichGroup = iRunWhichGroup - 1;
                    }
                }
                break;
            case RunInWhere.RunInWhere_LOOP:
                break;
            case RunInWhere.RunInWhere_STOP:
                break;
        }
        return iRunWhichGroup;
    }

    private int getValueRange(double value) {
        if (value >= group_S2) return 1;
        if (group_S3 <= value) return 2;
        if (group_S4 <= value) return 3;
        if (group_S5 <= value) return 4;
        if (group_S6 <= value) return 5;
        // Any negative value is tier 0; ClcWhichGroup handles -1 before calling this.
        if (0 <= value) return 6;

        return 0;
    }

    /**
     * Runs only after S0 failed; it enters polling once group 6 has a result.
     */
    private void S0NoAdTask() {
        if (mS6AdIsLoadComplete) {
            iRunInWhere = RunInWhere.RunInWhere_LOOP_PRO;
            iTimerRunWhere = TIMER_MAX;
            TimerWaitS6Stop();
            if (mS6HasAd) {
                // One below the S6 threshold is tier 6, so with the default 80 the value 79 makes
                // polling request group 5.
                adLoopProECpm = group_S6 - 1;
                TimerStart();
            } else {
                // -1 makes ClcWhichGroup request group 6 on each poll.
                adLoopProECpm = -1;
                TimerStart();
            }
        } else {
            // Still no group 6 result, so the 300 ms wait is armed again.
            TimerWaitS6Start();
        }
    }

    /**
     * 获取当前插屏缓存的最大价格
     * @return
     */
    public double getAdRvMaxECpm() {
        return nowLoadInter != null ? nowLoadInter.getMaxAdECpm() : 0;
    }

    /**
     * 获取当前插屏缓存的最小价格
     * @return
     */
    public double getAdRvMinECpm() {
        return nowLoadInter != null ? nowLoadInter.getAdRvMinECpm() : 0;
    }

    public List<LtvBean> getAdInfoList(){
        return nowLoadInter != null ? nowLoadInter.getAdInfoList() : new ArrayList<>();
    }

    @Override
    public void setInterPlatformCode(String interPlatformCode) {
        if (nowLoadInter != null){
            nowLoadInter.setInterPlatformCode(interPlatformCode);
        }
    }

    @Override
    public boolean isInterLoadStates() {
        return nowLoadInter != null ? nowLoadInter.isOKState() : false;
    }

    @Override
    public int getAdRealClickCount() {
        return nowLoadInter != null ? nowLoadInter.getAdRealClickCount() : 0;
    }


    public void resetInterRunInWhere(){
        // Applies the same reset as reloadLoadAd but keeps interAdisLoading and the request flags
        // and starts no load.
        TimerStop();
        TimerWaitS6Stop();
        resetS6Status();
        iRunInWhere = RunInWhere.RunInWhere_DIP;
    }

    /**
     * True only when ads are cached and the wrapper reports no usable one; an empty list counts as
     * not expired.
     */
    public boolean interAdIsExpire() {
        if (getAdInfoList().size() > 0) {
            boolean oKState = nowLoadInter.isOKState();
            if (oKState){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Delegates to the wrapper and does nothing before init has created it.
     */
    public void updateExpiredAdList() {
        if (nowLoadInter != null){
            nowLoadInter.updateExpiredAdList();
        }
    }

    /**
     * Reports why a load request was refused; JSON or analytics errors are swallowed.
     */
    private void onAdInterceptLog(String msg) {
        try {
            JSONArray ja = new JSONArray();
            JSONObject jb = new JSONObject();
            jb.put("ad_type", "inter");
            jb.put("msg", msg);
            ja.put(jb);
            QQSDKAnalytics.instance().logTaskEvent("sdk_inter_intercept", ja.toString());
        } catch (Exception e) {
        }
    }

    private void parseAdData(String data) {
        try {
            // Invalid JSON throws before any assignment, keeping the current thresholds; a missing
            // key resets that threshold to its default.
            JSONObject jo = new JSONObject(data);
            group_S6 = jo.optInt("S6", 80);
            group_S5 = jo.optInt("S5", 200);
            group_S4 = jo.optInt("S4", 400);
            group_S3 = jo.optInt("S3", 900);
            group_S2 = jo.optInt("S2", 1800);
            log("WaterfallsFlowInterMaxManager 插屏广告config配置 " +
                    " group_S6 = " + group_S6 +
                    " group_S5 = " + group_S5 +
                    " group_S4 = " + group_S4 +
                    " group_S3 = " + group_S3 +
                    " group_S2 = " + group_S2);
        } catch (Exception e) {
        }
    }
}
