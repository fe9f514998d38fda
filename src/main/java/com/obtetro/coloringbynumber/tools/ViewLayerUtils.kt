package com.obtetro.coloringbynumber.tools

import android.view.View

object ViewLayerUtils {

    /** A hardware layer while a view animates, none afterwards. */
    fun setHardwareLayer(view: View, on: Boolean) {
        view.setLayerType(if (on) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_NONE, null)
    }
}
