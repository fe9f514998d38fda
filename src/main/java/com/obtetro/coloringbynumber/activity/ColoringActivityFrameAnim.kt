package com.obtetro.coloringbynumber.activity

import android.graphics.RectF
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obtetro.coloringbynumber.tools.DimensionUtils

/**
 * 路径绘制白色框给出最终 rect 后的 frame 动画 (第一段)。
 *
 * 流程:
 * 1. 复制 rect 并向内缩进 3dp
 * 2. 让结果标题 lottie 可见,并按 rect 顶部定位后播放
 * 3. 把缩进后的 frame 交给 [dispatchFinishSecondAnim] 走第二段动画
 */
internal fun ColoringActivity.startFrameAnimInner() {
    mPathBinding?.editPathWhiteFrame?.doOnFrame { frame ->
        val frame3 = RectF(frame).apply { inset(DimensionUtils.dp(3f), DimensionUtils.dp(3f)) }
        mFinishResultBinding?.editPathFinishTitleLottie?.run {
            visibility = View.VISIBLE
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin =
                (frame.top - DimensionUtils.dpToPx(62f)).toInt()
            setLayoutParams(layoutParams)
            playAnimation()
        }
        // The second stage receives the 3dp-inset copy, while the title above is positioned from
        // the uninset frame.
        dispatchFinishSecondAnim(frame3)
    }
}
