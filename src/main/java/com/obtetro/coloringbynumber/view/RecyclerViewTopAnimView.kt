package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the palette list: the ball of a finished colour as it shrinks away ([start], [update],
 * [end]), since the ball's own row is hidden meanwhile.
 */
class RecyclerViewTopAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cx = 0f
    private var cy = 0f
    private var radius = 0f
    private var percent = 0f

    /** A ball of [color] and [radius] centred at ([x], [y]) of this view. */
    fun start(color: Int, x: Float, y: Float, radius: Float) {
        paint.color = color
        cx = x
        cy = y
        this.radius = radius
        percent = 1f
        invalidate()
    }

    /** The ball at [percent] of its size. */
    fun update(percent: Float) {
        this.percent = percent
        invalidate()
    }

    fun end() {
        percent = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (percent > 0f) canvas.drawCircle(cx, cy, radius * percent, paint)
    }
}
