/*
 * Application subclass that keeps itself in a static field and, when a stored flag allows it,
 * starts crash reporting and the ad and tool SDK. onCreate must run first, because initSdk,
 * initBugly and hasUnityGameDb all read the static application field and would find it null before
 * then.
 */
package com.priletec.ads;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.obtetro.coloringbynumber.App;
import com.pelvenia.color.paint.cn.thirdparty.SPFUtils;
import com.qq.control.QQSDKInit;
import com.qq.tools.ToolsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

// Extends the coloring screens' Application, so one instance serves the shell and those screens.
public class KKApplication extends App {
    public static Application application;
    private static final String TAG = "KKApplication";
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdk runs, since initSdk and initBugly take their context from this field
        // rather than from a parameter.
        application = this;
        boolean showPermission = SPFUtils.getShowPermission(application);
        // When the stored flag is false, no SDK starts here; initSdk stays public so it can be
        // called later, once application is set.
        if(showPermission){
            initSdk();
        }
    }

    public static boolean hasUnityGameDb() {
        // Looks for gamedb/db_user.dat under this app's external files directory and reports only
        // whether it exists.
        String externalFilesDir = application.getExternalFilesDir(null).getAbsolutePath() + "/gamedb/db_user.dat";
        File file = new File(externalFilesDir);
        return  file.exists();
    }

    public static void initSdk() {
        initBugly(application);
        QQSDKInit.instance().init(application);
        ToolsUtil.setWXOpenId("TNHM888888888");
    }

    private static void initBugly(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppVersion("1.3.0");
        strategy.setAppChannel("oppo");
        strategy.setAppPackageName("com.paint.number.color.sleep.well");
        // The third argument turns Bugly's debug mode off; the strategy supplies the version,
        // channel and package name set above.
        CrashReport.initCrashReport(context,"YOUR_BUGLY_APP_ID",false, strategy);
    }

    /**
     * Returns null when the service is unavailable, the process list is null, or no running
     * process has the given pid.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = ((ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }
}
