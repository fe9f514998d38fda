package com.base.module.tools.model_base

import android.content.res.Resources

/** The screen's size in pixels; the coloring layers are as large as the screen. */
object ScreenSize {
    val width: Int get() = Resources.getSystem().displayMetrics.widthPixels
    val height: Int get() = Resources.getSystem().displayMetrics.heightPixels
    val pixelCount: Int get() = width * height
}
