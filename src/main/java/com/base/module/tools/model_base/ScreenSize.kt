package com.base.module.tools.model_base

import android.content.res.Resources
import android.graphics.Matrix

/**
 * The screen's size in pixels; the coloring layers (the canvas) are as large as the screen. A picture
 * of another size sits in the canvas scaled to fit and centred ([fitMatrix]).
 */
object ScreenSize {
    val width: Int get() = Resources.getSystem().displayMetrics.widthPixels
    val height: Int get() = Resources.getSystem().displayMetrics.heightPixels
    val pixelCount: Int get() = width * height

    fun width(): Int = width

    fun height(): Int = height

    /** Maps a picture of [w] x [h] pixels into the canvas: scaled to fit, keeping its shape, centred. */
    fun fitMatrix(w: Float, h: Float): Matrix {
        val scale = minOf(width / w, height / h)
        return Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - w * scale) / 2f, (height - h * scale) / 2f)
        }
    }
}
