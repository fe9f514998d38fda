package com.qq.tools;

import android.util.Log;

/**
 * Error-level log wrapper for the SDK code. Nothing is written until enableDebug(true) is called
 * (ToolsUtil.initConfig passes the manifest DEBUG_MODEL value), so release builds stay silent.
 */
public class Util_Loggers {

    private static final String TAG = "QQSDK";

    private static boolean debug = false;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void LogE(String msg) {
        if (debug) {
            // Log.e rejects a null message, so null is printed as "null".
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void LogE(String tag, String msg) {
        if (debug) {
            Log.e(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void LogE(String msg, Throwable tr) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }
}
