/*
 * Drives WindMill WMSplashAd through two flows. loadAdAndShow loads and shows in one step and tags
 * events "1". loadSplash preloads and ShowSplash shows later, with events tagged "-1". init must
 * set a non-empty mSplashId first, or both load methods only log and return. A container size from
 * setSplashContainerSize is sent as ad_key_width/ad_key_height only when both values are positive.
 * mWMSplashAd holds the most recently created ad. On close, each listener destroys its own ad, and
 * only the preload flow records eCPM and can reload itself.
 */
package com.qq.ads.splashad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.ads.InitAdsImpl;
import com.qq.ads.utils.AdsUtils;
import com.qq.control.Interface.ISplashAd;
import com.qq.control.Interface.SplashManagerListener;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashImpl implements ISplashAd {

    /**
     * Replaced by each load call; read by isReady and ShowSplash, and by checkValidAdCaches in the
     * preload load callback.
     */
    private WMSplashAd mWMSplashAd;

    /**
     * When true, closing a preloaded splash starts loadSplash again; it has no effect on
     * loadAdAndShow.
     */
    private boolean mIsAutoLoaded = false;

    private String mSplashId;
    /**
     * Passed to InitAdsImpl.onAssembleData on impression. Only loadAdAndShow and ShowSplash set
     * it, so a preload impression uses whatever value was set last.
     */
    private String mScenes;

    public SplashManagerListener mSplashListener;

    /**
     * Pixel size of the splash container; the default 0 means no size option is sent.
     */
    private int mPhoneWidth;//开屏广告容器大小
    private int wPhoneHeight;

    /**
     * Set only in loadSplash's load callback, from the first valid cache's eCPM divided by 100.
     * Reset to 0 by both load methods and by the preload close callback.
     */
    private double mAdECpm;

    /**
     * 设置开屏状态监听
     *
     * @param splashManagerListener 开屏广告状态监听
     */
    @Override
    public void setSplashManagerListener(SplashManagerListener splashManagerListener) {
        this.mSplashListener = splashManagerListener;
    }

    @Override
    public void init(String splashId, boolean isAutoLoaded) {
        mSplashId = splashId;
        mIsAutoLoaded = isAutoLoaded;
    }

    @Override
    public void loadAdAndShow(final Activity activity, final ViewGroup splashContainer, String scenes) {
        // An empty or null id stops here, before any request event reaches the listener.
        if (TextUtils.isEmpty(mSplashId)) {
            Util_Loggers.LogE("开屏广告id不能为空....");
            return;
        }

        mScenes = scenes;

        if (null != mSplashListener) {
            // The request event fires on the calling thread, before the UI-thread work is queued.
            mSplashListener.onSplashRequest("1");
        }

        // In this flow the WMSplashAd is built and loaded on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> options = new HashMap<>();
                // This flow never sets mAdECpm again, so getEcpm stays 0 after it.
                mAdECpm = 0;
                // Both sides must be positive; for example, 1080 x 0 sends no size at all.
                if (mPhoneWidth > 0 && wPhoneHeight > 0) {
                    options.put("ad_key_width", mPhoneWidth);
                    options.put("ad_key_height", wPhoneHeight);
                }
                Util_Loggers.LogE("开屏广告传入大小....mWpx = " + mPhoneWidth + " wHpx = " + wPhoneHeight);

                WMSplashAdRequest adRequest;
                if (!options.isEmpty()) {
                    adRequest = new WMSplashAdRequest(mSplashId, null, options);
                } else {
                    adRequest = new WMSplashAdRequest(mSplashId, null, null);
                }
                adRequest.setDisableAutoHideAd(true);

                // The one-element array lets the anonymous listener refer to the ad created by the
                // very constructor call it is passed to; it is filled right after construction,
                // before loading starts.
                final WMSplashAd[] shownAd = new WMSplashAd[1];
                mWMSplashAd = new WMSplashAd(activity, adRequest, new WMSplashAdListener() {
                    @Override
                    public void onSplashAdSuccessPresent(AdInfo adInfo) {
                        Util_Loggers.LogE("splash loadAdAndShow展示...");
                        // The AdInfo is turned into one LtvBean that both the impression and the
                        // LTV callback receive.
                        LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "splash", mScenes);
                        if (null != mSplashListener) {
                            mSplashListener.onSplashImpression(ltvBean, "1");
                            mSplashListener.onAdUserLtv(ltvBean);
                        }
                    }

                    @Override
                    public void onSplashAdFailToPresent(WindMillError windMillError, String s) {
                        Util_Loggers.LogE("splash loadAdAndShow广告展示失败 ...." + windMillError.getMessage());
                        if (null != mSplashListener) {
                            // The SDK error code is mapped through AdsUtils.getSplashCodeKey; in
                            // this flow, show and load failures both arrive as onFailed.
                            int code = AdsUtils.getSplashCodeKey(windMillError.getErrorCode());
                            mSplashListener.onFailed(code, windMillError.toString(), "1");
                        }
                    }

                    @Override
                    public void onSplashAdSuccessLoad(String s) {
                        Util_Loggers.LogE("splash loadAdAndShow加载成功....");
                        if (null != mSplashListener) {
                            mSplashListener.onAdLoad("1");
                        }
                    }

                    @Override
                    public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                        Util_Loggers.LogE("splash loadAdAndShow加载失败..." + windMillError);
                        if (null != mSplashListener) {
                            int code = AdsUtils.getSplashCodeKey(windMillError.getErrorCode());
                            mSplashListener.onFailed(code, windMillError.toString(), "1");
                        }
                    }

                    @Override
                    public void onSplashAdClicked(AdInfo adInfo) {
                        Util_Loggers.LogE("splash loadAdAndShow点击...");
                        if (null != mSplashListener) {
                            mSplashListener.onClick();
                        }
                    }

                    @Override
                    public void onSplashClosed(AdInfo info, IWMSplashEyeAd iWMSplashEyeAd) {
                        Util_Loggers.LogE("splash loadAdAndShow关闭...");
                        Util_Loggers.LogE("splash 关闭 ...");
                        if (null != mSplashListener) {
                            mSplashListener.onClose();
                        }
                        // Destroys only the ad this listener was created for. The field is cleared
                        // only if it still points to that ad, so a newer ad from a later load call
                        // is kept.
                        if (shownAd[0] != null) {
                            shownAd[0].destroy();
                            if (mWMSplashAd == shownAd[0]) {
                                mWMSplashAd = null;
                            }
                        }
                    }
                });
                shownAd[0] = mWMSplashAd;
                // Loads and shows into the given container in one call.
                mWMSplashAd.loadAdAndShow(splashContainer);
            }
        });
    }

    @Override
    public void loadSplash(final Activity activity) {
        if (TextUtils.isEmpty(mSplashId)) {
            Util_Loggers.LogE("开屏广告id不能为空....");
            return;
        }

        if (null != mSplashListener) {
            // Tag "-1" marks preload-flow events.
            mSplashListener.onSplashRequest("-1");
        }

        // Unlike loadAdAndShow, this builds and loads on the caller's thread.
        Map<String, Object> options = new HashMap<>();
        mAdECpm = 0;
        if (mPhoneWidth > 0 && wPhoneHeight > 0) {
            options.put("ad_key_width", mPhoneWidth);
            options.put("ad_key_height", wPhoneHeight);
        }
        Util_Loggers.LogE("开屏广告传入大小....mWpx = " + mPhoneWidth + " wHpx = " + wPhoneHeight);

        WMSplashAdRequest adRequest;
        if (!options.isEmpty()) {
            adRequest = new WMSplashAdRequest(mSplashId, null, options);
        } else {
            adRequest = new WMSplashAdRequest(mSplashId, null, null);
        }
        adRequest.setDisableAutoHideAd(true);

        final WMSplashAd[] loadedAd = new WMSplashAd[1];
        mWMSplashAd = new WMSplashAd(activity, adRequest, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                Util_Loggers.LogE("splash 展示...");
                LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "splash", mScenes);
                if (null != mSplashListener) {
                    mSplashListener.onSplashImpression(ltvBean, "-1");
                    mSplashListener.onAdUserLtv(ltvBean);
                }
            }

            @Override
            public void onSplashAdFailToPresent(WindMillError windMillError, String s) {
                Util_Loggers.LogE("splash 广告展示失败...msg = " + windMillError.getMessage());
                if (null != mSplashListener) {
                    // In the preload flow a show failure is reported as a close, not through
                    // onFailed.
                    mSplashListener.onClose();
                }
            }

            @Override
            public void onSplashAdSuccessLoad(String s) {
                Util_Loggers.LogE("splash 加载成功...");

                // eCPM comes from the first valid cache entry as a string divided by 100; for
                // example, "1500" gives 15.0.
                List<AdInfo> adInfoList = mWMSplashAd.checkValidAdCaches();
                if (adInfoList != null && !adInfoList.isEmpty()) {
                    AdInfo adInfo = adInfoList.get(0);
                    mAdECpm = Double.parseDouble(adInfo.geteCPM()) / 100;
                }

                if (null != mSplashListener) {
                    mSplashListener.onAdLoad("-1");
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                Util_Loggers.LogE("splash 加载失败..." + windMillError);
                if (null != mSplashListener) {
                    int code = AdsUtils.getSplashCodeKey(windMillError.getErrorCode());
                    mSplashListener.onFailed(code, windMillError.toString(), "-1");
                }
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                Util_Loggers.LogE("splash 点击...");
                if (null != mSplashListener) {
                    mSplashListener.onClick();
                }
            }

            @Override
            public void onSplashClosed(AdInfo info, IWMSplashEyeAd iWMSplashEyeAd) {
                // After a close, getEcpm reports 0 until the next successful preload.
                mAdECpm = 0;
                Util_Loggers.LogE("splash 关闭 ...");
                if (null != mSplashListener) {
                    mSplashListener.onClose();
                }
                if (loadedAd[0] != null) {
                    loadedAd[0].destroy();
                    if (mWMSplashAd == loadedAd[0]) {
                        mWMSplashAd = null;
                    }
                }

                // The reload reuses the activity captured by this call.
                if (mIsAutoLoaded) {
                    loadSplash(activity);
                }

            }
        });
        loadedAd[0] = mWMSplashAd;
        mWMSplashAd.loadAdOnly();
    }

    @Override
    public void ShowSplash(final Activity activity, ViewGroup splashContainer, String scenes) {
        // Sets the scene before showing, because the preload impression callback reads it.
        mScenes = scenes;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If nothing was loaded, or the ad was already closed and destroyed,
                    // mWMSplashAd is null. The resulting exception is logged and the listener is
                    // told the splash is closed.
                    mWMSplashAd.showAd(splashContainer);
                } catch (Exception e) {
                    Util_Loggers.LogE("splash缓存失效后add view崩溃...");
                    if (null != mSplashListener) {
                        mSplashListener.onClose();
                    }
                }
            }
        });

    }

    @Override
    public boolean isReady() {
        // False when nothing has been loaded yet, or when the ad was cleared after its close.
        if (null != mWMSplashAd) {
            return mWMSplashAd.isReady();
        }
        return false;
    }

    @Override
    public double getEcpm() {
        // Nonzero only after a preload that found a valid cache and has not been closed yet.
        return mAdECpm;
    }

    @Override
    public void setSplashContainerSize(int wPx, int wHpx) {
        // Takes effect only on the next load call; an ad already created keeps its request.
        this.mPhoneWidth = wPx;
        this.wPhoneHeight = wHpx;
    }

}
