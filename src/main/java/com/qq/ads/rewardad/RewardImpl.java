/*
 * Wraps the WindMill rewarded-video SDK behind the IRvAd contract: init reads the A/B tip setting
 * and remote click switch, loadRv builds or reuses a WMRewardAd, and showRV plays it on the UI
 * thread. Results come back through wmRewardAdListener, which forwards each stage to the
 * RvManagerListener set by setRvManagerListener, posts show verification and reward sign data, and
 * may reload automatically. mECpm, mLoadId, mScenes and the load state are shared between these
 * callbacks and the IRvAd getters. setLoadState is called with 1 on clear and 3 on load success.
 * init and setRvManagerListener must run before loadRv, because loadRv reads mRewardAdId and calls
 * mListener.
 */
package com.qq.ads.rewardad;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ads.InitAdsImpl;
import com.qq.ads.R;
import com.qq.ads.utils.AdsUtils;
import com.qq.ads.utils.HttpAdShowManager;
import com.qq.ads.utils.SHAUtil;
import com.qq.control.Interface.IRvAd;
import com.qq.control.Interface.RvManagerListener;
import com.qq.control.QQSDKAds;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKInit;
import com.qq.control.adsmanager.AdsInstance;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.CommonConstants;
import com.qq.tools.internal.Util_Density;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.WMFilter;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also registers itself for activity lifecycle callbacks so that it can track the latest created
 * activity as the place to draw the red-envelope text tip.
 */
public class RewardImpl extends AdsInstance implements IRvAd, Application.ActivityLifecycleCallbacks {

    /**
     * Key passed to QQSDKAds.getAdsAB in init; the returned group picks which tips
     * onVideoAdPlayStart hides.
     */
    public static final String SDK_RED_ENVELOPE_TIP = "sdk_red_envelope_tip";

    /**
     * Remote config key; the value "1" turns isRewardSwitch on, which happens only when a city URL
     * is configured.
     */
    public static final String SDK_CFG_REWARD_CLICK_SWITCH = "sdk_cfg_reward_click_switch";
    public static final String SDK_OFFER_REWARD_CLICK = "sdk_offer_reward_click";

    /**
     * Set from ToolsUtil.getCurrentTimeMillis in onVideoAdLoadSuccess and returned unchanged by
     * getLoadTime.
     */
    private double mAdLoadSuccessTime;
    private CommonConstants.ABNums mRedEnvelopeAB;
    // 激励广告对象
    private WMRewardAd mRewardAd;
    /**
     * Points to the most recently created activity; showRV empties it so that only an activity
     * created after the show call can receive the text tip.
     */
    private WeakReference<Activity> mAdsShowRefAct;
    /**
     * Kept so that the auto-reload in the play-start and play-error callbacks can call loadRv
     * again with the activity of the last load.
     */
    private WeakReference<Activity> mLoadRefAct;
    private RvManagerListener mListener;
    // 自动加载
    private boolean mIsAutoLoaded = false;
    /**
     * When true, loadRv reuses an existing WMRewardAd; when false, each load builds a new one.
     */
    private boolean mIsFlowAd = true;
    private String mRewardAdId;
    /**
     * Set by showRV and attached to every later callback and LtvBean, so events from a load that
     * comes before any show carry the previous scene or null.
     */
    private String mScenes;

    // 成功加载广告id
    private String mLoadId = "";

    //私有化屏幕参数
    private boolean isRewardSwitch = false;
    /**
     * Half the screen width; mPhoneHeightY is the screen height minus 150dp. Both are filled only
     * when isRewardSwitch is on, e.g. a 1080x2340 screen at density 3 gives 540 and 2340 - 450 =
     * 1890.
     */
    private int mPhoneWidthX = 0;
    private int mPhoneHeightY = 0;

    @Override
    public void setFlag(String flag) {
        mFlag = flag;
    }

    @Override
    public void init(@NonNull String rewardID, boolean bAutoLoaded) {
        // Everything here must be set before loadRv, which returns early on an empty id.
        mRewardAdId = rewardID;
        mIsAutoLoaded = bAutoLoaded;
        mRedEnvelopeAB = QQSDKAds.instance().getAdsAB(SDK_RED_ENVELOPE_TIP, CommonConstants.ABNums.a);
        // The click switch and screen coordinates are only read when the city URL is non-empty;
        // otherwise isRewardSwitch stays false.
        if (!TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getCityUrl())) {
            String offerBtn = QQSDKInit.instance().getRemoteValue(SDK_CFG_REWARD_CLICK_SWITCH);
            if (QQSDKInit.instance().checkReady(offerBtn)) {
                isRewardSwitch = TextUtils.equals(offerBtn, "1");
                if (isRewardSwitch) {
                    int width = Util_Density.getPhoneWidth(ToolsUtil.getApplication());
                    mPhoneWidthX = width / 2;
                    int height = Util_Density.getPhoneHeight(ToolsUtil.getApplication());
                    int dp = Util_Density.dip2px(ToolsUtil.getApplication(), 150);
                    mPhoneHeightY = height - dp;
                }
            }
        } else {
            Util_Loggers.LogE("激励city url未配置...");
        }
        // Registration starts onActivityCreated updates to mAdsShowRefAct; each call to init
        // registers this instance again.
        ToolsUtil.getApplication().registerActivityLifecycleCallbacks(this);
    }

    //清除广告
    @Override
    public void clearRv() {
        // destroy releases the SDK ad and the null lets the next loadRv build a new one even in
        // flow mode, while hasRv reports false in between.
        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
        mECpm = 0.0D;
        setLoadState(1);
    }

    @Override
    public String countryCode() {
        return "";
    }

    @Override
    public double ecpm() {
        return mECpm;
    }

    @Override
    public String getAdLoadId() {
        return mLoadId;
    }

    @Override
    public double getLoadTime() {
        return mAdLoadSuccessTime;
    }

    @Override
    public int group() {
        return mGroup;
    }

    @Override
    public boolean hasRv() {
        // Readiness is delegated to the SDK; with no ad object yet there is nothing to show.
        if (mRewardAd == null) {
            return false;
        }
        return mRewardAd.isReady();
    }

    @Override
    public boolean isOKState() {
        return hasRv();
    }

    @Override
    public void loadRv(Activity activity) {
        // Stored before the id check, so the auto-reload keeps using the newest activity passed
        // even when the load is refused.
        mLoadRefAct = new WeakReference<>(activity);
        if (TextUtils.isEmpty(mRewardAdId)) {
            log("激励广告id不能为空....");
            return;
        }

        // Loads are re-posted onto the main thread through the given activity, so a call from a
        // background thread returns at once and the real work runs later.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            activity.runOnUiThread(() -> this.loadRv(activity));
            return;
        }

        LtvBean ltvBean = new LtvBean("sigmob", "reward", "CNY");
        // The request event is sent before the SDK call, with a fixed placeholder LtvBean because
        // no network has been chosen yet.
        mListener.onRewardVideoRequest(mScenes, ltvBean, mGroup);
        Map<String, Object> options = new HashMap<>();
        String wxOpenId = ToolsUtil.getWXOpenId();
        // The token is derived from the WeChat open id by SHAUtil.getRandomStr and later comes
        // back through AdInfo.getOptions for the show sign.
        options.put("token", SHAUtil.getRandomStr(wxOpenId));
        log("激励广告加载中...wxId == " + wxOpenId);

        if (mIsFlowAd) {
            if (mRewardAd == null) {
                // 激励广告
                mRewardAd = new WMRewardAd(activity, new WMRewardAdRequest(mRewardAdId, wxOpenId, options));
            }
        } else {
            // 非流水广告每次都重新创建
            mRewardAd = new WMRewardAd(activity, new WMRewardAdRequest(mRewardAdId, wxOpenId, options));
        }
        // 激励广告
        mRewardAd.setRewardedAdListener(wmRewardAdListener);
        // The listener is reattached on each load, so a reused ad object keeps reporting to
        // wmRewardAdListener.
        mRewardAd.loadAd();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Every activity created in the app replaces the reference, including any the ad SDK opens
        // after showRV, which is where addText draws.
        mAdsShowRefAct = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void setAdsGroup(int group) {
        log("设置广告分组 initCustomMap S ==" + group);
        // A group change clears the stored eCPM until the next load success sets it again.
        this.mECpm = 0.0d;
        mGroup = group;
        Map customMap = new HashMap<>();
        customMap.put("S",""+group);
        // The group is sent to the SDK as the string value of custom key "S", e.g. group 3 becomes
        // {"S": "3"}, and this map is set on the shared WindMillAd instance.
        WindMillAd.sharedAds().initCustomMap(customMap);
    }

    /**
     * Single SDK listener shared by every ad object this instance creates; each callback uses
     * mFlag, mScenes and mGroup as they are at the time it fires.
     */
    private final WMRewardAdListener wmRewardAdListener = new WMRewardAdListener() {
        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {

            log("激励 onVideoAdPlayStart激励广告开始播放... ==== adInfo = " + adInfo.toString());
            // Show and user LTV events are always sent; the online-earning block below is skipped
            // when the config flag is off, and that early return also skips the auto-reload at the
            // end.
            LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "reward", mScenes);
            mListener.onRewardVideoShow(mFlag, ltvBean, mScenes, mGroup);
            mListener.onAdUserLtv(ltvBean, mGroup);
            //======================在线收益==============================
            if (!ConfigurationList.getJsonRootBean().getIsOnlineEarning()) {
                return;
            }
            try {
                int adnId = adInfo.getNetworkId();
                String placementId = adInfo.getNetworkPlacementId();
                // For network id 22 the placement id is taken from the network options through
                // AdsUtils instead of getNetworkPlacementId.
                if(adnId == 22) {
                    placementId = AdsUtils.getCsjAdUnitId(adInfo.getNetWorkOptions());
                }

                String adNetworkName = AdsUtils.getNetworkNameFromId(adnId);
                // The SDK eCPM string is divided by 100 and then by 6.5 in div, e.g. "100" gives
                // 1.0 and then 0.15385.
                double sevenZeroEcpm = BigDecimal.valueOf(Double.parseDouble(adInfo.geteCPM())).doubleValue() / 100.00D;
                double adDecimalEcpm = div(sevenZeroEcpm);

                Map<String, Object> mapInfo = adInfo.getOptions();
                String token = "";
                if(mapInfo.containsKey("token")) {
                    token = (String) mapInfo.get("token");
                }
                Map<String, String> showMap = new LinkedHashMap<>();
                showMap.put("network", adNetworkName);
                showMap.put("token",token);
                showMap.put("placeId", placementId);
                showMap.put("scenes","");
                showMap.put("ecpm",String.valueOf(adDecimalEcpm));
                String isHeaderBidding = "0";
                if(adInfo.isHeaderBidding()) {
                    isHeaderBidding = "1";
                }

                showMap.put("is_bid",isHeaderBidding);
                // The signed string joins the same values sent in showMap, in the order
                // network:token:placeId:ecpm:is_bid, so the fields and this order must change
                // together.
                String preSign = adNetworkName + ":" + token + ":"
                        + placementId + ":" + adDecimalEcpm + ":" + isHeaderBidding;

                showMap.put("sign", SHAUtil.getSHA256(preSign));
                showAdVerify(showMap);

                // A/B group b hides both tips, c only the text tip, d only the picture tip, and
                // group a hides neither.
                switch (mRedEnvelopeAB) {
                    case b:
                        AdsManager.instance().hideRewardPicTip();
                        AdsManager.instance().hideRewardTextTip();
                        break;
                    case c:
                        AdsManager.instance().hideRewardTextTip();
                        break;
                    case d:
                        AdsManager.instance().hideRewardPicTip();
                        break;
                }

                if (AdsManager.instance().isRewardPicTip()) {
                    showToast();
                }

                if (AdsManager.instance().isRewardTextTip()) {
                    String networkName = ltvBean.getAdNetworkType();
                    if (networkName.equals("splash")) {
                        log("激励->开屏广告类型,不进行红包提示...");
                    } else {
                        if (mAdsShowRefAct != null) {
                            addText(mAdsShowRefAct.get());
                        }
                    }
                }
                // Both tip flags and the custom style are reset after every handled show, so a
                // hide or style change requested for one show does not carry over to the next.
                AdsManager.instance().setRewardPicTip(true);
                AdsManager.instance().setRewardTextTip(true);
                AdsManager.instance().setRewardTextTipStyle(null);

            } catch (Exception ex) {
                LtvBean ltvBean2 = new LtvBean("sigmob", "reward", "CNY");
                mListener.onRewardVideoPlayFailed(mFlag, ltvBean2, 9999, ex.getMessage(), "onVideoAdPlayStart", mGroup);
            }

            //======================在线收益==============================
            if (mIsAutoLoaded) {
                loadRv(mLoadRefAct.get());
                log("非Flood washed away the Dragon King Temple广告展示加载下一条...");
            }
        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String placementId) {
            log("激励广告播放失败..." + error.getErrorCode() + error.getMessage());
            LtvBean ltvBean = new LtvBean("sigmob", "reward", "CNY");
            mListener.onRewardVideoPlayFailed(mFlag, ltvBean, error.getErrorCode(), error.getMessage(), mScenes, mGroup);
            // A play error also triggers the automatic reload so that a fresh ad is queued.
            if (mIsAutoLoaded) {
                loadRv(mLoadRefAct.get());
            }
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            log("激励广告播放完成... ==== adInfo = " + adInfo.toString());
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            log("激励广告点击... ==== adInfo = " + adInfo.toString());
            mListener.onRewardVideoClick(mFlag, mScenes, mGroup);
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            log("onVideoAdClosed激励广告关闭... ==== adInfo = " + adInfo.toString());
            LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "reward", mScenes);
            mListener.onRewardVideoClose(mFlag, ltvBean, mScenes, mGroup);
        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String s) {
            log("激励广告加载失败..." + error.getErrorCode() + error.getMessage());
            LtvBean ltvBean = new LtvBean("sigmob", "reward", "CNY");
            mListener.onRewardVideoLoadedFailed(mFlag, ltvBean, error.getErrorCode(), error.getMessage(), mScenes, mGroup);
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            mAdLoadSuccessTime = ToolsUtil.getCurrentTimeMillis();
            // The load state is set even if the cache check below finds no ad, in which case the
            // listener gets no loaded event.
            setLoadState(3);

            log("激励广告加载成功...placementId = " + placementId + " group ====== " + group());
            // Only the first valid cached ad supplies the load id and eCPM, e.g. an eCPM string
            // "1234" gives mECpm 12.34.
            List<AdInfo> attachers = mRewardAd.checkValidAdCaches();
            if (attachers != null && attachers.size() > 0) {
                AdInfo ai = attachers.get(0);
                mLoadId = ai.getLoadId(); // 设置广告id
                log(mFlag + "激励onVideoAdLoadSuccess=====原始广告数据..." + ai.toString() + "mGroup:"+mGroup);
                mECpm = Double.parseDouble(ai.geteCPM()) / 100;
                LtvBean ltvBean = InitAdsImpl.onAssembleData(ai, "reward", mScenes);
                // 调试模式下使用测试ecpm
                if (ToolsUtil.debug) {
                    double tmpecpm = ToolsUtil.getTmpECpm();
                    if (tmpecpm > 0) {
                        mECpm = tmpecpm;
                        ltvBean.setEcpm(mECpm);
                        log("激励onLoaded设置假的adDipECpm = " + mECpm);
                    } else {
                        log("未设置测试代码,激励加载成功后 不设置假的adDipECpm = " + mECpm);
                    }
                }
                mListener.onRewardVideoLoaded(mFlag, ltvBean, mScenes, mGroup);
            }
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
            log("onVideoRewarded激励是否下发奖励: " + wmRewardInfo.isReward() + " adInfo = " + adInfo);
            LtvBean mLtvBean = InitAdsImpl.onAssembleData(adInfo, "reward", mScenes);
            Map<String, Object> ltvAppend = new HashMap<>();
            // When the SDK grants the reward, sign and transaction data are collected into
            // transInfo and sent through AdsCallbackCenter; otherwise only the flag and
            // third-party id are attached.
            if (wmRewardInfo.isReward()) {
                JSONObject transInfo = new JSONObject();
                try {
                    Map<String, Object> verifyInfo = wmRewardInfo.getCustomData();
                    int code = 0;
                    String message = "";
                    int adType = adInfo.getNetworkId();
                    //穿山甲
                    if (adType == 22 && verifyInfo != null && verifyInfo.get("errorCode") != null) {
                        code = (int) verifyInfo.get("errorCode");
                        message = (String) verifyInfo.get("errorMsg");
                    }

                    String openId = ToolsUtil.getWXOpenId();
                    // The sign is SHA-256 of code:openId, e.g. "0:" followed by the open id when
                    // no error was read.
                    String codeSign = code + ":" + openId;
                    String sha256 = SHAUtil.getSHA256(codeSign);
                    // A non-zero network code is also logged as an ad_sign_error analytics event
                    // through onNetworkErrorCode.
                    if (code != 0) {
                        onNetworkErrorCode(sha256, code, message);
                    }

                    String adNetwork = AdsUtils.getNetworkNameByType(adInfo.getNetwork_adType());
                    transInfo.put("sign",sha256);
                    transInfo.put("adUnitId",mLtvBean.getAdUnitId());
                    transInfo.put("ecpm",mLtvBean.getEcpm());
                    transInfo.put("networkName",mLtvBean.getNetworkName());
                    transInfo.put("token", mLtvBean.getToken());
                    transInfo.put("scenes", mScenes);
                    transInfo.put("adType", adNetwork);

                    transInfo.put("transId", wmRewardInfo.getTrans_id());
                    transInfo.put("groupId", adInfo.getPlacementId());
                    transInfo.put("thirdId", wmRewardInfo.getThird_trans_id());
                    transInfo.put("gmId",adInfo.getNetworkPlacementId());
                    transInfo.put("ggId",adInfo.getGroupId());
                    transInfo.put("pizza",adInfo.getPecpm());


                } catch (Exception e) {
                    log("激励验证异常...getTrans_id 不存在" + e.getMessage());
                }
                String newInfo = transInfo.toString();
                log("激励验证成功..." + newInfo);
                ltvAppend.put("isReward", true);
                ltvAppend.put("thirdId", wmRewardInfo.getThird_trans_id());
                ltvAppend.put("TransIdInfo", newInfo);
                AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.TransIdCallback.toString(), newInfo);
            } else {
                ltvAppend.put("isReward", false);
                ltvAppend.put("thirdId", wmRewardInfo.getThird_trans_id());
                ltvAppend.put("TransIdInfo", "");
            }

            // Reward data rides on the LtvBean so that the listener receives it with the reward
            // event in both branches.
            mLtvBean.setOtherArgs(ltvAppend);
            //给用户激励
            mListener.onUserRewarded(mFlag, mLtvBean, mScenes, mGroup);
        }
    };

    @Override
    public void setIsFlowAd(boolean isAd) {
        // Takes effect on the next loadRv; an ad object that already exists is not replaced here.
        mIsFlowAd = isAd;
    }

    /**
     * Last code applied by setRewardPlatformCode; it decides whether the global SDK filters must
     * be removed before a new filter is added.
     */
    private String mTmpCode = "";

    /**
     * tmpCode and tmpInstanceList hold the last inputs of setRewardPlatformList, separate from
     * mTmpCode, though both methods clear the same global WindMillAd filter set.
     */
    private String tmpCode = "";

    private List<String> tmpInstanceList = new ArrayList<>();

    @Override
    public void setRewardPlatformCode(String platformCode) {

        // An empty code after a non-empty one clears all filters and the stored code; an empty
        // code with nothing stored changes nothing.
        if (TextUtils.isEmpty(platformCode) && !TextUtils.isEmpty(mTmpCode)) {
            mTmpCode = platformCode;
            WindMillAd.sharedAds().removeFilters();
            return;
        }

        if (TextUtils.isEmpty(platformCode)) {
            return;
        }

        // Filters are removed only when the code differs from the stored one; the same code again
        // adds a filter without removing the existing ones first.
        if (!TextUtils.isEmpty(mTmpCode)) {
            if (!TextUtils.equals(mTmpCode, platformCode)) {
                WindMillAd.sharedAds().removeFilters();
            }

        }
        mTmpCode = platformCode;

        //渠道id过滤器
        WMFilter filter = new WMWaterfallFilter(mRewardAdId);
        //渠道id集合对象
        List<String> list = new ArrayList<>();
        // A code such as "a#b" is split at each "#" and every piece is passed to
        // SHAUtil.setAdsNetwork together with the list; a filter is added only if that list ends
        // up non-empty.
        if (platformCode.contains("#")) {
            String[] array = platformCode.split("#");
            for (String str : array) {
                SHAUtil.setAdsNetwork(list, str);
            }
        } else {
            SHAUtil.setAdsNetwork(list, platformCode);
        }

        if (!list.isEmpty()) {
            WindMillAd.sharedAds().addFilter(filter.in("channelId", list));
        }
    }

    @Override
    public void setRewardPlatformList(String platformCode, List<String> list) {

        //取两条规则并集
        List<String> templist = list == null ? new ArrayList<>() : new ArrayList<>(list);

        // Filters are cleared when either the code or the set of placement ids changed; the ids
        // are compared as sets, so ["x","y"] and ["y","x","x"] count as equal.
        if (!TextUtils.equals(platformCode, tmpCode) || !isEqualList(templist, tmpInstanceList)) {
            WindMillAd.sharedAds().removeFilters();
        }
        tmpCode = platformCode;
        tmpInstanceList = templist;

        // With both inputs empty, the method stops after any clearing above, leaving no filter.
        if (TextUtils.isEmpty(platformCode) && templist.isEmpty()) {
            return;
        }

        //激励id过滤器
        WMFilter filter = new WMWaterfallFilter(mRewardAdId);
        //渠道id集合对象
        List<String> list2 = new ArrayList<>();
        if (platformCode.contains("#")) {
            String[] array = platformCode.split("#");
            for (String str : array) {
                SHAUtil.setAdsNetwork(list2, str);
            }
        } else {
            SHAUtil.setAdsNetwork(list2, platformCode);
        }

        // Channel ids and placement ids are combined with or, so an ad that matches either rule
        // passes; when only one rule has entries, only that rule is added.
        if (!list2.isEmpty()) {
            if (!templist.isEmpty()) {
                WindMillAd.sharedAds().addFilter(filter.in("channelId", list2).or().in("adnPlacementId", list));
            } else {
                WindMillAd.sharedAds().addFilter(filter.in("channelId", list2));
            }
        } else {
            if (!templist.isEmpty()) {
                WindMillAd.sharedAds().addFilter(filter.in("adnPlacementId", list));
            }
        }
    }

    private boolean isEqualList(List<String> list1, List<String> list2) {
        // Order and duplicates are ignored because both lists become HashSets before comparing.
        return new HashSet<>(list1).equals(new HashSet<>(list2));
    }

    @Override
    public void setRvManagerListener(@NonNull RvManagerListener listener) {
        mListener = listener;
    }

    @Override
    public void showRV(Activity activity, @NonNull String scenes) {
        // The scene is stored even when no ad exists, so later callbacks report it.
        mScenes = scenes;

        if (mRewardAd == null) {
            return;
        }

        // Emptying the reference makes addText a no-op until a new activity is created, so the tip
        // never lands on the calling activity.
        if (mAdsShowRefAct != null) {
            mAdsShowRefAct.clear();
        }

        activity.runOnUiThread(() -> {
            // Readiness is checked again on the UI thread because the ad may expire or be cleared
            // between the call and the posted run.
            if (hasRv()) {
                mRewardAd.show(activity, null);
            }
        });
    }

    private void log(Object v) {
        Util_Loggers.LogE(v.toString());
    }

    private void showToast() {
        ImageView imageView = new ImageView(ToolsUtil.getApplication());
        imageView.setImageResource(R.drawable.reward_ad_price_tip);

        Toast toast = new Toast(ToolsUtil.getApplication());
        // The picture tip is a long toast whose view is the reward price image.
        toast.setGravity(8, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(imageView);
        toast.show();
    }

    private void addText(Activity activity) {
        if (activity == null) {
            return;
        }

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();

        // A custom style set on AdsManager is added to the decor view as-is in place of the
        // default text.
        if (AdsManager.instance().getRewardTextTipStyle() != null) {
            decorView.addView(AdsManager.instance().getRewardTextTipStyle(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return;
        }

        String message = "观看完整视频即可获得现金红包";
        SpannableStringBuilder styleBuilder = new SpannableStringBuilder(message);
        ForegroundColorSpan styleText = new ForegroundColorSpan(Color.parseColor("#ffff00"));
        // The span covers characters 10 to 14, the last four characters of the fourteen-character
        // message, so changing the message needs new indices.
        styleBuilder.setSpan(styleText, 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        View rewardTextView = LayoutInflater.from(activity).inflate(R.layout.top_text_reward, null);
        TextView text = rewardTextView.findViewById(R.id.text1);
        text.setText(styleBuilder);
        // The 250-pixel top padding pushes the tip down from the top edge of the decor view it is
        // added to.
        rewardTextView.setPadding(0, 250, 0, 0);
        decorView.addView(rewardTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private double div(double ecpm) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(ecpm));
        // The result is rounded half-up to five decimal places, e.g. 6.5 gives 1.0 and 1.0 gives
        // 0.15385.
        return bigDecimal.divide(new BigDecimal("6.5"), 5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void onNetworkErrorCode(String sheSign, int adnCode, String adnMsg) {

        // The event payload is a one-element JSON array; a failed put is only logged, and the
        // object is still sent with the fields put so far.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adn_sign", sheSign);
            jsonObject.put("adn_code", adnCode);
            jsonObject.put("adn_msg", adnMsg);
        } catch (Exception e) {
            log(" msg ===== " + e.getMessage());
        }

        jsonArray.put(jsonObject);
        QQSDKAnalytics.instance().logTaskEvent("ad_sign_error", jsonArray.toString());
    }

    private void showAdVerify(Map<String, String> mapInfo) {
        // Verification is skipped when no risk URL is configured.
        if (TextUtils.isEmpty(ToolsUtil.getRiskUrl())) {
            return;
        }

        try {
            // The request runs asynchronously, so the callbacks below fire on an OkHttp worker
            // thread and only log; the caller never learns the result.
            HttpAdShowManager.getSingleInstance().getApi(mapInfo).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    log(" showAdVerify 验证失败" + e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Only a successful response with a body is parsed, and just a code of 6000
                    // logs success; other codes pass silently.
                    if (response.isSuccessful() && response.body() != null) {

                        try {
                            String result = response.body().string();
                            JSONObject body = new JSONObject(result);

                            if (body.getInt("code") == 6000) {
                                log(" showAdVerify 验证成功..");
                            }
                        } catch (Exception e) {
                            log(" showAdVerify异常  ===== " + e.getMessage());
                        }
                    }
                    // The response is closed on every path after parsing, including unsuccessful
                    // ones.
                    response.close();
                }
            });
        } catch (Exception e) {
            log(" showAdVerify异常 ===== " + e.getMessage());
        }
    }

}
