package com.tools.color.layout.info.anim

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/** A white flash over a finished picture: [start] fades it in and out (600 ms). */
class FillColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    init {
        setBackgroundColor(Color.WHITE)
        alpha = 0f
    }

    fun start() {
        visibility = VISIBLE
        ValueAnimator.ofFloat(0f, 0.7f, 0f).apply {
            duration = 600
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
    }
}
