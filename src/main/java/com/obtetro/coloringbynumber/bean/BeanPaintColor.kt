package com.obtetro.coloringbynumber.bean

import com.tools.color.layout.info.data.ColorInformation

/**
 * One colour of the palette: a block picture's colour ([mBlockColorItem]) or an SVG picture's
 * ([mSvgColorItem]); its progress is the painted share as an angle, 0 to 360.
 */
class BeanPaintColor(
    var mBlockColorItem: ColorInformation? = null,
    var mSvgColorItem: SvgColorItem? = null
) {
    /** Set once the colour's finish animation has played; the palette then shows it as done. */
    var finishPainted: Boolean = false

    /** A colour of an SVG picture: its value, palette number and painted/total shapes. */
    class SvgColorItem(var color: Int, var index: Int, var totalCount: Int, var paintCount: Int = 0)

    fun curColorInfo(): Int = mBlockColorItem?.curColorInfo ?: mSvgColorItem?.color ?: 0

    fun curColorIndex(): Int = mBlockColorItem?.colorIndex ?: mSvgColorItem?.index ?: -1

    fun curPaintProgress(): Float {
        val painted = mBlockColorItem?.numberPainted ?: mSvgColorItem?.paintCount ?: 0
        val total = mBlockColorItem?.blockCount ?: mSvgColorItem?.totalCount ?: 0
        return if (total <= 0) 0f else 360f * painted.coerceAtMost(total) / total
    }
}
