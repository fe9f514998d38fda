/*
 * Wraps Android view animations in helper functions, and most take a nullable view and return at
 * once on null. Slides, spins and resource-loaded effects use the older view Animation classes,
 * which move only the drawn image. Fades, scales, flights and bobbing loops use property
 * animators, which change the view's real alpha, scale or translation. The helpers also set
 * visibility: fade-ins and slide-ins make the view VISIBLE, while fade-outs and slide-outs leave
 * it GONE or INVISIBLE. Optional lambdas run from the animators' start, update or end callbacks,
 * and the two long repeating loops hand a lifecycle observer to the caller so that they pause and
 * restart with the screen.
 */
package com.obtetro.coloringbynumber.tools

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
import com.calvofen.by.number.paint.ly.pixel.art.R

/**
 * Slides the view up into place from one of its own heights below. With RELATIVE_TO_SELF, a fromY
 * of 1f means the view's height, so a 120 px tall view starts drawn 120 px lower and reaches its
 * layout spot after the duration. Only the drawing moves; the layout position never changes.
 */
fun slideUpIn(view: View?, duration: Long = 1500) {
    if (view == null) {
        return
    }
    val animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    animation.duration = duration
    view.startAnimation(animation)
    view.visibility = View.VISIBLE
}

/**
 * Mirror of slideUpIn: a fromY of -1f starts the view one of its own heights above its place, so a
 * 120 px view begins drawn 120 px higher and drops into position.
 */
fun slideDownIn(view: View?, duration: Long = 1500) {
    if (view == null) {
        return
    }
    val animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    animation.duration = duration
    view.startAnimation(animation)
    view.visibility = View.VISIBLE
}

/**
 * Slides the view in from one of its own widths to the right. The view is made VISIBLE only in
 * onAnimationStart, which fires when the animation first runs, and onEnd runs once the view sits
 * at its layout position.
 */
fun slideInFromRight(view: View?, duration: Long = 1500, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    animation.duration = duration
    view.startAnimation(animation)
}

/**
 * Builds the same rightward slide-in as slideInFromRight, with the same listener: VISIBLE when the
 * animation starts and onEnd when it ends.
 */
fun slideInFromRightVisible(view: View?, duration: Long = 1500, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    animation.duration = duration
    view.startAnimation(animation)
}

/**
 * Slides the view out toward the left and then hides it; onEnd is called after the visibility
 * change, so callers see the view already GONE.
 */
fun slideOutLeft(view: View?, duration: Long = 1500, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    // A TranslateAnimation only shifts drawing, so without GONE here the view would reappear at
    // its old place. The slide ends one own width to the left.
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            view.visibility = View.GONE
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
    })
    animation.duration = duration
    view.startAnimation(animation)
}

/**
 * Moves the view one of its own widths to the right, taking that width as an absolute pixel count
 * read at call time. A view 300 px wide ends 300 px right of its place, while a view not yet laid
 * out has width 0 and stays put before turning GONE. The default duration is 800 ms rather than
 * the 1500 ms of the other slides.
 */
fun slideOutRight(view: View?, duration: Long = 800, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            view.width.toFloat(),
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            view.visibility = View.GONE
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    animation.duration = duration
    view.startAnimation(animation)
}

/**
 * Fades from fully clear to opaque and makes the view VISIBLE before starting so that the fade can
 * be seen. Each frame's alpha, between 0 and 1, is forwarded to onUpdate.
 */
fun fadeInWithUpdate(
    view: View?,
    duration: Long,
    onEnd: (() -> Unit)? = null,
    onUpdate: ((Float) -> Unit)? = null
) {
    if (view == null) return
    if (view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
    val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            onEnd?.invoke()
        }
    })
    animator.addUpdateListener {
        val value = it.animatedValue as Float
        onUpdate?.invoke(value)
    }
    animator.duration = duration
    animator.start()
}

/**
 * Fade-in that forces the alpha to 0 at start, whatever it was, and sets VISIBLE in
 * onAnimationStart. With no start delay that callback runs inside start(), so the view appears
 * together with its first, transparent frame.
 */
fun fadeIn(view: View?, duration: Long = 800, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    })
    animator.duration = duration
    animator.start()
}

/**
 * Fades the view to clear after an optional delay, then hides it and puts alpha back to 1 so that
 * a later plain VISIBLE shows it fully. onStart runs first in the start callback, and a GONE view
 * is made VISIBLE so the fade is drawn; INVISIBLE views are left as they are. onUpdate receives
 * the alpha as it falls from 1 to 0.
 */
fun fadeOutGone(
    view: View?,
    duration: Long,
    startDelay: Long = 0L,
    onEnd: (() -> Unit)? = null,
    onUpdate: ((Float) -> Unit)? = null,
    onStart: (() -> Unit)? = null
) {
    if (view == null) {
        return
    }
    val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
    //添加监听器
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            onStart?.invoke()
            if (view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // 动画结束后隐藏视图
            view.visibility = View.GONE
            //重置透明度
            view.alpha = 1f
            onEnd?.invoke()
        }
    })
    animator.addUpdateListener {
        val value = it.animatedValue as Float
        onUpdate?.invoke(value)
    }
    animator.duration = duration
    // Only a positive delay is applied; zero or a negative value leaves the animator's own start
    // delay untouched.
    if (startDelay > 0) {
        animator.startDelay = startDelay
    }
    animator.start()
}

/**
 * Fades the view to clear and ends it INVISIBLE, so it keeps its space in layout. Unlike
 * fadeOutGone, the alpha stays at 0, so showing the view again needs the alpha raised, which
 * fadeIn does by animating from 0. Any non-VISIBLE state is turned VISIBLE at start.
 */
fun fadeOutInvisible(view: View?, duration: Long = 800) {
    if (view == null) return
    val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
    //添加监听器
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // 动画结束后隐藏视图
            view.visibility = View.INVISIBLE
        }
    })
    animator.duration = duration
    animator.start()
}

/**
 * Resizes a view inside a ConstraintLayout by blending start values with deltas: each frame sets
 * width = startWidth + widthDelta × t, and likewise for height and top margin, with t running from
 * 0 to 1. For startWidth 200 and widthDelta 100, t = 0.5 gives 250 px and t = 1 gives 300 px. The
 * layout params must be ConstraintLayout.LayoutParams, or the cast throws.
 */
fun animateLoadingCover(
    ivLoadingCover: View,
    startWidth: Int,
    widthDelta: Float,
    startHeight: Int,
    heightDelta: Float,
    startTopMargin: Int,
    topMarginDelta: Float,
    duration: Long = 1500L,
    onEnd: (() -> Unit)? = null
) {
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = duration
    // Before starting, the bottom constraint is dropped so that only the top margin places the
    // view vertically. The start margin is applied before any frame runs, and setMargins also
    // zeroes the left, right and bottom margins.
    val params = ivLoadingCover.layoutParams as ConstraintLayout.LayoutParams
    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
    params.setMargins(0, startTopMargin, 0, 0)
    ivLoadingCover.layoutParams = params
    // Each frame reassigns layoutParams, which requests a new layout pass; the toInt() casts
    // truncate, so 250.9 becomes 250.
    animator.addUpdateListener {
        val value = it.animatedValue as Float
        val params = ivLoadingCover.layoutParams as ConstraintLayout.LayoutParams
        params.width = (startWidth + widthDelta * value).toInt()
        params.height = (startHeight + heightDelta * value).toInt()
        params.setMargins(0, (startTopMargin + topMarginDelta * value).toInt(), 0, 0)
        ivLoadingCover.layoutParams = params
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    animator.start()
}

/**
 * Plays the scale_in_2 animation resource, but sets an overshoot interpolator and a 500 ms
 * duration on the loaded animation. The view is made VISIBLE before the animation starts.
 */
fun scaleInOvershoot(view: View?, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val scale = AnimationUtils.loadAnimation(view.context, R.anim.scale_in_2)
    if (view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
    scale.interpolator = OvershootInterpolator()
    scale.duration = 500
    scale.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
    view.startAnimation(scale)
}

/**
 * Same pattern as scaleInOvershoot, using the alpha_and_scale_in resource and a 400 ms duration.
 */
fun alphaScaleIn(view: View?, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val scale = AnimationUtils.loadAnimation(view.context, R.anim.alpha_and_scale_in)
    if (view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
    scale.interpolator = OvershootInterpolator()
    scale.duration = 400
    scale.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
    view.startAnimation(scale)
}

/**
 * Rotates the view about its centre (pivot at 0.5, 0.5 of its own size), one full turn per
 * duration at constant speed. It repeats without end until another animation replaces it or
 * clearAnimation is called. Only GONE views are made VISIBLE, so an INVISIBLE view keeps spinning
 * unseen.
 */
fun spinView(view: View?, duration: Long = 4000) {
    if (view == null) return
    if (view.visibility == View.GONE) {
        view.visibility = View.VISIBLE
    }
    val rotate = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    rotate.interpolator = LinearInterpolator()
    rotate.duration = duration //设置动画持续周期
    rotate.repeatCount = Animation.INFINITE //设置重复次数
    rotate.startOffset = 1 //动画间隔
    view.startAnimation(rotate)
}

/**
 * Pulses one view, and optionally a second in step, between 0.8 and 1.3 scale. Each pass lasts 500
 * ms and reverses direction; with 1000 repeats the loop runs 1001 passes, about 500 s. The
 * animator is created later through view.post. The observer handed to lifecycleEvent cancels it on
 * ON_PAUSE and restarts it from 0.8 on ON_RESUME, and the caller's lambda decides where that
 * observer is registered.
 */
fun showVibrateAnimation(
    view: View?,
    view1: View? = null,
    lifecycleEvent: (LifecycleObserver) -> Unit
) {
    if (view == null) return
    // Captured flag shared by all frame callbacks of the animator below. Once set it is never
    // reset, so after a pause and resume the restarted pulse shows its 0.8 values at once.
    var firstStartAnimation = false
    view.post {
        val animator = ValueAnimator.ofFloat(0.8f, 1.3f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            // Skip the scale values below 1 until the first time the animation reaches full size
            if (!firstStartAnimation) {
                if (value >= 1.0f) {
                    firstStartAnimation = true
                } else {
                    return@addUpdateListener
                }
            }
            view.scaleX = value
            view.scaleY = value
            view1?.scaleX = value
            view1?.scaleY = value
        }
        animator.duration = 500
        animator.repeatCount = 1000
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        lifecycleEvent.invoke(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    animator.cancel()
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    animator.start()
                }
            }

        })
    }
}

/**
 * Shrinks the view from 1.68 times its size back to normal, pivoting at its left edge 40 dp down,
 * so the left side stays fixed while the rest settles. The outer set plays a single inner set, and
 * the duration set on the outer set is passed on to both scale animators.
 * ViewLayerUtils.setHardwareLayer is called with true when the run starts and with false when it
 * ends, before onEnd.
 */
fun scaleBounce(view: View?, duration: Long = 800, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    view.pivotX = 0.0f //设置x轴缩放的起点位置
    view.pivotY = DimensionUtils.dp(40f).toFloat() //设置y轴缩放的起点位置
    val objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.68f, 1.0f)
    val objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.68f, 1.0f)
    val animatorSet = AnimatorSet()
    val set4 = AnimatorSet()
    set4.playTogether(objectAnimatorX, objectAnimatorY)
    animatorSet.playSequentially(set4)
    animatorSet.duration = duration
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            ViewLayerUtils.setHardwareLayer(view, true)
        }

        override fun onAnimationEnd(animation: Animator) {
            ViewLayerUtils.setHardwareLayer(view, false)
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    animatorSet.start()
}

/**
 * Grows the view from normal size to 1.2 times, anchored at its bottom-left corner, using the
 * height read at call time; a view not yet laid out has height 0, which puts the pivot at the top.
 * The scale stays at 1.2 when the run ends. The animator is started through a one-child set, and
 * its own listener makes the layer calls and runs onEnd.
 */
fun scaleUpWithLayer(view: View?, duration: Long = 500, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    view.pivotX = 0.0f //设置x轴缩放的起点位置
    view.pivotY = view.height.toFloat() //设置y轴缩放的起点位置
    val objectAnimatorX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f)
    val objectAnimatorY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f)
    val animator = ObjectAnimator.ofPropertyValuesHolder(view, objectAnimatorX, objectAnimatorY)
    animator.duration = duration
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            ViewLayerUtils.setHardwareLayer(view, true)
        }

        override fun onAnimationEnd(animation: Animator) {
            ViewLayerUtils.setHardwareLayer(view, false)
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    val set4 = AnimatorSet()
    set4.playSequentially(animator)
    set4.start()
}

/**
 * Grows the view to 1.2 times, easing at both ends, around whatever pivot the view already has.
 * That is its centre unless the pivot was set elsewhere, for example by scaleBounce or
 * scaleUpWithLayer. The view is left enlarged.
 */
fun scaleUp(view: View?, duration: Long = 800, onEnd: (() -> Unit)? = null) {
    if (view == null) return
    val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.2f)
    scaleXAnimator.duration = duration
    scaleXAnimator.interpolator = AccelerateDecelerateInterpolator()
    val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.2f)
    scaleYAnimator.duration = duration
    scaleYAnimator.interpolator = AccelerateDecelerateInterpolator()
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    animatorSet.start()
}

/**
 * Flies the view onto the centre of target while shrinking it to 0.4 size. Positions come from
 * getLocationOnScreen, and the centre-to-centre gap becomes the end translation. A view at x 100
 * and 50 px wide has its centre at 125; a target at x 500 and 100 px wide has its centre at 550,
 * so translationX ends at 425. The view is not reset when the run ends.
 */
fun flyToView(
    view: View?, target: View?, duration: Long = 1000,
    onEnd: (() -> Unit)? = null
) {
    if (view == null || target == null) {
        return
    }
    val yOffset = DimensionUtils.dp(0f)
    val targetViewLocation = IntArray(2)
    target.getLocationOnScreen(targetViewLocation)//获取目标view的位置

    val animateViewLocation = IntArray(2)
    view.getLocationOnScreen(animateViewLocation)//获取要从初始位置动画移动到目标位置的view

    // 2.toFloat() binds before the division, so the halves are float divisions: a 101 px width
    // gives 50.5, not 50. The single-value holders animate from the view's current translation,
    // and the on-screen location already includes that translation, so the view lands centred when
    // its translation starts at 0.
    val translationX = (
            targetViewLocation[0] + target.width / 2.toFloat() // NOSONAR
                    - (animateViewLocation[0] + view.width / 2.toFloat())) // NOSONAR
    val translationY = (
            targetViewLocation[1] + target.height / 2.toFloat() // NOSONAR
                    - (animateViewLocation[1] + view.height / 2.toFloat()) + yOffset) // NOSONAR

    // The four evenly spaced alpha keyframes keep the view opaque for the first two thirds of the
    // run and fade it to 0.3 over the last third. With the default centre pivot, scaling does not
    // move the view's centre, so it stays on the target's centre.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 1f, 0.3f),
        PropertyValuesHolder.ofFloat("translationX", translationX),
        PropertyValuesHolder.ofFloat("translationY", translationY),
        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.4f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.4f)
    )

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.duration = duration
    animator.start()
}

/**
 * Moves the view so that its centre meets the target's centre, measuring from a caller-given start
 * point rather than the view's own location, while fading it to 0.4 and growing it to 1.25.
 * targetPosition is read as x at index 0 and y at index 1, and it must be in window coordinates to
 * match getLocationInWindow. For target x 400 and width 80, position x 100 and view width 40,
 * translationX is 440 - 120 = 320.
 */
fun animateToPosition(
    view: View?,
    target: View?,
    targetPosition: IntArray,
    duration: Long = 1000L,
    onEnd: (() -> Unit)? = null
) {
    if (view == null || target == null) return
    val targetViewLocation = IntArray(2)
    target.getLocationInWindow(targetViewLocation)//获取目标view的位置
    val translationX =
        targetViewLocation[0] + target.width / 2f - (targetPosition[0] + view.width / 2f)
    val translationY =
        targetViewLocation[1] + target.height / 2f - (targetPosition[1] + view.height / 2f)
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        view,       //设置动画的对象
        PropertyValuesHolder.ofFloat("alpha", 1f, 0.4f),
        PropertyValuesHolder.ofFloat("translationX", translationX),
        PropertyValuesHolder.ofFloat("translationY", translationY),
        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.25f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.25f)
    )
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        // When the run ends, every changed property is put back, so the view jumps back to its old
        // place at full size and opacity before onEnd runs. A cancel also reaches this end
        // callback.
        override fun onAnimationEnd(animation: Animator) {
            view.alpha = 1f
            view.translationX = 0f
            view.translationY = 0f
            view.scaleX = 1f
            view.scaleY = 1f
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    animator.duration = duration
    animator.start()
}

/**
 * Bobs the view between 10 px above and 10 px below its layout spot, one pass per second in
 * alternating directions; with 1000 repeats it runs about 1001 s. The start at -10 is immediate,
 * so a view at rest first jumps up 10 px. Like showVibrateAnimation, it hands out an observer that
 * cancels on ON_PAUSE and restarts from -10 on ON_RESUME; cancel leaves the translation where it
 * stopped.
 */
fun bounceTranslationY(
    view: View?,
    lifecycleEvent: (LifecycleObserver) -> Unit
) {
    if (view == null) return
    val translateAnimator = ObjectAnimator.ofFloat(view, "translationY", -10f, 10f)
    // Every frame writes the current offset through AppLog, one line per frame while the loop
    // runs.
    translateAnimator.addUpdateListener { animation ->
        AppLog.d("Anim", "showYTranslationAnim = ${animation.animatedValue as Float}")
    }
    translateAnimator.repeatCount = 1000
    translateAnimator.repeatMode = ValueAnimator.REVERSE
    translateAnimator.duration = 1000
    translateAnimator.start()
    lifecycleEvent.invoke(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                translateAnimator.cancel()
            } else if (event == Lifecycle.Event.ON_RESUME) {
                translateAnimator.start()
            }
        }

    })
}

/**
 * Uses a value animator with no target as a timer: onStart runs inside start(), and onEnd runs
 * after the duration, 600 ms by default. The animator is not returned to the caller.
 */
fun animateWithCallbacks(
    duration: Long = 600,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
    animator.start()
}

/**
 * 创建逆向动画（从1到0）
 *
 * @param animStart 动画开始回调
 * @param animUpdate 动画更新回调
 * @param animEnd 动画结束回调
 * @return 返回创建的ValueAnimator对象
 */
fun createReverseAnimator(
    animStart: () -> Unit,
    animUpdate: (Float) -> Unit,
    animEnd: () -> Unit
): ValueAnimator {
    // Runs for 300 ms and is started before it is returned, so animStart has already run by the
    // time the caller gets the animator, which the caller can then cancel. Each frame passes the
    // value falling from 1 to 0 to animUpdate. Each of the three listeners handles one event,
    // start, end or cancel, and animEnd is wired to both end and cancel.
    val valueAnimator = ValueAnimator()
    valueAnimator.setFloatValues(1f, 0f)
    valueAnimator.setDuration(300)
    valueAnimator.addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        animUpdate.invoke(value)
    }
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            animStart()
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    })
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            animEnd()
        }

        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    })
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {
            animEnd()
        }

        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    })
    valueAnimator.start()
    return valueAnimator
}

/**
 * 创建一个从0到1的值动画器
 *
 * @param animStart 动画开始时的回调
 * @param animUpdate 动画更新时的回调，传入当前动画值
 * @param animEnd 动画结束时的回调
 * @return 返回创建的ValueAnimator对象
 */
fun createForwardAnimator(
    animStart: () -> Unit,
    animUpdate: (Float) -> Unit,
    animEnd: () -> Unit
): ValueAnimator {
    // Same shape as createReverseAnimator, but rising from 0 to 1 in 200 ms. It is started before
    // it is returned, animStart is called during start(), each frame's value goes to animUpdate,
    // and animEnd is hooked to both the end and the cancel listener.
    val valueAnimator = ValueAnimator()
    valueAnimator.setFloatValues(0f, 1f)
    valueAnimator.setDuration(200)
    valueAnimator.addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        animUpdate.invoke(value)
    }
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            animStart()
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    })
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            animEnd()
        }

        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    })
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {
            animEnd()
        }

        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    })
    valueAnimator.start()
    return valueAnimator
}
