package com.tools.color.layout.info.data

/**
 * One colour of a picture (a group of the block JSON): the colour ([curColorInfo]), its number in
 * the palette, its blocks and how many of them are painted; the optional line colour of its blocks.
 */
class ColorInformation(
    val curColorInfo: Int,
    val colorIndex: Int,
    val colorBlockList: ArrayList<ColorBlock>,
    val blockCount: Int,
    var numberPainted: Int,
    val lineColor: Int?,
    val lineColorStr: String?,
    var isFinished: Boolean
)
