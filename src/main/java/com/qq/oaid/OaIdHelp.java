/*
 * Obtains the device OAID once per init and tells the InitOaidResult listener when it may proceed.
 * A value cached in preferences is used at once. Otherwise a five second main-thread timeout races
 * the asynchronous DeviceID.getOAID callback. The shared mTimeoutRunnable field decides the race:
 * whichever side clears it first notifies the listener, and the later side sees null and stays
 * silent. Each outcome (success, error or timeout) is stored in preferences and reported as an
 * "oaid_result" analytics event.
 */
package com.qq.oaid;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.qq.control.Interface.IOaid;
import com.qq.control.Interface.InitOaidResult;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKOaid;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.Util_Handler;
import com.qq.tools.savedata.Util_CommPrefers;

import org.json.JSONArray;
import org.json.JSONObject;

public class OaIdHelp implements IOaid {
    /**
     * Set by init and read by both callback branches; onOaIdSuccess is called on every outcome,
     * including error and timeout, not only when an OAID arrives.
     */
    private InitOaidResult mListener;
    private Util_Handler.HandlerHolder mHandler;
    /**
     * Non-null only while a timeout is still pending; removeTimeout resets it to null, and the
     * callbacks read it to decide whether to notify.
     */
    private TimeoutRunnable mTimeoutRunnable;

    @Override
    public void loadMsaOaId() {
        Application instance = ToolsUtil.getApplication();
        // Registration comes before the support check, which is passed the same application.
        DeviceIdentifier.register(instance);
        DeviceID.supportedOAID(instance);
    }

    @Override
    public void init(InitOaidResult iInitResult) {
        mListener = iInitResult;
        String oaId = Util_CommPrefers.getUserOaId();
        // A stored OAID means no lookup or timeout is started, and the listener is told straight
        // away.
        if (!TextUtils.isEmpty(oaId)) {
            Util_Loggers.LogE("oaId本地已有值直接初始化ads === " + oaId);
            QQSDKOaid.instance().setOaId(oaId);
            if (mListener != null) {
                mListener.onOaIdSuccess();
            }
            return;
        }
        //只在5S内尝试没有拿到，就直接初始化
        if (mTimeoutRunnable != null) {
            // Cancels the timeout from an earlier init so it cannot fire for this run; mHandler is
            // non-null here because it is assigned with every timeout.
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mHandler = new Util_Handler.HandlerHolder(null, Looper.getMainLooper());
        mTimeoutRunnable = new TimeoutRunnable(mListener);
        // After 5 * 1000 = 5000 ms the runnable reports a timeout if neither callback has cleared
        // it.
        mHandler.postDelayed(mTimeoutRunnable, 5 * 1000);

        // Held as a double so the elapsed time divided by 1000 keeps fractions: a difference of
        // 1500 gives 1.5, the same units as the timeout's fixed 5.
        double starInitAdsTime = ToolsUtil.getCurrentTimeMillis();
        DeviceID.getOAID(ToolsUtil.getApplication(), new IGetter() {
            @Override
            public void onOAIDGetComplete(String s) {
                // An empty result is neither cached nor set, but it is still logged and reported
                // as a success message.
                if (!TextUtils.isEmpty(s)) {
                    QQSDKOaid.instance().setOaId(s);
                    Util_CommPrefers.setUserOaId(s);
                }
                Util_Loggers.LogE("oaId状态 onOAIDGetComplete oaid = " + s);
                // Must be read before removeTimeout nulls the field; false means the timeout
                // already fired and notified the listener.
                boolean pending = mTimeoutRunnable != null;
                removeTimeout();
                double duration = (ToolsUtil.getCurrentTimeMillis() - starInitAdsTime) / 1000;
                String result = "oaid获取成功";
                logOaIdResultEvent(result, s, duration);
                Util_CommPrefers.setUserOaIdError(result);
                if (pending && mListener != null) {
                    mListener.onOaIdSuccess();
                }
            }

            @Override
            public void onOAIDGetError(Exception e) {
                String message = e.getMessage();
                Util_Loggers.LogE("oaId状态 onOAIDGetError 获取失败 = " + message);
                // Same race check as the success path, so an error after a timeout causes no
                // second notification.
                boolean pending = mTimeoutRunnable != null;
                removeTimeout();
                double duration = (ToolsUtil.getCurrentTimeMillis() - starInitAdsTime) / 1000;
                logOaIdResultEvent(message, "", duration);
                Util_CommPrefers.setUserOaIdError(message);
                if (pending && mListener != null) {
                    mListener.onOaIdSuccess();
                }
            }
        });
    }

    /**
     * Cancels the pending post if one exists and always clears the field, which marks the race as
     * decided.
     */
    protected void removeTimeout() {
        if (mHandler != null && mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mTimeoutRunnable = null;
    }

    /**
     * An inner class, so run can call the outer removeTimeout and so make any later OAID callback
     * see no pending timeout.
     */
    private class TimeoutRunnable implements Runnable {

        private InitOaidResult mListener;

        TimeoutRunnable(InitOaidResult listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            Util_Loggers.LogE("oaId状态 " + "TimeoutRunnable  oaId获取超时...");
            // Clearing first means a callback arriving after this point will not notify the
            // listener again.
            removeTimeout();
            double duration = 5;//秒
            String result = "oaId获取超时";
            logOaIdResultEvent(result, "", duration);
            Util_CommPrefers.setUserOaIdError(result);
            if (mListener != null) {
                mListener.onOaIdSuccess();
            }
        }
    }

    /**
     * Builds a one-element JSON array holding msg, duration and, when non-empty, oaid; any
     * exception from building or logging is caught and dropped.
     */
    private static void logOaIdResultEvent(String result, String oaid, double duration) {
        try {
            JSONArray requestResultArr = new JSONArray();
            JSONObject requestResultDetail = new JSONObject();
            requestResultDetail.put("msg", result);
            if (!TextUtils.isEmpty(oaid)) {
                requestResultDetail.put("oaid", oaid);
            }
            requestResultDetail.put("duration", duration);
            requestResultArr.put(requestResultDetail);

            QQSDKAnalytics.instance().logTaskEvent("oaid_result", requestResultArr.toString());
        } catch (Exception e) {
        }
    }
}
