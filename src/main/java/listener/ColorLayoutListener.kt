package listener

import android.graphics.Bitmap
import com.tools.color.layout.info.data.ColorBlock
import com.tools.color.layout.info.data.ColorInformation

/** What a picture's block state (LayoutContentInfo) tells its view. */
interface ColorLayoutListener {
    /** The blocks of the newly selected colour. */
    fun onColorBlocksChanged(blocks: List<ColorBlock>)

    /** A replay of the painted blocks ended. */
    fun onPaintAllFinished()

    /** Share of blocks painted, 0..1. */
    fun onProgressChanged(progress: Float)

    /** Every block is painted (false: nothing left to paint). */
    fun onCompleteChanged(complete: Boolean)

    /** A colour was picked on the picture. */
    fun onColorInformationSelected(info: ColorInformation)

    /** A block is to be painted, from the point (x, y) of the canvas. */
    fun onPaintBlock(block: ColorBlock, x: Float, y: Float)

    /** The bitmaps were released. */
    fun onReleased()

    fun onDrawAnimBitmap(bitmap: Bitmap, x: Float, y: Float)
}
