package com.obtetro.coloringbynumber.view.round

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A plain view with a rounded (optionally pill-shaped, stroked) background; see [RoundViewDelegate]. */
class RoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    val delegate = RoundViewDelegate(this, context, attrs)

    init {
        delegate.setBgSelector()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (delegate.isRadiusHalfHeight) delegate.setBgSelector()
    }
}
