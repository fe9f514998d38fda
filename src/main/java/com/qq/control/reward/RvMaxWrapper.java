/*
 * Wraps a reward-video implementation that is created by reflection from a fixed class name. Every
 * public call is forwarded to it only after that setup succeeded; otherwise each call does nothing
 * or returns a default value. The wrapper registers an RvManagerListener with the implementation.
 * Each lifecycle callback updates a numeric status, calls the caller's load or play listener,
 * broadcasts a message through AdsCallbackCenter and sends a JSON report through
 * AdsManager.baseReport. The request and show callbacks store elapsed-realtime stamps, which the
 * later callbacks use to compute durations, so the order of those events affects every reported
 * duration.
 */
package com.qq.control.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.control.Interface.INativeRv;
import com.qq.control.Interface.IRvAd;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.Interface.RvManagerListener;
import com.qq.control.adsmanager.AdLastStatus;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.config.DkAdInfoBean;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RvMaxWrapper extends AdParams implements INativeRv {
    private IRvAd iRvAd;
    /**
     * Set to true only when the reflected implementation was created. Every forwarding method
     * checks this flag before it touches iRvAd.
     */
    public boolean mInitAdStates;
    /**
     * Assigned in the constructor before init runs, so it keeps the caller's value even when init
     * bails out.
     */
    private boolean mAdAutoLoaded = true;//是否自动加载
    /**
     * Kept locally even when the wrapper is not initialized, so getFlag still returns the last
     * value set.
     */
    private String mFlag = ""; //激励广告标记
    private RewardAdLoadListener mRewardAdLoadListener;//激励广告加载监听
    /**
     * Changed only by the load callbacks: LAST_LOADED on success and LAST_NO_FILL on failure.
     */
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;//上一次激励广告的状态
    private RewardVideoStateListener mRewardVideoStateListener;//激励广告播放状态监听
    /**
     * Resolved at runtime with Class.forName. If the class is absent, init logs the exception and
     * the wrapper stays uninitialized.
     */
    private static final String INVOKE_CLASS_NAME = "com.qq.ads.rewardad.RewardMaxImpl";
    /**
     * Wall-clock milliseconds of the last successful load. It is reset to 0 when a show starts.
     */
    private long mSystemOneLoadedTime;
    /**
     * When true, reports for "max" mediation send an ad_duration of 0 instead of the bean's value.
     */
    private boolean mIsFlows;//是否为流量包

    /**
     * Starts at 1. The callbacks set it to 2 on request, 3 on loaded, 4 on load failure, 5 on
     * show, 6 on close and 8 on play failure.
     */
    private int mCurrentRvStatus = 1; //激励广告状态
    private Class rewardClass = null;

    public RvMaxWrapper(String id, boolean isFlows, boolean autoLoaded) {
        mAdAutoLoaded = autoLoaded;
        init(id, isFlows, autoLoaded);
    }

    public  boolean ismAdAutoLoaded(){
        return mAdAutoLoaded;
    }

    public  int getCurrentRvStatus(){
        return  mCurrentRvStatus;
    }

    /**
     * An empty or null id returns before reflection, leaving mInitAdStates false. Every forwarding
     * method then returns its default: 0, "", -1, false or an empty list.
     */
    private void init(String id, boolean isFlows,boolean autoLoaded) {
        if(TextUtils.isEmpty(id)){
            log("激励广告ID不能为空");
            return;
        }

        try {
            // newInstance needs an accessible no-arg constructor. A failed cast to IRvAd is caught
            // by the same catch as a missing class.
            rewardClass = Class.forName(INVOKE_CLASS_NAME);
            iRvAd = (IRvAd) rewardClass.newInstance();
        } catch (Exception e) {
            log("RawardImpl反射异常 Exception = " + e.toString());
            return;
        }

        if(iRvAd != null) {
            // The flag is set before iRvAd.init, and the listener is registered right after it, so
            // callbacks from the implementation reach this wrapper. mIsFlows is stored only on
            // this path and stays false otherwise.
            mInitAdStates = true;
            iRvAd.init(id,autoLoaded);
            iRvAd.setRvManagerListener(listener);
            mIsFlows = isFlows;
            return;
        }
        log("RawardImpl is null");

    }

    @Override
    public  void  setFlag(String flag){
        this.mFlag = flag;
        if(mInitAdStates){
            iRvAd.setFlag(flag);
        }
    }

    @Override
    public String getFlag() {
        return mFlag;
    }


    //激励广告加载耗时
    @Override
    public double getLoadTime(){
        if(mInitAdStates){
            return iRvAd.getLoadTime();
        }
        return  0;
    }

    /**
     * Returns a timestamp, not a duration. It is 0 before the first load and after each show
     * starts.
     */
    public double getLoadSuccessTime(){
        return mSystemOneLoadedTime;
    }


    @Override
    public boolean isCompleteAdLoad() {
        return false;
    }

    @Override
    public String countryCode(){
        if(mInitAdStates){
            return  iRvAd.countryCode();
        }

        return "";
    }

    @Override
    public double ecpm(){
        if(mInitAdStates){
            return  iRvAd.ecpm();
        }
        return  0;
    }

    @Override
    public int status() {
        // Same value as getCurrentRvStatus, taken from the wrapper's own field and not from the
        // implementation.
        return mCurrentRvStatus;
    }

    @Override
    public int group(){
            if(mInitAdStates){
                return  iRvAd.group();
            }
            // -1 means no group because the wrapper is uninitialized.
            return -1;
    }

    @Override
    public boolean isOKState() {
        if(mInitAdStates){
            return  iRvAd.isOKState();
        }

        return false;
    }


    @Override
    public void setAdsGroup(int id) {
        if(mInitAdStates){
            iRvAd.setAdsGroup(id);
        }
    }

    @Override
    public double getMaxAdECpm() {
        if(mInitAdStates){
            return iRvAd.getMaxAdECpm();
        }
        return 0;
    }

    @Override
    public void setRvToast(int code,String msg) {
        if(mInitAdStates){
            iRvAd.setRvToast(code,msg);
        }
    }

    @Override
    public double getAdRvMinECpm() {
        if(mInitAdStates){
            return iRvAd.getAdRvMinECpm();
        }
        return 0;
    }

    @Override
    public List<LtvBean> getAdInfoList() {
        if(mInitAdStates){
            return iRvAd.getAdInfoList();
        }
        return new ArrayList<>();
    }

    /**
     * Elapsed-realtime stamps in milliseconds. Before any show, openTime is 0, so durations
     * measured from it equal the whole elapsed realtime.
     */
    private long requestTime = 0;
    private long openTime = 0;
    /**
     * Every callback reports through baseReport with a category, an event name, a success flag and
     * a one-element JSON array string.
     */
    private final RvManagerListener listener = new RvManagerListener() {

        @Override
        public void onRewardVideoRequest(String adId, LtvBean bean, int area) {
            requestTime = ToolsUtil.getElapsedRealtime();
            mCurrentRvStatus = 2;
            // The ad id is passed where the helper expects the scene, so the request report
            // carries it as "scenes".
            AdsManager.instance().baseReport("task","request",true,thinkingTaskArray(bean,"","",adId,area,0L));
        }

        @Override
        public void onRewardVideoLoaded(final String adId, final LtvBean bean, final String from, final int area) {
            // For example, requestTime 10000 and now 12500 gives 2500 ms, which is reported as
            // duration 2.5.
            long loadTime = ToolsUtil.getElapsedRealtime() - requestTime;
            mSystemOneLoadedTime = ToolsUtil.getCurrentTimeMillis();
            mCurrentRvStatus = 3;
            mAdLastRvStatus = AdLastStatus.LAST_LOADED;
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(),"REWARD_LOADED");
            if(mRewardAdLoadListener != null){
                mRewardAdLoadListener.onLoaded(bean,area);
            }
            AdsManager.instance().baseReport("task","result",true,thinkingTaskArray(bean,"","",from,area,loadTime));
        }


        @Override
        public void onUserRewarded(final String adId, LtvBean bean, final String from, final int area) {
            // With a null bean, or keys missing from otherArgs, the reward flag stays false and
            // transId stays "". The casts assume otherArgs holds a Boolean and a String under
            // these keys.
            Map<String, Object> extraInfo = new HashMap<>();
            boolean isAdRewared = false;
            String transId = "";

            if (null != bean) {
                extraInfo = bean.getOtherArgs();
                if (extraInfo.containsKey("isReward")) {
                    isAdRewared = (boolean) extraInfo.get("isReward");
                }

                if (extraInfo.containsKey("TransIdInfo")) {
                    transId = (String) extraInfo.get("TransIdInfo");
                }
            }

            // The listener gets the transId even when isReward is false. That flag only sets the
            // success field of the "rewardcplete" report.
            if(mRewardVideoStateListener != null){
                mRewardVideoStateListener.onUserRewarded(transId);
            }

            // Playback time is measured from the stamp taken in onRewardVideoShow.
            long endTime = ToolsUtil.getElapsedRealtime() - openTime;
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(),"USER_REWARD");
            AdsManager.instance().baseReport("task","rewardcplete",isAdRewared,thinkingTaskArray(bean,"","",from,area,endTime));
        }

        @Override
        public void onRewardVideoInterrupt(final String adId, final LtvBean bean, String from, final int area) {
            log(adId+"onRewardVideoInterrupt");
            long endTime = ToolsUtil.getElapsedRealtime() - openTime;
            // Uses the short overload, which sends only type, tech, network names, instance id and
            // duration.
            AdsManager.instance().baseReport("task","adinterrupt",true,thinkingTaskArray(bean,from,area,endTime));

        }

        @Override
        public void onRewardVideoLoadedFailed(final String adId, final LtvBean bean, final int code,
                                              final String msg, final String from, final int area) {
            long loadTime = ToolsUtil.getElapsedRealtime() - requestTime;
            mCurrentRvStatus = 4;
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;

            // For example, code 3 and msg "timeout" give "code:3msg:timeout".
            String errorMsg = "code:"+code+"msg:"+msg;
            if(mRewardAdLoadListener != null){
                mRewardAdLoadListener.onLoadFailed(errorMsg,area);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(),"REWARD_FAILED");
            AdsManager.instance().baseReport("task","result",false,thinkingTaskArray(bean,String.valueOf(code),msg,from,area,loadTime));
        }

        @Override
        public void onRewardVideoShow(final String adId, final LtvBean bean, final String from, final int area) {
            openTime = ToolsUtil.getElapsedRealtime();
            mCurrentRvStatus = 5;
            if(mRewardVideoStateListener != null){
                mRewardVideoStateListener.onOpen();
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(),"REWARD_OPEN");

            AdsManager.instance().baseReport("show","impression",true,thinkingTaskArray(bean,"","",from,area,0L));
        }

        @Override
        public void onRewardVideoPlayFailed(final String adId, final LtvBean bean, final int code,
                                            final String msg, final String from, final int area) {
            // This duration runs from the load request, not from the show.
            long loadTime = ToolsUtil.getElapsedRealtime() - requestTime;
            String codeMsg = " code = " + code + " msg = " + msg;
            mCurrentRvStatus = 8;
            // Failures with code 700700 skip the listener and the REWARD_PLAY_ERROR broadcast.
            // They still set status 8 and are still reported.
            if (700700 != code){
                if(mRewardVideoStateListener != null){
                    mRewardVideoStateListener.onPlayFailed(codeMsg);
                }
                AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(),"REWARD_PLAY_ERROR");
            }

            AdsManager.instance().baseReport("task","error",false,thinkingTaskArray(bean,String.valueOf(code),msg,from,area,loadTime));
        }

        @Override
        public void onRewardVideoClick(String adId, LtvBean bean, String from, int area) {
            log("激励广告点击");
            if(mRewardVideoStateListener != null){
                mRewardVideoStateListener.onClick();
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(),"REWARD_CLICK");

            AdsManager.instance().baseReport("click","adclick",true,thinkingTaskArray(bean,"","",from,area,0L));
        }

        @Override
        public void onRewardVideoClose(final String adId, final LtvBean bean, String from, final int area) {
            // Duration from show to close. Like the interrupt report, it uses the short overload.
            long endTime = ToolsUtil.getElapsedRealtime() - openTime;
            mCurrentRvStatus = 6;
            if(mRewardVideoStateListener != null) {
                mRewardVideoStateListener.onClose();
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(),"REWARD_CLOSE");

            AdsManager.instance().baseReport("task","adclose",true,thinkingTaskArray(bean,from,area,endTime));

        }

        @Override
        public void onAdUserLtv(LtvBean bean, int area) {
            // Overwrites the bean's tech with the area before handing it to AdsManager.
            bean.setTech(String.valueOf(area));
            AdsManager.instance().onUserLtvEvent(bean);
        }
    };

    @Override
    public void loadRewardVideo(Activity activity, boolean isCompleteLoad, String scenes, int info) {
        // Results arrive asynchronously through the listener callbacks, not through this call.
        log("加载激励广告..."+mFlag);

        if (mInitAdStates) {
            iRvAd.loadRv(activity,isCompleteLoad, scenes,info);
        } else {
            log("广告接入异常..");
        }

    }

    @Override
    public int showRewardVideo(Activity activity, String from) {

        // Returns 1 only when initialized, isOKState is true and showRV was called. The actual
        // display is signalled later by onRewardVideoShow.
        int status = 0;
        if (mInitAdStates) {
            if(isOKState()) {
                DkAdInfoBean ltvBean = iRvAd.getMaxAdBean();
                // The "ready" report uses the implementation's current top bean and is sent before
                // showRV.
                AdsManager.instance().baseReport("task","ready",true,thinkingTaskParams(ltvBean,from));
                mSystemOneLoadedTime = 0L;
                iRvAd.showRV(activity,from);
                return 1;
            }
        }
        return status;
    }

    @Override
    public void loadRewardVideo(Activity activity, boolean isCompleteLoad, String scenes, int info,
                                RewardAdLoadListener listener) {
        // A null listener keeps the previously set one, so listeners persist across loads.
        if(listener != null){
            mRewardAdLoadListener = listener;
        }
        loadRewardVideo(activity,isCompleteLoad,scenes,info);
    }

    @Override
    public void setRewardAdLoadListener(RewardAdLoadListener listener) {
        if(listener != null){
            mRewardAdLoadListener = listener;
        }
    }

    @Override
    public int showRewardVideo(Activity activity, String scenes, RewardVideoStateListener listener) {

        // A null listener keeps the earlier one, so play callbacks may go to a listener set by an
        // earlier show.
        if(listener != null){
            mRewardVideoStateListener = listener;
        }
        return   showRewardVideo( activity,  scenes);
    }

    @Override
    public void clearRv() {
        if(mInitAdStates){
            iRvAd.clearRv();
        }
    }

    @Override
    public void setRewardPlatformCode(String code) {
        if(mInitAdStates){
            iRvAd.setRewardPlatformCode(code);
            // The cache is refreshed after the new code is set, so it reflects that code.
            iRvAd.updateCacheAd();
        }
    }

    /**
     * 更新过期广告列表
     */
    @Override
    public void updateExpiredAdList() {
        if(mInitAdStates){
            iRvAd.updateExpiredAdList();
        }
    }

    /**
     * 获取激励广告touch点击的次数
     */
    @Override
    public int getAdTouchClickCount() {
        if(mInitAdStates){
            return iRvAd.getAdTouchClickCount();
        }
        return 0;
    }

    /**
     * 获取激励广告真实点击的次数
     */
    @Override
    public int getAdRealClickCount() {
        if(mInitAdStates){
            return iRvAd.getAdRealClickCount();
        }
        return 0;
    }

    @Override
    public void addRewardTextTip() {
        if(mInitAdStates){
            iRvAd.addRewardTextTip();
        }
    }

    @Override
    public void addRewardPicTip() {
        if(mInitAdStates){
            iRvAd.addRewardPicTip();
        }
    }

    /**
     * Short report payload. The from argument is accepted but not written. The bean must be
     * non-null for the network fields.
     */
    private String thinkingTaskArray(LtvBean bean, String from,int area,long loadTime){
        JSONArray envParamsArray = new JSONArray();
        JSONObject envParams = new JSONObject();
        try {
            envParams.put("ad_type","reward");
            envParams.put("tech",String.valueOf(area));
            if(!TextUtils.isEmpty(bean.getNetworkName())){
                envParams.put("ad_network_name",bean.getNetworkName());
            }
            if(!TextUtils.isEmpty(bean.getPolymericNetwork())){
                envParams.put("polymeric_network",bean.getPolymericNetwork());
            }
            if(!TextUtils.isEmpty(bean.getAdUnitId())){
                envParams.put("instance_id",bean.getAdUnitId());
            }

            // Only positive durations are sent, as seconds. For example, 1500 ms gives 1.5.
            if(loadTime > 0){
                float time = (float)loadTime/(float)1000;
                envParams.put("duration",time);
            }
            // The array is filled inside the try, so an exception yields "[]".
            envParamsArray.put(envParams);
        } catch (Exception e) {
        }
        return envParamsArray.toString();
    }
    /**
     * Full report payload. Empty strings and non-positive ecpm values are left out, while poll is
     * always written.
     */
    private String thinkingTaskArray(LtvBean bean, String errorCode, String msg, String from, int area, long loadTime){
        JSONArray envParamsArray = new JSONArray();
        JSONObject envParams = new JSONObject();
        try {
            envParams.put("ad_type","reward");
            envParams.put("tech",String.valueOf(area));
            if(!TextUtils.isEmpty(errorCode)){
                envParams.put("errorcode",errorCode);
            }

            if(!TextUtils.isEmpty(msg)){
                envParams.put("msg",msg);
            }

            if(!TextUtils.isEmpty(bean.getNetworkName())){
                envParams.put("ad_network_name",bean.getNetworkName());
            }
            if(!TextUtils.isEmpty(bean.getPolymericNetwork())){
                envParams.put("polymeric_network",bean.getPolymericNetwork());
            }
            if(!TextUtils.isEmpty(bean.getAdUnitId())){
                envParams.put("instance_id",bean.getAdUnitId());
            }

            if(!TextUtils.isEmpty(bean.getIsBid())) {
                envParams.put("is_bid",bean.getIsBid());
            }

            if(!TextUtils.isEmpty(bean.getUserId())){
                envParams.put("api_user_id",bean.getUserId());
            }

            if(!TextUtils.isEmpty(bean.getLoadId())){
                envParams.put("load_id",bean.getLoadId());
            }

            if(bean.getEcpm() > 0){
                envParams.put("ecpm",bean.getEcpm());
            }

            if(bean.getDkECpm()>0){
                envParams.put("dk_ecpm",bean.getDkECpm());
            }

            if(!TextUtils.isEmpty(bean.getNetworkCode())){
                envParams.put("network_code",bean.getNetworkCode());
            }

            if(!TextUtils.isEmpty(bean.getNetworkMsg())){
                envParams.put("network_msg",bean.getNetworkMsg());
            }

            if(!TextUtils.isEmpty(bean.getAdRequestFlag())){
                envParams.put("rq_timing",bean.getAdRequestFlag());
            }

            envParams.put("poll",bean.getPoll());

            // For sigmob mediation, the TransIdInfo from otherArgs is added as transid_info when
            // it is present.
            if(bean.getMediationType().equals("sigmob")){
                Map<String,Object> map = bean.getOtherArgs();
                if(map != null){
                    if(map.containsKey("TransIdInfo")){
                        String transId = (String) map.get("TransIdInfo");
                        envParams.put("transid_info",transId);
                    }
                }
            }

            if(loadTime > 0){
                float time = (float)loadTime/(float)1000;
                envParams.put("duration",time);
            }

            if(!TextUtils.isEmpty(from)) {
                envParams.put("scenes", from);
            }

            // Only "max" mediation sends ad_duration: the bean's value normally, or 0 when
            // mIsFlows is set.
            if(bean.getMediationType().equals("max")){

                if(!mIsFlows){
                    envParams.put("ad_duration",bean.getAdDuration());
                }else {
                    envParams.put("ad_duration",0l);
                }
            }

            // As in the short overload, an exception inside the try makes the result "[]".
            envParamsArray.put(envParams);
        } catch (Exception e) {
        }
        return envParamsArray.toString();
    }

    /**
     * Builds the "ready" report from the implementation's top ad bean. It always writes code 1 and
     * code_sdk "1", and it uses the bean's ad group as tech.
     */
    private String thinkingTaskParams(DkAdInfoBean ltvBean, String from) {
        JSONArray envParamsArray = new JSONArray();
        JSONObject envParams = new JSONObject();
        try {
            String loadId = ltvBean.getLoadId();
            double ecpm = ltvBean.getEcpm();
            double dkECpm = ltvBean.getDkECpm();
            String networkName = ltvBean.getNetworkName();
            String adGroup = ltvBean.getAdGroup();
            String unitId = ltvBean.getAdUnitId();

            envParams.put("ecpm", ecpm);
            envParams.put("load_id", loadId);
            envParams.put("dk_ecpm", dkECpm);
            envParams.put("ad_network_name", networkName);
            envParams.put("instance_id", unitId);
            envParams.put("code", 1);
            envParams.put("code_sdk", "1");
            envParams.put("tech", adGroup);
			if(!TextUtils.isEmpty(from)) {
				envParams.put("scenes", from);
			}
            envParams.put("ad_type", "reward");
        } catch (Exception e) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }

        // The object is added outside the try, so fields written before an exception are still
        // reported.
        envParamsArray.put(envParams);

        return envParamsArray.toString();
    }
}
