package com.base.module.tools.model_base.tools

import android.graphics.Color

/**
 * In a resource's cut picture every block is filled with its own opaque colour: block index i is
 * the RGB value i + 1 (black, 0, is no block). cutColorOf and toBlockId turn one into the other.
 */
object ColorInfoHelper {

    fun cutColorOf(index: Int): Int = Color.BLACK or (index + 1)

    /** The block index of a cut-picture pixel; -1 for black or transparent pixels. */
    fun toBlockId(pixel: Int): Int = if (Color.alpha(pixel) == 0) -1 else (pixel and 0xFFFFFF) - 1

    /** Whether dark text reads better on the colour (perceived brightness above half). */
    fun isLightColor(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5
}
