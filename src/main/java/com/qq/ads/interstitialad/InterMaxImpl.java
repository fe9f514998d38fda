/*
 * Wraps the WindMill interstitial SDK for one placement. loadInter starts requests, and each
 * request gets its own AdLoadListener; on success that listener adds the loaded ad and its data
 * bean to a shared cache. The cache is capped at five unless the new ad's price is at least 1800.
 * showInter picks the ready cached ad with the highest dkECpm, shows it, and drops it from the
 * cache along with any ads that are no longer ready. Load, show, click and close events go to the
 * InterManagerListener. setAdsGroup and setInterPlatformCode push per-group custom maps and
 * network filters to the SDK for the placement id set by init.
 */
package com.qq.ads.interstitialad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.ads.InitAdsImpl;
import com.qq.ads.utils.SHAUtil;
import com.qq.control.Interface.IInterAd;
import com.qq.control.Interface.InterManagerListener;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.adsmanager.AdsInstance;
import com.qq.control.adsmanager.OaidUserManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also registered by init as an activity lifecycle callback, only so it can capture the first
 * activity created after a show.
 */
public class InterMaxImpl extends AdsInstance implements IInterAd, Application.ActivityLifecycleCallbacks {
    private boolean mIsAutoLoaded = false;
    private boolean mIsFlowAd = true;
    private String mLoadId = "";
    private InterManagerListener mListener;
    private String mScenes;
    /**
     * Cache of loaded ads, each paired with its data bean. Only AdLoadListener adds to it, on load
     * success; showing, the expiry purge and min-price replacement remove from it.
     */
    private List<InterAdInfoBean> mInterAdInfoList = new ArrayList<>();
    private WeakReference<Activity> mLoadRefAct;
    /**
     * Starts true, so the first activity created after init is captured. showInter sets it true
     * again, and onActivityCreated clears it after capturing one activity.
     */
    private boolean isAdOpen = true;
    private String mInterstitialId;
    /**
     * Weak reference to that captured activity; showInter clears it before each show.
     */
    private WeakReference<Activity> mAdsShowRefAct;
    /**
     * Bean of the ad picked by the last getMaxAdObject call. showInter resets it to null, and it
     * stays null until a pick happens; getShowMaxInterAd then falls back to a default bean.
     */
    private LtvBean showMaxLtvBean;
    /**
     * ToolsUtil current time of the latest load success, returned by getLoadTime.
     */
    private double mAdLoadSuccessTime;
    //用户点击次数 默认为0
    private int userClickTotalCount = 0;
    private String mCompleteStatus = "none";//广告是否完整播放
    /**
     * Last non-empty platform code applied as a filter, or the empty code after a removal.
     * setInterPlatformCode compares against it to decide whether to remove the old filter first.
     */
    private String mTmpCode = "";

    @Override
    public boolean hasInter() {
        return false;
    }

    @Override
    public double ecpm() {
        return mECpm;
    }

    @Override
    public int group() {
        return mGroup;
    }

    @Override
    public boolean isOKState() {
        // Checks readiness only; unlike updateExpiredAdList, it leaves not-ready entries in the
        // cache.
        if (!mInterAdInfoList.isEmpty()) {
            for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
                WMInterstitialAd mInterAd = interAdInfoBean.getWMInterAd();
                if (mInterAd.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public double getLoadTime() {
        return mAdLoadSuccessTime;
    }

    @Override
    public String countryCode() {
        return "";
    }

    @Override
    public void setFlag(String mFlag) {
        this.mFlag = mFlag;
    }

    @Override
    public void setAdsGroup(int group) {
        // Clears the current price, then sends this group's custom map to the SDK under
        // mInterstitialId, which init sets.
        mECpm = 0.0;
        mGroup = group;
        Map<String, Object> groupMap = OaidUserManager.instance().getInterGroupMap(group);
        log("插屏设置广告分组 initCustomMap  groupMap ==" + groupMap);
        WindMillAd.sharedAds().initPlacementCustomMap(mInterstitialId, groupMap);
    }

    @Override
    public void setIsFlowAd(boolean isFlowAd) {
        mIsFlowAd = isFlowAd;
    }

    @Override
    public void setInterManagerListener(InterManagerListener listener) {
        this.mListener = listener;
    }

    @Override
    public void init(String pid, boolean loadAd) {
        mInterstitialId = pid;
        mIsAutoLoaded = loadAd;
        // Registers this object for every activity in the app; only onActivityCreated acts on the
        // events.
        ToolsUtil.getApplication().registerActivityLifecycleCallbacks(this);
    }

    private boolean isisReason;

    @Override
    public void loadInter(Activity act, boolean isGroup6, String adRequestFlag, final int loopCount) {
        // loadInterS6 reads this reference, so it stays null until loadInter has run once.
        mLoadRefAct = new WeakReference<>(act);
        if (TextUtils.isEmpty(mInterstitialId)) {
            log("插屏广告id不能为空....");
            return;
        }
        isisReason = false;
        // SDK ad objects are built on the main thread. Off it, the call re-posts itself with the
        // same arguments through the activity and returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            act.runOnUiThread(() -> loadInter(act, isGroup6, adRequestFlag, loopCount));
            return;
        }
        LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
        ltvBean.setAdRequestFlag(adRequestFlag);
        // No options map here, unlike the group-6 request, which passes requestFlag.
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(mInterstitialId, null, null);
        final WMInterstitialAd interstitialAd = new WMInterstitialAd(act, request);
        // This source-level listener only logs bidding and load failures per ad source; results
        // reach the cache through AdLoadListener.
        interstitialAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingStart(AdInfo adInfo) {
            }

            @Override
            public void onAdSourceBiddingSuccess(AdInfo adInfo) {
            }

            @Override
            public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {
                log("插屏  onAdSourceBiddingFailed... group ="+group() + " adInfo == "+adInfo.toString()+" error = " + wmAdapterError.toString());
            }

            @Override
            public void onAdSourceLoadStart(AdInfo adInfo) {
            }

            @Override
            public void onAdSourceLoadSuccess(AdInfo adInfo) {
            }

            @Override
            public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {
                log("插屏  onAdSourceLoadFailed... group ="+group() + " adInfo == "+adInfo.toString()+" error = " + wmAdapterError.toString());
            }
        });
        // The listener captures this ad, the current group and the poll count, so its events
        // report them even if mGroup changes before the callback.
        interstitialAd.setInterstitialAdListener(new AdLoadListener(interstitialAd, mGroup, adRequestFlag, loopCount));
        int group = mGroup;
        // In group 6 the ad built above is dropped without loading and without a request event;
        // loadInterS6 builds and reports its own request.
        if (group == 6) {
            loadInterS6(adRequestFlag);
            return;
        }
        // mListener is dereferenced without a check, so setInterManagerListener must come before
        // loading.
        mListener.onInterstitialRequest(mScenes, ltvBean, group);
        interstitialAd.loadAd();
        // With isGroup6, a second, group-6 request follows the normal one. loadInterS6 switches
        // mGroup to 6, so later loadInter calls take the group-6 branch until setAdsGroup sets
        // another group.
        if (isGroup6) {
            loadInterS6(adRequestFlag);
        }
    }

    public void loadInterS6(String adRequestFlag) {
        log("S6插屏广告加载中...");
        // Resets mECpm and applies the group-6 custom map before the request, and leaves mGroup at
        // 6 afterwards.
        setAdsGroup(6);
        LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
        ltvBean.setAdRequestFlag(adRequestFlag);
        mListener.onInterstitialRequest(mScenes, ltvBean, mGroup);
        Map<String, Object> map = new HashMap<>();
        map.put("requestFlag", adRequestFlag);
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(mInterstitialId, null, map);
        // If the activity in mLoadRefAct has been collected, get() passes null to the ad
        // constructor.
        WMInterstitialAd interstitialAd = new WMInterstitialAd(mLoadRefAct.get(), request);
        // The poll count is fixed at 0 for group-6 requests, so their failures report poll 0.
        interstitialAd.setInterstitialAdListener(new AdLoadListener(interstitialAd, 6, adRequestFlag, 0));
        interstitialAd.loadAd();
    }

    @Override
    public void showInter(Activity activity, String scenes) {
        mScenes = scenes;
        showMaxLtvBean = null;//每次播放把实例对象置空
        //每次播放默认赋值给none
        mCompleteStatus = "none";
        // Drops the previously captured activity; with isAdOpen set true below, the next created
        // activity is captured instead.
        if (mAdsShowRefAct != null) {
            mAdsShowRefAct.clear();
        }
        isAdOpen = true;//展示时标识为true
        // Selection and show run on the UI thread. With an empty cache nothing is shown, no event
        // fires and showMaxLtvBean stays null.
        activity.runOnUiThread(() -> {
            InterAdInfoBean maxLtvInterAd = getMaxAdObject();
            if (maxLtvInterAd != null) {
                WMInterstitialAd interAd = maxLtvInterAd.getWMInterAd();
                interAd.show(activity,null);
                // Removes the shown ad from the cache by load id right after show is requested,
                // then purges not-ready ads, so the same ad is not picked twice.
                updateInterAdInfoList(maxLtvInterAd.getLtvBean());
            }
        });
    }

    //获取可用广告中最大E值对应的分组
    @Override
    public String getMaxAdGroup() {
        // Makes the same pick as getMaxAdObject but does not record it. It returns the tech field,
        // which load success sets to the group number as text, e.g. "6" for an ad loaded by
        // loadInterS6. If no entry is ready, index 0's group comes back; an empty cache gives an
        // empty string.
        if (!mInterAdInfoList.isEmpty()) {
            InterAdInfoBean mInterAdInfo = mInterAdInfoList.get(0);
            for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
                WMInterstitialAd wmInterAd = interAdInfoBean.getWMInterAd();
                //判断当前插屏广告是否可用
                if (wmInterAd.isReady()) {
                    double localEcpm = interAdInfoBean.getLtvBean().getDkECpm();
                    double maxEcpm = mInterAdInfo.getLtvBean().getDkECpm();
                    if (localEcpm > maxEcpm || !mInterAdInfo.getWMInterAd().isReady()) {
                        mInterAdInfo = interAdInfoBean;
                    }
                }
            }

            return mInterAdInfo.getLtvBean().getTech();
        }
        return "";
    }

    @Override
    public String getAdLoadId() {
        return mLoadId;
    }

    @Override
    public void clearInter() {
        // Only resets the price and load state; cached ads stay and can still be shown.
        mECpm = 0.0;
        setLoadState(1);
    }

    /**
     * One instance per request. Its own mGroup field shadows the outer one, while mECpm, mLoadId
     * and the cache are shared by all pending requests.
     */
    private class AdLoadListener implements WMInterstitialAdListener {
        private WMInterstitialAd mInterAd;
        private int mGroup;
        private String mAdRequestFlag;
        private int mLoopCount;

        AdLoadListener(WMInterstitialAd interAd, int group,String adRequestFlag,int loopCount) {
            mInterAd = interAd;
            mGroup = group;
            mAdRequestFlag = adRequestFlag;
            mLoopCount = loopCount;
        }

        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            // Purges expired ads first, so the capacity check below counts only ready entries.
            updateExpiredAdList();
            mAdLoadSuccessTime = ToolsUtil.getCurrentTimeMillis();
            // The state becomes 3 before the empty-cache check, so it is set even when no valid
            // cache follows and no loaded event is sent.
            setLoadState(3);
            List<AdInfo> list = mInterAd.checkValidAdCaches();
            if (list == null || list.isEmpty()) {
                return;
            }
            // Only the first valid cache entry supplies the load id and price.
            AdInfo adInfo = list.get(0);
            mLoadId = adInfo.getLoadId();
            log("插屏广告加载成功=====原始广告数据..."+adInfo.toString() + "mGroup:"+mGroup);
            String channelEcpm = adInfo.geteCPM();
            // The SDK price string is divided by 100, e.g. "185000" gives 1850.0. A non-numeric
            // string makes parseDouble throw out of this callback, and nothing is cached.
            mECpm = Double.parseDouble(channelEcpm) / 100d;
            LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "inter", mScenes);
            // Overwrites tech with this request's group so that getMaxAdGroup can report it.
            ltvBean.setTech(String.valueOf(mGroup));
            ltvBean.setAdRequestFlag(mAdRequestFlag);
            log("插屏广告加载成功...adn = " + ltvBean.getNetworkName() + " group = " + mGroup + " ecpm = " + mECpm);
            //缓存池已满且不是高价广告时 只替换缓存中的最低价广告
            int size = mInterAdInfoList.size();
            // With five or more cached ads, a price under 1800 replaces the cheapest entry only
            // when it is higher. Example: five ads with a minimum of 300 and a new ad at 450; the
            // 300 ad is removed and the new one added. A price of 1800 or more, or a cache under
            // five, is added directly, so the cache can grow past five.
            if (size >= 5 && !(mECpm >= 1800)) {
                double ecpm = getAdRvMinECpm();
                if (mECpm > ecpm) {
                    //删除缓存的一条最低价广告
                    removeCacheMinAd();
                    InterAdInfoBean interAdInfoBean = new InterAdInfoBean(ltvBean, mInterAd);
                    interAdInfoBean.setAdLoadTime(ToolsUtil.getElapsedRealtime());
                    mInterAdInfoList.add(interAdInfoBean);
                    log("插屏缓存池大于3个广告对象且缓存广告ecpm小于当前请求到的广告对象进行替换");
                } else {
                    log("插屏缓存池大于3个广告对象且缓存广告ecpm大于当前请求到的广告对象不进行存储");
                }
            } else {
                log("插屏缓存池小于3个广告对象或者请求到的是S1分组广告直接进行存储");
                InterAdInfoBean interAdInfoBean = new InterAdInfoBean(ltvBean, mInterAd);
                interAdInfoBean.setAdLoadTime(ToolsUtil.getElapsedRealtime());
                mInterAdInfoList.add(interAdInfoBean);
            }
            // Fires even when the ad was not cached because its price was too low.
            mListener.onInterstitialLoaded(mFlag, ltvBean, mScenes,mGroup);
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
            log(mGroup + "插屏广告加载失败 msg = " + windMillError.getErrorCode() + windMillError.getMessage());


            // Failure is reported with a fresh default bean carrying the request flag and poll
            // count; no retry is made here.
            LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
            ltvBean.setAdRequestFlag(mAdRequestFlag);
            ltvBean.setPoll(mLoopCount);
            mListener.onInterstitialLoadedFailed(mFlag, ltvBean, windMillError.getErrorCode(), windMillError.getMessage(), mScenes,mGroup);
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            // Play start already marks the status as complete; the close callback sets the same
            // value.
            mCompleteStatus = "rewardSuccess";
            Object channelObj = adInfo.getChannelObject();
            log(mGroup +"插屏 onVideoAdPlayStart 插屏广告开始播放..." + "obj = " + channelObj +" ==== adInfo = "+adInfo.toString());
            LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "inter", mScenes);
            ltvBean.setAdRequestFlag(mAdRequestFlag);
            ltvBean.setPoll(mLoopCount);
            mListener.onInterstitialShow(mFlag, ltvBean, mScenes,mGroup);
            // Revenue data is sent at play start, built from the shown ad's info.
            mListener.onAdUserLtv(ltvBean, mGroup);
            // Clicks are counted per shown ad: the count restarts whenever an ad starts playing.
            resetTouchCount();
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
            log(mGroup + "插屏广告播放失败 msg = " + windMillError.getErrorCode() + windMillError.getMessage());
            mCompleteStatus = "rewardFail";
            // The play-failure bean is a default one, without request flag or poll count.
            LtvBean ltvBean = new LtvBean("sigmob", "inter", "CNY");
            mListener.onInterstitialPlayFailed(mFlag, ltvBean, windMillError.getErrorCode(), windMillError.getMessage(), mScenes,mGroup);
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            log(mGroup + "插屏播放结束...");
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            // The logged count is the value before this click is added.
            log(mGroup + "插屏广告点击... userClickTotalCount = "+userClickTotalCount);
            userClickTotalCount++;
            LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "inter", mScenes);
            ltvBean.setAdRequestFlag(mAdRequestFlag);
            ltvBean.setPoll(mLoopCount);
            mListener.onInterstitialClick(mFlag, ltvBean, mScenes,mGroup);
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            log(mGroup + "插屏广告关闭...");
            mCompleteStatus = "rewardSuccess";
            // Unlike show and click, the close bean carries no request flag or poll count.
            LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "inter", mScenes);
            mListener.onInterstitialClose(mFlag, ltvBean, mScenes,mGroup);
        }
    }

    /**
     * Removes every cached entry whose load id equals the shown one; TextUtils.equals also matches
     * two null ids. It then purges not-ready ads and logs what remains.
     */
    private void updateInterAdInfoList(LtvBean ltvBean) {
        for (Iterator<InterAdInfoBean> iterator = mInterAdInfoList.iterator(); iterator.hasNext(); ) {
            InterAdInfoBean interAdInfoBean = iterator.next();
            String adLoadId = interAdInfoBean.getLtvBean().getLoadId();
            String showAdLoadId = ltvBean.getLoadId();
            if(TextUtils.equals(showAdLoadId,adLoadId)){
                iterator.remove();
            }
        }
        updateExpiredAdList();
        //打印当前的剩余广告价格
        for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
            log("插屏show 当前缓存池剩余updateInterAdInfoList dkEcpm =" + interAdInfoBean.getLtvBean().getDkECpm()+" loadId = "+interAdInfoBean.getLtvBean().getLoadId()+" adId = "+interAdInfoBean.getLtvBean().getAdUnitId()+" NetworkName = "+interAdInfoBean.getLtvBean().getNetworkName());
        }
        if (mInterAdInfoList.isEmpty()) {
            log("插屏show 当前缓存池无广告...");
        }
    }

    @Override
    public void updateExpiredAdList() {
        log("插屏更新当前缓存池过期广告...");
        if (!mInterAdInfoList.isEmpty()) {
            for (Iterator<InterAdInfoBean> iterator = mInterAdInfoList.iterator(); iterator.hasNext(); ) {
                InterAdInfoBean interAdInfoBean = iterator.next();
                WMInterstitialAd wmInterAd = interAdInfoBean.getWMInterAd();
                //判断当前插屏广告是否可用
                boolean ready = wmInterAd.isReady();
                //广告是过期广告 移除广告
                if (!ready) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public List<LtvBean> getAdInfoList() {
        // Returns a new list of the cached beans, which can include entries that are no longer
        // ready.
        List<LtvBean> list = new ArrayList<>();
        for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
            list.add(interAdInfoBean.getLtvBean());
        }
        return list;
    }

    /**
     * Also records the pick in showMaxLtvBean for getShowMaxInterAd. When nothing is ready, index
     * 0 is still returned and shown.
     */
    private InterAdInfoBean getMaxAdObject() {
        for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
            log("插屏广告show 当前缓存池广告 getMaxAdObject dkEcpm =" + interAdInfoBean.getLtvBean().getDkECpm()+" loadId = "+interAdInfoBean.getLtvBean().getLoadId()+" adId = "+interAdInfoBean.getLtvBean().getAdUnitId()+" NetworkName = "+interAdInfoBean.getLtvBean().getNetworkName());
        }
        //获取最大的E值然后进行展示
        if (!mInterAdInfoList.isEmpty()) {
            // Index 0 is the starting candidate. A ready entry replaces it when the candidate is
            // not ready or has a lower dkECpm, and the comparison is strict, so with equal dkECpm
            // the earliest ready entry wins.
            InterAdInfoBean mInterAdInfo = mInterAdInfoList.get(0);
            for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
                WMInterstitialAd wmInterAd = interAdInfoBean.getWMInterAd();
                //判断当前插屏广告是否可用
                if (wmInterAd.isReady()) {
                    double localEcpm = interAdInfoBean.getLtvBean().getDkECpm();
                    double maxEcpm = mInterAdInfo.getLtvBean().getDkECpm();
                    if (localEcpm > maxEcpm || !mInterAdInfo.getWMInterAd().isReady()) {
                        mInterAdInfo = interAdInfoBean;
                    }
                }
            }
            LtvBean ltvBean = mInterAdInfo.getLtvBean();
            showMaxLtvBean = ltvBean;
            return mInterAdInfo;
        }
        return null;
    }

    @Override
    public LtvBean getShowMaxInterAd() {
        // Without a recorded pick, a fresh default bean is returned instead of null.
        if (showMaxLtvBean != null) {
            return showMaxLtvBean;
        }
        return new LtvBean("sigmob", "inter", "CNY");
    }

    //获取最大的E值
    @Override
    public double getMaxAdECpm() {
        // Unlike the show pick, readiness is ignored here: it returns the highest dkECpm among all
        // cached entries, or 0 when the cache is empty.
        if (!mInterAdInfoList.isEmpty()) {
            InterAdInfoBean mInterAdInfo = mInterAdInfoList.get(0);
            for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
                double localEcpm = interAdInfoBean.getLtvBean().getDkECpm();
                double maxEcpm = mInterAdInfo.getLtvBean().getDkECpm();
                if (localEcpm > maxEcpm) {
                    mInterAdInfo = interAdInfoBean;
                }
            }
            return mInterAdInfo.getLtvBean().getDkECpm();
        }
        return 0d;
    }

    //获取最小的E值
    @Override
    public double getAdRvMinECpm() {
        // Returns the lowest dkECpm over all cached entries regardless of readiness, or 0 when
        // empty. Load success compares new prices against it.
        if (!mInterAdInfoList.isEmpty()) {
            InterAdInfoBean mInterAdInfo = mInterAdInfoList.get(0);
            for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
                double localEcpm = interAdInfoBean.getLtvBean().getDkECpm();
                double maxEcpm = mInterAdInfo.getLtvBean().getDkECpm();
                if (localEcpm < maxEcpm) {
                    mInterAdInfo = interAdInfoBean;
                }
            }
            return mInterAdInfo.getLtvBean().getDkECpm();
        }
        return 0d;
    }

    /**
     * Same scan as getAdRvMinECpm but returns the cheapest entry's load id. The comparison is
     * strict, so among equal minimums the earliest wins.
     */
    private String getAdInterMinAdLoadId() {
        if (!mInterAdInfoList.isEmpty()) {
            InterAdInfoBean mInterAdInfo = mInterAdInfoList.get(0);
            for (InterAdInfoBean interAdInfoBean : mInterAdInfoList) {
                double localEcpm = interAdInfoBean.getLtvBean().getDkECpm();
                double maxEcpm = mInterAdInfo.getLtvBean().getDkECpm();
                if (localEcpm < maxEcpm) {
                    mInterAdInfo = interAdInfoBean;
                }
            }
            return mInterAdInfo.getLtvBean().getLoadId();
        }
        return "";
    }

    private void removeCacheMinAd() {
        if (!mInterAdInfoList.isEmpty()) {
            // Every entry sharing the cheapest load id is removed, so entries with duplicate ids
            // leave together.
            String interMinAdLoadId = getAdInterMinAdLoadId();
            for (Iterator<InterAdInfoBean> iterator = mInterAdInfoList.iterator(); iterator.hasNext(); ) {
                InterAdInfoBean interAdInfoBean = iterator.next();
                String adLoadId = interAdInfoBean.getLtvBean().getLoadId();
                if (TextUtils.equals(interMinAdLoadId, adLoadId)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("startAdPlayTask onActivityCreated ===== " + activity.getLocalClassName());
        // Captures only the first activity created after init or a show, then ignores the rest
        // until the next show.
        if (isAdOpen) {
            isAdOpen = false;
            mAdsShowRefAct = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void resetTouchCount() {
        userClickTotalCount = 0;
    }

    //当前展示广告的用户点击次数
    @Override
    public int getAdRealClickCount() {
        return userClickTotalCount;
    }

    //记录开发人员上次设置的标识符
    @Override
    public void setInterPlatformCode(String platformCode) {
        // The analytics event is sent first, on every call, including calls with an empty code.
        onPlatformCodeTask(platformCode);
        // An empty code after a non-empty one clears the stored code and removes the placement's
        // filter. An empty code with nothing stored does nothing more.
        if (TextUtils.isEmpty(platformCode) && !TextUtils.isEmpty(mTmpCode)) {
            mTmpCode = platformCode;
            WindMillAd.sharedAds().removeFilterWithPlacementIds(mInterstitialId);//移除该广告配置例的平台标识符
            return;
        }
        if (!TextUtils.isEmpty(platformCode)) {
            // A different code replaces the old filter; the same code again skips the removal and
            // adds the filter anew.
            if (!TextUtils.isEmpty(mTmpCode) && !TextUtils.equals(mTmpCode, platformCode)) {
                WindMillAd.sharedAds().removeFilterWithPlacementIds(mInterstitialId);//更新不同的平台标识符要先移除
            }
            mTmpCode = platformCode;
            WMWaterfallFilter waterfallFilter = new WMWaterfallFilter(mInterstitialId);
            List<String> list = new ArrayList<>();
            // Codes are separated by '#', e.g. "a#b" yields the parts "a" and "b", and
            // String.split drops trailing empty parts. SHAUtil.setAdsNetwork decides what each
            // part adds to the channel list.
            if (platformCode.contains("#")) {
                //适配多个平台标识符的配置
                String[] codes = platformCode.split("#");
                for (String network : codes) {
                    SHAUtil.setAdsNetwork(list, network);
                }
            } else {
                SHAUtil.setAdsNetwork(list, platformCode);
            }

            // If no part added a channel, no new filter is set, even though a differing old one
            // was already removed.
            if (!list.isEmpty()) {
                WindMillAd.sharedAds().addFilter(waterfallFilter.in("channelId", list));
            }

        }
    }

    private void onPlatformCodeTask(String code) {
        // Any failure building or sending the event is swallowed, so the filter update still goes
        // ahead.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_type", "inter");
            jsonObject.put("code", code);
            jsonArray.put(jsonObject);
            QQSDKAnalytics.instance().logTaskEvent("platform_code", jsonArray.toString());
        } catch (Exception e) {

        }
    }

    private void log(Object object) {
        // All logging goes through Util_Loggers.LogE, and the argument must be non-null.
        Util_Loggers.LogE(object.toString());
    }
}
