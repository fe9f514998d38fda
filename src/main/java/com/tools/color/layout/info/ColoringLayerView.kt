package com.tools.color.layout.info

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.base.module.tools.model_base.tools.ColorInfoHelper
import com.tools.color.layout.info.base.BaseColoring
import com.tools.color.layout.info.color.AnimData
import com.tools.color.layout.info.data.Draw

/**
 * The painted picture of a [ColoringView], drawn through the control matrix: the picture's white
 * ground, the unpainted blocks of the selected colour shaded grey, the painted fills, the fills
 * running, the numbers of the unpainted blocks (the selected colour's in its own colour, the others
 * grey) and the line art on top (line-art tiles over it when zoomed).
 */
class ColoringLayerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseColoring(context, attrs, defStyle) {

    /** Maps the picture's pixels into the canvas. */
    var pictureFit: Matrix = Matrix()
    internal var anims: List<AnimData> = emptyList()
    var highlight: Bitmap? = null
    var lineTiles: List<Draw>? = null

    private val bitmapPaint = Paint()
    private val groundPaint = Paint().apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val clip = Path()
    private val rect = RectF()

    override fun onInfoChanged() {
        invalidate()
    }

    override fun onRecycle() {
        highlight = null
        lineTiles = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val control = mMatrixInfo.controlMatrix()
        val zoom = control.mapRadius(1f)
        canvas.save()
        canvas.concat(control)
        canvas.drawRect(mMatrixInfo.contentBounds(), groundPaint)
        highlight?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
        mContentInfo.getProgressBitmap()?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
        for (anim in anims) {
            val bitmap = anim.mBitmap ?: continue
            clip.reset()
            clip.addCircle(anim.animX, anim.animY, anim.mRadius, Path.Direction.CW)
            canvas.save()
            canvas.clipPath(clip)
            canvas.drawBitmap(bitmap, anim.xOffset, anim.yOffset, bitmapPaint)
            canvas.restore()
        }
        val current = mContentInfo.getCurrentColorId()
        for (info in mContentInfo.getColorInformations()) {
            val selected = info.curColorInfo == current
            textPaint.color = if (selected) info.curColorInfo.takeUnless { ColorInfoHelper.isLightColor(it) } ?: Color.DKGRAY else Color.GRAY
            textPaint.isFakeBoldText = selected
            for (block in info.colorBlockList) {
                if (block.isColoring) continue
                pictureFit.mapRect(rect, block.rectInscribed)
                val size = minOf(rect.width(), rect.height()) * 0.6f
                if (size * zoom < 6f) continue
                textPaint.textSize = size
                canvas.drawText(info.colorIndex.toString(), rect.centerX(), rect.centerY() + size * 0.35f, textPaint)
            }
        }
        mContentInfo.getLineBitmap()?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
        lineTiles?.forEach { tile ->
            val bitmap = tile.mBitmap
            val dst = tile.dstRect
            if (bitmap != null && dst != null) canvas.drawBitmap(bitmap, null, dst, bitmapPaint)
        }
        canvas.restore()
    }
}
