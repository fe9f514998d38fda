/*
 * Shows cached reward-video ads of the TTRewardVideoAd type and passes their lifecycle events to
 * one shared RvManagerListener. A caller registers that listener, may check readiness with
 * isOKState, then calls showRV with an LtvBean whose channel object holds the loaded ad. showRV
 * attaches an interaction listener and shows the ad on the UI thread. Each callback forwards its
 * event with the same LtvBean and that bean's scene.
 */
package com.qq.ads.source;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.qq.control.Interface.RvManagerListener;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;

/**
 * @Description 穿山甲广告源
 */
public class CsjAdSourceUtils {

    private static final String TAG = "穿山甲广告源";
    private static CsjAdSourceUtils instance;

    public static CsjAdSourceUtils getSingleInstance() {
        if (instance == null) {
            instance = new CsjAdSourceUtils();
        }
        return instance;
    }

    /**
     * Read at the moment each callback fires, so a later setRvManagerListener call redirects the
     * events of an ad that is already showing; while it is null, nothing is forwarded and adInfo
     * is not changed.
     */
    private RvManagerListener mListener;

    public void setRvManagerListener(RvManagerListener listener) {
        this.mListener = listener;
    }

    /**
     * Readiness comes from the ad's mediation manager, so a null argument, another type or a
     * missing manager all give false.
     */
    public boolean isOKState(Object adSource) {
        boolean adState = false;
        if (adSource instanceof TTRewardVideoAd) {
            MediationRewardManager rewardVideoAd = ((TTRewardVideoAd) adSource).getMediationManager();
            if (rewardVideoAd != null) {
                adState = rewardVideoAd.isReady();
            }
        }
        return adState;
    }

    public void showRV(final Activity activity, final LtvBean adInfo) {
        activity.runOnUiThread(() -> {
            Object adSource = adInfo.getChannelObject();
            if (adSource instanceof TTRewardVideoAd) {
                TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) adSource;
                // Each callback closes over this call's adInfo, so every event from this ad is
                // reported against the LtvBean passed to showRV.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告展示成功");
                        // The try stops an exception thrown by the manager listener from escaping
                        // into the SDK callback; it is only logged.
                        try {
                            if (mListener!=null){
                                // The cache type becomes 1 before onRewardVideoShow, and
                                // onAdUserLtv follows the show event using the same updated bean.
                                adInfo.setCacheType(1);
                                Util_Loggers.LogE("onVideoPlayStart 激励缓存源 ks激励广告价值 adInfo = " + adInfo);
                                mListener.onRewardVideoShow("", adInfo, adInfo.getScene(),-99);

                                mListener.onAdUserLtv(adInfo,-99);
                            }
                        } catch (Exception e) {
                            Util_Loggers.LogE(TAG + "激励缓存源 onAdShow异常 msg = " + e.getMessage());
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告点击");
                        if (mListener!=null){
                            mListener.onRewardVideoClick("", adInfo, adInfo.getScene(),-99);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告关闭");
                        if (mListener!=null){
                            mListener.onRewardVideoClose("", adInfo, adInfo.getScene(),-99);
                        }
                    }

                    // Completion and skip forward nothing, so the listener learns that playback
                    // ended only through onAdClose.
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告展示失败");
                        if (mListener!=null){
                            // This callback carries no details, so the failure is reported with
                            // the fixed code -1 and a fixed message.
                            mListener.onRewardVideoPlayFailed("", adInfo,-1,"素材加载出错,播放失败...", adInfo.getScene(),-99);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle bundle) {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告验证 rewardType = " + rewardType);
                        if (mListener!=null){
                            // rewardVerify is stored under isReward in the bean's other-args map
                            // before onUserRewarded, which fires even when the flag is false.
                            adInfo.getOtherArgs().put("isReward", rewardVerify);
                            mListener.onUserRewarded("", adInfo, adInfo.getScene(),-99);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ttRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

}
