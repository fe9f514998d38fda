/*
 * Obtains the device's advertising identifier (OAID) within a time limit and reports outcomes
 * through an optional status listener. fetch() chooses the path: Huawei devices on HarmonyOS go
 * through fetchHuawei(), and all others through MsaClient.fetchMsa with the same context, logger,
 * timeout and listener. fetchHuawei runs the lookup on a worker thread and uses an AtomicBoolean
 * so that at most one of the worker and the timeout handler claims the result. On success it
 * stores the id in QQSDKOaid and preferences and pushes it to analytics. The logger starts
 * silenced and can be switched back on with setLogging.
 */
package com.qq.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKOaid;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.savedata.Util_CommPrefers;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsaClientHelp {

    private final Context context;
    /**
     * timeout and unit bound how long fetchHuawei waits for the worker; the listener constructor
     * fixes them at 2 seconds.
     */
    private final long timeout;
    private final TimeUnit unit;
    /**
     * Set to Level.OFF in the constructor, so the info messages below are dropped unless
     * setLogging(true) is called.
     */
    private final Logger logger = Logger.getLogger("AppsFlyerOaid6.12.3");

    /**
     * Codes used in this class: 10086 after a Huawei lookup, with the limit-tracking flag in the
     * message; 988 when handling the Huawei result throws; 989 when the Huawei fetch fails or
     * times out; 888 for an unsupported device.
     */
    public interface MsaCallBackListener{
        void onOaIdStatus(int code,String errInfo);
    }

    /**
     * Stays null with the three-argument constructor; fetchHuawei checks for null before each
     * report.
     */
    private MsaCallBackListener mMsaCallBackListener;
    public MsaClientHelp(final Context context, final long timeout, final TimeUnit unit) {
        this.context = context;
        this.timeout = timeout;
        this.unit = unit;
        logger.setLevel(Level.OFF);
    }

    /**
     * Delegates with a 2-second limit, e.g. fetchHuawei waits at most 2 s for the Huawei client
     * before cancelling it.
     */
    public MsaClientHelp(final Context context,MsaCallBackListener msaCallBackListener) {
        this(context, 2L, TimeUnit.SECONDS);
        this.mMsaCallBackListener = msaCallBackListener;
    }

    /**
     * Immutable pair of the advertising id and the limit-ad-tracking flag; lat may be null.
     */
    public static class Info {

        private final String id;
        private final Boolean lat;

        public Info(final String id, final Boolean lat) {
            this.id = id;
            this.lat = lat;
        }

        public String getId() {
            return this.id;
        }

        @Nullable
        public Boolean getLat() {
            return this.lat;
        }

    }

    /*
     * This private api tells us whether the OAID code can be used.
     */
    private static boolean isMsaAvailableAtRuntime() {
        return true;
    }

    @Nullable
    private Info fetchHuawei() {
        try {
            // Captured before the worker starts, so the reported duration includes thread
            // start-up.
            final double starInitAdsTime = ToolsUtil.getCurrentTimeMillis();
            final AtomicBoolean finished = new AtomicBoolean(false);
            FutureTask futureTask = new FutureTask<>(new Callable<Info>() {
                @Override
                public Info call() {
                    // This blocking call comes before the flag check, so a slow lookup can still
                    // lose to the timeout handler.
                    AdvertisingIdClient.Info hiaInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(MsaClientHelp.this.context);
                    // If the timeout handler has already claimed the flag, the result is discarded
                    // without being stored or reported.
                    if (!finished.compareAndSet(false, true)) {
                        return null;
                    }
                    try {
                        // If hiaInfo is null these calls throw, the catch reports code 988, and
                        // the return below yields null.
                        final Boolean lat = hiaInfo.isLimitAdTrackingEnabled();
                        final String id = hiaInfo.getId();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        // A null or empty id is not stored, but it is still written into the
                        // events below.
                        if (!TextUtils.isEmpty(id)) {
                            QQSDKOaid.instance().setOaId(id);
                            Util_CommPrefers.setUserOaId(id);
                        }
                        jsonObject.put("oaid", id);
                        dataObject.put("oaid", id);
                        // Elapsed time in seconds as a decimal, e.g. 1500 ms gives 1.5.
                        jsonObject.put("duration", (ToolsUtil.getCurrentTimeMillis() - starInitAdsTime) / 1000);
                        jsonArray.put(jsonObject);
                        QQSDKAnalytics.instance().logTaskEvent("af_oaid", jsonArray.toString());
                        QQSDKAnalytics.instance().setUserProperty(dataObject, false);
                        QQSDKAnalytics.instance().onFlush();
                        if (MsaClientHelp.this.mMsaCallBackListener != null)
                            mMsaCallBackListener.onOaIdStatus(10086, "设备是否限制追踪" + lat);
                    } catch (Throwable t) {
                        if (MsaClientHelp.this.mMsaCallBackListener != null)
                            mMsaCallBackListener.onOaIdStatus(988, t.getMessage());
                        MsaClientHelp.this.logger.info(t.getMessage());
                    }
                    // The Info is built from hiaInfo even when the reporting block failed, so a
                    // 988 status can arrive together with a non-null result.
                    return hiaInfo == null ? null : new Info(hiaInfo.getId(), hiaInfo.isLimitAdTrackingEnabled());
                }
            });
            new Thread(futureTask).start();
            try {
                return (Info) futureTask.get(timeout, unit);
            } catch (TimeoutException e) {
                // Failing to claim the flag means the worker already owns the result, so an
                // unbounded get is used to collect it.
                if (!finished.compareAndSet(false, true)) {
                    return (Info) futureTask.get();
                }
                // cancel(true) interrupts the worker; rethrowing sends the timeout to the outer
                // catch, which reports 989 and returns null.
                futureTask.cancel(true);
                throw e;
            }
        } catch (Throwable t) {
            if (this.mMsaCallBackListener != null)
                mMsaCallBackListener.onOaIdStatus(989, t.getMessage());
            this.logger.info(t.getMessage());
        }
        return null;
    }

    // Fetch the OAID.
    @Nullable
    public Info fetch() {
        try {
            long time = ToolsUtil.getCurrentTimeMillis();
            Info info;
            if (isHuawei()) {
                // Only HarmonyOS uses the Huawei client; Huawei devices running Android take the
                // same MSA path as other brands.
                if (ToolsUtil.isHarmonyOs()){
                    Util_Loggers.LogE("当前设备是鸿蒙系统...");
                    info = fetchHuawei();
                }else {
                    Util_Loggers.LogE("当前设备是android系统...");
                    info =MsaClient.fetchMsa(context, logger, timeout, unit, mMsaCallBackListener);
                }
            } else {
                if (isMsaAvailableAtRuntime()) {
                    info = MsaClient.fetchMsa(context, logger, timeout, unit, mMsaCallBackListener);
                } else {
                    mMsaCallBackListener.onOaIdStatus(888, "设备不支持oaid");
                    info = null;
                }
            }
            logger.info("Fetch " + (ToolsUtil.getCurrentTimeMillis() - time) + " ms");
            return info;
        } catch (Throwable t) {
            logger.info(t.getMessage());
            return null;
        }
    }

    private static boolean isHuawei() {
        boolean isHuawei = false;
        try {
            // A case-insensitive brand match is enough; otherwise an EMUI_SDK_INT above zero, read
            // by reflection, also counts.
            if (Build.BRAND.equalsIgnoreCase("huawei")) {
                isHuawei = true;
            } else {
                Class<?> huaweiVersion = Class.forName("com.huawei.android.os.BuildEx$VERSION");
                Field field = huaweiVersion.getDeclaredField("EMUI_SDK_INT");
                int emuiSKDInt = (Integer) field.get(null);
                if (emuiSKDInt > 0) {
                    isHuawei = true;
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException ignored) {
        }
        // A missing class or field leaves the result false.
        return isHuawei;
    }

    public void setLogging(boolean isEnabled) {
        // A null level makes the logger inherit its parent's level instead of forcing one.
        this.logger.setLevel(isEnabled ? null : Level.OFF);
    }

}
