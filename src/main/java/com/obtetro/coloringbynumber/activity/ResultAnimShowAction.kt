/*
 * Switches to the finished-result display: it stops and hides the second result Lottie view, then
 * shows the skip layout and the play-time label. It also moves the watermark icon so its
 * bottom-right corner lines up with mRectF's bottom-right corner. Every binding access is
 * null-safe, so any missing view is simply skipped.
 */
package com.obtetro.coloringbynumber.activity

import android.graphics.RectF
import android.view.View
import android.widget.RelativeLayout
import com.calvofen.by.number.paint.ly.pixel.art.R

/**
 * 结果动画实际的处理
 */
class ResultAnimShowAction(private val activity: ColoringActivity,private val mRectF:RectF) : () -> Unit {
    override fun invoke() {
        activity.mPathBinding?.editPathResultSecondLottie?.pauseAnimation()
        activity.mPathBinding?.editPathResultSecondLottie?.visibility = View.GONE
        activity.mFinishResultBinding?.skipRootLayout?.visibility = View.VISIBLE
        //显示游戏时长
        activity.mFinishResultBinding?.tvPlayUseTime?.visibility = View.VISIBLE
        activity.mFinishResultBinding?.tvPlayUseTime?.apply {
            // Whole minutes since mEnterTime, truncated: 150000 ms gives 2.5, which is shown as 2.
            val useTime =
                ((System.currentTimeMillis() - activity.mEnterTime) / 1000f / 60f).toInt()
            text = String.format(
                activity.getString(R.string.format_play_use_time),
                useTime
            )
        }

        //完成作品之后，将水印移动到作品右下角
        activity.mPathBinding?.apply {
            editPathWaterMaskIcon?.let {
                // The cast throws unless the icon's parent is a RelativeLayout.
                val params = it.layoutParams as RelativeLayout.LayoutParams

                    // The icon's size is subtracted so that its far edge lands on the rectangle's
                    // edge.
                    params.topMargin = (mRectF.bottom - params.height).toInt()

                params.marginStart = (mRectF.right - params.width).toInt()


                it.layoutParams = params

            }
        }
    }
}
