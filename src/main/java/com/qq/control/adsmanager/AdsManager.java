/*
 * Acts as the one entry point an app uses for ads. It keeps a lazily created singleton, stores
 * option flags and pass-through strings, and forwards each reward, interstitial, banner, splash
 * and native call to the matching manager singleton. Reward and interstitial calls go through
 * LoadRewardAdModel and LoadInterAdModel, which fetch the waterfall managers and turn their
 * looping on before every use. Splash and native calls store a non-null listener in the manager
 * before they load or show, so a listener has to arrive with or before the call that needs it.
 * When an impression's LtvBean arrives, onUserLtvEvent turns it into JSON and sends it to the
 * impression listener, the Unity bridge and analytics, and outside the cn channel also to
 * attribution revenue logging.
 */
package com.qq.control.adsmanager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.control.Interface.AdImpressionListener;
import com.qq.control.Interface.BannerAdStateListener;
import com.qq.control.Interface.IAd;
import com.qq.control.Interface.IInterCommon;
import com.qq.control.Interface.INativeBanner;
import com.qq.control.Interface.IRvCommon;
import com.qq.control.Interface.InitAdsResult;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.Interface.NativeAdLoadListener;
import com.qq.control.Interface.NativeAdStateListener;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.Interface.SplashAdListener;
import com.qq.control.Interface.SplashAdLoadListener;
import com.qq.control.Interface.SplashAdStateListener;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKAttribution;
import com.qq.control.QQSDKInit;
import com.qq.control.banner.BannerWrapper;
import com.qq.control.banner.SingleBannerManager;
import com.qq.control.interstitial.WaterfallsFlowInterMaxManager;
import com.qq.control.natives.NativeManager;
import com.qq.control.reward.WaterfallsFlowRvMaxManager;
import com.qq.control.splash.SplashManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.encrypt.Util_GrayRule;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告管理类
 */
public class AdsManager extends AdParams implements IAd {

    /**
     * Extra value for the LTV report: it is written as rotation_angle only for reward impressions
     * that carry a non-empty token, and only when it is above zero, so the default 0 never appears
     * in the report.
     */
    private int rotationAngle;
    /**
     * Defaults to true; this class only stores and returns it through the accessor pair below.
     */
    private boolean mIsPermissionEnable = true;//是否限制权限获取
    /**
     * Read through isRewardPicTip; hideRewardPicTip sets it to false, and setRewardPicTip sets it
     * either way.
     */
    private boolean mIsRewardPicTip = true;//是否显示奖励广告浮动点击区域
    /**
     * Read through isRewardTextTip; hideRewardTextTip sets it to false, and setRewardTextTip sets
     * it either way.
     */
    private boolean mIsRewardTextTip = true;//是否显示奖励广告底部文字提示
    /**
     * Holds a TextView handed in by the app and returns it unchanged through
     * getRewardTextTipStyle; it stays null until set.
     */
    private TextView mRewardTexView;//激励广告底部提示样式调整

    /**
     * Created on the first call to instance() and reused after that; every static access in this
     * class goes through it.
     */
    private static AdsManager instance;

    /**
     * Public so other code can reach it directly; sendUnityAdImpressionData calls onAdLtvData on
     * it only when it is not null.
     */
    public AdImpressionListener mAdImpressionListener;//广告LTV和初始化情况回调
    /**
     * Stored here only and read back through getKsAdDisable; the field comment asks for it to be
     * set before init.
     */
    private boolean ksAdDisable = false;//是否屏蔽快手广告(在初始化接口前调用)
    /**
     * Defaults to 5 and is only stored and returned here; per the field comment it must be set
     * before the interstitial is loaded.
     */
    private int interLoopCount = 5;//插屏循环次数(在load插屏接口前调用)
    /**
     * Defaults to 5 and is only stored and returned here; per the field comment it must be set
     * before the reward ad is loaded.
     */
    private int rewardLoopCount = 5;//激励广告循环次数(在load激励接口前调用)
    /**
     * Reward pass-through string; it starts empty, so getTransIdInfo returns "" until
     * setTransIdInfo is called.
     */
    private String mTransIdInfo  = "";
    /**
     * Interstitial counterpart of mTransIdInfo, kept separate so the two ad types can carry
     * different values.
     */
    private String mInterTransIdInfo  = "";
    /**
     * Starts empty; only setAdPriceRange changes it.
     */
    private String mAdPriceRange = "";
    /**
     * -1 means no channel has been given; setGDTChannel replaces it.
     */
    private int mGdtChannelId = -1;

    /**
     * Creates the instance on first use with no locking, so the first call should come from one
     * thread, for example the main thread.
     */
    public static AdsManager instance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public boolean isIsPermissionEnable() {
        return mIsPermissionEnable;
    }

    public void setIsPermissionEnable(boolean isPermissionEnable) {
        this.mIsPermissionEnable = isPermissionEnable;
    }
    /**
     * 设置插屏库中初始化位置
     * @param interPlatformCode
     */
    public void setInterPlatformCode(String interPlatformCode) {
        // Goes through LoadInterAdModel, which also switches interstitial looping on as a side
        // effect.
        this.LoadInterAdModel().setInterPlatformCode(interPlatformCode);
    }
    public void setRewardPlatformCode(String rewardPlatformCode) {
        // Goes through LoadRewardAdModel, which also switches reward looping on as a side effect.
        this.LoadRewardAdModel().setRewardPlatformCode(rewardPlatformCode);
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /**
     * 是否禁用快手广告
     * 需高于Init接口前
     * @param ksAdDisable
     */
    public void setKsAdDisable(boolean ksAdDisable){
        this.ksAdDisable = ksAdDisable;
    }

    public boolean getKsAdDisable(){
        return this.ksAdDisable;
    }

    public int getInterLoopCount() {
        return interLoopCount;
    }

    /**
     * 设置插屏waterfalls循环次数
     * @param interLoopCount
     */
    public void setInterLoopCount(int interLoopCount) {
        this.interLoopCount = interLoopCount;
    }

    public int getRewardLoopCount() {
        return rewardLoopCount;
    }

    /**
     * 设置激励waterfalls循环次数
     * @param rewardLoopCount
     */
    public void setRewardLoopCount(int rewardLoopCount) {
        this.rewardLoopCount = rewardLoopCount;
    }

    /**
     * 获取激励广告请求时透传信息
     * @return
     */
    public String getTransIdInfo(){
        // Logs the value on each read, so every caller that reads it leaves a log line.
        log("激励 getTransIdInfo = "+ mTransIdInfo );
        return mTransIdInfo;
    }

    /**
     * 获取插屏广告请求时透传信息
     * @return
     */
    public String getInterTransIdInfo(){
        log("插屏 getInterTransIdInfo = "+ mInterTransIdInfo );
        return mInterTransIdInfo;
    }

    /**
     * 获取上个广告价格区段
     * @return
     */
    public String getAdPriceRange() {
        return mAdPriceRange;
    }

    /**
     * 设置广告价格区段
     * @param mAdPriceRange
     */
    public void setAdPriceRange(String mAdPriceRange) {
        this.mAdPriceRange = mAdPriceRange;
    }

    /**
     * 获取GDT渠道号
     * @return
     */
    public int getGdtChannelId(){
        return mGdtChannelId;
    }

    /**
     * 设置激励广告请求时透传信息
     * @param mTransIdInfo
     */
    public void setTransIdInfo(String mTransIdInfo) {
        this.mTransIdInfo = mTransIdInfo;
    }

    /**
     * 设置插屏广告请求时透传信息
     * @param mTransIdInfo
     */
    public void setInterTransIdInfo(String mTransIdInfo) {
        this.mInterTransIdInfo = mTransIdInfo;
    }

    /**
     * 获取底部提示样式
     * @return
     */
    public TextView getRewardTextTipStyle() {
        return mRewardTexView;
    }

    public void setRewardTextTipStyle(TextView mRewardTexView) {
        this.mRewardTexView = mRewardTexView;
    }

    /**
     * 不主动显示激励广告底部文字
     */
    public void hideRewardTextTip(){
        this.mIsRewardTextTip = false;
    }

    /**
     * 显示激励广告底部文字
     */
    public void addRewardTextTip(){
        // Unlike hideRewardTextTip, which only clears the local flag, this delegates to the reward
        // manager.
        LoadRewardAdModel().addRewardTextTip();
    }

    /**
     * 显示激励广告浮动点击区域
     */
    public void addRewardPicTip(){
        // Delegates to the reward manager, whereas hideRewardPicTip only clears the local flag.
        LoadRewardAdModel().addRewardPicTip();
    }


    public boolean isRewardTextTip() {
        return mIsRewardTextTip;
    }

    public void setRewardTextTip(boolean rewardTextTip) {
        this.mIsRewardTextTip = rewardTextTip;
    }

    /**
     * 不主动显示激励浮动点击区域
     */
    public void hideRewardPicTip(){
        this.mIsRewardPicTip = false;
    }


    public boolean isRewardPicTip() {
        return mIsRewardPicTip;
    }

    public void setRewardPicTip(boolean rewardPicTip) {
        this.mIsRewardPicTip = rewardPicTip;
    }

    /**
     * 广告库初始化入口
     *
     * @param context      上下文
     * @param initListener 初始化回调
     */
    @Override
    public void init(Context context, InitAdsResult initListener) {
        // All init work is in InitManager; this class adds nothing before or after it.
        InitManager.getInstance().initAds(context, initListener);
    }


    /**
     * [可选]设置GDT渠道号(在load广告前调用)
     * @param gdtChannelId
     */
    @Override
    public void setGDTChannel(int gdtChannelId){
        // Only stores the value, so it has to be set before the load calls that read it through
        // getGdtChannelId.
        mGdtChannelId = gdtChannelId;
    }

    /**
     * [可选]设置激励和插屏初始加载哪个,没有配置加载时会按默认加载,
     * @param params
     */
    @Override
    public void setAdsDefaultLoaded(Map<String,Object> params){
        // Each key is applied only when present, so a map without either key leaves both managers
        // as they were. A value that is not a Boolean throws ClassCastException, and a null value
        // throws NullPointerException on unboxing.
        if(params.containsKey("isRvAutoLoaded")){
            boolean isRvAutoLoaded = (boolean)params.get("isRvAutoLoaded");
            // Goes back through instance() instead of this; both reach the same reward manager
            // singleton.
            AdsManager.instance().LoadRewardAdModel().setAdAutoLoaded(isRvAutoLoaded);
        }
        if(params.containsKey("isInAutoLoaded")){
            boolean isInAutoLoaded = (boolean)params.get("isInAutoLoaded");
            AdsManager.instance().LoadInterAdModel().setAdAutoLoaded(isInAutoLoaded);
        }
    }
    /****************************************************************** 激  励 **********************************************************************************/

    /**
     * 加载激励广告
     *
     * @param activity
     * @param loadListener
     */
    @Override
    public void loadRewardVideo(Activity activity, RewardAdLoadListener loadListener) {
        // With no place name given, "onInitSuccess" is passed as the place name, the same default
        // that loadInterstitial uses.
        LoadRewardAdModel().loadReward(activity, false,"onInitSuccess", loadListener);
    }

    /**
     * 带场景加载激励广告
     *
     * @param activity
     * @param placeName 场景名字
     * @param loadListener
     */
    @Override
    public void loadRewardVideo(Activity activity, String placeName,RewardAdLoadListener loadListener) {
        LoadRewardAdModel().loadReward(activity, false,placeName, loadListener);
    }

    /**
     * [可选]设置激励广告加载状态(当loadRewardVideo调用,加载回调)
     * @param loadListener
     */
    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener loadListener) {
        // Replaces the listener stored in the reward manager; the load call above also takes a
        // listener of its own.
        LoadRewardAdModel().setRewardAdLoadListener(loadListener);
    }

    /**
     * [可选]设置激励广告状态回调(当showRewardVideo调用,播放回调)
     * @param stateListener
     */
    @Override
    public void setRewardStateListener(RewardVideoStateListener stateListener) {
        LoadRewardAdModel().setRewardStateListener(stateListener);
    }

    /**
     * 获取激励广告
     *
     * @param activity
     * @param placeName
     * @return
     */
    @Override
    public int showRewardVideo(Activity activity, String placeName,RewardVideoStateListener stateListener) {
        // Returns the manager's int result as it is; this class does not interpret the code.
        return LoadRewardAdModel().showRv(activity, placeName,stateListener);
    }

    /**
     * 激励广告是否准备完成
     *
     * @return
     */
    @Override
    public boolean getRvLoadStates() {
        return LoadRewardAdModel().isRvLoadStates();
    }

    /**
     * 获取激励广告预留点击次数(AdTouchClickCount)
     * @return
     */
    @Override
    public int getAdTouchClickCount(){
        // All click counters are kept in the managers; this class only forwards the reads.
        return LoadRewardAdModel().getAdTouchClickCount();
    }

    /**
     * 获取激励广告实际点击次数(AdClickCount)
     * @return
     */
    @Override
    public int getAdRealClickCount(){
        return LoadRewardAdModel().getAdRealClickCount();
    }

    /**
     * 获取插屏广告实际点击次数(InterAdClickCount)
     * @return
     */
    @Override
    public int getInterAdRealClickCount(){
        // Reads the interstitial manager, not the reward one, even though the name looks like the
        // reward getter above it.
        return  LoadInterAdModel().getAdRealClickCount();
    }

    /****************************************************************** 插  屏 **********************************************************************************/

    /**
     * [可选]设置插屏广告加载状态->回调在loadInterstitial回调
     *
     * @param interAdLoadListener
     */
    @Override
    public void setInterAdLoadListener(InterAdLoadListener interAdLoadListener) {
        // Stores the listener in the interstitial manager for later load callbacks.
        LoadInterAdModel().setInterAdLoadListener(interAdLoadListener);
    }

    /**
     * 加载插屏广告
     *
     * @param activity
     * @param listener
     */
    @Override
    public void loadInterstitial(Activity activity, InterAdLoadListener listener) {
        // Uses the same "onInitSuccess" default place name and false flag as the place-less reward
        // load.
        LoadInterAdModel().loadInterstitial(activity, false, "onInitSuccess", listener);
    }

    /**
     * 带场景加载插屏广告
     *
     * @param activity
     * @param placeName
     * @param listener
     */
    @Override
    public void loadInterstitial(Activity activity, String placeName, InterAdLoadListener listener) {
        LoadInterAdModel().loadInterstitial(activity, false, placeName, listener);
    }

    /**
     * 显示插屏广告
     *
     * @param activity
     * @param placeName
     */
    @Override
    public int showInterstitial(Activity activity, String placeName,InterAdStateListener listener) {
        // Passes the manager's return code back without change.
        return LoadInterAdModel().showInterstitial(activity, placeName,listener);
    }

    /**
     * 插屏广告是否准备完成
     *
     * @return
     */
    @Override
    public boolean getInterLoadStates() {
        return LoadInterAdModel().isInterLoadStates();
    }


    /****************************************************************** BANNER *********************************************************************************/
    @Override
    public void showBanner(Activity activity, boolean msg, String position, String noticeText) {
        // The wrapper is fetched again for each step; when it is null the call does nothing and
        // does not report the failure.
        if (SingleBannerManager.getInstance().getBannerWrapper() != null) {
            // The request count is reset to 0 before every show, so each show starts its request
            // count from zero.
            SingleBannerManager.getInstance().getBannerWrapper().setmCurrentRequestCount(0);
            SingleBannerManager.getInstance().getBannerWrapper().showBanner(activity, msg, position, noticeText);
        }
    }

    @Override
    public void showBanner(Activity activity, boolean msg, String position) {
        // Same as the four-argument form with an empty notice text.
        if (SingleBannerManager.getInstance().getBannerWrapper() != null) {
            SingleBannerManager.getInstance().getBannerWrapper().setmCurrentRequestCount(0);
            SingleBannerManager.getInstance().getBannerWrapper().showBanner(activity, msg, position, "");
        }
    }

    /**
     * 展示Banner
     *
     * @param activity
     * @param iGroup
     * @param bannerStateListener
     * @param position
     * @param other
     */
    @Override
    public void showBanner(Activity activity, ViewGroup iGroup, BannerAdStateListener bannerStateListener, String position, String other) {
        // Like the other show paths, this resets the request count to 0 and skips everything when
        // no wrapper exists.
        if (SingleBannerManager.getInstance().getBannerWrapper() != null) {
            SingleBannerManager.getInstance().getBannerWrapper().setmCurrentRequestCount(0);
            // A null listener selects the wrapper overload without a listener, so a null is never
            // passed down.
            if (bannerStateListener != null) {
                SingleBannerManager.getInstance().getBannerWrapper().showBanner(activity, iGroup, bannerStateListener, position, other);
            } else {
                SingleBannerManager.getInstance().getBannerWrapper().showBanner(activity, iGroup, position, other);
            }
        }
    }

    @Override
    public void hideBanner() {
        // Does nothing when no banner wrapper has been created.
        if (SingleBannerManager.getInstance().getBannerWrapper() != null) {
            SingleBannerManager.getInstance().getBannerWrapper().hideBanner();
        }
    }

    @Override
    public INativeBanner createBanner(String position) {
        // Makes a new wrapper on each call, apart from the one SingleBannerManager holds, so the
        // caller owns and manages the returned banner.
        return new BannerWrapper(position);
    }

    /****************************************************************** 开屏 **********************************************************************************/

    /**
     * 预加载开屏广告
     *
     * @param activity
     */
    @Override
    public void loadSplash(Activity activity, SplashAdLoadListener listener) {
        // A null listener keeps the one already stored in SplashManager, so callbacks can go to a
        // listener set by an earlier call.
        if (null != listener) {
            SplashManager.getInstance().setSplashAdLoadListener(listener);
        }
        // Loads even when no listener was given.
        SplashManager.getInstance().loadSplash(activity);
    }

    /**
     * 显示开屏广告
     *
     * @param activity
     * @param placeName
     */
    @Override
    public int ShowSplash(Activity activity, String placeName, ViewGroup splashContainer,SplashAdStateListener listener) {
        // Stores the listener before showing so that callbacks raised during the show reach it.
        if (null != listener) {
            SplashManager.getInstance().setSplashAdStateListener(listener);
        }
        // The container is passed with each call and not stored here.
        return SplashManager.getInstance().ShowSplash(activity, placeName,splashContainer);
    }

    /**
     *  设置开屏广告缓冲时间
     * @param SplashInterval
     */
    @Override
    public void setSpShowInterval(int SplashInterval){
        // Only forwards the value; any unit or range checks happen in SplashManager.
        SplashManager.getInstance().setSpShowInterval(SplashInterval);
    }

    /**
     *  设置开屏load时间
     * @param SplashTime
     */
    @Override
    public void setSpLoadInterval(int SplashTime){
        // Only forwards the value to SplashManager.
        SplashManager.getInstance().setSpLoadInterval(SplashTime);
    }

    /**
     *  设置开屏广告容器大小
     * @param Width
     * @param Height
     */
    @Override
    public void setSplashContainerSize(int Width,int Height){
        // Forwards width and height in that order.
        SplashManager.getInstance().setSplashContainerSize(Width,Height);
    }

    /**
     * 加载并显示开屏广告
     * @param activity
     * @param placeName
     * @param splashSumTime
     */
    @Override
    public void loadAndShowSplash(Activity activity, String placeName,int splashSumTime){
         // Uses whatever splash listeners SplashManager already holds, since this overload takes
         // none.
         SplashManager.getInstance().loadAndShowSplash(activity, placeName, splashSumTime);
    }

    /**
     * 开屏广告是否准备完成
     *
     * @return
     */
    @Override
    public boolean getSplashLoadStates() {
        // Reads SplashManager's own load state.
        return SplashManager.getInstance().isSplashLoadStates();
    }


    /**
     * [建议]加载并显示开屏广告
     * 建议使用Show方法，与插屏激励一致
     * @param activity
     * @param placeName
     * @param splashContainer
     * @param splashSumTime
     * @param splashAdListener
     */
    @Override
    public void loadAndShowSplash(Activity activity, String placeName,ViewGroup splashContainer,int splashSumTime, SplashAdListener splashAdListener){
        // Same pattern as the other splash calls: only a non-null listener replaces the stored
        // one.
        if (null != splashAdListener) {
            SplashManager.getInstance().setSplashAdListener(splashAdListener);
        }
        // Calls the container overload of SplashManager's load-and-show.
        SplashManager.getInstance().loadAndShowSplash(activity, placeName, splashContainer,splashSumTime);
    }

    /****************************************************************** 原 生 **********************************************************************************/

    /**
     * 预加载原生广告(参数指第几个原生视频)
     *
     * @param activity
     */
    @Override
    public void loadNative(Activity activity, int nativeIndex,NativeAdLoadListener listener) {
        // A non-null listener replaces the stored native load listener before loading starts; a
        // null one keeps the earlier listener.
        if (null != listener) {
            NativeManager.getInstance().setNativeAdLoadListener(listener);
        }
        // nativeIndex is passed straight through; no range check is made here.
        NativeManager.getInstance().loadNative(activity, nativeIndex);
    }

    /**
     * 预加载原生广告(Unity专用)
     *
     * @param activity
     */
    @Override
    public void loadNativeForGame(Activity activity,String placeName) {
         // Takes no listener, so results reach whatever listeners NativeManager already holds.
         NativeManager.getInstance().loadNativeForUnity(activity,placeName);
    }

    /**
     * 展示原生广(Unity专用)
     *
     * @param activity
     */
    @Override
    public void showNativeForGame(Activity activity,String placeName) {
        // Like the load call above, this adds no listener handling.
        NativeManager.getInstance().showNativeForGame(activity,placeName);
    }


    /**
     * 显示原生广告
     *
     * @param activity
     * @param placeName
     * @param nativeContainer
     * @return
     */
    @Override
    public int showNative(Activity activity, String placeName, ViewGroup nativeContainer,NativeAdStateListener listener) {
        // The state listener is stored before the show so that show callbacks reach it.
        if (null != listener) {
            NativeManager.getInstance().setNativeAdStateListener(listener);
        }

        // Returns NativeManager's int result unchanged.
        return NativeManager.getInstance().showNative(activity,placeName,nativeContainer);
    }

    /**
     *  预加载模板原生广告
     *
     * @param activity
     */
    @Override
    public void loadNativeTemplate(Activity activity,NativeAdLoadListener listener){
        // Shares the same stored load listener slot as loadNative, so the later call with a
        // non-null listener wins.
        if (null != listener) {
            NativeManager.getInstance().setNativeAdLoadListener(listener);
        }
        // Starts the template load after the listener step.
        NativeManager.getInstance().loadNativeTemplate(activity);
    }

    /**
     * 展示模板原生广告
     *
     * @param activity
     * @param placeName
     * @param nativeContainer
     * @param templateId
     * @param listener
     * @return
     */
    @Override
    public int showNativeTemplate(Activity activity,
                                 String placeName,
                                 ViewGroup nativeContainer,
                                 int templateId,NativeAdStateListener listener){
        // Stores the state listener in the same slot that showNative uses.
        if (null != listener) {
            NativeManager.getInstance().setNativeAdStateListener(listener);
        }
        // templateId is passed through without checks.
        return NativeManager.getInstance().showNativeTemplate(activity,placeName,nativeContainer,templateId);
    }

    /**
     * 隐藏原生广告
     */
    @Override
    public void hideNative() {
        // Hides through NativeManager; this class keeps no native view of its own.
        NativeManager.getInstance().hideNative();
    }

    /****************************************************************** LTV **********************************************************************************/

    /**
     * 注册广告LTV数据回调以及插屏激励初始化广告回调
     * @param adImpressionListener
     */
    @Override
    public void setAdImpressionListener(AdImpressionListener adImpressionListener){
        // Replaces any earlier listener; null turns off the onAdLtvData callbacks.
        this.mAdImpressionListener = adImpressionListener;
    }
    /****************************************************************** Other **********************************************************************************/

    /**
     * 获取激励广告最大eCPM
     * @return
     */
    @Override
    public String getRvMaxEcpm(){
        // Turns the manager's numeric eCPM into text with String.valueOf.
        return String.valueOf(LoadRewardAdModel().getAdRvMaxECpm());
    }

    /**
     * 修改rewardToast 提示文字
     * @param type
     * @param toast
     */
    @Override
    public void setRvToast(int type, String toast){
        // type and toast are passed on without checks.
        LoadRewardAdModel().setRvToast(type,toast);
    }

    /**
     * 获取插屏广告最大eCPM
     * @return
     */
    @Override
    public String getInMaxEcpm(){
        // Interstitial counterpart of getRvMaxEcpm, also returned as text.
        return String.valueOf(LoadInterAdModel().getAdInterMaxECpm());
    }

    /**
     * 侦听Ltv数据
     *
     * @param ltvBean
     */
    public void onUserLtvEvent(LtvBean ltvBean) {
        // The report is one object inside a JSON array, so analytics receives text like [{...}].
        JSONArray jsonArray = new JSONArray();
        JSONObject ltvJson = new JSONObject();
        // Any exception, including a null mediation or ad type on the equals calls, jumps to the
        // catch. Every step after the failing one is then skipped, including the Unity send and
        // the revenue reports.
        try {
            ltvJson.put("ad_network_name",ltvBean.getNetworkName());
            ltvJson.put("instance_id",ltvBean.getAdUnitId());
            ltvJson.put("ad_type",ltvBean.getAdType());
            ltvJson.put("placement_id",ltvBean.getPlacementId());
            ltvJson.put("revenue",ltvBean.getRevenue());
            ltvJson.put("cache_type",ltvBean.getCacheType());
            // Optional fields are only written when non-empty, so a missing value leaves the key
            // out instead of writing "".
            if(!TextUtils.isEmpty(ltvBean.getScene())){
                ltvJson.put("scenes",ltvBean.getScene());
            }
            if(!TextUtils.isEmpty(ltvBean.getPolymericNetwork())){
                ltvJson.put("polymeric_network",ltvBean.getPolymericNetwork());
            }
            // Only the exact lowercase "admob" adds mtype; the Firebase report below lowercases
            // the type itself.
            if(ltvBean.getMediationType().equals("admob")){
                ltvJson.put("mtype","admob");
            }
            if(!TextUtils.isEmpty(ltvBean.getAdGroupId())){
                ltvJson.put("td_group_id",ltvBean.getAdGroupId());
            }
            ltvJson.put("is_bid",ltvBean.getIsBid());
            ltvJson.put("load_id",ltvBean.getLoadId());
            if(!TextUtils.isEmpty(ltvBean.getAdRequestFlag())){
                ltvJson.put("rq_timing",ltvBean.getAdRequestFlag());
            }
            // Both inter and reward impressions carry poll; other ad types do not.
            if(ltvBean.getAdType().equals("inter")){
                ltvJson.put("poll",ltvBean.getPoll());
            }
            if(ltvBean.getAdType().equals("reward")){
                if(!TextUtils.isEmpty(ltvBean.getAdNetworkType())){
                    ltvJson.put("mix_inter_type",ltvBean.getAdNetworkType());
                }
                ltvJson.put("poll",ltvBean.getPoll());
                // rotation_angle depends on the token: with an empty token it is left out even
                // when rotationAngle is positive.
                if(!TextUtils.isEmpty(ltvBean.getToken())){
                    ltvJson.put("token",ltvBean.getToken());
                    if(rotationAngle>0) ltvJson.put("rotation_angle",rotationAngle);
                }
                if(!TextUtils.isEmpty(ltvBean.getBdAdCrowdId())) ltvJson.put("bd_ad_crowd_id",ltvBean.getBdAdCrowdId());
                // A show count of 0 or below is left out of the report.
                if(ltvBean.getRvShowCount() > 0) ltvJson.put("rv_show_count",ltvBean.getRvShowCount());
            }
            ltvJson.put("ecpm", ltvBean.getEcpm());
            if(!TextUtils.isEmpty(ltvBean.getTech())){
                ltvJson.put("tech",ltvBean.getTech());
            }
            ltvJson.put("dk_currency",ltvBean.getCurrency());
            ltvJson.put("dk_ecpm",ltvBean.getDkECpm());
            // dk_ecpm is written twice with the same value, so the key holds that value once.
            ltvJson.put("dk_ecpm",ltvBean.getDkECpm());
            ltvJson.put("api_user_id", ToolsUtil.getWXOpenId());
            jsonArray.put(ltvJson);
            // The Unity send and impression callback happen before the analytics event, so they
            // still run if a later reporter throws.
            sendUnityAdImpressionData(ltvBean);
            String jsonStr = jsonArray.toString();
            // Sends the whole array as the imuserdata task event.
            QQSDKAnalytics.instance().logTaskEventWithPage("ad","content","imuserdata",true, jsonStr);
            // The three revenue reports below each check the channel themselves, so in the cn
            // channel only the SigMob check can still report.
            logAppFlyerRevenue(ltvBean.getRevenue());
            logAppFirebaseRevenue(ltvBean);
            logAppFacebookRevenue(ltvBean);
            // Runs last; its own exceptions are handled inside it, so a failure there does not
            // reach this catch.
            logSigMobAb(ltvBean);  //SigMob AB测上报
            Util_Loggers.LogE(" ThinkingTaskEvent LTV  ad  data = " + jsonArray.toString());
        } catch (Exception e) {
            Util_Loggers.LogE(" ThinkingTaskEvent Exception = " + e.getMessage());
        }
    }

    //SigMob AB测统计上报
    private void logSigMobAb(LtvBean bean) {
        // The cn channel uses the prefix ab_tobid_ and the gp channel ab_topon_; when the config
        // is neither, nothing is reported.
        if (ConfigurationList.getJsonRootBean().isCn()) {
            String pid = bean.getPlacementId();
            String abFlag = bean.getAbFlag();
            String value = "ab_tobid_" + pid;
            //上报同广告位同字段判断
            if (!Util_CommPrefers.getString(pid, "").equals(abFlag)) {
                Util_Loggers.LogE("首次存值,上报属性... " + value + " = " + abFlag);
                // The flag is saved before the property is sent, so if the send throws, the same
                // flag is not tried again.
                Util_CommPrefers.putString(pid, abFlag);
                //上报数据
                try {
                    JSONObject json = new JSONObject();
                    json.put(value, abFlag);
                    // The JSON error is swallowed, so a failed property send leaves no log.
                    QQSDKAnalytics.instance().setUserProperty(json, false);
                } catch (Exception e) {
                }
            } else {
                Util_Loggers.LogE("已上报或未配置AB无需重复上报" + abFlag);
            }
        } else if (ConfigurationList.getJsonRootBean().isGp()) {
            String pid = bean.getPlacementId();
            String abFlag = bean.getAbFlag();
            String value = "ab_topon_" + pid;
            //上报同广告位同字段判断
            if (!Util_CommPrefers.getString(pid, "").equals(abFlag)) {
                Util_Loggers.LogE("首次存值,上报属性... " + value + " = " + abFlag);
                Util_CommPrefers.putString(pid, abFlag);
                try {
                    JSONObject json = new JSONObject();
                    json.put(value, abFlag);
                    QQSDKAnalytics.instance().setUserProperty(json, false);
                } catch (Exception e) {
                }
            } else {
                Util_Loggers.LogE("已上报或未配置AB无需重复上报" + abFlag);
            }
        }
    }

    /**
     * 非国内渠道上报AppsFlyer广告收益
     * @param adRevenue
     */
    private void logAppFlyerRevenue(double adRevenue) {
        // Only non-cn channels send the AppsFlyer revenue.
        boolean releaseChannel = ConfigurationList.getJsonRootBean().isCn();
        //上报数据
        if (!releaseChannel) {
            QQSDKAttribution.instance().logAdsAfRevenue(adRevenue);
        }
    }


    private void logAppFirebaseRevenue(LtvBean bean){
        boolean releaseChannel = ConfigurationList.getJsonRootBean().isCn();
        //上报数据
        if (!releaseChannel) {
            // The mediation type is lowercased with Locale.ROOT so the text does not depend on the
            // device language; a null type throws here.
            String mediationId = bean.getMediationType().toLowerCase(Locale.ROOT);
            String networkName = bean.getNetworkName();
            double adRevenue = bean.getRevenue();
            String instanceId = bean.getAdUnitId();
            String adType = bean.getAdType();
            // The argument order is revenue, mediation, network, ad type, instance id.
            QQSDKAttribution.instance().logAdsFireBaseRevenue(adRevenue, mediationId, networkName, adType, instanceId);
        }
    }

    private void logAppFacebookRevenue(LtvBean bean){
        boolean releaseChannel = ConfigurationList.getJsonRootBean().isCn();
        //上报数据
        if (!releaseChannel) {
            // Only revenue and ad type are sent to Facebook.
            double adRevenue = bean.getRevenue();
            String adType = bean.getAdType();
            QQSDKAttribution.instance().logAdsFaceBookRevenue(adRevenue, adType);
        }
    }

    /**
     * Public so it can also be called outside onUserLtvEvent; it catches its own exceptions and
     * never throws to the caller.
     */
    public void sendUnityAdImpressionData(LtvBean bean){
        JSONObject impressionJson = new JSONObject();
        // ecpm is sent as a string while ad_revenue is a number: dkECpm divided by 1000.0, so a
        // dkECpm of 12.5 gives ad_revenue 0.0125.
        try {
            //广告类型
            impressionJson.put("adtype", bean.getAdType());
            //广告源
            impressionJson.put("networkName", bean.getNetworkName());
            //instanceID
            impressionJson.put("instanceID", bean.getAdUnitId());
            //ecpm
            impressionJson.put("ecpm", String.valueOf(bean.getDkECpm()));
            //ad_revenue
            impressionJson.put("ad_revenue", bean.getDkECpm()/1000.0);
            //场景
            String scene = bean.getScene();
            // An empty or null scene leaves out the scenes key.
            if(!TextUtils.isEmpty(scene)){
                impressionJson.put("scenes",scene);
            }

            // The app listener is called before the Unity message; both receive the same JSON
            // text.
            if(null!=mAdImpressionListener){
                mAdImpressionListener.onAdLtvData(impressionJson.toString());
            }

            //透传unity
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.ImpressionCallback.toString(),impressionJson.toString());
            // Logs the JSON text only after both sends have been made.
            Util_Loggers.LogE(" sendUnityAdImpressionData  ad  data = " + impressionJson.toString());
        } catch (Exception e) {
            Util_Loggers.LogE(" sendUnityAdImpressionData Exception = " + e.getMessage());
        }
    }


    /****************************************************************** BModel **********************************************************************************/
    /**
     * 取插屏Interstitial
     *
     * @return
     */
    public IInterCommon LoadInterAdModel() {
        // Each call fetches the interstitial singleton and sets looping on again, so every facade
        // call re-applies it before use.
        WaterfallsFlowInterMaxManager mWaterfallsFlowInterMaxManager = WaterfallsFlowInterMaxManager.getInstance();
        mWaterfallsFlowInterMaxManager.setIsRvLoop(true);
        return mWaterfallsFlowInterMaxManager;
    }

    /**
     * 获取激励RewardVideo
     *
     * @return
     */
    public IRvCommon LoadRewardAdModel() {
        // Same pattern as LoadInterAdModel: every use of the reward manager first sets looping on.
        WaterfallsFlowRvMaxManager mWaterfallsFlowRvManager = WaterfallsFlowRvMaxManager.getInstance();
        mWaterfallsFlowRvManager.setIsRvLoop(true);
        return mWaterfallsFlowRvManager;
    }



    /**
     *
     *  数数打点上报
     *
     */
    public void baseReport(String baseOne,String baseTwo,boolean bief,String message){
        // Sampling gate: the remote value sdk_ads_report sets a threshold, 100 by default. The
        // report goes ahead only when the number Util_GrayRule.getEndNumber takes from the
        // distinct id is below it.
        String ads_notreport = QQSDKInit.instance().getRemoteValue("sdk_ads_report");
        int openId = Util_GrayRule.getEndNumber(ToolsUtil.getDistinctid());
        try{
            int adsVaule = 100;
            // The remote value is parsed only when checkReady accepts it. A parse error is caught,
            // and because the early return is inside the try, the event is then reported.
            if(QQSDKInit.instance().checkReady(ads_notreport))  adsVaule = Integer.valueOf(ads_notreport);
            // Example: with a threshold of 30, an end number of 45 returns with nothing logged,
            // while 12 goes on to the switch.
            if(openId>=adsVaule ){
                return;
            }
        }catch (Exception e){
            Util_Loggers.LogE("getVaule转int异常"+e.toString());
        }

        // Only "show", "task" and "click" send an event; any other baseOne does nothing. A null
        // baseOne throws NullPointerException, because a switch on a String calls hashCode.
        switch (baseOne){
            case "show":
                QQSDKAnalytics.instance().logShowEventWithPage("ad","content",baseTwo, message);
                break;

            case "task":
                // bief is used only for task events; show and click ignore it.
                QQSDKAnalytics.instance().logTaskEventWithPage("ad","content",baseTwo,bief, message);
                break;

            case "click":
                // All three event kinds are logged under the same "ad" and "content" page values,
                // with baseTwo as the event name.
                QQSDKAnalytics.instance().logClickEventWithPage("ad","content",baseTwo, message);
                break;

        }

    }



}
