/*
 * Wraps an interstitial ad implementation, created by reflection from a fixed class name, behind
 * INativeInter. Construction runs init, which sets mInitAdStates only once that instance exists;
 * each delegating method checks the flag and otherwise returns a neutral default such as 0, -1, an
 * empty string or an empty list. The implementation calls back the private listener, which updates
 * status, timings and last ad info, notifies the caller's load and state listeners and
 * AdsCallbackCenter, and sends an AdsManager.baseReport event whose payload the thinkingTask
 * helpers build.
 */
package com.qq.control.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.control.Interface.IInterAd;
import com.qq.control.Interface.INativeInter;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.Interface.InterManagerListener;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterMaxWrapper extends AdParams implements INativeInter {

    /**
     * Kept from the constructor argument and returned by ismAdAutoLoaded; the same value is passed
     * to the implementation's init as its auto-load setting.
     */
    private boolean mAdAutoLoaded = true;
    private String mFlag = "";
    /**
     * Set only after the reflected instance exists and its init has been called. Delegating
     * methods check this before touching iInterAd, so iInterAd is non-null whenever it is true.
     */
    public boolean mInitAdStates;
    private static final String INVOKE_CLASS_NAME = "com.qq.ads.interstitialad.InterMaxImpl";
    /**
     * Status codes as the listener sets them: 1 before any request, 2 requested, 3 loaded, 4 load
     * failed, 5 shown, 6 closed, 8 play failed. A click leaves it unchanged. Both
     * getCurrentInterStatus and status return it.
     */
    private int mCurrentRvStatus = 1;
    private IInterAd iInterAd;
    private Class interAdClass = null;
    private boolean mIsFlows;

    private InterAdLoadListener mInterAdLoadListener;
    private InterAdStateListener mInterAdStateListener;
    /**
     * Elapsed-clock time of the last request. Load results and play failures measure their
     * duration from it, so a play failure reports the time since the last request, not since the
     * show.
     */
    private long requestTime = 0;

    /**
     * Elapsed-clock time of the last show, used to compute how long the ad stayed open when it
     * closes.
     */
    private long openTime = 0;

    /**
     * Taken from ToolsUtil.getCurrentTimeMillis when a load succeeds, unlike the elapsed-clock
     * fields above. It is reset to 0 when a show is started.
     */
    private long mSystemOneLoadedTime;


    /**
     * Activity class names treated as ad pages. The defaults are filled in at the end of init, and
     * setAdActivityNames replaces them.
     */
    private List<String> adActivityNames = new ArrayList<>();

    private boolean isAdClickOut = false;

    private LtvBean lastLoadedLtvBean;

    private LtvBean lastShowLtvBean;

    private long lastAdClickOutTime = 0;

    /**
     * 获得当前插屏是否自动加载
     *
     * @return
     */
    public boolean ismAdAutoLoaded() {
        return mAdAutoLoaded;
    }

    /**
     * 获得插屏当前状态
     *
     * @return
     */
    public int getCurrentInterStatus() {
        return mCurrentRvStatus;
    }

    /**
     * Receives lifecycle callbacks from the implementation once init registers it. Each baseReport
     * sent here carries interPreloadCount as its tech field.
     */
    private final InterManagerListener listener = new InterManagerListener() {

        @Override
        public void onInterstitialRequest(String sceneId, LtvBean ltvBean, int interPreloadCount) {
            // Requests pass a duration of 0, so no duration field is added to their report.
            requestTime = ToolsUtil.getElapsedRealtime();
            mCurrentRvStatus = 2;
            AdsManager.instance().baseReport("task", "request",
                         true, thinkingTaskArray(ltvBean,
                            "",
                            "",
                            sceneId,
                            interPreloadCount, 0));
        }

        @Override
        public void onInterstitialLoaded(String sceneId, LtvBean ltvBean, String requestTimeName, int interPreloadCount) {
            lastLoadedLtvBean = ltvBean;
            mSystemOneLoadedTime = ToolsUtil.getCurrentTimeMillis();
            // Load time in milliseconds since the last request. For example, a request at 10000
            // and a load at 12500 gives 2500, reported as 2.5 seconds. The report uses
            // requestTimeName as its scenes value.
            long endLoadTime = ToolsUtil.getElapsedRealtime() - requestTime;

            mCurrentRvStatus = 3;
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_LOADED");
            if (mInterAdLoadListener != null) {
                mInterAdLoadListener.onLoaded(ltvBean, interPreloadCount);
            }
            AdsManager.instance().baseReport("task", "result",
                         true, thinkingTaskArray(ltvBean,
                            "",
                            "",
                            requestTimeName,
                            interPreloadCount,
                            endLoadTime));
        }

        @Override
        public void onInterstitialLoadedFailed(String sceneId, LtvBean ltvBean, int code, String msg, String requestTimeName, int interPreloadCount) {

            long endLoadTime = ToolsUtil.getElapsedRealtime() - requestTime;

            mCurrentRvStatus = 4;
            // Formatted with no separator, so code 3 and msg "timeout" give "code:3msg:timeout".
            // The load listener gets this string, while the report gets the code and message as
            // separate fields.
            String loadFailCode = "code:" + code + "msg:" + msg;
            if (mInterAdLoadListener != null) {
                mInterAdLoadListener.onLoadFailed(loadFailCode, interPreloadCount);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_FAILED");

            AdsManager.instance().baseReport("task", "result",
                         false, thinkingTaskArray(ltvBean,
                            String.valueOf(code),
                            msg,
                            requestTimeName,
                            interPreloadCount,
                            endLoadTime));
        }

        @Override
        public void onInterstitialShow(String sceneId, LtvBean ltvBean, String finalSceneId, int interPreloadCount) {
            lastShowLtvBean = ltvBean;
            openTime = ToolsUtil.getElapsedRealtime();
            mCurrentRvStatus = 5;
            if (mInterAdStateListener != null) {
                // Built only when a state listener is set. The open callback receives it as a JSON
                // string holding ad unit, eCPM, network, scene and ids.
                JSONObject jsonObject = getJsonObject(ltvBean, finalSceneId);
                Util_Loggers.LogE("插屏展示回调  onInterstitialShow  data = " + jsonObject.toString());
                mInterAdStateListener.onOpen(jsonObject.toString());
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_OPEN");
            AdsManager.instance().baseReport("show",
                         "impression", true, thinkingTaskArray(ltvBean,
                            "",
                            "",
                            finalSceneId,
                            interPreloadCount,
                            0));
        }

        /**
         * 构建展示回调数据
         *
         * @param ltvBean
         * @param finalSceneId
         * @return
         */
        private JSONObject getJsonObject(LtvBean ltvBean, String finalSceneId) {
            JSONObject jsonObject = new JSONObject();
            // Any exception while reading ltvBean, such as a null bean, is swallowed and the
            // fields put so far are returned, so the caller always gets an object.
            try {
                jsonObject.put("adUnitId", ltvBean.getAdUnitId());
                jsonObject.put("ecpm", ltvBean.getEcpm());
                jsonObject.put("networkName", ltvBean.getNetworkName());
                jsonObject.put("scenes", finalSceneId);
                jsonObject.put("adType", ltvBean.getAdType());
                jsonObject.put("groupId", ltvBean.getPlacementId());
                jsonObject.put("ggId", ltvBean.getAdGroupId());
                jsonObject.put("loadId", ltvBean.getLoadId());
                return jsonObject;
            } catch (Exception e) {

            }
            return jsonObject;
        }

        @Override
        public void onInterstitialPlayFailed(String sceneId, LtvBean ltvBean, int code, String msg, String finalSceneId, int interPreloadCount) {
            // Measured from requestTime, the last load request, not from a show time.
            long endLoadTime = ToolsUtil.getElapsedRealtime() - requestTime;
            String loadFailCode = " code = " + code + " msg = " + msg;
            mCurrentRvStatus = 8;
            if (mInterAdStateListener != null) {
                mInterAdStateListener.onPlayFailed(loadFailCode);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_PLAY_ERROR");
            AdsManager.instance().baseReport("task", "error",
                         false, thinkingTaskArray(ltvBean,
                            String.valueOf(code),
                            msg,
                            finalSceneId,
                            interPreloadCount,
                            endLoadTime));
        }

        @Override
        public void onInterstitialClick(String sceneId, LtvBean ltvBean, String finalSceneId, int interPreloadCount) {
            // A click leaves mCurrentRvStatus unchanged and reports no duration.
            if (mInterAdStateListener != null) {
                mInterAdStateListener.onClick();
            }

            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_CLICK");
            AdsManager.instance().baseReport("click",
                         "adclick", true, thinkingTaskArray(ltvBean,
                            "",
                            "",
                            finalSceneId
                            , interPreloadCount
                            , 0));
        }

        @Override
        public void onInterstitialClose(String sceneId, LtvBean ltvBean, String finalSceneId, int interPreloadCount) {
            // How long the ad stayed open, in milliseconds, from the show callback to this one.
            long endOpenTime = ToolsUtil.getElapsedRealtime() - openTime;
            mCurrentRvStatus = 6;
            if (mInterAdStateListener != null) {
                mInterAdStateListener.onClose();
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "INTERSTITIAL_CLOSE");
            // The shorter report overload carries type, tech, network fields and duration, with no
            // error, scene or bid fields.
            AdsManager.instance().baseReport("task", "adclose",
                         true, thinkingTaskArray(ltvBean, finalSceneId, interPreloadCount, endOpenTime));
        }

        @Override
        public void onAdUserLtv(LtvBean ltvBean, int interPreloadCount) {
            // Overwrites the bean's tech with the preload count before handing it to AdsManager,
            // so the caller's bean is changed.
            ltvBean.setTech(String.valueOf(interPreloadCount));
            AdsManager.instance().onUserLtvEvent(ltvBean);
        }
    };

    /**
     * The flag is stored before init, so ismAdAutoLoaded reflects the argument even if init
     * returns early.
     */
    public InterMaxWrapper(String sceneId, boolean isFlow, boolean isAutoInterAd) {
        this.mAdAutoLoaded = isAutoInterAd;
        this.init(sceneId, isFlow, isAutoInterAd);
    }

    private void init(String sceneId, boolean isFlow, boolean isAutoLoad) {
        // An empty scene id stops init before anything is created. This leaves mInitAdStates
        // false, mIsFlows false and adActivityNames empty.
        if (TextUtils.isEmpty(sceneId)) {

            log("插屏广告ID不能为空");
            return;
        }
        try {
            // Any failure to find or instantiate the class, or to cast it to IInterAd, returns
            // early with the same result as an empty scene id.
            interAdClass = Class.forName(INVOKE_CLASS_NAME);
            iInterAd = (IInterAd) interAdClass.newInstance();
        } catch (Exception e) {
            log("InterMaxImpl反射异常 Exception = " + e.toString());
            return;
        }
        if (iInterAd != null) {
            mInitAdStates = true;
            // mIsFlows, set just after, is also read by the detailed report to choose the
            // ad_duration value.
            iInterAd.init(sceneId, isAutoLoad);
            iInterAd.setInterManagerListener(listener);
            mIsFlows = isFlow;
            iInterAd.setIsFlowAd(mIsFlows);
        } else {
            log("InterMaxImpl is null 插屏未正确初始化...");
        }
        // Reached only when reflection succeeded, so after an early return no default ad page
        // names are installed.
        setDefaultAdActivityNames();
    }

    @Override
    public void setFlag(String flags) {
        // The flag is stored even when not initialized, so getFlag returns the last value set in
        // either case.
        mFlag = flags;
        if (mInitAdStates) {
            iInterAd.setFlag(flags);
        }
    }

    @Override
    public String getFlag() {
        return mFlag;

    }

    @Override
    public double getLoadTime() {
        if (mInitAdStates) {
            return iInterAd.getLoadTime();
        } else {
            return 0;
        }
    }

    public double getLoadSuccessTime() {
        // A long returned as a double. It is 0 before the first successful load and after each
        // started show.
        return mSystemOneLoadedTime;
    }

    @Override
    public String countryCode() {
        String countryCode = "";
        if (mInitAdStates) {
            countryCode = iInterAd.countryCode();
        }
        return countryCode;
    }

    @Override
    public double ecpm() {
        if (mInitAdStates) {
            return iInterAd.ecpm();
        }
        return 0;
    }

    @Override
    public int status() {
        return mCurrentRvStatus;
    }

    @Override
    public int group() {
        if (mInitAdStates) {
            return iInterAd.group();
        }
        // Returns -1 when not initialized, unlike the other numeric getters, which return 0.
        return -1;
    }

    @Override
    public boolean isOKState() {
        boolean state = false;
        if (mInitAdStates) {
            state = iInterAd.isOKState();
        }
        return state;

    }

    @Override
    public void setAdsGroup(int groupId) {
        if (mInitAdStates) {
            iInterAd.setAdsGroup(groupId);
        }

    }

    @Override
    public double getMaxAdECpm() {
        if (mInitAdStates) {
            return iInterAd.getMaxAdECpm();
        }
        return 0;
    }

    @Override
    public double getAdRvMinECpm() {
        if (mInitAdStates) {
            return iInterAd.getAdRvMinECpm();
        }
        return 0;
    }

    @Override
    public List<LtvBean> getAdInfoList() {
        if (mInitAdStates) {
            return iInterAd.getAdInfoList();
        }
        // A fresh empty list is returned when not initialized, never null.
        return new ArrayList<>();
    }

    @Override
    public void loadInterstitial(Activity cocosActivity, boolean isForceLoad, String sceneId, int interPreloadCount, InterAdLoadListener interAdLoadListener) {
        // A null listener keeps the previously set one instead of clearing it. The call then
        // delegates to the four-argument overload.
        if (interAdLoadListener != null) {
            mInterAdLoadListener = interAdLoadListener;
        }
        loadInterstitial(cocosActivity, isForceLoad, sceneId, interPreloadCount);
    }

    @Override
    public void loadInterstitial(final Activity cocosActivity, final boolean isForceLoad, final String sceneId, final int interPreloadCount) {

        // Loading is fully delegated; status and reports change only when the implementation calls
        // back the listener.
        if (mInitAdStates) {
            iInterAd.loadInter(cocosActivity, isForceLoad, sceneId, interPreloadCount);
        } else {
            log("插屏广告接入异常..");
        }
    }

    @Override
    public int showInterstitial(Activity cocosActivity, String sceneId) {

        int showInterResultCode = 0;
        // Returns 0 without reporting when not initialized or when the implementation does not
        // report a ready state. A result of 1 means the show was requested; its outcome is
        // reported through the listener's show or play-failed callbacks.
        if (!mInitAdStates || !isOKState()) {
            return 0;
        }
        mSystemOneLoadedTime = 0L;
        // The ready report uses thinkingTaskParams with code 1 and the scene id. Its payload has
        // code, code_sdk, scenes and ad_type, unless 1 equals the inherited defaultCode.
        AdsManager.instance().baseReport("task","ready",true,thinkingTaskParams("",1,sceneId));
        iInterAd.showInter(cocosActivity, sceneId);
        showInterResultCode = 1;

        return showInterResultCode;
    }

    @Override
    public void setInterAdLoadListener(InterAdLoadListener interAdLoadListener) {
        if (interAdLoadListener != null) {
            mInterAdLoadListener = interAdLoadListener;
        }
    }

    @Override
    public int showInterstitial(Activity cocosActivity, String sceneId, InterAdStateListener showInterAdStateListener) {
        // Same null handling as the load listener: a null argument keeps the current state
        // listener.
        if (showInterAdStateListener != null) {
            mInterAdStateListener = showInterAdStateListener;
        }
        return showInterstitial(cocosActivity, sceneId);
    }

    @Override
    public void clearInter() {
        if (mInitAdStates) {
            iInterAd.clearInter();
        }
    }

    @Override
    public void setInterPlatformCode(String adInsertSource) {
        if (mInitAdStates) {
            iInterAd.setInterPlatformCode(adInsertSource);
        }
    }

    @Override
    public void updateExpiredAdList() {
        if (mInitAdStates) {
            iInterAd.updateExpiredAdList();
        }
    }

    @Override
    public int getAdRealClickCount() {
        if (mInitAdStates) {
            return iInterAd.getAdRealClickCount();
        }
        return 0;
    }

    /**
     * Shorter report payload: a one-element JSON array with ad type, tech and, when non-empty,
     * network names and ad unit id. Duration is added only when positive, converted from
     * milliseconds to seconds, so 1500 becomes 1.5. Any exception, such as a null bean, leaves the
     * array empty and returns "[]", because the object is added only at the end of the try.
     */
    private String thinkingTaskArray(LtvBean ltvBean, String scenes, int tech, long entTime) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", "inter");
            jsonObject.put("tech", String.valueOf(tech));
            if (!TextUtils.isEmpty(ltvBean.getNetworkName())) {
                jsonObject.put("ad_network_name", ltvBean.getNetworkName());
            }
            if (!TextUtils.isEmpty(ltvBean.getPolymericNetwork())) {
                jsonObject.put("polymeric_network", ltvBean.getPolymericNetwork());
            }
            if (!TextUtils.isEmpty(ltvBean.getAdUnitId())) {
                jsonObject.put("instance_id", ltvBean.getAdUnitId());
            }


            if (entTime > 0) {
                jsonObject.put("duration", entTime / 1000.0f);
            }


            jsonArray.put(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray.toString();
    }

    /**
     * Full report payload, built like the shorter overload and also returned as "[]" if anything
     * throws. Error code, message, bid flag, user id, load id, network code and message, request
     * timing and scenes are added only when non-empty. eCPM is added only when positive, and poll
     * is always added.
     */
    private String thinkingTaskArray(LtvBean ltvBean, String errorCode, String errorMsg, String scenes, int tech, long entTime) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", "inter");
            jsonObject.put("tech", String.valueOf(tech));
            if (!TextUtils.isEmpty(errorCode)) {
                jsonObject.put("errorcode", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                jsonObject.put("msg", errorMsg);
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
                jsonObject.put("api_user_id", ltvBean.getUserId());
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
            if (!TextUtils.isEmpty(ltvBean.getAdRequestFlag())) {
                jsonObject.put("rq_timing", ltvBean.getAdRequestFlag());
            }

            jsonObject.put("poll", ltvBean.getPoll());
            // getMediationType must be non-null here, or the exception empties the whole payload.
            // For this mediation type, the TransIdInfo entry of otherArgs is copied as
            // transid_info when present; it must be a String, or the cast throws.
            if (ltvBean.getMediationType().equals("sigmob")) {
                Map<String, Object> otherArgs = ltvBean.getOtherArgs();
                if (otherArgs != null && otherArgs.containsKey("TransIdInfo")) {
                    jsonObject.put("transid_info", (String) otherArgs.get("TransIdInfo"));
                }
            }

            if (entTime > 0) {
                jsonObject.put("duration", entTime / 1000.0f);
            }
            if (!TextUtils.isEmpty(scenes)) {
                jsonObject.put("scenes", scenes);
            }

            // For this mediation type, ad_duration is the bean's own duration for non-flow ads and
            // 0 for flow ads, using the mIsFlows value set by init.
            if (ltvBean.getMediationType().equals("max")) {
                if (!mIsFlows) {
                    jsonObject.put("ad_duration", ltvBean.getAdDuration());
                } else {
                    jsonObject.put("ad_duration", 0L);
                }
            }
            jsonArray.put(jsonObject);
        } catch (Exception e) {

        }

        return jsonArray.toString();
    }

    /**
     * Unlike the report builders, the array is filled outside the try. A failure therefore still
     * returns the object with whatever fields were put before it.
     */
    private String thinkingTaskParams(String errorCode, int code, String scenes) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errorCode)) {
                jsonObject.put("errorcode", errorCode);
            }
            // code and code_sdk are included only when code differs from the inherited
            // defaultCode.
            if (code != defaultCode) {
                jsonObject.put("code", code);
                jsonObject.put("code_sdk", String.valueOf(code));
            }

            if (!TextUtils.isEmpty(scenes)) {
                jsonObject.put("scenes", scenes);
            }

            jsonObject.put("ad_type", "inter");
        } catch (Exception e) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }
        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }

    /**
     * 设置广告页Activity名称
     *
     * @param activityNames
     */
    public void setAdActivityNames(List<String> activityNames) {
        // Replaces the list rather than appending to it; passing null leaves the list empty.
        adActivityNames.clear();
        if (activityNames != null) {
            adActivityNames.addAll(activityNames);
        }
    }

    /**
     * 设置默认广告页
     */
    public void setDefaultAdActivityNames() {
        // Resets the list to the eight built-in names, discarding any names set before.
        adActivityNames.clear();
        adActivityNames.add("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity");//TT 竖屏广告类
        adActivityNames.add("com.qq.e.ads.PortraitADActivity");//广点通 竖屏广告类
        adActivityNames.add("com.baidu.mobads.sdk.api.MobRewardVideoActivity");//百度广告类
        adActivityNames.add("com.kwad.sdk.api.proxy.app.FeedDownloadActivity");//快手广告类
        adActivityNames.add("com.sigmob.sdk.base.common.PortraitTransparentAdActivity");//sigmob 竖屏广告类
        adActivityNames.add("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T");
        adActivityNames.add("com.sigmob.sdk.base.common.PortraitAdActivity");
        adActivityNames.add("com.kwad.sdk.api.proxy.app.KsRewardVideoActivity");
    }
}
