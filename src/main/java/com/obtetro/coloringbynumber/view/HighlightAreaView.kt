package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A sample of the highlighted area of a picture: a light block whose unpainted part is shaded in the
 * highlight colour. [highlightOn] switches the shade (off: the block stays plain).
 */
class HighlightAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    var highlightOn: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    private val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EDEDED") }
    private val shadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#993F77FD") }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#333333")
        strokeWidth = 2f
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(2f, 2f, width - 2f, height - 2f)
        val radius = minOf(width, height) / 6f
        canvas.drawRoundRect(rect, radius, radius, blockPaint)
        if (highlightOn) {
            canvas.drawRoundRect(RectF(rect.left, rect.centerY(), rect.right, rect.bottom), radius, radius, shadePaint)
        }
        canvas.drawRoundRect(rect, radius, radius, linePaint)
    }
}
