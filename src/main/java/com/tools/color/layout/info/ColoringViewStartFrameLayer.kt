/*
 * Makes the layer bound visible, fades it in, then passes the current layer from matrixInfo to the
 * listener.
 */
package com.tools.color.layout.info

import android.view.View
import com.tools.color.layout.info.anim.AnimHelper

internal fun ColoringView.showLayerBound() {
    binding.layerBound.visibility = View.VISIBLE
    AnimHelper.fadeIn( binding.layerBound)
    mListener?.onLayerShown(matrixInfo.currentLayer())
}
