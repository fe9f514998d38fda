package com.tools.color.layout.info.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.hypot
import kotlin.math.max

/** The coloring view's animations. */
object AnimHelper {

    fun fadeIn(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(300).start()
    }

    /**
     * A started radius animation for filling [rect] from ([x], [y]): from 0 to the distance of the
     * farthest corner, 300 ms; [update] gets each radius, [end] runs once at the end.
     */
    fun createRadiusAnim(rect: RectF, x: Float, y: Float, update: (Float) -> Unit, end: () -> Unit): ValueAnimator {
        val maxRadius = max(
            max(hypot(rect.left - x, rect.top - y), hypot(rect.right - x, rect.top - y)),
            max(hypot(rect.left - x, rect.bottom - y), hypot(rect.right - x, rect.bottom - y))
        )
        return ValueAnimator.ofFloat(0f, maxRadius).apply {
            duration = 300
            addUpdateListener { update(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    end()
                }
            })
            start()
        }
    }

    /**
     * Moves from [start] to [end] (values taken now) over [duration]; [updateListener] gets the 9
     * values of each frame, [onEnd] runs at the end.
     */
    fun animateMatrix(
        start: Matrix,
        end: Matrix,
        interpolator: TimeInterpolator = DecelerateInterpolator(),
        duration: Long = 300,
        updateListener: (FloatArray) -> Unit,
        onEnd: () -> Unit
    ): ValueAnimator {
        val from = FloatArray(9).also { start.getValues(it) }
        val to = FloatArray(9).also { end.getValues(it) }
        val values = FloatArray(9)
        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            this.interpolator = interpolator
            addUpdateListener {
                val f = it.animatedValue as Float
                for (i in 0 until 9) values[i] = from[i] + (to[i] - from[i]) * f
                updateListener(values)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
            start()
        }
    }
}
