package com.tools.color.layout.info.data

import android.graphics.RectF

/**
 * One block of a picture: its index, its solid (inscribed) and raw bounds in picture pixels, its
 * colour in the cut picture, the colour it is painted with and whether it is painted. Stored in the
 * progress JSON. Blocks are equal by index, so sets of blocks do not change as they are painted.
 */
class ColorBlock(
    val colorBlockId: Int,
    val rectInscribed: RectF,
    val rawRect: RectF
) {
    var cutColor: Int? = null
    var needColor: Int = 0
    var isColoring: Boolean = false

    override fun equals(other: Any?): Boolean = other is ColorBlock && other.colorBlockId == colorBlockId

    override fun hashCode(): Int = colorBlockId
}
