/*
 * Wraps one reward-video ad implementation, created by reflection from RewardImpl, and tracks its
 * lifecycle as a numeric status from 1 to 8. The implementation reports every event through the
 * inner RvManagerListener. Each handler updates the status and timing stamps, forwards the event
 * to the app's load or state listener, broadcasts a string through AdsCallbackCenter, and sends an
 * analytics report whose JSON is built by thinkingTaskArray or thinkingTaskParams. Callers
 * construct the wrapper, call loadRewardVideo, then call showRewardVideo, which either shows the
 * ad and returns 1 or maps the current status to an error code. Most delegating methods check
 * mInitAdStates first, and that flag becomes true only after init has created the implementation.
 */
package com.qq.control.reward;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ads.rewardad.RewardImpl;
import com.qq.control.Interface.INativeRv;
import com.qq.control.Interface.IRvAd;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.Interface.RvManagerListener;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKInit;
import com.qq.control.adsmanager.AdLastStatus;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.splash.SplashManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.obtainconfig.configBean.AdsList;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 激励视频广告
 */
public class RvWrapper extends AdParams implements INativeRv {

    // 激励视频广告是否自动加载
    private boolean mAdAutoLoaded = true;
    // AB实验标识位
    private String mFlag = "";
    // 当前广告状态，激励视频的状态与之前不一样。是需要根据发起请求的状态来决定的
    // 正常功能介绍
    // 1、最初始状态 ——> 2
    // 2、拉起广告请求 ——> 3、4
    // 3、广告请求成功（代表已经缓存好一个广告了）——> 5（播放广告中）
    // 4、广告请求失败，但是已经拉取了一次 ——> 6
    // 5、广告播放情况 —— 》7 休眠状态、8 播放失败
    // 6、整个流程走完 ——> 1
    private int mCurrentRvStatus = 1;
    // 激励视频广告实现
    private IRvAd iRvAd;
    // 是否流量变现的广告
    private boolean mIsFlows = false;

    /**
     * Set to true in init only once iRvAd exists. The getters and the load and show paths check
     * it, so an unsuccessful init makes them return defaults (0, -1, "" or false) instead of
     * calling the implementation.
     */
    public boolean mInitAdStates;

    /**
     * Cleared to 0 on each successful show and read by getLoadSuccessTime; no other shown code
     * assigns it.
     */
    private long mSystemOneLoadedTime;

    /**
     * Replaced only when the showRewardVideo overload receives a non-null listener, so a null
     * argument keeps the previous one. It receives the open, click, close, reward and play-failed
     * events.
     */
    private RewardVideoStateListener mRewardVideoStateListener;

    /**
     * Replaced only by a non-null listener passed to the loadRewardVideo overload; it receives the
     * loaded and load-failed events.
     */
    private RewardAdLoadListener mRewardAdLoadListener;

    /**
     * Starts at LAST_DEFAULT and becomes LAST_LOADED or LAST_NO_FILL after the first load result.
     * showRewardVideo reads it while the status is 2 to choose between 3110 and 3113.
     */
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;

    /**
     * Assigned RewardImpl.class in init and instantiated there through newInstance.
     */
    private Class rewardClass = null;

    /**
     * Elapsed-realtime stamps in milliseconds. requestTime is set on each request and measures the
     * load, load-failed and play-failed durations; openTime is set on each show and measures the
     * close and reward durations. Example: a request at 10000 and a load at 12500 give resultTime
     * 2500, which is reported as duration 2.5.
     */
    private long requestTime = 0, openTime = 0;

    //====================场景尝试动态加载， Start==================

    private static final String INVOKE_CLASS_NAME = "com.qq.ads.rewardad.RewardImpl";

    //====================场景尝试动态加载， End==================

    private final RvManagerListener listener = new RvManagerListener() {

        // Tags the LTV bean with the tech number as a string and hands it to AdsManager; the
        // status is not changed.
        @Override
        public void onAdUserLtv(@Nullable LtvBean bean, int tech) {
            log("onAdUserLtv ");
            bean.setTech(String.valueOf(tech));
            AdsManager.instance().onUserLtvEvent(bean);
        }

        // A click does not change the status. The report passes defaultCode, so thinkingTaskParams
        // leaves out its code fields.
        @Override
        public void onRewardVideoClick(String adId, String group, int currentPackage) {
            log("激励广告点击");
            if (mRewardVideoStateListener != null) {
                mRewardVideoStateListener.onClick();
            }

            // 发出 回调
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_CLICK");
            // 上报埋点数据
            AdsManager.instance().baseReport("click", "adclick", true, thinkingTaskParams("", defaultCode, String.valueOf(currentPackage), group));
        }

        /**
         * 去控制器
         *
         * @param adId
         */
        @Override
        public void onRewardVideoClose(String adId, LtvBean bean, String group, int currentPackage) {
            log("onRewardVideoClose");
            // 埋点上报，观看时长在播放开始后算起来
            long openToClose = ToolsUtil.getElapsedRealtime() - openTime;

            // Status 6 marks a finished flow. A later show attempt in this state returns 3130 or
            // 3131, depending on auto-loading, until a new request moves the status to 2.
            mCurrentRvStatus = 6;
            if (mRewardVideoStateListener != null) {
                mRewardVideoStateListener.onClose();
            }

            SplashManager.getInstance().resetLastAdTime();
            // 发出 回调
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_CLOSE");
            // 上报埋点数据
            AdsManager.instance().baseReport("task", "adclose", true, thinkingTaskArray(bean, group, currentPackage, openToClose));
        }

        /**
         * 去控制器
         *
         * @param adId
         * @param group
         */
        @Override
        public void onRewardVideoLoaded(String adId, LtvBean bean, String group, int currentPackage) {
            // 加载激励广告耗时
            long resultTime = ToolsUtil.getElapsedRealtime() - requestTime;
            log(adId + "onRewardVideoLoaded分组===" + currentPackage + "ecpm======" + bean.toString());
            // Status 3 means an ad is cached. If isOKState still reports false, showRewardVideo
            // maps this state to 3140.
            mCurrentRvStatus = 3;
            mAdLastRvStatus = AdLastStatus.LAST_LOADED;

            // 发出 回调
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_LOADED");
            if (mRewardAdLoadListener != null) {
                mRewardAdLoadListener.onLoaded(bean);
            }
            // 上报埋点数据
            AdsManager.instance().baseReport("task", "result", true, thinkingTaskArray(bean, "", "", group, currentPackage, resultTime));
        }

        /**
         * 去控制器
         *
         * @param adId
         * @param code
         * @param msg
         * @param group
         */
        @Override
        public void onRewardVideoLoadedFailed(String adId, LtvBean bean, int code, String msg, String group, int currentPackage) {
            // 加载激励广告耗时
            long resultTime = ToolsUtil.getElapsedRealtime() - requestTime;
            log(adId + "onRewardVideoLoadedFailed");
            // Status 4 means the load failed; a show attempt then returns 3150.
            mCurrentRvStatus = 4;
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            String fillInfo = "code:" + code + "msg:" + msg;

            if (mRewardAdLoadListener != null) {
                mRewardAdLoadListener.onLoadFailed(fillInfo);
            }
            // 发出 回调
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_FAILED");
            // 上报埋点数据
            AdsManager.instance().baseReport("task", "result", false, thinkingTaskArray(bean, String.valueOf(code), msg, group, currentPackage, resultTime));
        }

        @Override
        public void onRewardVideoPlayFailed(String adId, LtvBean bean, int code, String msg, String group, int currentPackage) {
            long resultTime = ToolsUtil.getElapsedRealtime() - requestTime;
            String errorFillInfo = " code = " + code + " msg = " + msg;
            log("onRewardVideoPlayFailed" + errorFillInfo);
            // Status 8 maps to 3160 in showRewardVideo. The duration here runs from the last
            // request, not from the show.
            mCurrentRvStatus = 8;

            if (mRewardVideoStateListener != null) {
                mRewardVideoStateListener.onPlayFailed(errorFillInfo);
            }

            // 发出 回调
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_PLAY_ERROR");
            // 上报埋点数据
            AdsManager.instance().baseReport("task", "error", false, thinkingTaskArray(bean, String.valueOf(code), msg, group, currentPackage, resultTime));
        }


        @Override
        public void onRewardVideoRequest(String group, LtvBean bean, int currentPackage) {
            // 记录激励请求时间
            requestTime = ToolsUtil.getElapsedRealtime();
            log("onRewardVideoRequest==是否自动加载广告:" + mAdAutoLoaded);
            // Status 2 means a request is pending. costTime is 0, so the request report has no
            // duration field.
            mCurrentRvStatus = 2;
            // 上报埋点数据
            AdsManager.instance().baseReport("task", "request", true, thinkingTaskArray(bean, "", "", group, currentPackage, 0));
        }

        @Override
        public void onRewardVideoShow(String adId, LtvBean bean, String group, int currentPackage) {
            log("onRewardVideoShow");
            openTime = ToolsUtil.getElapsedRealtime();
            // Status 5 means the ad is playing; a second show attempt returns 3120.
            mCurrentRvStatus = 5;
            if (mRewardVideoStateListener != null) {
                mRewardVideoStateListener.onOpen();
            }

            // 发出 回调
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_OPEN");
            // 上报埋点数据
            AdsManager.instance().baseReport("show", "impression", true, thinkingTaskArray(bean, "", "", group, currentPackage, 0));
        }

        @Override
        public void onUserRewarded(String adId, LtvBean bean, String group, int currentPackage) {
            // 发放激励 ——> 具体的发放逻辑需要调用游戏接口
            log(adId + "激励广告下发奖励 onUserRewarded");
            new HashMap<>();
            boolean result = false;
            String uniqueID = "";
            // The reward flag and the transaction id come from the bean's extra arguments. If
            // either key is absent, result stays false and uniqueID stays "", so the listener
            // receives a non-null string even for a null bean.
            if (bean != null) {
                Map<String, Object> stringStringMap = bean.getOtherArgs();
                // 是否发放奖励
                if (stringStringMap.containsKey("isReward")) {
                    result = (boolean) stringStringMap.get("isReward");
                }
                // 对外提供 transId
                if (stringStringMap.containsKey("TransIdInfo")) {
                    uniqueID = (String) stringStringMap.get("TransIdInfo");
                }
            }

            if (mRewardVideoStateListener != null) {
                mRewardVideoStateListener.onUserRewarded(uniqueID);
            }

            // 埋点上报，观看时长在播放开始后算起来
            long openToClose = ToolsUtil.getElapsedRealtime() - openTime;
            // 发出 回调
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "USER_REWARD");
            // 上报埋点数据
            AdsManager.instance().baseReport("task", "rewardcplete", result, thinkingTaskArray(bean, "", "", group, currentPackage, openToClose));

            // Runs after each reward. It starts a background lookup only when isAdnRewardSwitch is
            // on.
            onDomainVerify();
        }
    };

    /**
     * Defaults to true. init overwrites it only when the remote value passes checkReady, and then
     * it is true only for the exact string "1".
     */
    private boolean isAdnRewardSwitch = true;
    /**
     * Remote config key read in init to set isAdnRewardSwitch.
     */
    public static final String SDK_CFG_ADN_DOMAIN_SWITCH = "sdk_cfg_adn_domain_switch";

    /**
     * Receives one load id per successful show. isOKState uses it to refuse an ad whose load id
     * has already been played under a CN configuration.
     */
    List<String> playAdsIdList = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param adsId
     * @param flows
     * @param adAutoLoaded
     */
    public RvWrapper(String adsId, boolean flows, boolean adAutoLoaded) {
        // Stored before init runs, so ismAdAutoLoaded reflects the constructor argument even if
        // init returns early.
        mAdAutoLoaded = adAutoLoaded;
        init(adsId, flows, adAutoLoaded);
    }


    /**
     * Base64-decodes the host and resolves it with a blocking DNS lookup, which is why it runs
     * only inside onDomainVerify's thread. It returns the first IPv4 address if any exists,
     * otherwise the first address. It returns "0" when no addresses come back and "" when decoding
     * yields nothing or any exception occurs, such as an unknown host.
     */
    private String getDM(String encodedHost) {
        try {
            String decode = onDecryptStr(encodedHost);
            if (TextUtils.isEmpty(decode)) {
                return "";
            }
            // 优先返回 IPv4 地址
            InetAddress[] addresses = InetAddress.getAllByName(decode);
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
            if (addresses.length > 0) {
                return addresses[0].getHostAddress();
            }
            return "0";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 初始化广告位ID
     *
     * @param adsId
     */
    private void init(String adsId, boolean flows, boolean adAutoLoaded) {
        // An empty id returns before the implementation and the remote switch are touched, leaving
        // mInitAdStates false and isAdnRewardSwitch at its default.
        if (TextUtils.isEmpty(adsId)) {
            log("激励广告ID不能为空");
            return;
        }
        try{
            rewardClass = RewardImpl.class;
            // Any reflection failure is logged and init returns early with the same effect as an
            // empty id.
            iRvAd = (IRvAd)rewardClass.newInstance();
        }catch (Exception e){
            log("RawardImpl反射异常 Exception = " + e.toString());
            return;
        }

        // The implementation is initialised and given the listener only after mInitAdStates is
        // set. From then on its callbacks drive the status fields above.
        if (iRvAd != null) {
            setAdType("reward");
            // 上面赋值成功以后才可以
            mInitAdStates = true;
            // 初始化广告实现
            iRvAd.init(adsId, adAutoLoaded);
            // 和控制器的方法透传
            iRvAd.setRvManagerListener(listener);

            // 流量代表可以不去加载聚合广告
            mIsFlows = flows;
            // mIsFlows also makes showRewardVideo skip its error mapping, returning 0, and makes
            // max reports carry an ad_duration of 0.
            iRvAd.setIsFlowAd(flows);
        } else {
            log("RawardImpl is null");
        }

        String swi = QQSDKInit.instance().getRemoteValue(SDK_CFG_ADN_DOMAIN_SWITCH);
        // The switch changes only when checkReady accepts the remote value; otherwise the default
        // true stays.
        if (QQSDKInit.instance().checkReady(swi)) {
            isAdnRewardSwitch = TextUtils.equals(swi, "1");
        }
    }


    /**
     * java.util.Base64 exists only from API 26 (O), so older devices get "". Malformed input
     * throws IllegalArgumentException, which is caught, also giving "". The bytes are decoded with
     * the platform default charset.
     */
    private String onDecryptStr(String encoded) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.Decoder decoder = Base64.getDecoder();
            try {
                byte[] bytes = decoder.decode(encoded);
                if (bytes != null) {
                    String decodeStr = new String(bytes);
                    return decodeStr;
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * The lookups block, so they run on a new thread. The five keys fill one JSON object, which is
     * wrapped in an array and logged as an adn_network task event. An exception from put is
     * swallowed, so the object is still logged with whatever keys were added before it.
     */
    private void onDomainVerify() {
        if (isAdnRewardSwitch) {
            new Thread() {
                @Override
                public void run() {
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("cjs_dk", getDM(""));
                        object.put("cjs_bid_dk", getDM(""));
                        object.put("ks_dk", getDM(""));
                        object.put("bd_dk", getDM(""));
                        object.put("gdt_dk", getDM(""));
                    } catch (Exception e) {

                    }

                    array.put(object);
                    QQSDKAnalytics.instance().logTaskEvent("adn_network", array.toString());
                }
            }.start();
        }
    }

    /**
     * Forwards to iRvAd without checking mInitAdStates, so it requires that init succeeded;
     * clearRv, setRewardPlatformList and setRewardPlatformCode share this precondition.
     */
    @Override
    public void setFlag(@NonNull String flag) {
        mFlag = flag;
        // 同步到广告实现
        iRvAd.setFlag(flag);
    }

    /**
     * Returns the same value as getCurrentRvStatus.
     */
    @Override
    public int status() {
        return mCurrentRvStatus;
    }

    @Override
    public String getFlag() {
        return mFlag;
    }

    /**
     * Returns 0 until init succeeds.
     */
    @Override
    public double getLoadTime() {
        if (mInitAdStates) {
            return iRvAd.getLoadTime();
        }
        return 0;
    }

    /**
     * Does nothing but log when init failed. Otherwise the implementation's request callback later
     * sets the status to 2 and stamps requestTime.
     */
    @Override
    public void loadRewardVideo(@NonNull Activity activity) {
        log("" + mFlag);
        if (mInitAdStates) {
            iRvAd.loadRv(activity);
        } else {
            log("");
        }
    }

    /**
     * A null listener keeps any previously stored load listener.
     */
    @Override
    public void loadRewardVideo(@NonNull Activity activity, @Nullable RewardAdLoadListener rewardAdLoadListener) {
        if (rewardAdLoadListener != null) {
            mRewardAdLoadListener = rewardAdLoadListener;
        }
        loadRewardVideo(activity);
    }


    /**
     * Returns 1 after handing the ad to the implementation. Otherwise the status picks an error
     * code, except for flow ads, which return 0. In auto-load mode each failed attempt also starts
     * a new load. Example: auto-load on, status 4, not ready gives 3150 plus a fresh
     * loadRewardVideo, whose request callback then sets the status to 2.
     */
    @Override
    public int showRewardVideo(@NonNull Activity activity, @NonNull String group) {

        int errorCode = 0;
        // 是否是正常 launch 流程
        if (mInitAdStates && isOKState()) {
            mSystemOneLoadedTime = 0;
            // 上报埋点数据
            AdsManager.instance().baseReport("task", "ready", true, thinkingTaskParams("", 1, String.valueOf(iRvAd.group()), group));
            iRvAd.showRV(activity, group);
            // 记录已播放的广告
            playAdsIdList.add(iRvAd.getAdLoadId());
            return 1;
        }

        // 不是正常 launch 流程
        if (!mIsFlows) {
            switch (mCurrentRvStatus) {
                // 初始状态未加载
                case 1:
                    if (ismAdAutoLoaded()) {
                        errorCode = 3101;
                        log("自动模式下，聚合尚未初始化完成");
                    } else {
                        // In manual mode, status 1 separates a missing manual request (3102) from
                        // SingleRvManager not yet being initialised (3103).
                        if (SingleRvManager.getInstance().ismInitAdStates()) {
                            log("非自动模式下，激励没有调用手动请求");
                            errorCode = 3102;
                        } else {
                            log("非自动模式下，聚合尚未初始化完成");
                            errorCode = 3103;
                        }

                    }
                    break;
                case 2:
                    /**
                     * 这里要处理特殊的逻辑，如果请求正常是不会停留在这里的
                     * 但是如果第一个广告无填充导致异步回调可能在下面
                     */
                    if (mAdLastRvStatus == AdLastStatus.LAST_DEFAULT) {
                        errorCode = 3110;
                        log("");
                    } else {
                        errorCode = 3113;
                    }
                    break;
                case 3:
                    errorCode = 3140;
                    log("聚合广告加载成功，实际isReady是false");
                    break;
                case 4:
                    errorCode = 3150;
                    log("聚合广告刚加载失败，广告没有填充");
                    break;
                case 5:
                    errorCode = 3120;
                    log("激励广告正在播放中");
                    break;
                case 6:
                    if (ismAdAutoLoaded()) {
                        errorCode = 3130;
                        log("请求过于频繁，激励广告还没有发起新的请求");
                    } else {
                        errorCode = 3131;
                        log("非自动请求广告模式下，激励没有请求下一个广告");
                    }
                    break;
                case 8:
                    errorCode = 3160;
                    log("上次状态为播放失败");
                    break;
                default:
                    errorCode = 3190;
                    break;
            }
        }

        // 自动加载模式下发起新的请求
        if (ismAdAutoLoaded()) {
            loadRewardVideo(activity);
        }
        return errorCode;
    }

    /**
     * A null listener keeps the previously stored state listener.
     */
    @Override
    public int showRewardVideo(@NonNull Activity activity, @NonNull String group, @Nullable RewardVideoStateListener stateListener) {
        if (stateListener != null) {
            // 赋值广告回调，控制器模式中需要
            mRewardVideoStateListener = stateListener;
        }

        return showRewardVideo(activity, group);
    }

    /**
     * Requires init. Under a CN configuration, an ad whose load id was already shown counts as not
     * ready unless the first ads-list entry has type "taku"; this check reads element 0, so it
     * requires a non-empty list. Example: load id "a" shown once, isCn true and first type "max"
     * give false until the implementation loads a new id.
     */
    @Override
    public boolean isOKState() {
        if (mInitAdStates) {
            // 国内非 taku 聚合时，已播放过的广告不再视为可用
            if (ConfigurationList.getJsonRootBean().isCn() && playAdsIdList.contains(iRvAd.getAdLoadId())
                    && !((AdsList) ConfigurationList.getJsonRootBean().getAds().getList().get(0)).getType().equals("taku")) {
                return false;
            }
            return iRvAd.isOKState();
        }
        return false;
    }

    @Override
    public void clearRv() {
        iRvAd.clearRv();
    }

    @Override
    public void setAdsGroup(int group) {
        if (mInitAdStates) {
            // 需要将值写回激励广告
            iRvAd.setAdsGroup(group);
        }
    }

    @Override
    public void setRewardPlatformList(String group, List<String> networkList) {
        iRvAd.setRewardPlatformList(group, networkList);
    }

    @Override
    public void setRewardPlatformCode(String code) {
        iRvAd.setRewardPlatformCode(code);
    }

    /**
     * Returns -1 until init succeeds.
     */
    @Override
    public int group() {
        if (mInitAdStates) {
            return iRvAd.group();
        }
        return -1;
    }

    /**
     * Returns "" until init succeeds.
     */
    @Override
    public String countryCode() {
        if (mInitAdStates) {
            return iRvAd.countryCode();
        }
        return "";
    }

    /**
     * Returns 0 until init succeeds.
     */
    @Override
    public double ecpm() {
        if (mInitAdStates) {
            return iRvAd.ecpm();
        }
        return 0;
    }

    public boolean ismAdAutoLoaded() {
        return mAdAutoLoaded;
    }

    /**
     * Returns the millisecond field widened to double; it is 0 after any successful show.
     */
    public double getLoadSuccessTime() {
        return mSystemOneLoadedTime;
    }

    public int getCurrentRvStatus() {
        return mCurrentRvStatus;
    }

    /**
     * 处理标准格式
     *
     * @param bean
     * @param errorCode 错误代码
     * @param msg       错误信息
     * @param scenes    当前场景
     * @param tech
     * @param costTime  耗时（毫秒）
     * @return
     */
    private String thinkingTaskArray(LtvBean bean, String errorCode, String msg, String scenes, int tech, long costTime) {
        // Builds a one-element array holding one object. ad_type and tech are always written; the
        // optional fields are added only when non-empty or positive. costTime is converted from
        // milliseconds to seconds, for example 2500 to 2.5. Because the array is filled inside the
        // try, any exception, including one from a null bean, returns "[]".
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", AdType);
            jsonObject.put("tech", String.valueOf(tech));
            // 错误代码
            if (!TextUtils.isEmpty(errorCode)) {
                jsonObject.put("errorcode", errorCode);
            }
            // 错误信息
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("msg", msg);
            }
            // 广告网络
            if (!TextUtils.isEmpty(bean.getNetworkName())) {
                jsonObject.put("ad_network_name", bean.getNetworkName());
            }
            // 聚合商
            if (!TextUtils.isEmpty(bean.getPolymericNetwork())) {
                jsonObject.put("polymeric_network", bean.getPolymericNetwork());
            }
            // 广告位
            if (!TextUtils.isEmpty(bean.getAdUnitId())) {
                jsonObject.put("instance_id", bean.getAdUnitId());
            }
            // 是否bid
            if (!TextUtils.isEmpty(bean.getIsBid())) {
                jsonObject.put("is_bid", bean.getIsBid());
            }
            // 用户id
            if (!TextUtils.isEmpty(bean.getUserId())) {
                jsonObject.put("user_id", bean.getUserId());
            }

            // 加载id
            if (!TextUtils.isEmpty(bean.getLoadId())) {
                jsonObject.put("load_id", bean.getLoadId());
            }
            // ecpm
            if (bean.getEcpm() > 0) {
                jsonObject.put("ecpm", bean.getEcpm());
            }
            // 广告网络返回码
            if (!TextUtils.isEmpty(bean.getNetworkCode())) {
                jsonObject.put("network_code", bean.getNetworkCode());
            }
            // 广告网络返回信息
            if (!TextUtils.isEmpty(bean.getNetworkMsg())) {
                jsonObject.put("network_msg", bean.getNetworkMsg());
            }
            // 如果是sigmob，则上报trandid
            if (bean.getMediationType().equals("sigmob")) {
                // 激励广告的透传信息
                Map<String, Object> stringStringMap = bean.getOtherArgs();
                if (stringStringMap != null && stringStringMap.containsKey("TransIdInfo")) {
                    jsonObject.put("transid_info", (String) stringStringMap.get("TransIdInfo"));
                }
            }

            // 比如请求花的时间、填充花的时间、点击到发放奖励时间
            if (costTime > 0) {
                float duration1 = costTime / 1000.0F;
                jsonObject.put("duration", duration1);
            }
            // 当前场景
            if (!TextUtils.isEmpty(scenes)) {
                jsonObject.put("scenes", scenes);
            }

            // max reports carry the ad's duration for ordinary ads and 0L for flow ads.
            if (bean.getMediationType().equals("max")) {
                if (!mIsFlows) {
                    jsonObject.put("ad_duration", bean.getAdDuration());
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
     * The parameter named duration is written as "tech"; the close callback passes currentPackage
     * there. As in the six-argument version, an exception returns "[]".
     */
    private String thinkingTaskArray(LtvBean bean, String instanceID, int duration, long costTime) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", AdType);
            jsonObject.put("tech", String.valueOf(duration));
            // 广告网络
            if (!TextUtils.isEmpty(bean.getNetworkName())) {
                jsonObject.put("ad_network_name", bean.getNetworkName());
            }
            // 聚合商
            if (!TextUtils.isEmpty(bean.getPolymericNetwork())) {
                jsonObject.put("polymeric_network", bean.getPolymericNetwork());
            }
            // 广告位
            if (!TextUtils.isEmpty(bean.getAdUnitId())) {
                jsonObject.put("instance_id", bean.getAdUnitId());
            }

            // 比如请求花的时间、填充花的时间、点击到发放奖励时间
            if (costTime > 0) {
                float duration1 = costTime / 1000.0F;
                jsonObject.put("duration", duration1);
            }

            jsonArray.put(jsonObject);
        } catch (Exception e) {

        }
        return jsonArray.toString();
    }


    /**
     * 不感知广告商的错误代码类
     *
     * @param errorCode
     * @param code
     * @param tech
     * @param s
     * @return
     */
    private String thinkingTaskParams(String errorCode, int code, String tech, String s) {
        // The code fields are written only when code differs from defaultCode, as an int "code"
        // and a string "code_sdk". The array is filled outside the try, so an exception still
        // yields the partly built object.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {
            // 错误代码
            if (!TextUtils.isEmpty(errorCode)) {
                jsonObject.put("errorcode", errorCode);
            }
            // 状态码
            if (code != defaultCode) {
                jsonObject.put("code", code);
                jsonObject.put("code_sdk", String.valueOf(code));
            }
            // 广告技术
            if (!TextUtils.isEmpty(tech)) {
                jsonObject.put("tech", tech);
            }
            // 广告场景
            if (!TextUtils.isEmpty(s)) {
                jsonObject.put("scenes", s);
            }
            jsonObject.put("ad_type", AdType);
        } catch (Exception e) {
            log("");
        }

        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }
}
