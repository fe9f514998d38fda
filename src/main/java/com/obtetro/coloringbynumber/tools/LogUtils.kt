package com.obtetro.coloringbynumber.tools

import android.util.Log

/** Log of the analytics and web helpers. */
object LogUtils {

    @JvmStatic
    fun log(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
