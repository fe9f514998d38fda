/*
 * Draws a round color swatch with its number in the middle and, at full scale, a see-through pie
 * wedge over the part of the painting that is not yet done. bindPaintColor loads a BeanPaintColor
 * and sets the color, index, progress and starting scale. It then either redraws or, when progress
 * is 360, starts the shrink-away finish animation. onMeasure reports curWidth and curHeight, so
 * animations resize the ball by changing those fields and calling requestLayout. onSizeChanged
 * then works out the center and the wedge bounds again, a touch release grows the ball to full
 * scale, and reset clears everything so the view can be used again.
 */
package com.obtetro.coloringbynumber.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.base.module.tools.model_base.tools.ColorInfoHelper
import com.obtetro.coloringbynumber.AppConfig
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.tools.createForwardAnimator
import com.obtetro.coloringbynumber.tools.createReverseAnimator
import com.tools.color.layout.info.base.dpToPx
import listener.BallEventListener

class ColorCodeBallView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle) {

    companion object {
        // 默认的宽度大小
        private val DEFAULT_WIDTH: Int = AppConfig.colorBallDefaultSize()
        /**
         * Height equals width, so the circle's radius comes from the width alone.
         */
        private val DEFAULT_HEIGHT: Int = DEFAULT_WIDTH
        // 最大缩放比例
        private const val MAX_SCALE = 1.0F
        // 最小缩放比例
        private const val MIN_SCALE = 0.86F
    }

    // 文本绘制Y方向需要调整的偏移量
    private var textBaseLine = 1.0F

    // 圆心的x值
    private var centerX = 0.0F

    // 圆心的y值
    private var centerY = 0.0F

    // 颜色的索引
    private var colorIndex = -1

    // 进度条进度 0-360
    private var progress = 0.0F

    // 是否是选中状态
    private var isSelectValue = false

    // 当前的缩放比例
    private var curScale = MIN_SCALE

    // 进度条绘制的边界
    private val progressRect = RectF()

    // 当前的宽度大小
    private var curWidth = DEFAULT_WIDTH

    // 当前的高度大小
    private var curHeight = DEFAULT_HEIGHT

    // 绑定的数据
    private var beanParseColor: BeanPaintColor? = null

    // 时间戳
    private var lastTimeStamp = 0L

    // 事件监听
    var eventListener: BallEventListener? = null

    // 选中颜色Ball的动画
    private var selectedColorBallAnim: ValueAnimator? = null

    // 颜色填充结束的动画
    private var fillColorEndAnim: ValueAnimator? = null

    // 文本绘制画笔
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        isDither = true
        textAlign = Paint.Align.CENTER
        this.color = Color.WHITE
        textSize = 20f.dpToPx()
    }

    // 进度条画笔
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        color = Color.parseColor("#4EFFFFFF")
    }

    // 当前的颜色值
    private val ballPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    private fun updateTextBaseLine() {
        val rect = Rect()
        textPaint.getTextBounds("222", 0, 3, rect)
        val fontMetrics = textPaint.fontMetrics
        // drawText takes a baseline y, so adding this offset to centerY puts the middle of the
        // font box on the center; with top -20 and bottom 5 the offset is 12.5 - 5 = 7.5.
        textBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
    }

    /**
     * Each animation frame scales both sides by curpercent, so 0.5 with a default width of 100
     * gives a 50x50 measurement after requestLayout; the listener gets start, update and end
     * events.
     */
    fun playFinishAnimation() {
        fillColorEndAnim = createReverseAnimator({
            val positions = IntArray(2)
            getLocationInWindow(positions)
            eventListener?.onFillEndAnimStart(beanParseColor)
            // The view goes invisible at the start, so the resize only affects layout and the
            // listener's update callback, not this view's drawing.
            visibility = INVISIBLE
        }, { curpercent ->
            // 动画过程逻辑，动画的原理是在改变值的过程中不断绘制
            curWidth = (DEFAULT_WIDTH * curpercent).toInt()
            curHeight = (DEFAULT_HEIGHT * curpercent).toInt()
            eventListener?.onFillEndAnimUpdate(curpercent)
            requestLayout()
        }, {
            // 动画结束的逻辑
            beanParseColor?.let { eventListener?.onFillEndAnimEnd(it) }
            // Dropping the reference keeps a later bind or reset from cancelling an animator that
            // has already finished.
            fillColorEndAnim = null
        })
    }

    /**
     * 绑定数据，展示此颜色的完成进度和颜色值
     */
    fun bindPaintColor(bean: BeanPaintColor, isSelect: Boolean) {
        // Before the first layout, the default size is restored so that layout measures the ball
        // and onSizeChanged can set its center.
        if (width == 0 || height == 0) {
            curWidth = DEFAULT_WIDTH
            curHeight = DEFAULT_HEIGHT
            requestLayout()
        }
        updateTextBaseLine()
        // Running animations are cancelled first, or their callbacks could keep changing the
        // scale, the size or the listener events under the new bean.
        selectedColorBallAnim?.cancel()
        selectedColorBallAnim = null
        fillColorEndAnim?.cancel()
        fillColorEndAnim = null
        // This undoes the hiding done by a previous finish animation.
        visibility = VISIBLE
        this.beanParseColor = bean
        this.ballPaint.color = bean.curColorInfo()
        this.colorIndex = bean.curColorIndex()
        this.isSelectValue = isSelect
        this.progress = bean.curPaintProgress()
        this.curScale = MIN_SCALE
        if (isSelect) {
            this.curScale = MAX_SCALE
            centerY = curHeight / 2.0f
        } else {
            // An unselected ball sits on the view's bottom edge: 100 - 100 / 2 * 0.86 = 57. Note
            // that curWidth / 2 is integer division.
            centerY = curHeight - curWidth / 2 * curScale
        }
        // Only progress of exactly 360 counts as finished and skips the plain redraw.
        if (bean.curPaintProgress() == 360.0f) {
            playFinishAnimation()
        } else {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        beanParseColor?.let {
            // Light ball colors get black text and a dark overlay; dark colors get white text and
            // a light overlay.
            if (ColorInfoHelper.isLightColor(it.curColorInfo())) {
                textPaint.color = Color.BLACK
                progressPaint.color = Color.parseColor("#1B000000")
            } else {
                textPaint.color = Color.WHITE
                progressPaint.color = Color.parseColor("#4EFFFFFF")
            }
        }?: kotlin.run {
            textPaint.color = Color.WHITE
        }
        // Nothing is drawn until a size change or a bind has set a positive center; after reset
        // both centers are 0.
        if (curWidth <= 0 || curHeight <= 0 || centerX <= 0.0F || centerY <= 0.0F) {
            return
        }
        // 绘制背景圆
        canvas.drawCircle(centerX, centerY, curWidth / 2.0f * curScale, ballPaint)
        // 如果是选中状态绘制进度
        if (curScale == MAX_SCALE) {
            // The arc starts at 12 o'clock plus progress and sweeps the remaining degrees, so the
            // unpainted share is shaded; progress 90 starts at 3 o'clock and sweeps 270.
            canvas.drawArc(
                progressRect,
                -90 + progress,
                360 - progress,
                true,
                progressPaint
            )
        }
        // 绘制颜色值
        canvas.drawText(colorIndex.toString(), centerX, centerY + textBaseLine, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs from the parent are overridden, so the parent cannot stretch the ball.
        setMeasuredDimension(curWidth, curHeight)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) {
            return
        }
        progressRect.setEmpty()
        // Each side is inset by 0.07 of the width, so a 100-wide view gets bounds 7..93 and the
        // wedge radius matches the unselected ball's 43, not the selected 50.
        progressRect.set(
            (MAX_SCALE - MIN_SCALE) * w / 2.0f,
            (MAX_SCALE - MIN_SCALE) * w / 2.0f,
            w - (MAX_SCALE - MIN_SCALE) * w / 2.0f,
            h - (MAX_SCALE - MIN_SCALE) * w / 2.0f
        )
        centerX = w / 2f
        // This uses the same placement rule as bindPaintColor, based on the new size.
        centerY = if (isSelectValue) {
            h / 2.0f
        } else {
            h - w / 2 * MIN_SCALE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> lastTimeStamp = event.eventTime
                MotionEvent.ACTION_UP -> {
                    startSelectedColorBallAnim()
                    lastTimeStamp = 0L
                }
            }
        }
        // Every event is consumed; any release starts the select animation, wherever or however
        // long after the press it happens.
        return true
    }

    /**
     * Also detaches the listener and makes the ball paint fully transparent.
     */
    fun reset() {
        selectedColorBallAnim?.cancel()
        selectedColorBallAnim = null
        fillColorEndAnim?.cancel()
        fillColorEndAnim = null
        beanParseColor = null
        isSelectValue = false
        curScale = MIN_SCALE
        lastTimeStamp = 0
        curWidth = DEFAULT_WIDTH
        curHeight = DEFAULT_HEIGHT
        eventListener = null
        textBaseLine = 1.0f
        centerX = 0.0f
        centerY = 0.0f
        colorIndex = -1
        progress = 0.0f
        ballPaint.color = 0
    }

    /**
     * 选中颜色状态的Ball的动画
     */
    fun startSelectedColorBallAnim() {
        selectedColorBallAnim?.cancel()
        selectedColorBallAnim = createForwardAnimator({
            // 动画开始
            eventListener?.onSelectAnimStart(beanParseColor)
        }, { curpercent ->
            // 动画过程逻辑，动画的原理是在改变值的过程中不断绘制
            curScale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * curpercent
            // The bottom edge stays fixed while the ball grows; for a 100x100 view centerY moves
            // from 57 to 50.
            centerY = curHeight - curWidth / 2.0f * curScale
            eventListener?.onSelectAnimUpdate(curpercent)
            invalidate()
        }, {
            // 动画结束
            selectedColorBallAnim = null
        })
    }

}
