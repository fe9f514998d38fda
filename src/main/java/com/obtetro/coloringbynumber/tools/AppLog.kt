package com.obtetro.coloringbynumber.tools

import android.util.Log

/** The coloring screens' log. */
object AppLog {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
