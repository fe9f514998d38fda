package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View

/**
 * The background behind the library banner: one picture a banner page (page 0's stands in for a
 * page without one), cross-faded as the banner is swiped.
 */
class BannerBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val bitmaps = SparseArray<Bitmap>()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dst = Rect()
    private var position = 0
    private var offset = 0f

    fun setBitmap(page: Int, bitmap: Bitmap) {
        bitmaps.put(page, bitmap)
        invalidate()
    }

    /** The banner is [offset] (0..1) of the way from [position] to the next page. */
    fun onScroll(offset: Float, position: Int) {
        this.offset = offset
        this.position = position
        invalidate()
    }

    private fun bitmapOf(page: Int): Bitmap? = bitmaps.get(page) ?: bitmaps.get(0)

    override fun onDraw(canvas: Canvas) {
        dst.set(0, 0, width, height)
        bitmapOf(position)?.let {
            paint.alpha = ((1 - offset) * 255).toInt()
            canvas.drawBitmap(it, null, dst, paint)
        }
        if (offset > 0f) {
            bitmapOf(position + 1)?.let {
                paint.alpha = (offset * 255).toInt()
                canvas.drawBitmap(it, null, dst, paint)
            }
        }
    }
}
