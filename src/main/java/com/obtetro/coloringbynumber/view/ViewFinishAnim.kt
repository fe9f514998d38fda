package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.base.module.tools.model_base.tools.ColorInfoHelper
import com.obtetro.coloringbynumber.AppConfig
import com.obtetro.coloringbynumber.bean.BeanPaintColor

/** A finished palette colour: its ball with a check mark instead of the number. */
class ViewFinishAnim @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private var bean: BeanPaintColor? = null
    private val ballPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val check = Path()

    fun settingPaintInfo(bean: BeanPaintColor) {
        this.bean = bean
        ballPaint.color = bean.curColorInfo()
        checkPaint.color = if (ColorInfoHelper.isLightColor(bean.curColorInfo())) Color.BLACK else Color.WHITE
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = AppConfig.colorBallDefaultSize()
        setMeasuredDimension(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bean == null) return
        val r = minOf(width, height) / 2f * 0.86f
        val cx = width / 2f
        val cy = height - r
        canvas.drawCircle(cx, cy, r, ballPaint)
        checkPaint.strokeWidth = r / 5f
        check.reset()
        check.moveTo(cx - r * 0.45f, cy)
        check.lineTo(cx - r * 0.1f, cy + r * 0.35f)
        check.lineTo(cx + r * 0.45f, cy - r * 0.3f)
        canvas.drawPath(check, checkPaint)
    }
}
