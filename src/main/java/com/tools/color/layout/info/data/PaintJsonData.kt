package com.tools.color.layout.info.data

/** A picture's block JSON: size, counts, the block bounds ("centers") and the colour groups ("maps"). */
class PaintJsonData(
    val bitmapWidth: Int,
    val bitmapHeight: Int,
    val blockNum: Int,
    val groupNum: Int,
    val allPositionInfo: String,
    val allRectInfo: String
)
