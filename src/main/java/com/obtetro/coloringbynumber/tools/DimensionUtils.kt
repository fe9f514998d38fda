package com.obtetro.coloringbynumber.tools

import android.content.res.Resources
import android.util.TypedValue

/** Density conversions with the screen's metrics. */
object DimensionUtils {

    private val metrics get() = Resources.getSystem().displayMetrics

    /** dp to px. */
    fun dp(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)

    /** dp to whole px, rounded. */
    fun dpToPx(dp: Float): Int = Math.round(dp(dp))

    /** sp to px. */
    fun sp(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)

    /** px to dp. */
    fun toDp(px: Float): Float = px / metrics.density
}
