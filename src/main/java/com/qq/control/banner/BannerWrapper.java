package com.qq.control.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.control.Interface.BannerAdListener;
import com.qq.control.Interface.BannerAdStateListener;
import com.qq.control.Interface.IBannerAd;
import com.qq.control.Interface.INativeBanner;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One banner over the SDK-side banner (com.qq.ads.bannerad.BannerImpl, loaded by name) with the
 * app's banner id. A failed load is retried until MAX_REQUEST_COUNT requests have been made since
 * the last show call. Events go to the state listener, the engine host and the sampled ad reports;
 * the revenue record goes to AdsManager.
 */
public class BannerWrapper extends AdParams implements INativeBanner {
    private static final String INVOKE_CLASS_NAME = "com.qq.ads.bannerad.BannerImpl";
    private static final int MAX_REQUEST_COUNT = 3;

    private IBannerAd iBannerAd;
    private final String mPosition;
    private int mCurrentRequestCount = 0;
    private BannerAdStateListener mBannerAdStateListener;
    private WeakReference<Activity> mRefAct = new WeakReference<>(null);
    private ViewGroup mContainer;
    /**
     * The layer added over the activity by the isTop show; replaced by the next one.
     */
    private ViewGroup mOwnLayer;
    private String mScenes = "";
    private String mStatParam = "";

    /**
     * @param position default placement name, used when a show call gives none
     */
    public BannerWrapper(String position) {
        mPosition = position == null ? "" : position;
        try {
            iBannerAd = (IBannerAd) Class.forName(INVOKE_CLASS_NAME).getDeclaredConstructor().newInstance();
            iBannerAd.setBannerListener(listener);
        } catch (Exception e) {
            log("BannerImpl反射异常 Exception = " + e.toString());
        }
    }

    public void setmCurrentRequestCount(int count) {
        mCurrentRequestCount = count;
    }

    @Override
    public void showBanner(final Activity activity, final boolean isTop, String placement, String statParam) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layer = new FrameLayout(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, isTop ? Gravity.TOP : Gravity.BOTTOM);
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (mOwnLayer != null && mOwnLayer.getParent() != null) {
                    ((ViewGroup) mOwnLayer.getParent()).removeView(mOwnLayer);
                }
                content.addView(layer, params);
                mOwnLayer = layer;
                show(activity, layer, null, placement, statParam);
            }
        });
    }

    @Override
    public void showBanner(Activity activity, ViewGroup bannerContainer, BannerAdStateListener listener, String placement, String statParam) {
        show(activity, bannerContainer, listener, placement, statParam);
    }

    public void showBanner(Activity activity, ViewGroup bannerContainer, String placement, String statParam) {
        show(activity, bannerContainer, null, placement, statParam);
    }

    private void show(Activity activity, ViewGroup container, BannerAdStateListener listener, String placement, String statParam) {
        String bannerId = SingleBannerManager.getInstance().getBannerId();
        if (iBannerAd == null || TextUtils.isEmpty(bannerId)) {
            log("banner广告尚未初始化...");
            if (listener != null) {
                listener.onLoadFailed("banner not init");
            }
            return;
        }
        mRefAct = new WeakReference<>(activity);
        mContainer = container;
        mBannerAdStateListener = listener;
        mScenes = TextUtils.isEmpty(placement) ? mPosition : placement;
        mStatParam = statParam == null ? "" : statParam;
        load();
    }

    private void load() {
        Activity activity = mRefAct.get();
        if (activity == null) {
            return;
        }
        mCurrentRequestCount++;
        AdsManager.instance().baseReport("task", "request", true, thinkingTaskArray(null, ""));
        iBannerAd.loadBanner(activity, SingleBannerManager.getInstance().getBannerId(), mContainer,
                String.valueOf(mCurrentRequestCount), "");
    }

    @Override
    public void hideBanner() {
        if (iBannerAd != null) {
            iBannerAd.hideBanner();
        }
        mContainer = null;
    }

    private final BannerAdListener listener = new BannerAdListener() {
        @Override
        public void onLoaded() {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_LOADED");
            if (mBannerAdStateListener != null) {
                mBannerAdStateListener.onLoaded();
            }
            AdsManager.instance().baseReport("task", "result", true, thinkingTaskArray(null, ""));
        }

        @Override
        public void onFailed(String msg) {
            AdsManager.instance().baseReport("task", "result", false, thinkingTaskArray(null, msg));
            if (mContainer != null && mCurrentRequestCount < MAX_REQUEST_COUNT) {
                load();
                return;
            }
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_FAILED");
            if (mBannerAdStateListener != null) {
                mBannerAdStateListener.onLoadFailed(msg);
            }
        }

        @Override
        public void onError(String code, String msg) {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_FAILED");
            if (mBannerAdStateListener != null) {
                mBannerAdStateListener.onLoadFailed(code + msg);
            }
            AdsManager.instance().baseReport("task", "error", false, thinkingTaskArray(null, code + msg));
        }

        @Override
        public void onImpression(LtvBean ltvBean) {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_OPEN");
            if (mBannerAdStateListener != null) {
                mBannerAdStateListener.onOpen(adInfo(ltvBean));
            }
            AdsManager.instance().baseReport("show", "impression", true, thinkingTaskArray(ltvBean, ""));
        }

        @Override
        public void onAdUserLtv(LtvBean ltvBean) {
            ltvBean.setScene(mScenes);
            AdsManager.instance().onUserLtvEvent(ltvBean);
        }

        @Override
        public void onClick() {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_CLICK");
            if (mBannerAdStateListener != null) {
                mBannerAdStateListener.onClick();
            }
            AdsManager.instance().baseReport("click", "adclick", true, thinkingTaskArray(null, ""));
        }

        @Override
        public void onClose() {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "BANNER_CLOSE");
            if (mBannerAdStateListener != null) {
                mBannerAdStateListener.onClose();
            }
            AdsManager.instance().baseReport("task", "adclose", true, thinkingTaskArray(null, ""));
        }
    };

    private String adInfo(LtvBean ltvBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adUnitId", ltvBean.getAdUnitId());
            jsonObject.put("ecpm", ltvBean.getEcpm());
            jsonObject.put("networkName", ltvBean.getNetworkName());
            jsonObject.put("scenes", mScenes);
            jsonObject.put("adType", "banner");
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * The report payload: ad type, scene, the caller's stat param, request count, and when known
     * the error and the shown ad.
     */
    private String thinkingTaskArray(LtvBean ltvBean, String errorMsg) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", "banner");
            if (!TextUtils.isEmpty(mScenes)) {
                jsonObject.put("scenes", mScenes);
            }
            if (!TextUtils.isEmpty(mStatParam)) {
                jsonObject.put("params", mStatParam);
            }
            jsonObject.put("poll", mCurrentRequestCount);
            if (!TextUtils.isEmpty(errorMsg)) {
                jsonObject.put("msg", errorMsg);
            }
            if (ltvBean != null) {
                jsonObject.put("ad_network_name", ltvBean.getNetworkName());
                jsonObject.put("instance_id", ltvBean.getAdUnitId());
                jsonObject.put("ecpm", ltvBean.getEcpm());
            }
        } catch (Exception e) {
        }
        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }
}
