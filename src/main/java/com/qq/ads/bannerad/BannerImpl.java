/*
 * Loads a WindMill banner ad into a container supplied by the caller and passes the SDK's banner
 * events on to a registered BannerAdListener. loadBanner stores the container and background
 * color, moves onto the main thread when needed, then either reuses the single WMBannerView or
 * creates it with the shared callback object. The view is attached to the container only when the
 * load-success callback fires. hideBanner tears down both the container and the view, so the next
 * loadBanner builds a new view.
 */
package com.qq.ads.bannerad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.ads.InitAdsImpl;
import com.qq.control.Interface.BannerAdListener;
import com.qq.control.Interface.IBannerAd;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class BannerImpl implements IBannerAd {
    /**
     * May stay null; each callback checks it before calling out.
     */
    public BannerAdListener mBannerListener;
    /**
     * Created on the first main-thread load and reused by later loads until hideBanner destroys it
     * and sets it to null.
     */
    private WMBannerView mBannerView;
    /**
     * Set by every loadBanner call and read later in onAdLoadSuccess, so the most recent container
     * receives the banner.
     */
    private ViewGroup mBannerContainer;
    /**
     * Parsed with Color.parseColor when a banner loads or is shown; starts as white and keeps the
     * last non-empty value passed to loadBanner.
     */
    private String mColorString = "#ffffff";

    @Override
    public void setBannerListener(BannerAdListener bannerListener) {
        this.mBannerListener = bannerListener;
    }

    @Override
    public void loadBanner(Activity activity, final String bannerId, ViewGroup mAdContainerView, String counts, String colorString) {
        Util_Loggers.LogE("bannerid===" + bannerId);
        // The container and color are stored before the thread check, so they are set even when
        // the call is reposted to the UI thread.
        this.mBannerContainer = mAdContainerView;
        // A null or empty color keeps the previous value; for example, passing "" after "#000000"
        // keeps black.
        if (!TextUtils.isEmpty(colorString)) {
            mColorString = colorString;
        }
        // View creation and loadAd must run on the UI thread, so a call from another thread
        // reposts itself through runOnUiThread and returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            activity.runOnUiThread(() -> loadBanner(activity, bannerId, mAdContainerView, "", colorString));
            return;
        }
        // The reuse path sends a request without options, so the tablet size options only go with
        // the first request for each new view.
        if (mBannerView != null) {
            WMBannerAdRequest wmBannerAdRequest = new WMBannerAdRequest(bannerId, null, null);
            mBannerView.loadAd(wmBannerAdRequest);
        } else {
            mBannerView = new WMBannerView(activity);
            mBannerView.setAdListener(mBannerAdListener);
            boolean pad = ToolsUtil.isPad(activity);
            if (pad) {
                // Tablets request a fixed banner size
                Map<String, Object> options = new HashMap<>();
                options.put("ad_key_width", 640);
                options.put("ad_key_height", 100);
                WMBannerAdRequest wmBannerAdRequest = new WMBannerAdRequest(bannerId, null, options);
                mBannerView.loadAd(wmBannerAdRequest);
            } else {
                WMBannerAdRequest wmBannerAdRequest = new WMBannerAdRequest(bannerId, null, null);
                mBannerView.loadAd(wmBannerAdRequest);
            }
        }
    }

    /**
     * One listener instance serves every view this object creates; it reads the fields when each
     * callback runs, so it sees the current container and color.
     */
    private final WMBannerAdListener mBannerAdListener = new WMBannerAdListener() {
        @Override
        public void onAdLoadSuccess(String placementId) {
            Util_Loggers.LogE("banner 广告加载成功...");
            if (mBannerListener != null) {
                mBannerListener.onLoaded();
            }

            // A view can have only one parent, so it is detached first, and the container is then
            // cleared so this banner is its only child.
            try {
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                    if (mBannerContainer != null) {
                        mBannerContainer.removeAllViews();
                        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        // The banner wraps its content and is centered horizontally in the
                        // container.
                        rlp.gravity = Gravity.CENTER_HORIZONTAL;
                        mBannerView.setLayoutParams(rlp);
                        // parseColor throws IllegalArgumentException on an unparseable string; the
                        // catch below turns that into an onError call.
                        mBannerView.setBackgroundColor(Color.parseColor(mColorString));
                        mBannerContainer.addView(mBannerView);
                    }
                }
            } catch (Exception e) {
                // onLoaded has already fired at this point, so the listener can receive onLoaded
                // followed by onError.
                if (mBannerListener != null) {
                    mBannerListener.onError("error code = ", "error msg = " + e.getMessage());
                }
            }
        }

        @Override
        public void onAdLoadError(WindMillError error, String placementId) {
            Util_Loggers.LogE("banner加载失败error code = " + error.getErrorCode() + " msg = " + error.getMessage());
            if (mBannerListener != null) {
                // Failures reach the listener through onFailed, with the code and the message
                // joined into one string.
                mBannerListener.onFailed("error code = " + error.getErrorCode() + "msg = " + error.getMessage());
            }
        }

        @Override
        public void onAdShown(AdInfo adInfo) {
            Util_Loggers.LogE("banner 广告展示...");
            // The color is applied again on every show because onAdClosed makes the background
            // transparent.
            mBannerView.setBackgroundColor(Color.parseColor(mColorString));
            // The LtvBean is built from adInfo and tagged "banner"; the same bean goes to both
            // onImpression and onAdUserLtv.
            LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "banner", "");
            if (mBannerListener != null) {
                mBannerListener.onImpression(ltvBean);
                mBannerListener.onAdUserLtv(ltvBean);
            }
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            Util_Loggers.LogE("banner 广告点击...");
            if (mBannerListener != null) {
                mBannerListener.onClick();
            }
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            // After a close the background turns transparent, and the next onAdShown restores
            // mColorString.
            Util_Loggers.LogE("banner 广告关闭...");
            if (mBannerListener != null) {
                mBannerListener.onClose();
            }
            //广告执行关闭后
            mBannerView.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // A successful auto refresh is ignored, and a failed one is only logged.
        @Override
        public void onAdAutoRefreshed(AdInfo adInfo) {
        }

        @Override
        public void onAdAutoRefreshFail(WindMillError error, String placementId) {
            Util_Loggers.LogE("banner onAdAutoRefreshFail..." + "msg = " + error.getMessage());
        }
    };

    @Override
    public void hideBanner() {
        Util_Loggers.LogE("hide Banner广告...");
        // The container is also removed from its own parent and the reference dropped, so a later
        // loadBanner must supply a container again.
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
            if (mBannerContainer.getParent() != null) {
                ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
            }
            mBannerContainer = null;
        }
        // The view is destroyed and set to null so the next loadBanner creates a fresh view and
        // sends the tablet size options again.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

}
