package com.tools.color.layout.info.correlation

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.tools.color.layout.info.base.MatrixInfo2
import kotlin.math.hypot

/** Matrix arithmetic of the coloring view's gestures. */
object MatrixUtils {

    /** The canvas point under the view point [pts] (x, y) for a canvas-to-view [matrix]. */
    fun mapToImage(pts: FloatArray, matrix: Matrix): PointF {
        val inverse = Matrix()
        matrix.invert(inverse)
        val out = floatArrayOf(pts[0], pts[1])
        inverse.mapPoints(out)
        return PointF(out[0], out[1])
    }

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    fun midPoint(x1: Float, y1: Float, x2: Float, y2: Float): FloatArray = floatArrayOf((x1 + x2) / 2f, (y1 + y2) / 2f)

    /** The matrix's x and y scale. */
    fun scales(matrix: Matrix): FloatArray {
        val values = FloatArray(9)
        matrix.getValues(values)
        return floatArrayOf(
            hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]),
            hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y])
        )
    }

    /**
     * Moves [matrix] so that the mapped [contentBounds] stays in [viewBounds]: centred on an axis where
     * it is smaller than the view, otherwise without a gap at either edge.
     */
    fun constrain(contentBounds: RectF, viewBounds: RectF, matrix: Matrix) {
        if (contentBounds.isEmpty || viewBounds.isEmpty) return
        val mapped = RectF()
        matrix.mapRect(mapped, contentBounds)
        val dx = when {
            mapped.width() <= viewBounds.width() -> viewBounds.centerX() - mapped.centerX()
            mapped.left > viewBounds.left -> viewBounds.left - mapped.left
            mapped.right < viewBounds.right -> viewBounds.right - mapped.right
            else -> 0f
        }
        val dy = when {
            mapped.height() <= viewBounds.height() -> viewBounds.centerY() - mapped.centerY()
            mapped.top > viewBounds.top -> viewBounds.top - mapped.top
            mapped.bottom < viewBounds.bottom -> viewBounds.bottom - mapped.bottom
            else -> 0f
        }
        matrix.postTranslate(dx, dy)
    }

    /** Into [out]: zoom [scale] with the canvas point ([m], [n]) at the view's centre, kept in bounds. */
    fun buildHintMatrix(scale: Float, m: Float, n: Float, out: Matrix, matrixInfo: MatrixInfo2) {
        val view = matrixInfo.viewBounds()
        out.setScale(scale, scale)
        out.postTranslate(view.centerX() - m * scale, view.centerY() - n * scale)
        constrain(matrixInfo.contentBounds(), view, out)
    }
}
