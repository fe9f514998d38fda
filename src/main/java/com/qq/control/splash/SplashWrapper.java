package com.qq.control.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.control.Interface.ISplashAd;
import com.qq.control.Interface.ISplashCreater;
import com.qq.control.Interface.SplashAdLoadListener;
import com.qq.control.Interface.SplashAdStateListener;
import com.qq.control.Interface.SplashManagerListener;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One splash placement over the SDK-side splash (com.qq.ads.splashad.SplashImpl, loaded by name).
 * It forwards the SDK events to the load and state listeners, to the engine host and to the
 * sampled ad reports, and passes the revenue record on to AdsManager.
 */
public class SplashWrapper extends AdParams implements ISplashCreater {
    private static final String INVOKE_CLASS_NAME = "com.qq.ads.splashad.SplashImpl";
    private ISplashAd iSplashAd;
    private WeakReference<Activity> mRefAct = new WeakReference<>(null);
    private SplashAdLoadListener mLoadListener;
    private SplashAdStateListener mStateListener;
    private String mScenes = "";

    /**
     * A splash the host creates for its own placement id. SplashImpl has no click switch, so
     * canClick has nothing to act on here.
     */
    public SplashWrapper(Activity activity, String placementId, boolean canClick) {
        this(placementId);
        mRefAct = new WeakReference<>(activity);
    }

    SplashWrapper(String splashId) {
        if (TextUtils.isEmpty(splashId)) {
            log("开屏广告ID不能为空");
            return;
        }
        try {
            iSplashAd = (ISplashAd) Class.forName(INVOKE_CLASS_NAME).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            log("SplashImpl反射异常 Exception = " + e.toString());
            return;
        }
        iSplashAd.init(splashId, false);
        iSplashAd.setSplashManagerListener(listener);
    }

    boolean isInit() {
        return iSplashAd != null;
    }

    void setListeners(SplashAdLoadListener loadListener, SplashAdStateListener stateListener) {
        mLoadListener = loadListener;
        mStateListener = stateListener;
    }

    void setSplashContainerSize(int width, int height) {
        if (iSplashAd != null) {
            iSplashAd.setSplashContainerSize(width, height);
        }
    }

    void load(Activity activity) {
        if (iSplashAd != null && activity != null) {
            iSplashAd.loadSplash(activity);
        }
    }

    void show(Activity activity, ViewGroup container, String scenes) {
        mScenes = scenes;
        iSplashAd.ShowSplash(activity, container, scenes);
    }

    void loadAndShow(Activity activity, ViewGroup container, String scenes) {
        mScenes = scenes;
        iSplashAd.loadAdAndShow(activity, container, scenes);
    }

    @Override
    public void loadSplash(SplashAdLoadListener loadListener) {
        mLoadListener = loadListener;
        load(mRefAct.get());
    }

    /**
     * 1 when shown; 3300 when the splash could not be set up, 3350 when no ad is ready.
     */
    @Override
    public int showSplash(String scenes, ViewGroup splashContainer, SplashAdStateListener stateListener) {
        mStateListener = stateListener;
        if (iSplashAd == null) {
            return 3300;
        }
        if (!isReady() || mRefAct.get() == null) {
            if (mStateListener != null) {
                mStateListener.onPlayFailed("splash no ad");
            }
            return 3350;
        }
        show(mRefAct.get(), splashContainer, scenes);
        return 1;
    }

    @Override
    public boolean isReady() {
        return iSplashAd != null && iSplashAd.isReady();
    }

    private final SplashManagerListener listener = new SplashManagerListener() {
        @Override
        public void onSplashRequest(String tag) {
            AdsManager.instance().baseReport("task", "request", true, thinkingTaskArray(null, "", ""));
        }

        @Override
        public void onAdLoad(String tag) {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_LOADED");
            if (mLoadListener != null) {
                mLoadListener.onLoaded();
            }
            AdsManager.instance().baseReport("task", "result", true, thinkingTaskArray(null, "", ""));
        }

        @Override
        public void onFailed(int code, String msg, String tag) {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_FAILED");
            if (mLoadListener != null) {
                mLoadListener.onLoadFailed("code:" + code + "msg:" + msg);
            }
            AdsManager.instance().baseReport("task", "result", false, thinkingTaskArray(null, String.valueOf(code), msg));
        }

        @Override
        public void onSplashImpression(LtvBean ltvBean, String tag) {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_OPEN");
            if (mStateListener != null) {
                mStateListener.onOpen(adInfo(ltvBean));
            }
            AdsManager.instance().baseReport("show", "impression", true, thinkingTaskArray(ltvBean, "", ""));
        }

        @Override
        public void onAdUserLtv(LtvBean ltvBean) {
            AdsManager.instance().onUserLtvEvent(ltvBean);
        }

        @Override
        public void onClick() {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_CLICK");
            if (mStateListener != null) {
                mStateListener.onClick();
            }
            AdsManager.instance().baseReport("click", "adclick", true, thinkingTaskArray(null, "", ""));
        }

        @Override
        public void onClose() {
            AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "SPLASH_CLOSE");
            if (mStateListener != null) {
                mStateListener.onClose();
            }
            AdsManager.instance().baseReport("task", "adclose", true, thinkingTaskArray(null, "", ""));
        }
    };

    /**
     * The shown ad for the host: unit id, eCPM, network, scene and ad type.
     */
    private String adInfo(LtvBean ltvBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adUnitId", ltvBean.getAdUnitId());
            jsonObject.put("ecpm", ltvBean.getEcpm());
            jsonObject.put("networkName", ltvBean.getNetworkName());
            jsonObject.put("scenes", mScenes);
            jsonObject.put("adType", "splash");
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * The report payload: ad type, scene, and when known the error and the shown ad.
     */
    private String thinkingTaskArray(LtvBean ltvBean, String errorCode, String errorMsg) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", "splash");
            if (!TextUtils.isEmpty(mScenes)) {
                jsonObject.put("scenes", mScenes);
            }
            if (!TextUtils.isEmpty(errorCode)) {
                jsonObject.put("errorcode", errorCode);
            }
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
