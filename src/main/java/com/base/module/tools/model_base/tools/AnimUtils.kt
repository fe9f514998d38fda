/*
 * Runs entrance, exit, looping and layout animations on Android views, mostly as extensions on a
 * nullable View that do nothing when the receiver is null. Each helper either starts a view
 * Animation (rotate, resource scale, translate) or a property animator, and reports completion
 * through an optional onEnd callback. Visibility is handled around the motion: entrance helpers
 * make the view VISIBLE, and exit helpers set GONE or INVISIBLE when they finish. The two looping
 * helpers pass a lifecycle observer to lifecycleEvent; the caller must register it so the loop is
 * cancelled on ON_PAUSE and restarted on ON_RESUME.
 */
package com.base.module.tools.model_base.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.base.module.tools.model_base.R

/**
 * Turns the view a full 360 degrees about its own centre, since both pivots are 0.5 relative to
 * self, and repeats without end; with the 4000 ms default that is 90 degrees per second. A GONE
 * view is made VISIBLE first so the spin can be seen, while an INVISIBLE view is left as it is.
 */
fun View?.spinForever(duration: Long = 4000L) {
    this?.let {
        if (visibility == View.GONE)
            visibility = View.VISIBLE
        val rotation =
            RotateAnimation(
                0F,
                360F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F
            )
        // A linear interpolator keeps the speed constant, so the joins between repeats do not slow
        // down.
        rotation.interpolator = LinearInterpolator()
        rotation.duration = duration
        rotation.repeatCount = Animation.INFINITE
        rotation.startOffset = 1L
        startAnimation(rotation)
    }
}


/**
 * Plays the scale_in animation resource but replaces its interpolator and duration, so the
 * overshoot and the 500 ms always apply whatever the resource declares. The view is made visible
 * before the animation starts, so it is shown from the first frame.
 */
fun View?.zoomIn(onEnd: (() -> Unit)? = null) {
    this?.let {
        val animation = AnimationUtils.loadAnimation(context, R.anim.scale_in)
        if (visibility != View.VISIBLE)
            visibility = View.VISIBLE
        animation.interpolator = OvershootInterpolator()
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (null != onEnd) onEnd.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        startAnimation(animation)
    }
}


/**
 * Grows the view from scale 1 to 1.2 on both axes together over one run. The scale is not reset
 * afterwards, so the view keeps 1.2 until something else changes it.
 */
fun View?.pulseScale(duration: Long = 800L, onEnd: (() -> Unit)? = null) {
    this?.let {
        val scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.2f)
        scaleX.duration = duration
        scaleX.interpolator = AccelerateDecelerateInterpolator()
        val scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.2f)
        scaleY.duration = duration
        scaleY.interpolator = AccelerateDecelerateInterpolator()
        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {
            }

            // Animator delivers onAnimationEnd after a cancel as well, so onEnd also runs when the
            // set is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                if (null != onEnd) onEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        set.start()
    }
}


/**
 * Slides down from one full view height above its place: a 200 px tall view starts at -200 px.
 * There is no listener, so no callback marks the end.
 */
fun View?.slideInFromTop(duration: Long = 1500L) {
    this?.let {
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0F, Animation.RELATIVE_TO_SELF,
            0F, Animation.RELATIVE_TO_SELF,
            -1F, Animation.RELATIVE_TO_SELF,
            0F
        )
        slide.duration = duration
        startAnimation(slide)
        visibility = View.VISIBLE
    }
}



/**
 * Pulses this view, and firstAnim if given, between scale 0.8 and 1.3. Each pass takes 500 ms and
 * reverses direction, and there are 1001 passes, so about 500 seconds in all. Everything runs
 * inside post, so the animator starts, and the observer is handed to lifecycleEvent, only when the
 * posted block runs, not during this call.
 */
fun View?.showVibrateAnimation(
    firstAnim: View? = null,
    lifecycleEvent: (LifecycleObserver) -> Unit
) {
    this?.let {
            // Shared by every frame of this animator, including runs restarted on ON_RESUME. Once
            // it is true, later passes apply values down to 0.8, and a restart no longer skips
            // frames below 1.
            var firstStartAnimation = false
            this.post {
                ValueAnimator.ofFloat(0.8f, 1.3f).apply {
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        // Frames below scale 1 are skipped until the scale has reached 1 once
                        if (firstStartAnimation || value >= 1) {
                            firstStartAnimation = true
                        } else {
                            return@addUpdateListener
                        }
                        scaleX = value
                        scaleY = value
                        firstAnim?.scaleX = value
                        firstAnim?.scaleY = value
                    }
                    duration = 500
                    repeatCount = 1000
                    repeatMode = ValueAnimator.REVERSE
                    start()
                    lifecycleEvent.invoke(object :
                        LifecycleEventObserver {
                        override fun onStateChanged(
                            source: LifecycleOwner,
                            event: Lifecycle.Event
                        ) {
                            when (event) {
                                Lifecycle.Event.ON_PAUSE -> {
                                    // start() after a cancel runs the animator again from its
                                    // first value, 0.8, with the full repeat count.
                                    cancel()
                                }
                                Lifecycle.Event.ON_RESUME -> {
                                    start()
                                }
                                else -> {}
                            }
                        }
                    })
                }
            }

    }
}


/**
 * Slides in from one view width to the left. Visibility is set only when the animation starts, so
 * the view stays as it was until the first frame.
 */
fun View?.slideInFromLeft(duration: Long = 1500L, onEnd: (() -> Unit)? = null) {
    this?.let {
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, 0F
        )
        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (null != onEnd) onEnd.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
                visibility = View.VISIBLE
            }
        })
        slide.duration = duration
        startAnimation(slide)
    }
}




/**
 * Moves the view up and down between -10 and 10 px of translationY. Each pass takes 1000 ms and
 * reverses direction, for 1001 passes. The values are raw pixels, so the distance on screen
 * depends on screen density. Unlike showVibrateAnimation, the observer is handed to lifecycleEvent
 * before this call returns.
 */
fun View?.floatVertically(lifecycleEvent: (LifecycleObserver) -> Unit) {
    this?.let {
        val floatAnimator = ObjectAnimator.ofFloat(this, "translationY", -10F, 10F).apply {
            addUpdateListener { }
            repeatCount = 1000
            repeatMode = ObjectAnimator.REVERSE
            duration = 1000L
            start()
        }
        lifecycleEvent.invoke(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        floatAnimator.cancel()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        floatAnimator.start()
                    }
                    else -> {}
                }
            }
        })
    }
}


/**
 * Slides the view one full width to the right. When the slide ends, the view is set to GONE before
 * onEnd runs, so the view is not drawn back at its starting place when the translation ends.
 */
fun View?.slideOutRight(duration: Long = 1500L, onEnd: (() -> Unit)? = null) {
    this?.let {
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
                if (null != onEnd) onEnd.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        translate.duration = duration
        startAnimation(translate)
    }
}


/**
 * Fades the view from alpha 0 to 1 and passes each frame's alpha to onProgress, rising from 0 to
 * 1. duration has no default and must be given. The view is made visible before start.
 */
fun View?.fadeInWithProgress(
    duration: Long,
    onEnd: (() -> Unit)? = null,
    onProgress: ((Float) -> Unit)? = null
) {
    this?.let {
        if (this.visibility != View.VISIBLE)
            this.visibility = View.VISIBLE
        val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        fadeIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (null != onEnd) onEnd.invoke()
            }
        })
        fadeIn.addUpdateListener { valueAnim ->
            val value = valueAnim.animatedValue as Float
            onProgress?.invoke(value)
        }
        fadeIn.duration = duration
        fadeIn.start()
    }
}


/**
 * Same fade from 0 to 1 as fadeInWithProgress, but visibility changes only in onAnimationStart and
 * there is no progress callback.
 */
fun View?.fadeInAndShow(duration: Long = 800L, onEnd: (() -> Unit)? = null) {
    this?.let {
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (visibility != View.VISIBLE)
                        visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animator) {
                    if (null != onEnd) onEnd.invoke()
                }
            })
            this.duration = duration
            start()
        }
    }
}




/**
 * Fades the view from alpha 1 to 0, optionally after a delay, and reports each frame's alpha to
 * onProgress, falling from 1 to 0. At the end the view is set to GONE and onEnd runs.
 */
fun View?.fadeOutDelayed(
    duration: Long,
    delay:Long =0L,
    onEnd: (() -> Unit)? = null,
    onProgress: ((Float) -> Unit)? = null,
    onStart: (() -> Unit)? = null
) {
    this?.let {
        val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                onStart?.invoke()
                // Only GONE is undone here, so an INVISIBLE view fades without being seen and
                // still ends as GONE.
                if (this@fadeOutDelayed.visibility == View.GONE)
                    this@fadeOutDelayed.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@fadeOutDelayed.visibility = View.GONE
                if (null != onEnd) onEnd.invoke()
            }
        })
        fadeOut.addUpdateListener { valueAnim ->
            val value = valueAnim.animatedValue as Float
            onProgress?.invoke(value)
        }
        fadeOut.duration = duration
        // A delay of zero or less leaves startDelay at its default, so the fade starts at once.
        if(delay > 0)
            fadeOut.startDelay = delay
        fadeOut.start()
    }
}



/**
 * Fades from alpha 1 to 0 and ends with the view INVISIBLE, so it keeps its layout space, unlike
 * the GONE that fadeOutDelayed sets. The alpha stays at 0 afterwards.
 */
fun View?.fadeOutInvisible(
    duration: Long = 800L
) {
    this?.let {
        val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@fadeOutInvisible.visibility = View.INVISIBLE
            }
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (this@fadeOutInvisible.visibility != View.VISIBLE)
                    this@fadeOutInvisible.visibility = View.VISIBLE
            }
        })
        fadeOut.duration = duration
        fadeOut.start()
    }
}


/**
 * Slides up from one view height below its place, starting at +1 times the height relative to
 * self. Visibility is set just after the animation starts.
 */
fun View?.slideInFromBottom(duration: Long = 1500L) {
    this?.let {
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1F,
            Animation.RELATIVE_TO_SELF, 0F
        )
        slide.duration = duration
        startAnimation(slide)
        visibility = View.VISIBLE
    }
}



/**
 * Resizes and moves the view by setting width, height and top margin to the start value plus the
 * difference times the fraction, which runs from 0 to 1. For example, startWidth 100 and widthDiff
 * 50 give a width of 125 at fraction 0.5. Each result is truncated by toInt. The view's
 * layoutParams must be ConstraintLayout.LayoutParams, or the cast throws.
 */
fun animateLoadingCover(
    ivLoadingCover: View,
    startWidth: Int,
    widthDiff: Float,
    startHeight: Int,
    heightDiff: Float,
    startTopMargin: Int,
    topMarginDiff: Float,
    duration: Long = 1500,
    onEnd: (() -> Unit)? = null,
) {
    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        val layoutParams = ivLoadingCover.layoutParams as ConstraintLayout.LayoutParams
        // -1 is ConstraintLayout's UNSET. Clearing the bottom constraint and fixing the top margin
        // before starting leaves the view placed only by its top margin, so the margin change
        // moves it.
        layoutParams.bottomToBottom = -1
        layoutParams.setMargins(0, startTopMargin, 0, 0)
        ivLoadingCover.layoutParams = layoutParams
        addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            val newLayoutParams = ivLoadingCover.layoutParams as ConstraintLayout.LayoutParams
            newLayoutParams.width = (startWidth + widthDiff * value).toInt()
            newLayoutParams.height = (startHeight + heightDiff * value).toInt()
            // The left, right and bottom margins are forced to 0 on every frame.
            newLayoutParams.setMargins(0, (startTopMargin + topMarginDiff * value).toInt(), 0, 0)
            ivLoadingCover.layoutParams = newLayoutParams
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) = onEnd?.invoke() ?: Unit
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }.start()
}

// Moves dstView onto the centre of srcView while shrinking and fading it
fun flyToTarget(
    dstView: View,
    srcView: View,
    duration: Long = 1000L,
    onEnd: (() -> Unit)? = null
) {
    // pdy is added to the vertical offset below.
    val pdy = 0f.px
    val startLocation = IntArray(2)
    // The screen positions are read once, at call time. Both views need to be laid out already, or
    // widths of 0 give wrong centres.
    srcView.getLocationOnScreen(startLocation)
    val endLoc = intArrayOf(0, 0)
    dstView.getLocationOnScreen(endLoc)
    // The difference between the centres is used as the translation. For example, src at x 100
    // with width 200 has its centre at 200, and dst at x 40 with width 80 has its centre at 80,
    // which gives translationX 120.
    val translationX = startLocation[0] + (srcView.width / 2f) - (endLoc[0] + (dstView.width / 2f))
    val translationY = startLocation[1] + (srcView.height / 2f) - (endLoc[1] + (dstView.height / 2f)) + pdy
    // A holder given one value animates from the property's current value to that value. The four
    // alpha keyframes are evenly spaced, so alpha stays 1 for two thirds of the run and then drops
    // to 0.3. The scale shrinks to 0.4 about the default centre pivot, so the centres still meet.
    ObjectAnimator.ofPropertyValuesHolder(dstView,
        PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 1f, 0.3f),
        PropertyValuesHolder.ofFloat("translationX", translationX),
        PropertyValuesHolder.ofFloat("translationY", translationY),
        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.4f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.4f)
    ).apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (null != onEnd) onEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
        start()
    }
}


/**
 * Slides in from one view width to the right, becoming visible when the animation starts, and
 * calls onEnd when it finishes.
 */
fun View?.slideInFromRight(duration: Long = 1500L, onEnd: (() -> Unit)? = null) {
    this?.let {
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (null != onEnd) onEnd.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
                visibility = View.VISIBLE
            }
        })
        slide.duration = duration
        startAnimation(slide)
    }
}
