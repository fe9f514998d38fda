/*
 * Plays a completion animation on one color-list row from a coroutine, suspending the caller
 * through the wait.
 */
package com.obtetro.coloringbynumber.activity

import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.spf.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟 50ms 后切到主线程,在颜色列表中对 [number] 位置的条目播放颜色球动画。
 * 受 [AppPreferences.isFinishAnimEnabled] 控制。
 */
internal suspend fun ColoringActivity.startPaintFinishAnimInner(number: Int) {
    delay(50)
    withContext(Dispatchers.Main) {
        // A number of -1 skips the animation.
        if (AppPreferences.isFinishAnimEnabled && number != -1) {
            // Returns null for rows not currently laid out, so off-screen colors get no animation.
            val holder = mPaintToolsBinding?.svgColorListView?.findViewHolderForLayoutPosition(number)
            if (holder is PaintColorListAdapter.MyViewHolder) {
                holder.mColorCodeBallView.playFinishAnimation()
            }
        }
    }
}
