/*
 * Shows cached reward-video ads of the KsRewardVideoAd type and passes their lifecycle events to
 * one shared RvManagerListener. A caller registers that listener, may check readiness with
 * isOKState, then calls showRV with an LtvBean whose channel object holds the loaded ad. showRV
 * attaches an interaction listener and shows the ad on the UI thread. The start of playback counts
 * as the show event, and each callback forwards its event with the same bean and its scene.
 */
package com.qq.ads.source;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.control.Interface.RvManagerListener;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.Map;

/**
 * @Description 快手广告源
 */
public class KsAdSourceUtils {
    private static final String TAG = "快手广告源";
    private static KsAdSourceUtils instance;

    public static KsAdSourceUtils getSingleInstance() {
        if (instance == null) {
            instance = new KsAdSourceUtils();
        }
        return instance;
    }

    /**
     * Read when each callback fires, so a later setRvManagerListener call changes the target for
     * an ad already playing; when it is null, events are only logged.
     */
    private RvManagerListener mListener;

    public void setRvManagerListener(RvManagerListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns false for null or any other type; otherwise the result is the ad's isAdEnable.
     */
    public boolean isOKState(Object adSource) {
        boolean adState = false;
        if (adSource instanceof KsRewardVideoAd) {
            adState = ((KsRewardVideoAd) adSource).isAdEnable();
        }
        return adState;
    }

    public void showRV(final Activity activity, final LtvBean adInfo) {
        activity.runOnUiThread(() -> {
            Object adSource = adInfo.getChannelObject();
            // A channel object of another type reaches neither the listener setup nor the show
            // call, and nothing is reported for it.
            if (adSource instanceof KsRewardVideoAd) {
                KsRewardVideoAd ksRewardVideoAd = (KsRewardVideoAd) adSource;
                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告点击");
                        if (mListener!=null){
                            mListener.onRewardVideoClick("", adInfo, adInfo.getScene(),-99);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告关闭");
                        if (mListener!=null){
                            mListener.onRewardVideoClose("", adInfo, adInfo.getScene(),-99);
                        }
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告展示失败");
                        if (mListener!=null){
                            // The player's what value becomes the error code, and extra is
                            // appended to the fixed message.
                            mListener.onRewardVideoPlayFailed("", adInfo,what,"素材加载出错,播放失败..." + extra, adInfo.getScene(),-99);
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    // Playback start stands in for the show event: the cache type is set to 1,
                    // then onRewardVideoShow and onAdUserLtv run in that order, and any listener
                    // exception is logged rather than thrown.
                    @Override
                    public void onVideoPlayStart() {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告展示成功");
                        try {
                            if (mListener!=null){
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
                    public void onVideoSkipToEnd(long playDuration) {

                    }

                    @Override
                    public void onRewardVerify(Map<String, Object> map) {
                        Util_Loggers.LogE(TAG + "激励缓存源 激励广告验证 map = " + map);
                        if (mListener!=null){
                            // This callback carries no verification flag, so isReward is always
                            // stored as true; the map is only logged.
                            adInfo.getOtherArgs().put("isReward", true);
                            mListener.onUserRewarded("", adInfo, adInfo.getScene(),-99);
                        }
                    }

                    // This variant and the step and extra reward callbacks forward nothing, so a
                    // reward reaches the listener only through the map variant above.
                    @Override
                    public void onRewardVerify() {

                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                    }

                    @Override
                    public void onExtraRewardVerify(int rewardType) {

                    }
                });
                ksRewardVideoAd.showRewardVideoAd(activity, null);
            }
        });
    }

}
