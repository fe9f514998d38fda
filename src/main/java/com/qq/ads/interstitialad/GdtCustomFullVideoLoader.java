/*
 * Plugs GDT's UnifiedInterstitialAD into the bytedance mediation framework as a custom
 * interstitial loader. load builds the ad on a thread pool and turns its listener callbacks into
 * the framework's callLoadSuccess/callLoadFail/show/click/closed calls. receiveBidResult stores
 * the win flag, which onADExposure later reads to send a win notification, and on a loss it sends
 * the loss notification straight away. isReadyCondition and showAd both depend on mInterstitialAD,
 * which is set only once load's pool task has run.
 */
package com.qq.ads.interstitialad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.ads.utils.ThreadUtils;
import com.qq.control.QQSDKAnalytics;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.qq.tools.Util_Loggers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtCustomFullVideoLoader extends MediationCustomInterstitialLoader {

    /**
     * Written on the pool thread in load and read from the readiness check, the bid result and
     * show. It stays null until load's task runs.
     */
    private UnifiedInterstitialAD mInterstitialAD;

    private void log(Object o){
        Util_Loggers.LogE(o.toString());
    }

    /**
     * Bidding type 1 is the only value treated as client bidding. It decides whether onVideoCached
     * reports a price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        // The validity check runs on a pool thread and the caller waits at most 500 ms for it.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mInterstitialAD != null && mInterstitialAD.isValid()){
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // A timeout, an interruption or an exception from the check all fall through to
            // AD_IS_NOT_READY, as does a missing ad.
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null){
                return adIsReadyStatus;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {

        // The loader's context must be an Activity, because it is cast below when the ad is
        // created.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        log("GdtCustomFullVideo 插屏加载成功...");
                    }

                    // Load success is reported only here, once the video is cached, not in
                    // onADReceive.
                    @Override
                    public void onVideoCached() {
                        if (isClientBidding()){
                            log("GdtCustomFullVideo bidding类型广告 插屏缓存成功...");
                            double eCpm = mInterstitialAD.getECPM();
                             // A negative eCPM is sent as 0. For example, -1 becomes 0 before
                             // callLoadSuccess(0).
                             if (eCpm < 0) {
                                 eCpm = 0;
                             }
                            log("bidding类型广告 eCpm = " + eCpm);
                            callLoadSuccess(eCpm);
                        } else {
                            log("GdtCustomFullVideo 普通类型广告 插屏缓存成功...");
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (adError != null) {
                            log("GdtCustomFullVideo 插屏加载失败 errorCode = " + adError.getErrorCode() + " errorMessage = "+ adError.getErrorMsg());
                            callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                        } else {
                            // A null error is still reported as a failure, using code 40000 and
                            // "no ad".
                            callLoadFail(40000, "no ad");
                        }


                    }

                    @Override
                    public void onRenderSuccess() {
                        log("GdtCustomFullVideo插屏广告渲染成功...");
                    }

                    @Override
                    public void onRenderFail() {
                        log("GdtCustomFullVideo插屏广告渲染失败...");
                    }

                    @Override
                    public void onADExposure() {
                        // The eCPM is divided by 1000 for the log only. For example, 1500 becomes
                        // 1.5.
                        float revenue = mInterstitialAD.getECPM() / 1000F;
                        log("GdtCustomFullVideo插屏广告展示 ...revenue = "+ revenue + "IsWin = "+mIsWin);
                        // mIsWin is true only if receiveBidResult reported a win before exposure.
                        // The win notice gives this ad's own eCPM as expectCostPrice.
                        if (mIsWin){
                            Map<String, Object> sendWinOptions = new HashMap<String, Object>();
                            sendWinOptions.put("expectCostPrice", mInterstitialAD.getECPM());
                            mInterstitialAD.sendWinNotification(sendWinOptions);
                        }
                        callInterstitialShow();
                    }

                    @Override
                    public void onADClicked() {
                        log("GdtCustomFullVideo插屏广告点击...");
                        callInterstitialAdClick();
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADClosed() {
                        log("GdtCustomFullVideo插屏广告关闭...");
                        callInterstitialClosed();
                    }
                };
                log("GdtCustomFullVideo插屏加载...slotID = " + serviceConfig.getADNNetworkSlotId());
                mInterstitialAD = new UnifiedInterstitialAD((Activity) context, serviceConfig.getADNNetworkSlotId(), listener);
                mInterstitialAD.loadAD();
            }
        });
    }

    private boolean mIsWin;

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> expand) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, expand);
        log("Tencent插屏 bind 是否在本次竞价中获胜..."+isWin+" WinnerPrice = "+winnerPrice);

        mIsWin = isWin;
        Map<String, Object> options = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // Status "0" means a win and "1" a loss. A loss is logged as
        // [{"ad_type":"inter","status":"1"}] under "gdt_bid_result".
        try {
            jsonObject.put("ad_type","inter");
            if (isWin){//竞胜
                jsonObject.put("status","0");
            }else {//竞败
                options.put("winPrice", winnerPrice);
                options.put("lossReason", loseReason);
                options.put("adnId", "2");
                mInterstitialAD.sendLossNotification(options);
                jsonObject.put("status","1");
            }
        }catch (Exception e){
        }
        jsonArray.put(jsonObject);
        QQSDKAnalytics.instance().logTaskEvent("gdt_bid_result",jsonArray.toString());
    }

    @Override
    public void showAd(Activity activity) {
        // Shows the ad on the UI thread. If there is no activity or no loaded ad, nothing is shown
        // and no callback fires.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (activity != null && mInterstitialAD != null){
                    log("GdtCustomFullVideo 触发showAd...");
                    mInterstitialAD.show();
                }
            }
        });
    }
}
