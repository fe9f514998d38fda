/*
 * A RelativeLayout that hosts a WindMill banner as its own child and passes the banner events on
 * to a BannerAdListener. loadBanner posts its work to the main looper, creates the WMBannerView
 * once with an inline listener, and calls loadAd. On load success the banner is added to this
 * layout. hideBanner destroys the banner view but leaves this layout in place, so the next
 * loadBanner builds a new view.
 */
package com.qq.ads.bannerad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.ads.InitAdsImpl;
import com.qq.control.Interface.BannerAdListener;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

public class BannerView extends RelativeLayout {
    /**
     * Created lazily inside the posted runnable, reused for later loads, and set to null by
     * hideBanner.
     */
    private WMBannerView mBannerView;
    /**
     * May stay null; each callback checks it before use.
     */
    public BannerAdListener mBannerListener;

    public BannerView(Context context) {
        super(context);
    }

    /**
     * The attribute-based constructors let the layout be inflated from XML as well as created in
     * code.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBannerListener(BannerAdListener bannerListener) {
        this.mBannerListener = bannerListener;
    }

    public void loadBanner(Activity activity, final String bannerId) {
        Util_Loggers.LogE("bannerid===" + bannerId);
        // The work is always posted, even from the main thread, so loading starts on a later pass
        // of the loop rather than during this call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A reused view sends a plain request with no size options.
                if (mBannerView != null) {
                    WMBannerAdRequest wmBannerAdRequest = new WMBannerAdRequest(bannerId, null, null);
                    mBannerView.loadAd(wmBannerAdRequest);
                } else {
                    mBannerView = new WMBannerView(activity);
                    // The listener is created once per view and captures this layout, so addView
                    // below adds the banner to this BannerView.
                    mBannerView.setAdListener(new WMBannerAdListener() {
                        @Override
                        public void onAdLoadSuccess(String placementId) {
                            Util_Loggers.LogE("banner 广告加载成功...");
                            if (mBannerListener != null) {
                                mBannerListener.onLoaded();
                            }
                            try {
                                // addView throws if the view already has a parent, so it is
                                // detached first.
                                if (mBannerView.getParent() != null) {
                                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                                }
                                // Added with RelativeLayout's default wrap-content params, and
                                // existing children of this layout are not removed.
                                addView(mBannerView);
                            } catch (Exception e) {
                                if (mBannerListener != null) {
                                    mBannerListener.onError("error code = ", "error msg = " + e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onAdLoadError(WindMillError error, String placementId) {
                            Util_Loggers.LogE("banner加载失败error code = " + error.getErrorCode() + " msg = " + error.getMessage());
                            if (mBannerListener != null) {
                                // Load errors go to onError with the code and the message as
                                // separate arguments.
                                mBannerListener.onError("error code = " + error.getErrorCode(), error.getMessage());
                            }
                        }

                        @Override
                        public void onAdShown(AdInfo adInfo) {
                            // A fixed white background is set on each show; onAdClosed makes it
                            // transparent again.
                            mBannerView.setBackgroundColor(Color.parseColor("#ffffff"));
                            Util_Loggers.LogE("banner 广告展示...");
                            // The LtvBean is tagged "banner", and the same bean goes to both
                            // listener methods.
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
                            Util_Loggers.LogE("banner 广告关闭...");
                            if (mBannerListener != null) {
                                mBannerListener.onClose();
                            }
                            //广告执行关闭后
                            mBannerView.setBackgroundColor(Color.parseColor("#00000000"));
                        }

                        @Override
                        public void onAdAutoRefreshed(AdInfo adInfo) {
                        }

                        @Override
                        public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                            // A failed auto refresh is only logged and is not reported to the
                            // listener.
                            Util_Loggers.LogE("banner onAdAutoRefreshFail..." + "msg = " + error.getMessage());
                        }
                    });

                    // The first request for a new view carries no size options.
                    WMBannerAdRequest wmBannerAdRequest = new WMBannerAdRequest(bannerId, null, null);
                    mBannerView.loadAd(wmBannerAdRequest);
                }
            }
        });
    }


    /**
     * Only the banner view is destroyed; this layout stays attached, and the next loadBanner
     * creates a new WMBannerView.
     */
    public void hideBanner() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}
