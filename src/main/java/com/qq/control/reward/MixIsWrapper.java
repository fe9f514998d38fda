/*
 * Makes an interstitial ad implementation behave as a rewarded ad. The constructor creates an
 * InterImpl instance, initializes it with the given ID and registers the internal listener. That
 * listener's callbacks update a numeric status and the last load outcome, and forward events to
 * the reward load and state listeners. They also send string callbacks through AdsCallbackCenter
 * and report analytics through AdsManager, using JSON built by the two helper methods. Callers
 * load with loadInterstitial before calling showInterstitial, which returns 1 when it shows an ad
 * and otherwise a code derived from the current status.
 */
package com.qq.control.reward;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ads.interstitialad.InterImpl;
import com.qq.control.Interface.IInAd;
import com.qq.control.Interface.InterManagerListener;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.adsmanager.AdLastStatus;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.ToolsUtil;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The log, setAdType, AdType and defaultCode members used throughout are inherited from AdParams.
 */
public class MixIsWrapper extends AdParams {

    private String mInAdId = "";
    /**
     * Status set by the listener: 1 nothing requested yet, 2 request in flight, 3 loaded, 4 load
     * failed, 5 showing, 6 closed; showInterstitial turns it into an error code when no ad is
     * ready.
     */
    private int mCurrentRvStatus = 1;
    /**
     * Stays LAST_DEFAULT until the first load succeeds or fails, which lets showInterstitial tell
     * a first request from a later one.
     */
    private AdLastStatus mAdLastRvStatus = AdLastStatus.LAST_DEFAULT;
    private RewardAdLoadListener mRewardAdLoadListener;
    private RewardVideoStateListener mRewardVideoStateListener;
    /**
     * Set on load and reset to 0 on show or play failure, so the getter reports a nonzero value
     * only while a loaded ad is still waiting.
     */
    private double adInMaxECpm = 0;

    private IInAd iInAd;
    private boolean mInitAdStates;
    /**
     * Never changed here; showInterstitial sends it as the tech field of the "ready" report.
     */
    private int group = 100;

    private static final String INVOKE_CLASS_NAME = "com.qq.ads.interstitialad.InterImpl";
    private Class interClass = null;

    /**
     * Elapsed-realtime stamps; load and play-failure durations are measured from requestTime,
     * close duration from openTime.
     */
    private long requestTime = 0 ;
    private long openTime = 0 ;

    public MixIsWrapper(String id, RewardAdLoadListener pRewardAdLoadListener, RewardVideoStateListener pRewardVideoStateListener) {
        mInAdId = id;
        mRewardAdLoadListener = pRewardAdLoadListener;
        mRewardVideoStateListener = pRewardVideoStateListener;

        // With a null or empty ID init is skipped, mInitAdStates stays false, and load and show
        // only log.
        if (TextUtils.isEmpty(mInAdId)) {
            log("插屏广告ID不能为空");
        } else {
            log("companion reading对象初始化");
            init(mInAdId);
        }
    }

    private void init(String inId) {
        try {
            interClass = InterImpl.class;
            // Any exception from newInstance is caught, leaving iInAd null and mInitAdStates
            // false.
            iInAd = (IInAd) InterImpl.class.newInstance();

        } catch (Exception e) {
            log(" InterImpl反射异常 Exception = " + e.toString());
            return;
        }
        if (iInAd != null) {
            setAdType("reward");
            mInitAdStates = true;
            iInAd.init(inId, false, 1);
            // The listener field initializer runs before the constructor body, so a non-null
            // listener is registered here.
            iInAd.setIsManagerListener(listener);
            log("companion reading对象初始化成功");
        } else {
            log("InterImpl is null");
        }
    }

    InterManagerListener listener = new InterManagerListener() {

        @Override
        public void onInterstitialRequest(@NonNull String scenes, @Nullable LtvBean pltvBean, @Nullable int tech) {
            requestTime = ToolsUtil.getElapsedRealtime() ;
            log("companion reading对象onInterstitialRequest");
            mCurrentRvStatus = 2;
            AdsManager.instance().baseReport("task","request",true,thinkingTaskParams("",defaultCode, String.valueOf(tech),scenes));
         }

        @Override
        public void onInterstitialLoaded(@Nullable String platformName, @Nullable LtvBean pltvBean, @NonNull String scenes, @Nullable int tech) {
            // Measured from the last onInterstitialRequest; if none was seen, requestTime is 0 and
            // the value is the whole elapsed realtime.
            long loadTime =  ToolsUtil.getElapsedRealtime() - requestTime ;
            log("companion reading对象onInterstitialLoaded");
            // A missing bean records an eCPM of 0.
            adInMaxECpm = pltvBean != null ? pltvBean.getDkECpm() : 0;
            mCurrentRvStatus = 3;
            mAdLastRvStatus = AdLastStatus.LAST_LOADED;
            if (null != mRewardAdLoadListener) {
                mRewardAdLoadListener.onLoaded(pltvBean);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_LOADED");
            AdsManager.instance().baseReport("task","result",true,thinkingTaskArray(pltvBean,"", "", scenes, tech, loadTime));
        }

        @Override
        public void onInterstitialShow(@Nullable String platformName, @Nullable LtvBean pltvBean, @NonNull String scenes, @Nullable int tech) {
            log("companion reading对象onInterstitialShow");
             openTime =   ToolsUtil.getElapsedRealtime() ;
            mCurrentRvStatus = 5;
            if (null != mRewardVideoStateListener) {
                mRewardVideoStateListener.onOpen();
            }
            adInMaxECpm = 0;
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_OPEN");
            AdsManager.instance().baseReport("show","impression",true,thinkingTaskArray(pltvBean,"", "",scenes, tech, 0L));
        }

        @Override
        public void onInterstitialClick(@Nullable String platformName, @NonNull String scenes, @Nullable int tech) {
            log("companion reading对象onInterstitialClick");
            if (null != mRewardVideoStateListener) {
                mRewardVideoStateListener.onClick();
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_CLICK");
            AdsManager.instance().baseReport("click","adclick",true,thinkingTaskParams("",defaultCode,String.valueOf(tech),scenes));
         }

        @Override
        public void onInterstitialClose(@Nullable String platformName, @NonNull LtvBean pltvBean, @NonNull String scenes, @Nullable int tech) {
            log("companion reading对象onInterstitialClose");
            long osTime = ToolsUtil.getElapsedRealtime() - openTime ;
            mCurrentRvStatus = 6;
            if (null != mRewardVideoStateListener) {
                mRewardVideoStateListener.onClose();
                // The reward is granted on every close, with an empty string, as long as a state
                // listener was supplied.
                mRewardVideoStateListener.onUserRewarded("");
            }
            AdsCallbackCenter.MethodName methodName = AdsCallbackCenter.MethodName.Callback;
            AdsCallbackCenter.sendMessageComm(methodName.toString(), "USER_REWARD");
            AdsCallbackCenter.sendMessageComm(methodName.toString(), "REWARD_CLOSE");
            // Both close reports carry the same duration, from show to close; for example, opened
            // at 10000 ms and closed at 25000 ms gives 15000, sent as 15.0 seconds.
            AdsManager.instance().baseReport("task","rewardcplete",true,thinkingTaskArray(pltvBean,"", "", scenes, tech, osTime));
            AdsManager.instance().baseReport("task","adclose",true,thinkingTaskArray(pltvBean,"", "", scenes, tech, osTime));
         }

        @Override
        public void onInterstitialLoadedFailed(@Nullable String platformName, @NonNull LtvBean pltvBean, @NonNull int code, @NonNull  String msg, @NonNull String scenes, @Nullable int tech) {
            long loadTime =  ToolsUtil.getElapsedRealtime() - requestTime ;
            log("companion reading对象onInterstitialLoadedFailed " + code + msg);
            // Marks a no-fill, which showInterstitial reports as 3150 until the next request.
            mCurrentRvStatus = 4;
            mAdLastRvStatus = AdLastStatus.LAST_NO_FILL;
            String errMsg = "code = " + code + "msg = " + msg;
            if (null != mRewardAdLoadListener) {
                mRewardAdLoadListener.onLoadFailed(errMsg);
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_FAILED");
            AdsManager.instance().baseReport("task","result",false,thinkingTaskArray(pltvBean,String.valueOf(code), msg, scenes, tech, loadTime));
         }

        @Override
        public void onInterstitialPlayFailed(@Nullable String platformName, @Nullable LtvBean pltvBean, @NonNull int code, @NonNull String msg, @NonNull String scenes, @Nullable int tech) {
            // Play failure duration counts from the load request, not from the open.
            long playTime =  ToolsUtil.getElapsedRealtime() - requestTime ;
            String errMsg = " code = " + code + " msg = " + msg;
            log("companion reading对象onInterstitialPlayFailed" + errMsg);
            if (null != mRewardVideoStateListener) {
                mRewardVideoStateListener.onPlayFailed(errMsg);
            }
            adInMaxECpm = 0;
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "REWARD_PLAY_ERROR");
            AdsManager.instance().baseReport("task","error",false,thinkingTaskArray(pltvBean,String.valueOf(code), msg, scenes, tech, playTime));
         }

        @Override
        public void onAdUserLtv(@NonNull LtvBean pltvBean, @Nullable int tech) {
            log("companion reading对象onAdUserLtv");
            // Tags the bean with this wrapper's ad type ("reward" after init) and the tech value
            // before AdsManager handles it.
            pltvBean.setAdType(AdType);
            pltvBean.setTech(String.valueOf(tech));
            AdsManager.instance().onUserLtvEvent(pltvBean);
         }

    };

    /**
     * Returns a JSON array holding one object, omitting empty strings and a code equal to
     * defaultCode; for example ("", defaultCode, "2", "main") yields an object with only tech "2",
     * scenes "main" and ad_type.
     */
    private String thinkingTaskParams(String errorcode,int code, String tech, String scenes){
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {

            if (!TextUtils.isEmpty(errorcode)) json.put("errorcode", errorcode);
            if (!(code == defaultCode)) {
                json.put("code", code);
                json.put("code_sdk", String.valueOf(code));
            }

            if (!TextUtils.isEmpty(tech)) json.put("tech", tech);
            if (!TextUtils.isEmpty(scenes)) json.put("scenes", scenes);

            json.put("ad_type", AdType);
         } catch (Exception eJson) {
            log("ThinkingTaskArgs == 扩展参数异常");
        }
        // The object is added after the try, so fields put before a failure are still returned.
        jsonArray.put(json);
        return jsonArray.toString();
    }

    /**
     * Requires a non-null bean; any exception is swallowed, and because the array is filled inside
     * the try it then comes back as "[]".
     */
    private String thinkingTaskArray(LtvBean ltv, String errorcode, String msg, String scenes, int tech, long loadTime) {
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {

            json.put("ad_type", AdType);
            json.put("tech", String.valueOf(tech));

            //网络
            if (!TextUtils.isEmpty(errorcode)) json.put("errorcode", errorcode);
            if (!TextUtils.isEmpty(msg)) json.put("msg", msg);
             if (!TextUtils.isEmpty(ltv.getNetworkName()))
                json.put("ad_network_name", ltv.getNetworkName());
            if (!TextUtils.isEmpty(ltv.getAdUnitId()))
                json.put("instance_id", ltv.getAdUnitId());

           //公共参数
            if (!TextUtils.isEmpty(ltv.getIsBid()))
                json.put("is_bid", ltv.getIsBid());
            // Milliseconds to seconds: a loadTime of 1500 becomes 1.5.
            json.put("duration", loadTime / 1000.0f);
            if (!TextUtils.isEmpty(scenes))
                json.put("scenes", scenes);

           //max
            if (ltv.getMediationType().equals("max")) {
                json.put("ad_duration", ltv.getAdDuration());
                if (!TextUtils.isEmpty(ltv.getNetworkName()))
                    json.put("ad_network_name", ltv.getNetworkName());
                if (!TextUtils.isEmpty(ltv.getAdUnitId()))
                    json.put("instance_id", ltv.getAdUnitId());
            }

            jsonArray.put(json);

        } catch (Exception eJson) {
        }
        return jsonArray.toString();
    }
    /**
     * 获取当前激励广告网络的eCpm
     */
    public double getAdInMaxECpm() {
        return adInMaxECpm;
    }



    /**
     * 加载插屏广告
     */
    public void loadInterstitial(Activity activity) {
        log("加载插屏广告...");
        // Loading needs both a successful init and an instance; otherwise it only logs.
        if (mInitAdStates) {
            if (null != iInAd) {
                iInAd.loadIs(activity);
             }
        } else {
            log("广告未初始化...");
        }
    }

    /**
     * 播放插屏广告
     */
    public int showInterstitial(Activity activity, String scenes) {
        int errCode;
        if (mInitAdStates) {
            // The ready report uses the group field as tech rather than a tech value from a
            // callback.
            if (null != iInAd && iInAd.hasIs()) {
                AdsManager.instance().baseReport("task","ready",true,thinkingTaskParams("",defaultCode, String.valueOf(MixIsWrapper.this.group),scenes));
                iInAd.showIs(activity, scenes);
                errCode = 1;
                return errCode;
            }
        }
        // Reached when nothing can be shown; the code explains why from the status. For example,
        // status 3 means the load callback fired but hasIs is false, giving 3140. A wrapper whose
        // init failed stays at status 1 and gets 3102 or 3103 depending on SingleRvManager's init
        // state.
        switch (mCurrentRvStatus) {
            case 1:
                if(SingleRvManager.getInstance().ismInitAdStates()){
                    log("非自动模式下，激励没有调用手动请求");
                    errCode = 3102;
                }else {
                    log("非自动模式下，聚合尚未初始化完成");
                    errCode = 3103;
                }
                break;
            case 2:
                // LAST_DEFAULT means no load has finished yet, so this is the first request
                // (3110); after any earlier result a pending request gives 3113.
                if (mAdLastRvStatus == AdLastStatus.LAST_DEFAULT) {
                    log("首次激励广告请求中");
                    errCode = 3110;
                } else {
                    errCode = 3113;
                }
                break;
            case 3:
                log("聚合广告加载成功，实际isReady是false");
                errCode = 3140;
                break;
            case 4:
                log("聚合广告刚加载失败，广告没有填充");
                errCode = 3150;
                break;
            case 5:
                log("激励广告正在播放中");
                errCode = 3120;
                break;
            case 6:
                log("非自动请求广告模式下，激励没有请求下一个广告");
                 errCode = 3131;
                break;
            default:
                errCode = 3190;
                break;
        }
        return errCode;
    }

}
