// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain native (express) ad that fills on loadAd with one ad per requested count.
// Callbacks run on the main looper. To drive the error path, set WMNativeAd.failNextLoad to a WindMillError: the next loadAd
// reports that error to onError, and the switch clears itself.
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    /** When set, the next loadAd of any native ad fails with this error. */
    public static WindMillError failNextLoad;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> dataList = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        final String placementId = request.getPlacementId();
        final WindMillError error = failNextLoad;
        failNextLoad = null;
        final List<WMNativeAdData> fills = new ArrayList<>();
        if (error == null) {
            for (int i = 0; i < Math.max(1, request.getAdCount()); i++) {
                fills.add(new WMNativeAdData(context, WindMillAd.sharedAds().newFill(placementId, 5, request.getOptions())));
            }
        }
        mainHandler.post(() -> {
            if (error != null) {
                listener.onError(error, placementId);
                return;
            }
            dataList.clear();
            dataList.addAll(fills);
            listener.onFeedAdLoad(placementId);
        });
    }

    /** The ads of the last fill. */
    public List<WMNativeAdData> getNativeADDataList() {
        return dataList;
    }

    public void destroy() {
        for (WMNativeAdData data : dataList) {
            data.destroy();
        }
        dataList.clear();
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
