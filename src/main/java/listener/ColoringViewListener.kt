package listener

import com.tools.color.layout.info.data.ColorBlock
import com.tools.color.layout.info.data.ColorInformation

/** What the block coloring view (ColoringView) tells its screen. */
interface ColoringViewListener {
    /** An animation of the view runs (true) or ended (false). */
    fun setAnimating(animating: Boolean)

    /** The zoom layer shown after the picture's bound appeared. */
    fun onLayerShown(layer: Int)

    /** A colour was picked on the picture (long press). */
    fun onColorSelected(info: ColorInformation)

    /** A block was painted; [progress] is the share of all blocks painted. */
    fun onBlockPainted(block: ColorBlock, info: ColorInformation?, progress: Float)

    /** Every block of [info] is painted. */
    fun onColorFinished(info: ColorInformation)

    /** Every block of the picture is painted. */
    fun onPaintFinished()

    /** The picture moved to its place in the result frame (first finish stage). */
    fun onFinishFirstEnd()

    /** The picture moved into the result frame (second finish stage). */
    fun onFinishSecondEnd()
}
