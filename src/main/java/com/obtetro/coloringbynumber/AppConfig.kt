package com.obtetro.coloringbynumber

import android.content.res.Resources
import com.obtetro.coloringbynumber.tools.DimensionUtils

/**
 * The content server's address and the screen-derived sizes (pixels) of the coloring screens.
 */
object AppConfig {

    /** The content server (v2.5 lists, zips); runs point this name at the local server. */
    const val CONTENT_SERVER_URL = "https://content.adsdk.example/"

    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** Width of a card in the two-column works grid (16 dp margins around and between). */
    fun defaultSize(): Int = (screenWidth() - DimensionUtils.dpToPx(48f)) / 2

    /** Side of a palette ball. */
    fun colorBallDefaultSize(): Int = DimensionUtils.dpToPx(52f)
}
