package com.base.module.tools.model_base.tools

import android.util.Log

/** Log of the view models and the coloring engine. */
object AppLogger {

    @JvmStatic
    fun log(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
