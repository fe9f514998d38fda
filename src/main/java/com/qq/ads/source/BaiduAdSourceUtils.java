/*
 * Shows cached reward-video ads of the RewardVideoAd type and passes their lifecycle events to one
 * shared RvManagerListener. A caller registers that listener with setRvManagerListener, may check
 * readiness with isOKState, then calls showRV with an LtvBean whose channel object holds the
 * loaded ad. showRV attaches an event listener to the ad through reflection and then shows the ad
 * on the UI thread. Each callback forwards its event together with the same LtvBean and that
 * bean's scene.
 */
package com.qq.ads.source;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.ScreenVideoAdListener;
import com.qq.control.Interface.RvManagerListener;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * @Description 百度广告源
 */
public class BaiduAdSourceUtils {
    private static final String TAG = "百度广告源";

    /**
     * Created lazily on the first getSingleInstance call and then returned on every later call.
     */
    private static BaiduAdSourceUtils instance;

    public static BaiduAdSourceUtils getSingleInstance() {
        if (instance == null) {
            instance = new BaiduAdSourceUtils();
        }
        return instance;
    }

    /**
     * Read when each ad callback fires rather than captured when showRV runs, so replacing or
     * clearing it later changes where pending events go; while it is null no event is forwarded.
     */
    private RvManagerListener mListener;

    public void setRvManagerListener(RvManagerListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns false for null or for any object that is not a RewardVideoAd, so callers can pass
     * any channel object; otherwise the result is the ad's own isReady.
     */
    public boolean isOKState(Object adSource) {
        boolean adState = false;
        if (adSource instanceof RewardVideoAd) {
            adState = ((RewardVideoAd) adSource).isReady();
        }
        return adState;
    }

    public void showRV(final Activity activity, final LtvBean adInfo) {
        // The type check and all other work run inside the posted runnable, so showRV returns at
        // once and a channel object of another type is ignored without any report.
        activity.runOnUiThread(() -> {
            Object adSource = adInfo.getChannelObject();
            if (adSource instanceof RewardVideoAd) {
                RewardVideoAd rewardVideoAd = (RewardVideoAd) adSource;
                try {
                    //反射搜索 mAdProd
                    Field field = rewardVideoAd.getClass().getDeclaredField("mAdProd");
                    field.setAccessible(true);
                    Object adProd = field.get(rewardVideoAd);
                    if (adProd != null) {
                        //反射调用方法 a
                        Method method = adProd.getClass().getDeclaredMethod("a", ScreenVideoAdListener.class);
                        method.setAccessible(true);
                        // The listener is handed to the declared method a, which is looked up by
                        // its ScreenVideoAdListener parameter type; no other code here attaches a
                        // listener, so events reach mListener only if this call succeeds.
                        method.invoke(adProd, new RewardVideoAd.RewardVideoAdListener() {
                            @Override
                            public void onAdShow() {
                                Util_Loggers.LogE(TAG + "激励缓存源 激励广告展示成功");
                                // The try keeps an exception thrown by the manager listener from
                                // propagating back into the ad callback; it is logged instead.
                                try {
                                    if (mListener!=null){
                                        // The cache type is set to 1 before onRewardVideoShow so
                                        // the listener sees the updated bean, and it is only set
                                        // when a listener is registered.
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
                            public void onAdClick() {
                                Util_Loggers.LogE(TAG + "激励缓存源 激励广告点击");
                                if (mListener!=null){
                                    mListener.onRewardVideoClick("", adInfo, adInfo.getScene(),-99);
                                }
                            }

                            @Override
                            public void onAdClose(float playScale) {
                                Util_Loggers.LogE(TAG + "激励缓存源 激励广告关闭");
                                if (mListener!=null){
                                    mListener.onRewardVideoClose("", adInfo, adInfo.getScene(),-99);
                                }
                            }

                            @Override
                            public void onAdFailed(String msg) {
                                Util_Loggers.LogE(TAG + "激励缓存源 激励广告展示失败");
                                if (mListener!=null){
                                    // The SDK's message is appended to the fixed text, and the
                                    // error code is always -1.
                                    mListener.onRewardVideoPlayFailed("", adInfo,-1,"素材加载出错,播放失败..." + msg, adInfo.getScene(),-99);
                                }
                            }

                            @Override
                            public void onVideoDownloadSuccess() {
                                Util_Loggers.LogE(TAG + "激励缓存源 onVideoDownloadSuccess");
                            }

                            @Override
                            public void onAdSkip(float playScale) {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onVideoDownloadFailed() {

                            }

                            @Override
                            public void playCompletion() {

                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, Map<String, Object> map) {
                                Util_Loggers.LogE(TAG + "激励缓存源 激励广告验证 map = " + map);
                                if (mListener!=null){
                                    // The verification flag is stored in the bean's other-args map
                                    // under isReward before onUserRewarded, so the listener reads
                                    // it from adInfo; onUserRewarded fires even when rewardVerify
                                    // is false.
                                    adInfo.getOtherArgs().put("isReward", rewardVerify);
                                    mListener.onUserRewarded("", adInfo, adInfo.getScene(),-99);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Util_Loggers.LogE(TAG + "激励缓存源 异常msg = " + e.getMessage());
                }
                // Reached even after a reflection failure, because the catch only logs; in that
                // case the ad is shown with no listener attached by this code.
                rewardVideoAd.show(activity);
            }
        });
    }
}
