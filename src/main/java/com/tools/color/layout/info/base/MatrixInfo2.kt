package com.tools.color.layout.info.base

import android.graphics.Matrix
import android.graphics.RectF
import com.tools.color.layout.info.correlation.MatrixUtils

/**
 * The matrices of a coloring view, each mapping the canvas (the picture's layer, screen-sized) to the
 * view: the one the gestures move (control), the fitted start (origin), and the two places of the
 * finish animation. [contentBounds] is the picture's part of the canvas, [viewBounds] the view.
 */
class MatrixInfo2 {
    private val control = Matrix()
    private val origin = Matrix()
    private val firstFinish = Matrix()
    private val secondFinish = Matrix()
    private val content = RectF()
    private val view = RectF()

    fun controlMatrix(): Matrix = control
    fun originMatrix(): Matrix = origin
    fun firstFinishMatrix(): Matrix = firstFinish
    fun secondFinishMatrix(): Matrix = secondFinish
    fun contentBounds(): RectF = content
    fun viewBounds(): RectF = view

    /** The line-art zoom layer (1, 3, 5, 7, 9) for the control matrix's zoom against the origin. */
    fun currentLayer(): Int {
        val base = MatrixUtils.scales(origin)[0].takeIf { it > 0f } ?: 1f
        val zoom = MatrixUtils.scales(control)[0] / base
        var layer = 1
        while (layer < 9 && zoom > layer + 1) layer += 2
        return layer
    }
}
