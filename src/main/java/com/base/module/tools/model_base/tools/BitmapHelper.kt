package com.base.module.tools.model_base.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import java.io.File
import com.base.module.tools.model_base.ScreenSize

object BitmapHelper {

    /**
     * A mutable ARGB layer of the canvas's size ([ScreenSize]) with
     * the file's picture fitted in it, or null when missing or unreadable. The picture is scaled
     * without filtering, so the block colours of a cut picture stay exact.
     */
    fun loadBitmap(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options().apply {
            inMutable = true
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        val file = File(path)
        if (!file.isFile) return null
        val bitmap = file.inputStream().use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        val width = ScreenSize.width
        val height = ScreenSize.height
        if (bitmap.width == width && bitmap.height == height) return bitmap
        val layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(layer).drawBitmap(bitmap, ScreenSize.fitMatrix(bitmap.width.toFloat(), bitmap.height.toFloat()), Paint().apply {
            isFilterBitmap = false
            isAntiAlias = false
        })
        bitmap.recycle()
        return layer
    }

    /** The bitmap's pixels, row after row. */
    fun getPixelArray(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }
}
