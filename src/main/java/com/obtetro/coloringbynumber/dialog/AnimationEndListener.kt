/*
 * Wraps an optional callback as an Animator.AnimatorListener that runs it only when the animation
 * ends, ignoring start, cancel and repeat.
 */
package com.obtetro.coloringbynumber.dialog

import android.animation.Animator

class AnimationEndListener(private val animationEnd: (()->Unit)?) : Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        animationEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
