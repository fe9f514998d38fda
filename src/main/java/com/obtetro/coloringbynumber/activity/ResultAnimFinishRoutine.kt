/*
 * When the result animation ends, this hands a ResultAnimShowAction for the same rectangle to the
 * activity's dispatchShowAlphaAnim, called from a coroutine.
 */
package com.obtetro.coloringbynumber.activity

import android.graphics.RectF

/**
 * 结果显示动画结束后的要处理的内容
 */
class ResultAnimFinishRoutine(private val activity: ColoringActivity,private val mRectF:RectF) {
    suspend operator fun invoke() {
        activity.dispatchShowAlphaAnim(
            ResultAnimShowAction(
                activity,mRectF
            )
        )
    }
}
