package com.obtetro.coloringbynumber.view.round

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import com.calvofen.by.number.paint.ly.pixel.art.R

/**
 * The rounded background of the round views, from the attributes `rv_backgroundColor`,
 * `rv_backgroundPressColor` (pressed state; the normal colour when unset), `rv_cornerRadius`,
 * `rv_isRadiusHalfHeight` (a pill), `rv_strokeWidth` and `rv_strokeColor`.
 */
class RoundViewDelegate(private val view: View, context: Context, attrs: AttributeSet?) {
    var backgroundColor: Int
    var backgroundPressColor: Int
    var cornerRadius: Float
    var isRadiusHalfHeight: Boolean
    var strokeWidth: Int
    var strokeColor: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0)
        backgroundPressColor = a.getColor(R.styleable.RoundView_rv_backgroundPressColor, Int.MAX_VALUE)
        cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0f)
        isRadiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false)
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0)
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0)
        a.recycle()
    }

    private fun shape(color: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = if (isRadiusHalfHeight) view.height / 2f else this@RoundViewDelegate.cornerRadius
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
    }

    /** Sets the view's background from the current values. */
    fun setBgSelector() {
        val states = StateListDrawable()
        if (backgroundPressColor != Int.MAX_VALUE) {
            states.addState(intArrayOf(android.R.attr.state_pressed), shape(backgroundPressColor))
        }
        states.addState(intArrayOf(), shape(backgroundColor))
        view.background = states
    }

}
