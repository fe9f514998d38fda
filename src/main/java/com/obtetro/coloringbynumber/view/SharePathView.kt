package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.obtetro.coloringbynumber.svg.SvgEntity

/**
 * A finished (or part-painted) SVG picture to look at and share: the shapes painted in their
 * colours, the others white, no numbers, the drawing fitted into the view. Drawn as the coloring
 * screen's [PathProView] draws it.
 */
class SharePathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val picture = PathProView(context)
    private val fit = Matrix()

    val svgEntity: SvgEntity? get() = picture.svgEntity

    /** Shows [entity] with the shapes [painted] (indexes in its path list) in their colours. */
    fun setSvgEntity(entity: SvgEntity, painted: Collection<Int>) {
        picture.setSvgEntity(entity, painted)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val entity = picture.svgEntity ?: return
        fit.setRectToRect(RectF(0f, 0f, entity.width, entity.height), RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        picture.drawPicture(canvas, fit, picture.paintedIndexes, false)
    }

    /** The picture as shown, on white, for saving and sharing. */
    fun pictureBitmap(): Bitmap? = picture.pictureBitmap()
}
