/*
 * Loads and shows WindMill rewarded video ads and reports every load, show, click, close and
 * reward event to a RvManagerListener, with the ad's details in an LtvBean. init must run first:
 * it stores the placement id and registers this object for activity lifecycle callbacks.
 * setRvManagerListener must come before loadRv, because loads call the listener at once. Each
 * loadRv builds a WMRewardAd with its own AdLoadListener, and group 6 or a paid request also
 * starts loadRvS6. Ads that load, both the winning aggregate ad and each source ad reported by the
 * source status listener, go into the shared RvAdSourceManager pool. showRV then asks that pool to
 * show its top ad. The inherited mECpm, mGroup and mFlag are shared with every listener, along
 * with mScenes, which showRV sets.
 */
package com.qq.ads.rewardad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.ads.InitAdsImpl;
import com.qq.ads.source.RvAdSourceManager;
import com.qq.ads.utils.SHAUtil;
import com.qq.control.Interface.IRvAd;
import com.qq.control.Interface.RvManagerListener;
import com.qq.control.QQSDKInit;
import com.qq.control.adsmanager.AdsInstance;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.adsmanager.OaidUserManager;
import com.qq.control.config.DkAdInfoBean;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;
import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardMaxImpl extends AdsInstance implements IRvAd, Application.ActivityLifecycleCallbacks {

    /**
     * Placement id from init. loadRv stops while it is empty, and setAdsGroup uses it as the key
     * for the custom map.
     */
    private String mRewardAdId;
    /**
     * Load id of the first valid cached ad from the latest successful aggregate load, returned by
     * getAdLoadId.
     */
    private String mLoadId = "";
    /**
     * The first activity created after a showRV call; showRV clears it each time.
     */
    private WeakReference<Activity> mAdsShowRefAct;
    private WeakReference<Activity> mLoadRefAct;
    /**
     * Arms onActivityCreated. It starts true and showRV sets it back to true, so only the first
     * activity created after each show (or after registration) is captured.
     */
    private boolean isAdOpen = true;
    private RvManagerListener mListener;
    private String mScenes;
    private int userClickTotalCount = 0; //用户点击总次数。
    private static final String AD_REWARD_SHOW_COUNT = "ad_reward_show_count";//激励广告自然展示次数
    /**
     * Restored once from preferences in initABConfig, then raised by one at each play start and
     * written back.
     */
    private int mRewardShowCount = 0; //激励视频自然展示总次数。
    /**
     * One-shot guard so that initABConfig does its work only on the first loadRv.
     */
    private boolean isABConfig = true;
    /**
     * Network names for auto-close, filled from the remote config string in initABConfig.
     */
    List<String> rewardAutoCloseLis = new ArrayList<>();

    @Override
    public double ecpm() {
        // Set in onVideoAdLoadSuccess to the winning eCPM divided by 100; setAdsGroup and clearRv
        // reset it to 0.
        return mECpm;
    }

    @Override
    public int group() {
        return mGroup;
    }

    @Override
    public boolean isOKState() {
        return RvAdSourceManager.getSingleInstance().isOKState();
    }

    @Override
    public double getLoadTime() {
        return mAdLoadSuccessTime;
    }

    private double mAdLoadSuccessTime;

    @Override
    public String countryCode() {
        return "";
    }

    @Override
    public void setFlag(String flag) {
        this.mFlag = flag;
    }

    @Override
    public void setRewardPlatformCode(String applovinRewardPlatformCode) {

    }

    @Override
    public void setAdsGroup(int group) {
        // A new group starts with no eCPM. Because loadRvS6 calls this with 6, mGroup stays 6
        // afterwards, and each later loadRv takes the S6-only branch.
        mECpm = 0;
        mGroup = group;
        Map<String, Object> groupMap = OaidUserManager.instance().getRvGroupMap(group);
        log("激励设置广告分组 initCustomMap  groupMap ==" + groupMap);
        WindMillAd.sharedAds().initPlacementCustomMap(mRewardAdId, groupMap);
    }

    @Override
    public void setRvManagerListener(RvManagerListener listener) {
        mListener = listener;
        // The pool gets the same listener, so ads it shows report to the same place as this class.
        RvAdSourceManager.getSingleInstance().setRvManagerListener(mListener);
    }

    @Override
    public void init(String adAppId, boolean isAdOpen) {
        mRewardAdId = adAppId;
        // Each init call registers these lifecycle callbacks with the application.
        ToolsUtil.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void loadRv(Activity ac, boolean pay, String flag, int poll) {
        // Runs before the id check and the thread hop; its own guard makes the re-entry after the
        // hop do nothing.
        initABConfig();
        // Stored before the thread check so that loadRvS6 can build its ad from this activity.
        // Being weak, get() returns null once the activity is collected.
        mLoadRefAct = new WeakReference<>(ac);
        if (TextUtils.isEmpty(mRewardAdId)) {
            log("激励广告id不能为空....");
            return;
        }
        // Off the main thread, the whole call is posted to ac's UI thread and this call returns,
        // so the SDK objects below are always created on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            ac.runOnUiThread(() -> loadRv(ac, pay, flag, poll));
            return;
        }
        LtvBean ltvBean = new LtvBean("sigmob", "reward", "CNY");
        ltvBean.setAdRequestFlag(flag);
        String wxOpenId = ToolsUtil.getWXOpenId();
        Map<String, Object> options = new HashMap<>();
        options.put("token", SHAUtil.getRandomStr(wxOpenId));
        options.put("requestFlag", flag);
        options.put("pollCount", poll);
        log("激励广告加载中...wxId == " + wxOpenId);
        WMRewardAd mRewardAd = new WMRewardAd(ac, new WMRewardAdRequest(mRewardAdId, wxOpenId, options));
        // Of these callbacks only per-source load success does work: it puts each source ad into
        // the pool as cache type 1.
        mRewardAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingStart(AdInfo info) {

            }

            @Override
            public void onAdSourceBiddingSuccess(AdInfo info) {

            }

            @Override
            public void onAdSourceBiddingFailed(AdInfo info, WMAdapterError error) {

            }

            @Override
            public void onAdSourceLoadStart(AdInfo info) {

            }

            @Override
            public void onAdSourceLoadSuccess(AdInfo info) {
                saveCacheAd(info, flag);
            }

            @Override
            public void onAdSourceLoadFailed(AdInfo info, WMAdapterError error) {

            }
        });
        // The listener takes a copy of the group, flag and poll at request time, so its callbacks
        // report those values even if mGroup changes before they fire.
        mRewardAd.setRewardedAdListener(new AdLoadListener(mRewardAd, mGroup, flag, poll));
        // In group 6 the control ad built above is never loaded, and loadRvS6 reports the request
        // with group 6 instead.
        if (mGroup == 6) {//条件到了，直接加载s6,不加载对照组
            loadRvS6(flag);
            return;
        }
        mListener.onRewardVideoRequest(mScenes, ltvBean, mGroup);
        mRewardAd.loadAd();
        // A paid request loads the S6 ad alongside the control ad. That switches mGroup to 6 for
        // later loads.
        if (pay) {
            loadRvS6(flag);
        }
    }

    /**
     * One instance per WMRewardAd. Its mGroup field hides the outer one, while mECpm, mFlag,
     * mScenes and the counters are the shared outer fields.
     */
    private class AdLoadListener implements WMRewardAdListener {
        private WMRewardAd mRewardAd;
        private int mGroup;
        private int mLoopCount;
        private String mAdRequestFlag;

        private AdLoadListener(WMRewardAd mAd, int gr, String flag, int poll) {
            this.mRewardAd = mAd;
            this.mGroup = gr;
            this.mAdRequestFlag = flag;
            this.mLoopCount = poll;
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            // Only the first valid cached ad is used. With none, the method returns without
            // calling the manager listener.
            List<AdInfo> list = mRewardAd.checkValidAdCaches();
            if (list == null || list.isEmpty()) {
                return;
            }
            AdInfo mAdInfo = list.get(0);
            mLoadId = mAdInfo.getLoadId();
            log("激励广告加载成功  聚合广告 - > 原始广告数据 adInfo = " + mAdInfo);
            // The eCPM string is parsed and divided by 100, so "1250" gives 12.5. A null or
            // non-numeric value makes parseDouble throw.
            mECpm = Double.parseDouble(mAdInfo.geteCPM()) / 100;
            //直加数据存储
            LtvBean ltvBean = InitAdsImpl.onAssembleData(mAdInfo, "reward", mScenes);
            ltvBean.setTech(String.valueOf(mGroup));
            // Cache type 0 marks the aggregate result, as opposed to 1 for the per-source ads
            // saved in saveCacheAd.
            ltvBean.setCacheType(0);
            ltvBean.setAdRequestFlag(mAdRequestFlag);
            ltvBean.setPoll(mLoopCount);
            ltvBean.setChannelObject(mRewardAd);
            RvAdSourceManager.getSingleInstance().setRvAdInfoList(ltvBean);
            mListener.onRewardVideoLoaded(mFlag, ltvBean, mScenes, mGroup);
            // Sorting runs after the bean has been added, so the new ad is included.
            RvAdSourceManager.getSingleInstance().sortingAdList(mLoadId);
        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String placementId) {
            log(mGroup + "激励广告加载失败..." + error.getErrorCode() + error.getMessage());
            LtvBean mGm = new LtvBean("sigmob", "reward", "CNY");
            mGm.setAdRequestFlag(mAdRequestFlag);
            mGm.setPoll(mLoopCount);
            String mErrorMsg = error.getMessage();
            // When the ad object exists, the SDK's gathered failure messages replace the error's
            // own message.
            if (mRewardAd != null) mErrorMsg = mRewardAd.getLoadFailMessages();
            mListener.onRewardVideoLoadedFailed(mFlag, mGm, error.getErrorCode(), mErrorMsg, mScenes, mGroup);
        }

        @Override
        public void onVideoAdPlayStart(AdInfo mAdInfo) {
            LtvBean mGm = InitAdsImpl.onAssembleData(mAdInfo, "reward", mScenes);
            int gp = mGroup;
            log(gp + "激励 onVideoAdPlayStart 激励广告开始播放...\nadInfo = " + mAdInfo.toString());
            // The click counter restarts at each play start, so getAdRealClickCount counts clicks
            // on the current ad only.
            resetTouchCount();
            mRewardShowCount++;
            mGm.setRvShowCount(mRewardShowCount);
            mGm.setAdRequestFlag(mAdRequestFlag);
            mGm.setPoll(mLoopCount);
            // Saved at once so the count outlives the process; initABConfig reads it back on the
            // next first load.
            Util_CommPrefers.putInt(AD_REWARD_SHOW_COUNT, mRewardShowCount);
            mListener.onRewardVideoShow(mFlag, mGm, mScenes, gp);
            mListener.onAdUserLtv(mGm, gp);
        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String placementId) {
            log(mGroup + "激励广告播放失败..." + error.getErrorCode() + error.getMessage());
            // This bean carries no request flag or poll, unlike the other callbacks.
            LtvBean ltvBean = new LtvBean("sigmob", "reward", "CNY");
            mListener.onRewardVideoPlayFailed(mFlag, ltvBean, error.getErrorCode(), error.getMessage(), mScenes, mGroup);
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo mAdInfo) {
            log(mGroup + "激励广告播放结束... ");
        }

        @Override
        public void onVideoAdClicked(AdInfo mAdInfo) {
            log(mGroup + "激励广告点击...userClickTotalCount = " + userClickTotalCount);
            LtvBean ltvBean = InitAdsImpl.onAssembleData(mAdInfo, "reward", mScenes);
            ltvBean.setAdRequestFlag(mAdRequestFlag);
            ltvBean.setPoll(mLoopCount);
            userClickTotalCount++;//每点击一次，点击总次数+1
            mListener.onRewardVideoClick(mFlag, ltvBean, mScenes, mGroup);
        }

        @Override
        public void onVideoAdClosed(AdInfo mAdInfo) {
            log("激励广告播放完成 主动关闭...adInfo = " + mAdInfo);
            LtvBean ltvBean = InitAdsImpl.onAssembleData(mAdInfo, "reward", mScenes);
            mListener.onRewardVideoClose(mFlag, ltvBean, mScenes, mGroup);
        }

        @Override
        public void onVideoRewarded(AdInfo campaign, WMRewardInfo info) {
            log(mGroup + "onVideoRewarded激励是否下发奖励: " + info.isReward() + " adInfo = " + campaign);
            LtvBean ltvBean = InitAdsImpl.onAssembleData(campaign, "reward", mScenes);
            ltvBean.setAdRequestFlag(mAdRequestFlag);
            ltvBean.setPoll(mLoopCount);
            // A callback without a reward first reports an interrupt and then still reaches
            // onUserRewarded below, with isReward=false in otherArgs, so that listener has to
            // check the flag.
            if(!info.isReward()){
                mListener.onRewardVideoInterrupt(mFlag, ltvBean, mScenes, mGroup);
            }
            Map<String, Object> mUserValue = new HashMap<>();
            mUserValue.put("isReward", info.isReward());
            //更新最近一次的转化id信息
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.TransIdCallback.toString(),"");
            ltvBean.setOtherArgs(mUserValue);
            mListener.onUserRewarded(mFlag, ltvBean, mScenes, mGroup);
        }
    }

    /**
     * Needs mLoadRefAct from an earlier loadRv. The request has no pollCount option, and its
     * listener is fixed at group 6 with poll 0.
     */
    public void loadRvS6(String flag) {
        log("S6激励广告加载中...");
        // Resets mECpm and sets mGroup to 6, which then lasts for later loads.
        setAdsGroup(6);
        LtvBean ltvBean = new LtvBean("sigmob", "reward", "CNY");
        ltvBean.setAdRequestFlag(flag);
        mListener.onRewardVideoRequest(mScenes, ltvBean, 6);
        String wxOpenId = ToolsUtil.getWXOpenId();
        Map<String, Object> options = new HashMap<>();
        options.put("token", SHAUtil.getRandomStr(wxOpenId));
        options.put("requestFlag", flag);
        WMRewardAd mRewardAd = new WMRewardAd(mLoadRefAct.get(), new WMRewardAdRequest(mRewardAdId, wxOpenId, options));
        mRewardAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingStart(AdInfo info) {

            }

            @Override
            public void onAdSourceBiddingSuccess(AdInfo info) {

            }

            @Override
            public void onAdSourceBiddingFailed(AdInfo info, WMAdapterError error) {

            }

            @Override
            public void onAdSourceLoadStart(AdInfo info) {

            }

            @Override
            public void onAdSourceLoadSuccess(AdInfo info) {
                saveCacheAd(info, flag);
            }

            @Override
            public void onAdSourceLoadFailed(AdInfo info, WMAdapterError error) {

            }
        });
        mRewardAd.setRewardedAdListener(new AdLoadListener(mRewardAd, 6, flag, 0));
        mRewardAd.loadAd();
    }

    /**
     * Saves a per-source ad into the pool. Ads without a channel object or with network id 22 are
     * skipped, and so are gdt ads further down.
     */
    private void saveCacheAd(AdInfo mAdInfo, String flag) {
        Object channelObject = mAdInfo.getChannelObject();
        int networkId = mAdInfo.getNetworkId();
        if (channelObject == null || networkId == 22) {
            return;
        }
        //直加数据存储
        LtvBean ltvBean = InitAdsImpl.onAssembleData(mAdInfo, "reward", mScenes);
        // Uses the outer mGroup as it is when the callback fires, not the group copied into the
        // request's listener.
        ltvBean.setTech(String.valueOf(mGroup));
        ltvBean.setCacheType(1);
        ltvBean.setAdRequestFlag(flag);
        ltvBean.setChannelObject(channelObject);
        //gdt不解析也不入缓存池
        if (TextUtils.equals("gdt", ltvBean.getNetworkName())) {
            log("激励广告加载成功  gdt广告不解析,不入缓存池...");
            return;
        }
        log("激励广告加载成功  缓存源广告 - > 解析广告数据 adInfo = " + ltvBean);
        RvAdSourceManager.getSingleInstance().setRvAdInfoList(ltvBean);
    }

    @Override
    public void showRV(Activity ac, String scenes) {
        // Clears the stored transaction id before each show.
        AdsManager.instance().setTransIdInfo("");
        this.mScenes = scenes;
        // Re-arms the capture of the next created activity for this show.
        isAdOpen = true;
        if (mAdsShowRefAct != null) {
            // Drops the previous show's activity before a new one can be captured.
            mAdsShowRefAct.clear();
        }
        // The ad about to be shown gets this show's scene (a cached source ad reports its bean's).
        RvAdSourceManager.getSingleInstance().getMaxAdLtvBean().setScene(scenes);
        RvAdSourceManager.getSingleInstance().showMaxAd(ac);
    }

    @Override
    public void setRvToast(int isShow, String text) {

    }

    @Override
    public String getMaxAdGroup() {
        // An empty network name on the pool's top bean means no ad, and then "" is returned.
        LtvBean mLt = RvAdSourceManager.getSingleInstance().getMaxAdLtvBean();
        if (!TextUtils.isEmpty(mLt.getNetworkName())) {
            return mLt.getTech();
        }
        return "";
    }

    @Override
    public String getAdLoadId() {
        return mLoadId;
    }

    @Override
    public void clearRv() {
        mECpm = 0;
        // Resets the eCPM along with the load state.
        setLoadState(1);
    }

    @Override
    public void updateCacheAd() {
    }

    @Override
    public void updateExpiredAdList() {
        log("激励更新当前缓存池过期广告...");
        RvAdSourceManager.getSingleInstance().updateExpiredAdList();
    }

    @Override
    public void addRewardPicTip() {
    }

    @Override
    public void addRewardTextTip() {

    }

    @Override
    public int getAdRealClickCount() {
        return userClickTotalCount;
    }

    @Override
    public double getMaxAdECpm() {
        return 0;
    }

    @Override
    public double getAdRvMinECpm() {
        return 0;
    }

    @Override
    public int getAdTouchClickCount() {
        return 0;
    }

    @Override
    public DkAdInfoBean getMaxAdBean() {
        // Never null: with no top ad in the pool, an empty bean is returned.
        DkAdInfoBean mAdBean = new DkAdInfoBean();
        LtvBean maxLtvBean = RvAdSourceManager.getSingleInstance().getMaxAdLtvBean();
        if (!TextUtils.isEmpty(maxLtvBean.getNetworkName())) {
            mAdBean.setAdGroup(maxLtvBean.getTech());
            mAdBean.setNetworkName(maxLtvBean.getNetworkName());
            mAdBean.setAdUnitId(maxLtvBean.getAdUnitId());
            mAdBean.setEcpm(maxLtvBean.getEcpm());
            mAdBean.setDkECpm(maxLtvBean.getDkECpm());
            mAdBean.setLoadId(maxLtvBean.getLoadId());
            mAdBean.setPlacementId(maxLtvBean.getPlacementId());
        }
        return mAdBean;
    }

    @Override
    public List<LtvBean> getAdInfoList() {
        // Each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public boolean hasRv() {
        return false;
    }

    private void resetTouchCount() {
        userClickTotalCount = 0;
    }

    //----------------------------------------Activity生命周期----------------------------------------

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("startAdPlayTask onActivityCreated ===== " + activity.getLocalClassName());
        // Only the first activity created after the flag was armed is kept; the flag then stays
        // off until showRV.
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

    private void log(Object logInfo) {
        Util_Loggers.LogE(logInfo.toString());
    }

    /**
     * Remote config key for the list of networks to auto-close.
     */
    public static final String SDK_CFG_REWARD_AUTO_CLOSE = "sdk_cfg_reward_auto_close";

    private void initABConfig() {
        try {
            // The flag is cleared before any work, so an exception later in the block is not
            // retried. An exception in the config step also skips the show-count restore, leaving
            // it at 0.
            if (isABConfig) {
                isABConfig = false;
                //只初始化一次。。。
                //激励自动关闭指定渠道配置
                String autoCloseStr = QQSDKInit.instance().getRemoteValue(SDK_CFG_REWARD_AUTO_CLOSE);
                if (QQSDKInit.instance().checkReady(autoCloseStr)) {
                    // Splits a '#'-separated value into pieces and passes each one on, so "a#b"
                    // gives two calls; a value without '#' is passed whole.
                    if (autoCloseStr.contains("#")) {
                        String[] autoCloseArr = autoCloseStr.split("#");
                        for (String adClose : autoCloseArr) {
                            SHAUtil.setAdCloseNetworkName(rewardAutoCloseLis, adClose);
                        }
                    } else {
                        SHAUtil.setAdCloseNetworkName(rewardAutoCloseLis, autoCloseStr);
                    }
                }
                log("激励 分渠道自动关闭配置 = " + rewardAutoCloseLis);
                // Defaults to 0 when no count has been saved.
                mRewardShowCount = Util_CommPrefers.getInt(AD_REWARD_SHOW_COUNT, 0);
                log("激励展示过的次数  mRewardShowCount ===  " + mRewardShowCount + "\nrewardAdId = " + mRewardAdId);
            }
        } catch (Exception e) {
            log("激励 初始化 initABConfig 异常 msg =" + e.getMessage());
        }
    }
}
