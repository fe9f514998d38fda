/*
 * Reads and writes flags and counters in one private preferences file under fixed keys. Writes use
 * apply, so they reach disk asynchronously while later reads in the same process already see the
 * new value.
 */
package com.pelvenia.color.paint.cn.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;

public class SPFUtils {

    public static final String SHOW_PERMISSION = "show_permission";

    /**
     * Uses the application context so the preferences handle does not depend on an activity's
     * lifetime.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("USER_PROPERTY_FILE", Context.MODE_PRIVATE);
    }

    public static boolean getIsOpenPer(Context context) {
        return getSharedPreferences(context).getBoolean("isOpenPre", false);
    }

    /**
     * Flips the stored value instead of setting it: the first call stores true, and a second call
     * turns it back to false.
     */
    public static void setIsOpenPer(Context context) {
        boolean isOpenPer = getIsOpenPer(context);
        getSharedPreferences(context).edit().putBoolean("isOpenPre", !isOpenPer).apply();
    }

    public static boolean getShowPermission(Context context) {
        return getSharedPreferences(context).getBoolean(SHOW_PERMISSION, false);
    }

    public static void setShowPermission(Context context, boolean isShow) {
        getSharedPreferences(context).edit().putBoolean(SHOW_PERMISSION, isShow).apply();
    }

    public static boolean getOppoHasAdjust(Context context) {
        return getSharedPreferences(context).getBoolean("OppoHasAdjust", false);
    }

    public static void setOppoHasAdjust(Context context, boolean isAdjust) {
        getSharedPreferences(context).edit().putBoolean("OppoHasAdjust", isAdjust).apply();
    }

    /**
     * Defaults to true, unlike the other flags here, so an unset value reads as true.
     */
    public static boolean getHuaweiPermission(Context context) {
        return getSharedPreferences(context).getBoolean("isHuaweiPermission", true);
    }

    public static void setHuaweiPermission(Context context, boolean isHuaweiPermission) {
        getSharedPreferences(context).edit().putBoolean("isHuaweiPermission", isHuaweiPermission).apply();
    }

    public static void setQueryAllPackages(Context context, int queryAllPackages) {
        getSharedPreferences(context).edit().putInt("queryAllPackages", queryAllPackages).apply();
    }

    /**
     * Returns -1 when nothing was stored, which lets callers tell an unset value from a stored 0.
     */
    public static int getQueryAllPackages(Context context) {
        return getSharedPreferences(context).getInt("queryAllPackages",-1);
    }

    public static void setQueryAllPackagesOther(Context context, int queryAllPackages) {
        getSharedPreferences(context).edit().putInt("queryAllPackagesOther", queryAllPackages).apply();
    }

    /**
     * Uses a key separate from queryAllPackages but has the same -1 default when unset.
     */
    public static int getQueryAllPackagesOther(Context context) {
        return getSharedPreferences(context).getInt("queryAllPackagesOther",-1);
    }
    public static void setFinshTemplateNum(Context context, int finshTemplateNum) {
        getSharedPreferences(context).edit().putInt("finishTemplateNum", finshTemplateNum).apply();
    }

    /**
     * Returns 0 when no count has been stored.
     */
    public static int getFinshTemplateNum(Context context) {
        return getSharedPreferences(context).getInt("finishTemplateNum", 0);
    }
}
