package com.obtetro.coloringbynumber.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.animation.doOnEnd
import com.obtetro.coloringbynumber.svg.SvgEntity
import com.obtetro.coloringbynumber.svg.SvgPathWrapper
import com.obtetro.coloringbynumber.tools.DimensionUtils
import kotlin.math.abs

/**
 * The SVG picture being coloured: its shapes fitted into the view, numbered shapes white (grey
 * while their number is the selected one) with their number until painted, then in their own
 * colour; line art on top. A tap paints the topmost numbered shape under it when its number is the
 * selected one. When the picture is finished it pulses, then moves into the result frame.
 */
class PathProView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var svgEntity: SvgEntity? = null
        private set

    /** Indexes in [SvgEntity.getPathList] of the painted shapes. */
    val paintedIndexes: MutableSet<Int> = linkedSetOf()

    /** The palette number a tap paints with; 0 paints nothing. */
    var selectNumber = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Told each shape a tap paints. */
    var onPathPainted: ((SvgPathWrapper) -> Unit)? = null

    /** Where the drawing sits in this view (drawing units to view pixels). */
    val drawMatrix = Matrix()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
        strokeWidth = 0f
    }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var animating = false

    fun setSvgEntity(entity: SvgEntity, painted: Collection<Int>) {
        svgEntity = entity
        paintedIndexes.clear()
        paintedIndexes.addAll(painted)
        fitMatrix()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitMatrix()
    }

    /** The drawing's bounds in its own units. */
    private fun contentRect(): RectF = svgEntity?.let { RectF(0f, 0f, it.width, it.height) } ?: RectF()

    /** Fits the drawing into the view, centred, clear of the top bar and the palette below. */
    private fun fitMatrix() {
        val content = contentRect()
        if (content.isEmpty || width == 0 || height == 0) return
        val room = RectF(
            DimensionUtils.dp(12f), DimensionUtils.dp(64f),
            width - DimensionUtils.dp(12f), height - DimensionUtils.dp(150f)
        )
        if (room.isEmpty) room.set(0f, 0f, width.toFloat(), height.toFloat())
        drawMatrix.setRectToRect(content, room, Matrix.ScaleToFit.CENTER)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.WHITE)
        drawPicture(canvas, drawMatrix, paintedIndexes, true)
    }

    /**
     * Draws the drawing through [matrix] with the shapes [painted] in their colours and, with
     * [numbers], the numbers of the others (the selected number's shapes shaded).
     */
    fun drawPicture(canvas: Canvas, matrix: Matrix, painted: Collection<Int>, numbers: Boolean) {
        val entity = svgEntity ?: return
        canvas.save()
        canvas.concat(matrix)
        entity.pathList.forEachIndexed { index, wrapper ->
            drawShape(canvas, wrapper, index in painted, numbers && wrapper.pathId == selectNumber)
        }
        if (numbers) {
            entity.pathList.forEachIndexed { index, wrapper ->
                val textPaint = wrapper.textPaint
                if (wrapper.pathId > 0 && index !in painted && textPaint != null) {
                    textPaint.color = Color.GRAY
                    canvas.drawText(wrapper.pathId.toString(), wrapper.textX, wrapper.textY, textPaint)
                }
            }
        }
        canvas.restore()
    }

    private fun drawShape(canvas: Canvas, wrapper: SvgPathWrapper, painted: Boolean, selected: Boolean) {
        val path = wrapper.path ?: return
        if (wrapper.pathId > 0) {
            fillPaint.color = when {
                painted -> wrapper.fillColor
                selected -> SELECTED_COLOR
                else -> Color.WHITE
            }
            canvas.drawPath(path, fillPaint)
            if (!painted && wrapper.paintStyle == Paint.Style.FILL) canvas.drawPath(path, outlinePaint)
        }
        if (wrapper.paintStyle != Paint.Style.FILL) {
            strokePaint.color = wrapper.paintStrokeColor
            strokePaint.strokeWidth = wrapper.strokeWidth ?: 1f
            strokePaint.strokeJoin = wrapper.strokeLinJoin ?: Paint.Join.MITER
            strokePaint.strokeCap = wrapper.strokeLineCap ?: Paint.Cap.BUTT
            canvas.drawPath(path, strokePaint)
        }
    }

    /** The painted picture without numbers, [PICTURE_SIZE] px on its longer side. */
    fun pictureBitmap(): Bitmap? {
        val content = contentRect()
        if (content.isEmpty) return null
        val scale = PICTURE_SIZE / maxOf(content.width(), content.height())
        val bitmap = Bitmap.createBitmap(
            (content.width() * scale).toInt().coerceAtLeast(1), (content.height() * scale).toInt().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        drawPicture(canvas, Matrix().apply { setScale(scale, scale) }, paintedIndexes, false)
        return bitmap
    }

    /** [canvas] sized: the drawing fitted into it, centred. */
    fun fitInto(canvas: Canvas): Matrix = Matrix().apply {
        setRectToRect(contentRect(), RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), Matrix.ScaleToFit.CENTER)
    }

    /** First finish stage: the finished picture pulses once; then [end]. Taps are off from here on. */
    fun startFinishAnim(end: () -> Unit) {
        animating = true
        animate().scaleX(1.05f).scaleY(1.05f).setDuration(FINISH_ANIM_MS / 2).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(FINISH_ANIM_MS / 2).withEndAction(end).start()
        }.start()
    }

    /** Second finish stage: the drawing moves into [frame] (view coordinates); then [end] with where it sits. */
    fun startSecondFinish(frame: RectF, end: (RectF) -> Unit) {
        animating = true
        val from = FloatArray(9).also { drawMatrix.getValues(it) }
        val to = FloatArray(9).also {
            Matrix().apply { setRectToRect(contentRect(), frame, Matrix.ScaleToFit.CENTER) }.getValues(it)
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = FINISH_ANIM_MS
            addUpdateListener { a ->
                val f = a.animatedFraction
                drawMatrix.setValues(FloatArray(9) { from[it] + (to[it] - from[it]) * f })
                invalidate()
            }
            doOnEnd { end(RectF().also { drawMatrix.mapRect(it, contentRect()) }) }
            start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (!animating && abs(event.x - downX) <= touchSlop && abs(event.y - downY) <= touchSlop) {
                    tapAt(event.x, event.y)
                    performClick()
                }
            }
        }
        return true
    }

    /** Paints the topmost numbered shape at view point ([x], [y]) when it is unpainted and its number is [selectNumber]. */
    private fun tapAt(x: Float, y: Float) {
        val entity = svgEntity ?: return
        val inverse = Matrix()
        if (!drawMatrix.invert(inverse)) return
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        val list = entity.pathList
        val index = list.indices.lastOrNull { i ->
            list[i].pathId > 0 && list[i].region?.contains(point[0].toInt(), point[1].toInt()) == true
        } ?: return
        val wrapper = list[index]
        if (index in paintedIndexes || wrapper.pathId != selectNumber) return
        paintedIndexes.add(index)
        invalidate()
        onPathPainted?.invoke(wrapper)
    }

    private companion object {
        const val SELECTED_COLOR = 0xFFDDDDDD.toInt()
        const val PICTURE_SIZE = 1024f
        const val FINISH_ANIM_MS = 400L
    }
}
