/*
 * Starts the ByteDance conversion SDK (BDConvert) behind the IAttribution interface.
 * initAttribution checks the calling thread, then posts a task to the main looper. That task
 * builds a BDConvertConfig and passes it, with the application from ToolsUtil, to
 * BDConvert.INSTANCE.init. The lifecycle callbacks only write to Util_Loggers and keep no state,
 * so no other method here reads the init outcome. The remaining interface methods do no work and
 * return fixed values.
 */
package com.qq.attribution;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.qq.control.Interface.IAttribution;
import com.qq.control.Interface.initAttributionResult;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;

import java.util.Map;

public class TtAttribution implements IAttribution {
    @Override
    public void initAttribution(Context context, String localEdK, initAttributionResult result) {
        // The thread-id check only logs and does not return, so a call from a worker thread still
        // reaches the post below.
        if(Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId())
        {//不在主线程中
            Util_Loggers.LogE("巨量归因初始化不能放子线程...");
        }
        // Posting to the main looper makes the SDK init run on the main thread whoever the caller
        // is; even from the main thread it runs later, after the current message, not before this
        // method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Util_Loggers.LogE("巨量归因 zhu线程 name = " + Thread.currentThread().getName());
                // 初始化
                BDConvertConfig config = new BDConvertConfig();
                // Asks the SDK to send the launch event by itself rather than through a call from
                // this class.
                config.setAutoSendLaunchEvent(true);
                // SDK logging follows the flag ToolsUtil reads for the DEBUG_MODEL key, so SDK
                // logs can be switched through that value without a code change.
                config.setEnableLog(ToolsUtil.readValueFromManifestForDebugModel("DEBUG_MODEL"));
                config.setPlaySessionEnable(true);
                config.setEnableOAID(true);
                // Each callback only logs; reason codes are passed through as the SDK gives them,
                // and the Throwable and errorMsg arguments are not logged.
                config.setLifecycleCallback(new BDConvertLifecycleCallback() {
                    @Override
                    public void onInitSuccess() {
                        Util_Loggers.LogE("巨量归因初始化成功...");
                    }

                    @Override
                    public void onInitFailure(int reason, Throwable throwable) {
                        Util_Loggers.LogE("巨量归因初始化失败 reason = " + reason);
                    }

                    @Override
                    public void onEventSendSuccess(String eventName, String requestId) {
                        Util_Loggers.LogE("巨量归因事件发送成功 eventName = " + eventName + " requestId = " + requestId);
                    }

                    @Override
                    public void onEventSendFailure(String eventName, int reason, String errorMsg, Throwable throwable) {
                        Util_Loggers.LogE("巨量归因事件发送失败 eventName = " + eventName + " reason = " + reason);
                    }

                    @Override
                    public void onOtherError(int reason, Throwable throwable) {
                        Util_Loggers.LogE("巨量归因其他失败原因 reason = " + reason);
                    }
                });
                //初始化方法
                BDConvert.INSTANCE.init(ToolsUtil.getApplication(), config);
            }
        });
    }

    @Override
    public void startAttribution(Activity activity) {

    }

    /**
     * Returns a constant false; the callbacks above record no success flag to consult.
     */
    @Override
    public boolean getAttDKInitStatus() {
        return false;
    }

    @Override
    public String getAfId() {
        return null;
    }

    @Override
    public String getAfConversionData() {
        return "";
    }

    @Override
    public String getAttributionData() {
        return null;
    }

    @Override
    public void setCustomerUserId(String id) {

    }

    @Override
    public void logAppFlyerEvent(String eventname) {

    }

    @Override
    public void setAFActiveEvent(String eventname) {

    }

    @Override
    public void logAppFlyerEvent(String eventname, String value) {

    }

    @Override
    public void logAppFlyerEvent(String eventname, Map<String, Object> eventDatas) {

    }

    @Override
    public void logPurchaseRevenue(double price, String orderno, String currency, String contentId) {

    }

    @Override
    public void logSubscribeRevenue(double price, String orderno, String userId) {

    }

    @Override
    public void logAdsRevenue(double revenue) {

    }
}
