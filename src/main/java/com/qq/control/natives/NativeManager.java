package com.qq.control.natives;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.ads.InitAdsImpl;
import com.qq.control.Interface.NativeAdLoadListener;
import com.qq.control.Interface.NativeAdStateListener;
import com.qq.control.adsmanager.AdParams;
import com.qq.control.adsmanager.AdsManager;
import com.qq.tools.AdsCallbackCenter;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native ads of the app's native placement (id from InitManager). The tree has no SDK-side native
 * source (no INativeAd implementation), so this manager loads WindMill express native ads itself:
 * a load keeps the filled ads, a show renders the next one into the container (or a layer at the
 * bottom of the activity when none is given) and the user's close removes it. Events go to the
 * load and state listeners, the engine host and the sampled ad reports; each impression's revenue
 * record goes to AdsManager.
 */
public class NativeManager extends AdParams {
    private static NativeManager instance;
    private String mNativeId = "";
    private NativeAdLoadListener mNativeAdLoadListener;
    private NativeAdStateListener mNativeAdStateListener;
    private WMNativeAd mNativeAd;
    private WMNativeAdData mShowing;
    private ViewGroup mOwnLayer;
    private String mScenes = "";

    public static NativeManager getInstance() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    public void init(String nativeId) {
        mNativeId = nativeId == null ? "" : nativeId;
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        mNativeAdLoadListener = listener;
    }

    public void setNativeAdStateListener(NativeAdStateListener listener) {
        mNativeAdStateListener = listener;
    }

    /**
     * nativeIndex tells which native ad of the game this is; every load asks for one ad.
     */
    public void loadNative(Activity activity, int nativeIndex) {
        load(activity, "");
    }

    public void loadNativeForUnity(Activity activity, String placeName) {
        load(activity, placeName);
    }

    public void loadNativeTemplate(Activity activity) {
        load(activity, "");
    }

    /**
     * 1 when an ad is being shown; 3450 when none is loaded (the state listener is told).
     */
    public int showNative(Activity activity, String placeName, ViewGroup nativeContainer) {
        return show(activity, placeName, nativeContainer);
    }

    public void showNativeForGame(Activity activity, String placeName) {
        show(activity, placeName, null);
    }

    /**
     * Express (template) ads are what WindMill renders; the template id needs no other handling.
     */
    public int showNativeTemplate(Activity activity, String placeName, ViewGroup nativeContainer, int templateId) {
        return show(activity, placeName, nativeContainer);
    }

    public void hideNative() {
        if (mShowing != null) {
            removeView(mShowing);
            mShowing.destroy();
            mShowing = null;
        }
        removeOwnLayer();
    }

    private void load(Activity activity, String scenes) {
        if (TextUtils.isEmpty(mNativeId) || activity == null) {
            log("原生广告尚未初始化...");
            loadFailed(mNativeAdLoadListener, "native not init");
            return;
        }
        mScenes = scenes == null ? "" : scenes;
        final NativeAdLoadListener loadListener = mNativeAdLoadListener;
        final WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(mNativeId, null, 1, null));
        AdsManager.instance().baseReport("task", "request", true, thinkingTaskArray(null, ""));
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                AdsManager.instance().baseReport("task", "result", false, thinkingTaskArray(null, error.toString()));
                loadFailed(loadListener, "code:" + error.getErrorCode() + "msg:" + error.getMessage());
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                mNativeAd = nativeAd;
                AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_LOADED");
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
                AdsManager.instance().baseReport("task", "result", true, thinkingTaskArray(null, ""));
            }
        });
    }

    private int show(final Activity activity, final String placeName, final ViewGroup nativeContainer) {
        List<WMNativeAdData> ads = mNativeAd != null ? mNativeAd.getNativeADDataList() : null;
        if (activity == null || ads == null || ads.isEmpty()) {
            log("原生广告展示失败: 无广告");
            if (mNativeAdStateListener != null) {
                mNativeAdStateListener.onPlayFailed("native no ad");
            }
            return 3450;
        }
        final WMNativeAdData adData = ads.remove(0);
        final NativeAdStateListener stateListener = mNativeAdStateListener;
        mScenes = placeName == null ? "" : placeName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideNative();
                mShowing = adData;
                final ViewGroup container = nativeContainer != null ? nativeContainer : ownLayer(activity);
                adData.setInteractionListener(new WMNativeAdData.NativeADEventListener() {
                    @Override
                    public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                        container.addView(view);
                    }

                    @Override
                    public void onADExposed(AdInfo adInfo) {
                        LtvBean ltvBean = InitAdsImpl.onAssembleData(adInfo, "native", mScenes);
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_OPEN");
                        if (stateListener != null) {
                            stateListener.onOpen(adInfo(ltvBean));
                        }
                        AdsManager.instance().baseReport("show", "impression", true, thinkingTaskArray(ltvBean, ""));
                        AdsManager.instance().onUserLtvEvent(ltvBean);
                    }

                    @Override
                    public void onADClicked(AdInfo adInfo) {
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_CLICK");
                        if (stateListener != null) {
                            stateListener.onClick();
                        }
                        AdsManager.instance().baseReport("click", "adclick", true, thinkingTaskArray(null, ""));
                    }
                });
                adData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (mShowing == adData) {
                            hideNative();
                        }
                        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_CLOSE");
                        if (stateListener != null) {
                            stateListener.onClose();
                        }
                        AdsManager.instance().baseReport("task", "adclose", true, thinkingTaskArray(null, ""));
                    }
                });
                adData.render();
            }
        });
        return 1;
    }

    private void loadFailed(NativeAdLoadListener listener, String msg) {
        log("原生广告加载失败: " + msg);
        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_FAILED");
        if (listener != null) {
            listener.onLoadFailed(msg);
        }
    }

    /**
     * A layer at the bottom of the activity's content, for shows without a container.
     */
    private ViewGroup ownLayer(Activity activity) {
        FrameLayout layer = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mOwnLayer = layer;
        return layer;
    }

    private void removeOwnLayer() {
        if (mOwnLayer != null && mOwnLayer.getParent() != null) {
            ((ViewGroup) mOwnLayer.getParent()).removeView(mOwnLayer);
        }
        mOwnLayer = null;
    }

    private static void removeView(WMNativeAdData adData) {
        View view = adData.getExpressAdView();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private String adInfo(LtvBean ltvBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adUnitId", ltvBean.getAdUnitId());
            jsonObject.put("ecpm", ltvBean.getEcpm());
            jsonObject.put("networkName", ltvBean.getNetworkName());
            jsonObject.put("scenes", mScenes);
            jsonObject.put("adType", "native");
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * The report payload: ad type, scene, and when known the error and the shown ad.
     */
    private String thinkingTaskArray(LtvBean ltvBean, String errorMsg) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", "native");
            if (!TextUtils.isEmpty(mScenes)) {
                jsonObject.put("scenes", mScenes);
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
