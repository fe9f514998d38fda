package com.base.module.tools.model_base.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapHelper {

    /** A mutable ARGB bitmap of the file, or null when missing or unreadable. */
    fun loadBitmap(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options().apply {
            inMutable = true
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(path, options)
    }

    /** The bitmap's pixels, row after row. */
    fun getPixelArray(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }
}
