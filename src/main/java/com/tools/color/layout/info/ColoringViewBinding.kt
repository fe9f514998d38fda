package com.tools.color.layout.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.tools.color.layout.info.anim.FillColorView

/**
 * The views of [ColoringView] (layout view_coloring_layer, merged into it): the painted picture, the
 * flash over it when finished, and the bound shown around it.
 */
class ColoringViewBinding private constructor(
    val coloringLayer: ColoringLayerView,
    val layoutFillColor: FillColorView,
    val layerBound: View
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ColoringViewBinding {
            inflater.inflate(R.layout.view_coloring_layer, parent, true)
            return ColoringViewBinding(
                parent.findViewById<ColoringLayerView>(R.id.coloringLayer)!!,
                parent.findViewById<FillColorView>(R.id.layoutFillColor)!!,
                parent.findViewById<View>(R.id.layerBound)!!
            )
        }
    }
}
