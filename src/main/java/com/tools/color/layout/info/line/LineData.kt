/*
 * Splits the first page of a PDF into screen-sized tile grids for zoom levels 1, 3, 5, 7 and 9,
 * and renders tiles into bitmaps with PdfRenderer. The constructor opens the file and page, builds
 * every grid on the IO dispatcher, renders only the zoom-1 tiles, then calls the listener on the
 * main thread. Callers pick a grid through currentZoom, ask for chosen tiles to be rendered, and
 * free bitmaps of the other zoom levels with hideOtherZooms; release closes the page and renderer.
 */
package com.tools.color.layout.info.line

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.base.module.tools.model_base.ScreenSize
import com.tools.color.layout.info.data.Draw
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LineData(path: String, private val mListener: LineListener) {
    private val drawMap = mutableMapOf<Int, MutableList<Draw>>()
    private val renderer: PdfRenderer
    private val page: PdfRenderer.Page
    /**
     * Must match a key of drawMap (1, 3, 5, 7 or 9), or currentDraws returns null.
     */
    var currentZoom = 1

    init {
        ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).let {
            renderer = PdfRenderer(it)
            page = renderer.openPage(0)

            // Grid building and rendering stay off the main thread; listeners hear about the
            // result only on Main.
            CoroutineScope(Dispatchers.IO).launch {
                buildDrawGrid()
                withContext(Dispatchers.Main) {
                    mListener.onChanged()
                }
            }
        }
    }

    private fun buildDrawGrid() {
        val bitmapSize = ScreenSize.width()
        val bitmapHeight = ScreenSize.height()

        // Starts at 1 and steps by 2, so the grids cover zooms 1, 3, 5, 7 and 9.
        var zoomIndex = 1
        while (true) {
            var initialZoomW = bitmapSize * zoomIndex.toFloat()
            var initialZoomH = bitmapHeight * zoomIndex.toFloat()

            var stepW = initialZoomW / 1.toFloat()
            var stepH = initialZoomH / 1.toFloat()

            var numStepsW = 1
            // Adds columns until a tile is at most a quarter of the screen width: with width 1080
            // at zoom 1, the step falls through 540 and 360 to 270, giving 4 columns.
            while (stepW > bitmapSize / 4) {
                numStepsW++
                stepW = initialZoomW / numStepsW
            }

            var numStepsH = 1
            while (stepH > bitmapHeight / 4) {
                numStepsH++
                stepH = initialZoomH / numStepsH
            }

            val drawList = mutableListOf<Draw>()
            for (m in 0 until numStepsW) {
                for (n in 0 until numStepsH) {
                    val draw = Draw()
                    draw.zoomSize = zoomIndex.toFloat()
                    // Видимы только квадраты начального масштаба
                    if (zoomIndex == 1) {
                        draw.visible = true
                    } else {
                        draw.visible = false
                    }
                    // Настраиваем прямоугольник источника (как рендерить)
                    val srcX = m * stepW
                    val srcY = n * stepH
                    // Keeps the edge tiles inside the scaled page bounds.
                    val srcRight = (srcX + stepW).coerceAtMost(initialZoomW)
                    val srcBottom = (srcY + stepH).coerceAtMost(initialZoomH)

                    draw.srcRect = RectF(srcX, srcY, srcRight, srcBottom)
                    draw.dstRect = RectF() // Куда на View
                    drawList.add(draw)
                }
            }
            drawMap[zoomIndex] = drawList
            if (zoomIndex == 9) {
                // Only zoom-1 tiles are rendered at startup; the other grids wait for
                // drawVisibleBitmaps.
                drawMap[1]?.let { renderBitmaps(it) }
                break
            }
            zoomIndex += 2
        }
    }

    private fun renderBitmap(draw: Draw) {
        // Any failure is swallowed, which leaves the tile's bitmap unset and creating unchanged.
        runCatching {
            // The bitmap matches the tile's size in scaled page pixels, or 2048 when there is no
            // srcRect.
            val width = draw.srcRect?.width()?.toInt() ?: 2048
            val height = draw.srcRect?.height()?.toInt() ?: 2048

            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            // Scales the page to the tile's zoom, then shifts it so the tile's top-left corner
            // lands at bitmap origin 0,0.
            val renderMatrix = Matrix().apply {
                postScale(draw.zoomSize, draw.zoomSize)
                val tx = -(draw.srcRect?.left ?: 0f)
                val ty = -(draw.srcRect?.top ?: 0f)
                postTranslate(tx, ty)
            }
            page.render(bitmap, null, renderMatrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            draw.mBitmap = bitmap
            draw.creating = false
        }
    }

    private fun renderBitmaps(list: List<Draw>) {
        list.forEach { renderBitmap(it) }
    }

    fun release() {
        // The page is closed before the renderer that opened it.
        page.close()
        renderer.close()
        drawMap.forEach { (_, grid) ->
            grid.forEach { draw ->
                draw.mBitmap?.recycle()
                draw.mBitmap = null
            }
        }
    }

    /** Возвращает текущие draws (null, пока не построено) */
    fun currentDraws(): List<Draw>? = drawMap[currentZoom]

    fun drawVisibleBitmaps(mDrawList: List<Draw>) {
        // If rendering throws, the listener is not notified.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                renderBitmaps(mDrawList)
                withContext(Dispatchers.Main) {
                    mListener.onChanged()
                }
            }
        }
    }

    fun hideOtherZooms() {
        drawMap.forEach { (zoomKey, grid) ->
            if (zoomKey != currentZoom) {
                grid.forEach { draw ->
                    draw.visible = false
                    draw.mBitmap?.recycle()
                    draw.mBitmap = null
                    draw.creating = false
                }
            }
        }
        // Runs on the caller's thread, unlike the callbacks that are dispatched to Main.
        mListener.onChanged()
    }
}
