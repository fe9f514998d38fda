/*
 * Wraps one WindMill SDK interstitial ad behind the IInterAd interface. loadInter creates a
 * WMInterstitialAd lazily and loads it on the main thread, and showInter plays it once the SDK
 * reports it ready. The inner listener turns SDK callbacks into InterManagerListener events, each
 * tagged with the current flag, scene and group. Fields are shared between these paths: the scene
 * set by showInter is attached to later callbacks, and the eCPM and load id read on load success
 * are returned by ecpm() and getAdLoadId(). Waterfall filters on the shared WindMillAd instance
 * are rebuilt from platform codes and instance lists.
 */
package com.qq.ads.interstitialad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ads.InitAdsImpl;
import com.qq.ads.utils.SHAUtil;
import com.qq.control.Interface.IInterAd;
import com.qq.control.Interface.InterManagerListener;
import com.qq.control.adsmanager.AdsInstance;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.WMFilter;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as an application lifecycle callback in init, so onActivityCreated can track
 * the most recently created activity.
 */
public class InterImpl extends AdsInstance implements IInterAd, Application.ActivityLifecycleCallbacks {
    /**
     * When true, callbacks start a new load after a close, a play start or a play error, depending
     * on mInterLoadScene.
     */
    private boolean mIsAutoLoaded;
    private int mInterLoadScene = 1; // 自动加载时机：1 关闭后自动加载，2 开始播放后自动加载
    private String mInterstitialId;
    private InterManagerListener mListener;
    private WeakReference<Activity> mAdsShowRefAct;
    /**
     * Holds the activity of the last load so auto reloads from callbacks can reuse it without
     * keeping it alive.
     */
    private WeakReference<Activity> mLoadRefAct;
    private boolean mIsFlowAd;
    /**
     * Time taken from ToolsUtil.getCurrentTimeMillis at the last load success.
     */
    private double mAdLoadSuccessTime;
    private WMInterstitialAd interstitialAd;
    private String mScenes;
    private String mLoadId;
    /**
     * Last code applied by setInterPlatformCode, compared with the next code to decide whether old
     * filters must go.
     */
    private String mTmpCode;
    /**
     * tmpCode and tmpInstanceList are the separate filter state used only by setInterPlatformList.
     */
    private String tmpCode;
    private List<String> tmpInstanceList;

    public InterImpl() {
        this.mIsAutoLoaded = false;
        this.mScenes = "";
        this.mLoadId = "";
        this.mIsFlowAd = true;
        this.mTmpCode = "";
        this.tmpCode = "";
        this.tmpInstanceList = new ArrayList<>();
    }

    private void log(final Object o) {
        Util_Loggers.LogE(o.toString());
    }

    @Override
    public void clearInter() {
        // The ad object is destroyed and nulled so the next loadInter builds a new one.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        this.mECpm = 0;
        this.setLoadState(1);
    }

    @Override
    public String countryCode() {
        return "";
    }

    @Override
    public double ecpm() {
        return this.mECpm;
    }

    @Override
    public String getAdLoadId() {
        return this.mLoadId;
    }

    @Override
    public double getLoadTime() {
        return this.mAdLoadSuccessTime;
    }

    @Override
    public int group() {
        return this.mGroup;
    }

    @Override
    public boolean hasInter() {
        if (this.interstitialAd == null) {
            return false;
        }
        return this.interstitialAd.isReady();
    }

    @Override
    public void init(@NonNull final String mInterstitialId, final boolean mIsAutoLoaded, final int mInterLoadScene) {
        this.mInterstitialId = mInterstitialId;
        this.mIsAutoLoaded = mIsAutoLoaded;
        this.mInterLoadScene = mInterLoadScene;
        ToolsUtil.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public boolean isOKState() {
        // Readiness comes straight from the SDK's cached ad.
        return this.hasInter();
    }

    @Override
    public void loadInter(@NonNull final Activity activity) {
        if (TextUtils.isEmpty(mInterstitialId)) {
            log("插屏广告id不能为空....");
            return;
        }
        // A load is skipped while a ready ad is cached, so an unshown ad is never replaced.
        if (this.interstitialAd != null && this.interstitialAd.isReady()) {
            log("插屏广告已经准备好不去load....");
            return;
        }
        // Calls off the main thread are re-posted to the UI thread, and the re-posted call repeats
        // every check above.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            activity.runOnUiThread(() -> loadInter(activity));
            return;
        }
        this.mLoadRefAct = new WeakReference<>(activity);
        final LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
        // The listener is called without a null check, so setInterManagerListener must run before
        // the first load.
        this.mListener.onInterstitialRequest(this.mScenes, ltvBean, mGroup);
        log("插屏广告加载中...");
        // The ad object is reused across loads, so the activity given to its constructor is the
        // one from the first load after creation or after clearInter.
        if (this.interstitialAd == null) {
            this.interstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest(this.mInterstitialId, null, null));
            this.interstitialAd.setInterstitialAdListener(wmInterstitialAdListener);
        }
        this.interstitialAd.loadAd();
    }

    @Override
    public void onActivityCreated(@NonNull final Activity activity, @Nullable final Bundle bundle) {
        // Overwritten by every newly created activity, so it holds the latest one.
        this.mAdsShowRefAct = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull final Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull final Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull final Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
    }

    @Override
    public void setAdsGroup(@NonNull final int mGroup) {
        log("设置广告分组 initCustomMap H ==" + mGroup);
        // eCPM is reset so a value from the old group is not reported for the new one.
        this.mECpm = 0;
        this.mGroup = mGroup;
        Map<String, String> customMap = new HashMap<>();
        // The group number is sent to the SDK as a string under key H, for example group 3 becomes
        // "3".
        customMap.put("H", "" + mGroup);
        WindMillAd.sharedAds().initCustomMap(customMap);
    }

    @Override
    public void setFlag(final String mFlag) {
        this.mFlag = mFlag;
    }

    @Override
    public void setInterManagerListener(@NonNull final InterManagerListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setInterPlatformCode(String tmpCode) {
        // An empty code after a non-empty one removes all filters and forgets the stored code; an
        // empty code with nothing stored changes nothing.
        if (TextUtils.isEmpty(tmpCode) && !TextUtils.isEmpty(this.mTmpCode)) {
            this.mTmpCode = tmpCode;
            WindMillAd.sharedAds().removeFilters();
            return;
        }
        if (TextUtils.isEmpty(tmpCode)) {
            return;
        }
        // Old filters are removed only when a different non-empty code replaces a stored one.
        if (!TextUtils.isEmpty(this.mTmpCode) && !TextUtils.equals(this.mTmpCode, tmpCode)) {
            WindMillAd.sharedAds().removeFilters();
        }
        this.mTmpCode = tmpCode;
        WMFilter waterfallFilter = new WMWaterfallFilter(mInterstitialId);
        List<String> channel = new ArrayList<>();
        // Codes joined with "#" are split, so "a#b" passes "a" and then "b" to
        // SHAUtil.setAdsNetwork, which fills the channel list.
        if (tmpCode.contains("#")) {
            String[] channelSplit = tmpCode.split("#");
            for (String s : channelSplit) {
                SHAUtil.setAdsNetwork(channel, s);
            }
        } else {
            SHAUtil.setAdsNetwork(channel, tmpCode);
        }
        // No filter is added when no channel was produced.
        if (!channel.isEmpty()) {
            WindMillAd.sharedAds().addFilter(waterfallFilter.in("channelId", channel));
        }
    }

    @Override
    public void setInterPlatformList(String tmpCode, List<String> tmpInstanceList) {
        List<String> instanceList;
        // A null list counts as empty, and a copy is kept so later changes to the caller's list do
        // not change stored state.
        if (tmpInstanceList == null) {
            instanceList = new ArrayList<>();
        } else {
            instanceList = new ArrayList<>(tmpInstanceList);
        }
        // Filters are cleared when the code or the set of instances changes; sets are compared, so
        // ["p1","p2"] and ["p2","p1","p1"] count as equal.
        if (!TextUtils.equals(tmpCode, this.tmpCode) || !isEqualList(instanceList, this.tmpInstanceList)) {
            WindMillAd.sharedAds().removeFilters();
        }
        this.tmpCode = tmpCode;
        this.tmpInstanceList = instanceList;
        // When both inputs are empty, nothing is added back after any clearing above.
        if (TextUtils.isEmpty(tmpCode) && instanceList.isEmpty()) {
            return;
        }
        WMFilter waterfallFilter = new WMWaterfallFilter(mInterstitialId);
        List<String> channel = new ArrayList<>();
        // A null code adds no channels, leaving only the instance list to filter on.
        if (tmpCode != null) {
            if (tmpCode.contains("#")) {
                String[] channelSplit = tmpCode.split("#");
                for (String s : channelSplit) {
                    SHAUtil.setAdsNetwork(channel, s);
                }
            } else {
                SHAUtil.setAdsNetwork(channel, tmpCode);
            }
        }
        // With channels and instances, one filter accepts waterfall entries matching either a
        // channel id or a placement id; otherwise it uses whichever list is non-empty.
        if (!channel.isEmpty()) {
            if (!instanceList.isEmpty()) {
                WindMillAd.sharedAds().addFilter(waterfallFilter.in("channelId", channel).or().in("adnPlacementId", tmpInstanceList));
            } else {
                WindMillAd.sharedAds().addFilter(waterfallFilter.in("channelId", channel));
            }
        } else if (!instanceList.isEmpty()) {
            WindMillAd.sharedAds().addFilter(waterfallFilter.in("adnPlacementId", tmpInstanceList));
        }
    }

    private boolean isEqualList(List<String> oldList, List<String> newList) {
        // Converting both lists to sets ignores order and duplicates.
        return new HashSet<>(oldList).equals(new HashSet<>(newList));
    }

    @Override
    public void setIsFlowAd(@NonNull final boolean mIsFlowAd) {
        this.mIsFlowAd = mIsFlowAd;
    }

    public void setIsManagerListener(final InterManagerListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void showInter(@NonNull Activity activity, @NonNull final String mScenes) {
        // The scene is stored before the null check, so later callbacks carry it even when there
        // is nothing to show.
        this.mScenes = mScenes;
        if (this.interstitialAd == null) {
            return;
        }
        if (this.mAdsShowRefAct != null) {
            this.mAdsShowRefAct.clear();
        }
        // Readiness is checked again when the UI task runs; if the ad is not ready then, nothing
        // is shown and no callback is fired here.
        activity.runOnUiThread(() -> {
            if (this.interstitialAd.isReady()) {
                this.interstitialAd.show(activity, null);
            }
        });
    }

    // region wm 插屏广告回调

    private final WMInterstitialAdListener wmInterstitialAdListener = new WMInterstitialAdListener() {
        @Override
        public void onInterstitialAdClicked(final AdInfo adInfo) {
            log("插屏广告点击");
            InterImpl.this.mListener.onInterstitialClick(InterImpl.this.mFlag, InterImpl.this.mScenes, mGroup);
        }

        @Override
        public void onInterstitialAdClosed(final AdInfo adInfo) {
            log("插屏广告关闭");
            // The close event carries data built from the SDK's AdInfo by
            // InitAdsImpl.onAssembleData.
            final LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "inter", InterImpl.this.mScenes);
            InterImpl.this.mListener.onInterstitialClose(InterImpl.this.mFlag, ltvBean, InterImpl.this.mScenes, mGroup);
            // With scene 1, the next ad is loaded right after a close, using the activity from the
            // last load.
            if (InterImpl.this.mIsAutoLoaded && InterImpl.this.mInterLoadScene == 1) {
                InterImpl.this.loadInter(mLoadRefAct.get());
            }
        }

        @Override
        public void onInterstitialAdLoadError(final WindMillError windMillError, final String s) {
            log("插屏广告加载失败 msg = " + windMillError.getErrorCode() + windMillError.getMessage());
            final LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
            // Failures report a fixed LtvBean with no eCPM, together with the SDK error code and
            // message.
            InterImpl.this.mListener.onInterstitialLoadedFailed(InterImpl.this.mFlag, ltvBean, windMillError.getErrorCode(), windMillError.getMessage(), InterImpl.this.mScenes, mGroup);
        }


        @Override
        public void onInterstitialAdLoadSuccess(final String s) {
            log("插屏广告加载成功...group = " + InterImpl.this.group());
            InterImpl.this.mAdLoadSuccessTime = ToolsUtil.getCurrentTimeMillis();
            final LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
            // eCPM and load id are read from the first valid cached entry.
            List<AdInfo> adInfoList = interstitialAd.checkValidAdCaches();
            if (adInfoList != null && adInfoList.size() > 0) {
                AdInfo adInfo = adInfoList.get(0);
                log("onInterstitialAdLoadSuccess =====原始广告数据...mGroup:" + InterImpl.this.mGroup + adInfo.toString());
                // The SDK eCPM string is parsed and divided by 100, so "1500" becomes 15.0; a
                // non-numeric string throws NumberFormatException.
                double eCPM = Double.parseDouble(adInfo.geteCPM());
                eCPM = BigDecimal.valueOf(eCPM).doubleValue() / 100;
                InterImpl.this.mLoadId = adInfo.getLoadId();
                InterImpl.this.mECpm = eCPM;
                ltvBean.setEcpm(ToolsUtil.div(eCPM));
            }
            // The loaded event fires even without a cache entry; the LtvBean then has no eCPM, and
            // mECpm and mLoadId keep their earlier values.
            InterImpl.this.mListener.onInterstitialLoaded(InterImpl.this.mFlag, ltvBean, InterImpl.this.mScenes, mGroup);
        }

        @Override
        public void onInterstitialAdPlayEnd(final AdInfo adInfo) {
            log("插屏广告播放完成");
        }

        @Override
        public void onInterstitialAdPlayError(final WindMillError windMillError, final String s) {
            log("插屏广告播放失败 msg = " + windMillError.getErrorCode() + windMillError.getMessage());
            final LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
            InterImpl.this.mListener.onInterstitialPlayFailed(InterImpl.this.mFlag, ltvBean, windMillError.getErrorCode(), windMillError.getMessage(), InterImpl.this.mScenes, mGroup);
            // A play error triggers a reload whenever auto loading is on, whatever mInterLoadScene
            // is.
            if (InterImpl.this.mIsAutoLoaded) {
                InterImpl.this.loadInter(mLoadRefAct.get());
            }
        }


        @Override
        public void onInterstitialAdPlayStart(final AdInfo adInfo) {
            log("插屏广告开始播放... adInfo = " + adInfo);
            final LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "inter", InterImpl.this.mScenes);
            InterImpl.this.mListener.onInterstitialShow(InterImpl.this.mFlag, ltvBean, InterImpl.this.mScenes, mGroup);
            // A play start reports both a show event and a user LTV event with the same data.
            InterImpl.this.mListener.onAdUserLtv(ltvBean, mGroup);
            // With scene 2, the next ad starts loading as soon as the current one begins playing.
            if (InterImpl.this.mIsAutoLoaded && InterImpl.this.mInterLoadScene == 2) {
                InterImpl.this.loadInter(mLoadRefAct.get());
            }
        }
    };

    // endregion
}
