package com.tools.color.layout.info.data

/**
 * What a coloring layer shows: the cut picture (block colours), the line art, the painted fills so far
 * (null before the first paint), the finished picture, the colours, and [paintType] (1 = painting allowed).
 */
class ColorData(
    val cutPath: String?,
    val linePath: String?,
    val progressPath: String?,
    val finishPath: String?,
    val mColorList: List<ColorInformation>,
    val paintType: Int
)
