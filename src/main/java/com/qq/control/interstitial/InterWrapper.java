/*
 * Wraps an interstitial ad implementation behind INativeInter. init creates an InterImpl,
 * configures it and registers a listener. That listener's callbacks set a numeric status, pass
 * events to optional load and state listeners and to AdsCallbackCenter, and send JSON reports
 * through AdsManager.baseReport. showInterstitial shows an ad only when init succeeded and
 * isOKState passes. Otherwise it turns the current status into an error code and, in auto-load
 * mode, starts a new load. Request and open timestamps are shared between callbacks, so the
 * reported durations depend on onInterstitialRequest and onInterstitialShow having run first.
 */
package com.qq.control.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ads.interstitialad.InterImpl;
import com.qq.control.Interface.IInterAd;
import com.qq.control.Interface.INativeInter;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.Interface.InterManagerListener;
import com.qq.control.adsmanager.AdLastStatus;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.reward.SingleRvManager;
import com.qq.control.splash.SplashManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.obtainconfig.configBean.AdsList;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterWrapper extends AdParams implements INativeInter {
    /**
     * Assigned only in init; stays null when posID is empty or instantiation throws, and then
     * mInitAdStates stays false.
     */
    private IInterAd iInterAd;
    /**
     * True only after init created and configured iInterAd; while false, load does nothing and the
     * getters return fallbacks such as "", 0 or -1.
     */
    public boolean mInitAdStates;
    /**
     * When true, a failed showInterstitial starts a new load, and the error codes for statuses 1
     * and 6 differ.
     */
    private boolean mAdAutoLoaded = true;
    private String mFlag = "";
    /**
     * In flow mode showInterstitial skips the status-to-error mapping, and max reports carry
     * ad_duration 0.
     */
    private boolean mIsFlows;
    /**
     * Lifecycle status written by the listener: 1 initial, 2 requesting, 3 loaded, 4 load failed,
     * 5 showing, 6 closed, 8 play failed.
     */
    private int mCurrentInterStatus = 1;
    /**
     * Lets status 2 tell the first request (still LAST_DEFAULT) apart from later ones: 3210 versus
     * 3213.
     */
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;
    private InterAdLoadListener mInterAdLoadListener;
    private InterAdStateListener mInterAdStateListener;
    /**
     * Set to 0 by each successful show and returned by getLoadSuccessTime.
     */
    private long mSystemOneLoadedTime;
    private Class classzz = null;
    private final static String INVOKE_CLASS_NAME = "com.qq.ads.interstitialad.InterImpl";
    /**
     * Elapsed-realtime milliseconds of the last request; the load, load-fail and play-fail
     * durations are measured from it.
     */
    private long requestTime = 0;
    /**
     * Elapsed-realtime milliseconds of the last show, used to measure how long the ad stayed open.
     */
    private long openTime = 0;
    /**
     * 聚合插屏回调
     */
    private final InterManagerListener listener = new InterManagerListener() {
        // Marks the ad as loaded (status 3, LAST_LOADED) and reports "result" success with the
        // wait since the request, e.g. request at 10000 ms and load at 12500 ms gives duration
        // 2.5.
        @Override
        public void onInterstitialLoaded(@Nullable String showAdsId, @Nullable LtvBean ltvBean, @NonNull String scenes, @Nullable int group) {
            long diffTime = ToolsUtil.getElapsedRealtime() - requestTime;
            log(showAdsId + "onInterstitialLoaded \u5206\u7ec4===" + group + "ecpm======" + ltvBean.toString());
            mCurrentInterStatus = 3;
            mAdLastRvStatus = AdLastStatus.LAST_LOADED;
            String action = AdsCallbackCenter.MethodName.Callback.toString();
            AdsCallbackCenter.sendMessageComm(action, "INTERSTITIAL_LOADED");
            if (mInterAdLoadListener != null) {
                mInterAdLoadListener.onLoaded(ltvBean);
            }
            AdsManager.instance().baseReport("task", "result", true, thinkingTaskArray(ltvBean, "", "", scenes, group, diffTime));
        }

        // Marks a no-fill (status 4, LAST_NO_FILL), passes "code:<code>msg:<msg>" to the load
        // listener and reports "result" failure with the error code, message and wait time.
        @Override
        public void onInterstitialLoadedFailed(@Nullable String showAdsId, @NonNull LtvBean ltvBean, @NonNull int code, @NonNull String errorMsg, @NonNull String scenes, @Nullable int group) {
            long diffTime = ToolsUtil.getElapsedRealtime() - requestTime;
            log(showAdsId + "onInterstitialLoadedFailed");
            mCurrentInterStatus = 4;
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            String errorMessage = "code:" + code + "msg:" + errorMsg;
            if (mInterAdLoadListener != null) {
                mInterAdLoadListener.onLoadFailed(errorMessage);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_FAILED");
            AdsManager.instance().baseReport("task", "result", false, thinkingTaskArray(ltvBean, String.valueOf(code), errorMsg, scenes, group, diffTime));
        }

        // The impression report passes duration 0, so thinkingTaskArray leaves the duration field
        // out.
        @Override
        public void onInterstitialShow(@Nullable String showAdsId, @Nullable LtvBean ltvBean, @NonNull String scenes, @Nullable int group) {
            log("onInterstitialShow");
            //记录广告打开的时间
            openTime = ToolsUtil.getElapsedRealtime();
            mCurrentInterStatus = 5;
            if (mInterAdStateListener != null) {
                mInterAdStateListener.onOpen();
            }
            String action = AdsCallbackCenter.MethodName.Callback.toString();
            AdsCallbackCenter.sendMessageComm(action, "INTERSTITIAL_OPEN");
            AdsManager.instance().baseReport("show", "impression", true, thinkingTaskArray(ltvBean, "", "", scenes, group, 0));
        }

        // Passing defaultCode to thinkingTaskParams keeps the code fields out of the click report;
        // the group is sent as the tech value.
        @Override
        public void onInterstitialClick(@Nullable String showAdsId, @NonNull String scenes, @Nullable int group) {
            log("onInterstitialClick");
            if (mInterAdStateListener != null) {
                mInterAdStateListener.onClick();
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_CLICK");
            AdsManager.instance().baseReport("click", "adclick", true, thinkingTaskParams("", defaultCode, String.valueOf(group), scenes));
        }

        // Status 6 lets showInterstitial report 3230 or 3231 until the next request; the report
        // carries how long the ad was open.
        @Override
        public void onInterstitialClose(@Nullable String showAdsId, @NonNull LtvBean ltvBean, @NonNull String scenes, @Nullable int group) {
            log("onInterstitialClose");
            long showDurationTime = ToolsUtil.getElapsedRealtime() - openTime;
            mCurrentInterStatus = 6;
            if (mInterAdStateListener != null) {
                mInterAdStateListener.onClose();
            }
            // Resets the splash manager's last-ad time after the interstitial closes.
            SplashManager.getInstance().resetLastAdTime();
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_CLOSE");
            AdsManager.instance().baseReport("task", "adclose", true, thinkingTaskArray(ltvBean, scenes, group, showDurationTime));
        }

        // The reported duration counts from the last request, not from when the ad opened.
        @Override
        public void onInterstitialPlayFailed(@Nullable String showAdsId, @Nullable LtvBean ltvBean, @NonNull int errorCode, @NonNull String errorMsg, @NonNull String scenes, @Nullable int group) {
            long diffTime = ToolsUtil.getElapsedRealtime() - requestTime;
            String errorMessage = " code = " + errorCode + " msg = " + errorMsg;
            log("onInterstitialPlayFailed" + errorMessage);
            mCurrentInterStatus = 8;
            if (mInterAdStateListener != null) {
                mInterAdStateListener.onPlayFailed(errorMessage);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_PLAY_ERROR");
            AdsManager.instance().baseReport("task", "error", false, thinkingTaskArray(ltvBean, String.valueOf(errorCode), errorMsg, scenes, group, diffTime));
        }

        @Override
        public void onAdUserLtv(@NonNull LtvBean ltvBean, @Nullable int group) {
            AdsManager.instance().onUserLtvEvent(ltvBean);
        }

        // Each new request resets requestTime and moves the status to 2, so the next loaded or
        // failed callback measures only this attempt.
        @Override
        public void onInterstitialRequest(@NonNull String conversionTypeName, @Nullable LtvBean ltvBean, @Nullable int group) {
            requestTime = ToolsUtil.getElapsedRealtime();
            log("onInterstitialRequest ==是否自动加载广告:" + mAdAutoLoaded);
            /*
             * 开始加载广告第 0 秒
             */
            mCurrentInterStatus = 2;
            AdsManager.instance().baseReport("task", "request", true, thinkingTaskArray(ltvBean, "", "", conversionTypeName, group, 0));
        }
    };
    /**
     * Load IDs of ads handed to showInter; isOKState checks the current load ID against it.
     */
    List<String> playAdsIdList = new ArrayList<>();

    /**
     * The auto-load flag is stored before init, so it is kept even when init returns early.
     */
    public InterWrapper(String posID, boolean isFlows, boolean isAutoLoadAD, int group) {
        mAdAutoLoaded = isAutoLoadAD;
        init(posID, isFlows, isAutoLoadAD, group);
    }

    private void init(String posID, boolean isFlows, boolean isAutoLoadAD, int group) {
        // An empty ID leaves the wrapper uninitialized, so later load and show calls only log.
        if (TextUtils.isEmpty(posID)) {
            log("插屏广告ID不能为空");
            return;
        }
        try {
            classzz = InterImpl.class;
            iInterAd = (IInterAd) InterImpl.class.newInstance();
        } catch (Exception e) {
            log("InterImpl反射异常 Exception = " + e.toString());
            return;
        }
        // The setup order matters: the listener and flow flag are set on iInterAd only after its
        // init call.
        if (iInterAd != null) {
            setAdType("inter");
            mInitAdStates = true;
            iInterAd.init(posID, isAutoLoadAD, group);
            iInterAd.setInterManagerListener(listener);
            mIsFlows = isFlows;
            iInterAd.setIsFlowAd(isFlows);
        } else {
            log("InterImpl is null");
        }
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadInterstitial(@NonNull Activity activity) {
        log("加载插屏广告..." + mFlag);
        // Calls made before a successful init only log and do nothing else.
        if (mInitAdStates) {
            iInterAd.loadInter(activity);
        } else {
            log("广告接入异常..");
        }
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadInterstitial(@NonNull Activity activity, @Nullable InterAdLoadListener loadListener) {
        // A null listener keeps whichever load listener was set before.
        if (loadListener != null) {
            mInterAdLoadListener = loadListener;
        }
        loadInterstitial(activity);
    }

    /**
     * 插屏广告三方聚合唯一标识
     */
    @Override
    public void setInterPlatformCode(String values) {
        // Calls iInterAd without checking mInitAdStates, so init must have succeeded first.
        iInterAd.setInterPlatformCode(values);
    }

    /**
     * 插屏广告三方聚合唯一标识
     */
    @Override
    public void setInterPlatformList(String videoName, List<String> values) {
        iInterAd.setInterPlatformList(videoName, values);
    }

    /**
     * 展示插屏广告（已带状态判断)
     */

    @Override
    public int showInterstitial(@NonNull Activity activity, @NonNull String scenes) {
        // On success the status is not changed here; it moves to 5 when onInterstitialShow fires.
        // The shown ad's load ID is recorded so isOKState can refuse to show it again.
        if (mInitAdStates && isOKState()) {
            mSystemOneLoadedTime = 0;
            AdsManager.instance().baseReport("task", "ready", true, thinkingTaskParams("", 1, String.valueOf(iInterAd.group()), scenes));
            iInterAd.showInter(activity, scenes);
            playAdsIdList.add(iInterAd.getAdLoadId());
            // Returns 1 right away, so no reload is started after a successful show.
            return 1;
        }
        // Stays 0 in flow mode, because the mapping below is skipped.
        int errorCode = 0;
        if (!mIsFlows) {
            switch (mCurrentInterStatus) {
                case 5://插屏广告在播放中 广告的状态 3220
                {
                    errorCode = 3220;
                    log("插屏广告正在播放中");
                }
                break;
                case 1://1 初始状态 3201 3202 3203
                {
                    if (isAdAutoLoaded()) {
                        errorCode = 3201;
                        log("自动模式下，聚合尚未初始化完成");
                    } else {
                        // With auto-load off in the initial state, 3202 is chosen when
                        // SingleRvManager reports itself initialized, otherwise 3203.
                        if (SingleRvManager.getInstance().ismInitAdStates()) {
                            errorCode = 3202;
                            log("非自动模式下，激励没有调用手动请求");
                        } else {
                            errorCode = 3203;
                            log("非自动模式下，聚合尚未初始化完成");
                        }
                    }

                }
                break;
                // The ad loaded but isOKState said no, so the loaded ad is cleared before 3240 is
                // returned.
                case 3://加载成功 3240 广告填充成功，但是存在没有手动调用isReady isReady=false
                {
                    errorCode = 3240;
                    if (iInterAd != null && !mIsFlows) {
                        iInterAd.clearInter();
                    }
                    log("聚合广告加载成功，实际isReady是false");
                }
                break;
                case 2://2 正在加载 3210 3213
                {
                    if (mAdLastRvStatus == AdLastStatus.LAST_DEFAULT) {
                        errorCode = 3210;
                        log("首次插屏广告请求中");
                    } else {
                        errorCode = 3213;
                    }
                }
                break;
                case 4://请求失败 广告状态 3250
                {
                    errorCode = 3250;
                    log("聚合广告刚加载失败，广告没有填充");
                }
                break;
                case 6://6 插屏广告关闭  3230 3231
                {
                    if (isAdAutoLoaded()) {
                        errorCode = 3230;
                        log("请求过于频繁，插屏广告还没有发起新的请求");
                    } else {
                        errorCode = 3231;
                        log("非自动请求广告模式下，插屏没有请求下一个广告");
                    }
                }
                break;
                case 8://8 播放失败 3260
                {
                    errorCode = 3260;
                    log("上次状态为播放失败");
                }
                break;
                // Any other status, such as 7, maps to 3290.
                default:
                    errorCode = 3290;
                    break;
            }
        }
        // Only reached on failure; in auto-load mode it requests a new ad before returning the
        // error code, e.g. status 4 gives 3250 and a new load.
        if (isAdAutoLoaded()) {
            loadInterstitial(activity);
        }
        return errorCode;
    }

    /**
     * 展示插屏广告 带回调函数
     */
    @Override
    public int showInterstitial(@NonNull Activity activity, @NonNull String type, @Nullable InterAdStateListener state) {
        // A null state listener keeps whichever one was set before.
        if (state != null) {
            mInterAdStateListener = state;
        }
        return showInterstitial(activity, type);
    }

    //==============================================获取参数=========================================================================

    @Override
    public String countryCode() {
        if (mInitAdStates) {
            return iInterAd.countryCode();
        }
        return "";
    }

    /**
     * 广告状态
     */
    @Override
    public int status() {

        return mCurrentInterStatus;
    }

    /**
     * 此插屏广告的ecpm
     */
    @Override
    public double ecpm() {
        if (mInitAdStates) {
            return iInterAd.ecpm();
        }
        return 0;
    }

    /**
     * 此插屏广告当前展示的分组
     */
    @Override
    public int group() {
        if (mInitAdStates) {
            return iInterAd.group();
        }
        return -1;
    }

    @Override
    public void setFlag(@NonNull String flag) {
        this.mFlag = flag;
        iInterAd.setFlag(flag);
    }

    @Override
    public String getFlag() {
        return mFlag;
    }

    @Override
    public void setInterAdLoadListener(InterAdLoadListener loadListener) {
        if (loadListener != null) {
            mInterAdLoadListener = loadListener;
        }
    }

    @Override
    public void setAdsGroup(@NonNull int group) {
        if (mInitAdStates) {
            iInterAd.setAdsGroup(group);
        }
    }

    @Override
    public double getLoadTime() {
        if (mInitAdStates) {
            return iInterAd.getLoadTime();
        }
        return 0;
    }

    /**
     * Returns the long field widened to double.
     */
    public double getLoadSuccessTime() {
        return mSystemOneLoadedTime;
    }

    public boolean isAdAutoLoaded() {
        return mAdAutoLoaded;
    }

    public int getCurrentInterStatus() {
        return mCurrentInterStatus;
    }

    @Override
    public void clearInter() {
        iInterAd.clearInter();
    }

    @Override
    public boolean isOKState() {
        // Returns false before init. For a cn configuration, an ad whose load ID is in
        // playAdsIdList counts as unusable unless the first configured ads entry has type "taku".
        // For example, with type "max" and the same load ID already shown, the result is false.
        // Otherwise the implementation's own isOKState decides.
        if (mInitAdStates) {
            //国内非taku聚合时，已展示过的广告不再视为可用
            if (ConfigurationList.getJsonRootBean().isCn()) {
                if (playAdsIdList.contains(iInterAd.getAdLoadId())) {
                    if (!((AdsList) ConfigurationList.getJsonRootBean().getAds().getList().get(0)).getType().equals("taku")) {
                        return false;
                    }
                }
            }
            return iInterAd.isOKState();
        }
        return false;
    }

    /**
     * Builds a one-element JSON array string for baseReport. Optional fields are added only when
     * non-empty or positive, and durations in milliseconds become seconds, e.g. 2500 gives 2.5. If
     * any put throws, the object is never added and "[]" is returned.
     */
    private String thinkingTaskArray(LtvBean ltvBean, String errorcode, String msg, String scenes, int group, long duration) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", AdType);
            jsonObject.put("tech", String.valueOf(group));
            if (!TextUtils.isEmpty(errorcode)) {
                jsonObject.put("errorcode", errorcode);
            }
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("msg", msg);
            }
            if (!TextUtils.isEmpty(ltvBean.getNetworkName())) {
                jsonObject.put("ad_network_name", ltvBean.getNetworkName());
            }
            if (!TextUtils.isEmpty(ltvBean.getPolymericNetwork())) {
                jsonObject.put("polymeric_network", ltvBean.getPolymericNetwork());
            }
            if (!TextUtils.isEmpty(ltvBean.getAdUnitId())) {
                jsonObject.put("instance_id", ltvBean.getAdUnitId());
            }
            if (!TextUtils.isEmpty(ltvBean.getIsBid())) {
                jsonObject.put("is_bid", ltvBean.getIsBid());
            }
            if (!TextUtils.isEmpty(ltvBean.getUserId())) {
                jsonObject.put("user_id", ltvBean.getUserId());
            }
            if (!TextUtils.isEmpty(ltvBean.getLoadId())) {
                jsonObject.put("load_id", ltvBean.getLoadId());
            }
            if (ltvBean.getEcpm() > 0) {
                jsonObject.put("ecpm", ltvBean.getEcpm());
            }
            if (!TextUtils.isEmpty(ltvBean.getNetworkCode())) {
                jsonObject.put("network_code", ltvBean.getNetworkCode());
            }
            if (!TextUtils.isEmpty(ltvBean.getNetworkMsg())) {
                jsonObject.put("network_msg", ltvBean.getNetworkMsg());
            }
            // For sigmob mediation, the TransIdInfo entry from otherArgs is copied into
            // transid_info when present.
            if (ltvBean.getMediationType().equals("sigmob")) {
                Map<String, Object> otherArgs = ltvBean.getOtherArgs();
                if (otherArgs != null && otherArgs.containsKey("TransIdInfo")) {
                    jsonObject.put("transid_info", (String) otherArgs.get("TransIdInfo")); //sigmob 专用
                }
            }
            if (duration > 0) {
                jsonObject.put("duration", (float) duration / 1000f);
            }
            if (!TextUtils.isEmpty(scenes)) {
                jsonObject.put("scenes", scenes);
            }

            // For max mediation, ad_duration comes from ltvBean in normal mode and is 0 in flow
            // mode.
            if (ltvBean.getMediationType().equals("max")) {
                if (!mIsFlows) {
                    jsonObject.put("ad_duration", ltvBean.getAdDuration()); //max 专用
                } else {
                    jsonObject.put("ad_duration", 0L); //max 专用
                }
            }

            jsonArray.put(jsonObject);
        } catch (Exception e) {
        }
        return jsonArray.toString();
    }

    /**
     * Shorter report used on close: ad type, group, network, instance and duration only.
     */
    private String thinkingTaskArray(LtvBean ltvBean, String scenes, int group, long duration) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", AdType);
            jsonObject.put("tech", String.valueOf(group));
            if (!TextUtils.isEmpty(ltvBean.getNetworkName())) {
                jsonObject.put("ad_network_name", ltvBean.getNetworkName());
            }
            if (!TextUtils.isEmpty(ltvBean.getPolymericNetwork())) {
                jsonObject.put("polymeric_network", ltvBean.getPolymericNetwork());
            }
            if (!TextUtils.isEmpty(ltvBean.getAdUnitId())) {
                jsonObject.put("instance_id", ltvBean.getAdUnitId());
            }

            if (duration > 0) {
                jsonObject.put("duration", (float) duration / 1000f);
            }
            jsonArray.put(jsonObject);
        } catch (Exception e) {
        }
        return jsonArray.toString();
    }

    /**
     * Unlike thinkingTaskArray, the object is added after the try, so a failed put still sends the
     * fields written so far. The code fields appear only when code differs from defaultCode;
     * showInterstitial passes 1.
     */
    private String thinkingTaskParams(String errorcode, int code, String tech, String scenes) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errorcode)) {
                jsonObject.put("errorcode", errorcode);
            }
            if (code != defaultCode) {
                jsonObject.put("code", code);
                jsonObject.put("code_sdk", String.valueOf(code));
            }
            if (!TextUtils.isEmpty(tech)) {
                jsonObject.put("tech", tech);
            }
            if (!TextUtils.isEmpty(scenes)) {
                jsonObject.put("scenes", scenes);
            }
            jsonObject.put("ad_type", AdType);
        } catch (Exception e) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }
        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }
}
