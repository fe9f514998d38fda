package com.obtetro.coloringbynumber.tools

import android.view.View

object ViewUtils {

    /** VISIBLE or GONE. */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
