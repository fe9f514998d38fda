package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.obtetro.coloringbynumber.tools.DimensionUtils

/**
 * The white frame a finished picture moves into. The frame keeps the picture's shape ([ratio] =
 * width / height), spans the width less 24 dp a side and at most 58 % of the height, and is centred
 * at 42 % of the height (room for the buttons below). Hidden until [doOnFrame].
 */
class WhiteFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    var ratio: Float = 1f

    private val frame = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val shadow = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#22000000") }

    /** The frame in this view's coordinates, for its current size. */
    fun frameRect(): RectF {
        val margin = DimensionUtils.dp(24f)
        var w = width - 2 * margin
        var h = w / ratio
        val maxH = height * 0.58f
        if (h > maxH) {
            h = maxH
            w = h * ratio
        }
        val cy = height * 0.42f
        frame.set((width - w) / 2f, cy - h / 2f, (width + w) / 2f, cy + h / 2f)
        return RectF(frame)
    }

    /** Shows the frame and hands its rect to [action] once this view is laid out. */
    fun doOnFrame(action: (RectF) -> Unit) {
        visibility = VISIBLE
        if (width > 0 && height > 0) {
            action(frameRect())
            invalidate()
        } else {
            post { doOnFrame(action) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (frame.isEmpty) return
        val r = DimensionUtils.dp(12f)
        val s = DimensionUtils.dp(3f)
        canvas.drawRoundRect(frame.left - s, frame.top, frame.right + s, frame.bottom + 2 * s, r, r, shadow)
        canvas.drawRoundRect(frame, r, r, paint)
    }
}
