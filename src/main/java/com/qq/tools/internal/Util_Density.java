package com.qq.tools.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.qq.tools.Util_Loggers;

/**
 * Screen size, density and user-agent helpers.
 */
public class Util_Density {

    /**
     * Full physical width in pixels, system bars included.
     */
    public static int getPhoneWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    /**
     * Full physical height in pixels, system bars included.
     */
    public static int getPhoneHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * getScreenDensity(context) + 0.5f);
    }

    /**
     * The WebView's default user agent; the JVM http.agent when no WebView can be asked.
     */
    public static String getWebViewUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            Util_Loggers.LogE("getWebViewUserAgent", e);
            return System.getProperty("http.agent", "");
        }
    }

    /**
     * Width in pixels of the area the app draws in.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height in pixels of the area the app draws in.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * True for the large and xlarge screen size classes, the same test as
     * Util_DeviceInfo.isTablet.
     */
    public static boolean isPad(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
