// Stand-in for the Ocean Engine attribution SDK (BDConvert; attribution service, not rebuilt here): plain init that keeps the config and reports success.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;

/**
 * The attribution service is not reached from here, so init keeps the context and config and
 * tells the lifecycle callback that init succeeded; no launch event leaves the app.
 */
public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private Context context;
    private BDConvertConfig config;

    private BDConvert() {
    }

    public void init(Context context, BDConvertConfig config) {
        this.context = context;
        this.config = config;
        if (config.isEnableLog()) {
            Log.i("BDConvert", "init: autoSendLaunchEvent=" + config.isAutoSendLaunchEvent()
                    + " playSession=" + config.isPlaySessionEnable() + " oaid=" + config.isEnableOAID());
        }
        BDConvertLifecycleCallback callback = config.getLifecycleCallback();
        if (callback != null) callback.onInitSuccess();
    }
}
