package com.tools.color.layout.info.data

/** The files of an unpacked picture zip, and the line-art PNG made from its PDF. */
class BeanUnZipFilePath(
    val clipPath: String,
    val blockJsonPath: String,
    val maskPdfPath: String,
    val okPngPath: String,
    val maskPngPath: String
)
