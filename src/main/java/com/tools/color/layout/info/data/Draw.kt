package com.tools.color.layout.info.data

import android.graphics.Bitmap
import android.graphics.RectF

/** One tile of the line art at one zoom: the part of the zoomed page it shows, and its bitmap once rendered. */
class Draw {
    var zoomSize: Float = 1f
    var visible: Boolean = false
    var srcRect: RectF? = null
    var dstRect: RectF? = null
    var mBitmap: Bitmap? = null
    var creating: Boolean = false
}
