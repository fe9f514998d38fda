package com.tools.color.layout.info

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import java.io.File
import com.base.module.tools.model_base.ScreenSize
import com.tools.color.layout.info.base.LayoutContentInfo
import com.tools.color.layout.info.base.MatrixInfo2
import com.tools.color.layout.info.base.dpToPx
import com.tools.color.layout.info.color.AnimData
import com.tools.color.layout.info.data.ColorBlock
import com.tools.color.layout.info.data.ColorData
import com.tools.color.layout.info.data.ColorInformation
import com.tools.color.layout.info.line.LineData
import com.tools.color.layout.info.line.LineListener
import com.tools.color.layout.info.manager.EventManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.AnimListener
import listener.ColorLayoutListener
import listener.ColoringViewListener
import listener.MatrixListener

/**
 * The block coloring view. A picture lives on a screen-sized canvas ([ScreenSize]; the picture fitted
 * in it); its layer ([ColoringLayerView]) is drawn through [MatrixInfo2]'s control matrix, which the
 * gestures ([EventManager]) move. A tap paints the nearest unpainted block of the selected colour with
 * a radius fill ([AnimData]); [LayoutContentInfo] keeps the counts, and [mListener] hears of painted
 * blocks, finished colours and the finished picture. Finishing moves the picture back to its start
 * (first stage), then into the result frame ([startSecondFinish], second stage).
 */
class ColoringView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), ColorLayoutListener, MatrixListener, LineListener {

    val binding: ColoringViewBinding = ColoringViewBinding.inflate(LayoutInflater.from(context), this)
    var mListener: ColoringViewListener? = null
    val matrixInfo = MatrixInfo2()
    var eventManager: EventManager? = EventManager(context, matrixInfo, this)

    /** Room kept free around the picture at its start: top, bottom (the palette), sides. */
    var insetTop = 64f.dpToPx()
    var insetBottom = 150f.dpToPx()
    var insetSide = 12f.dpToPx()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var contentInfo: LayoutContentInfo? = null
    private var interactive = false
    private var lineData: LineData? = null
    private val anims = mutableListOf<AnimData>()
    private val blockColors = mutableMapOf<Int, ColorInformation>()
    private val pictureFit = Matrix()
    private var progress = 0f
    private var completed = false
    private val layer get() = binding.coloringLayer

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    /** The picture's block state, once [setData] has run. */
    fun contentInfo(): LayoutContentInfo? = contentInfo

    /**
     * Shows a picture: its files and colours ([data]), its size in pixels, and its line-art PDF for
     * sharp lines when zoomed. The bitmaps load off the main thread; [onReady] runs when shown.
     */
    fun setData(data: ColorData, pictureWidth: Int, pictureHeight: Int, pdfPath: String?, onReady: () -> Unit = {}) {
        scope.launch {
            val info = withContext(Dispatchers.IO) {
                LayoutContentInfo().apply {
                    setListener(this@ColoringView)
                    setColorData(data)
                    if (getProgressBitmap() == null) {
                        setProgressBitmap(Bitmap.createBitmap(ScreenSize.width, ScreenSize.height, Bitmap.Config.ARGB_8888))
                    }
                }
            }
            var w = pictureWidth
            var h = pictureHeight
            if (w <= 0 || h <= 0) {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                data.cutPath?.let { path -> runCatching { File(path).inputStream().use { BitmapFactory.decodeStream(it, null, bounds) } } }
                w = bounds.outWidth.coerceAtLeast(1)
                h = bounds.outHeight.coerceAtLeast(1)
            }
            pictureFit.set(ScreenSize.fitMatrix(w.toFloat(), h.toFloat()))
            pictureFit.mapRect(matrixInfo.contentBounds(), RectF(0f, 0f, w.toFloat(), h.toFloat()))
            blockColors.clear()
            data.mColorList.forEach { color -> color.colorBlockList.forEach { blockColors[it.colorBlockId] = color } }
            contentInfo = info
            completed = info.isAllPainted()
            progress = paintedShare(data.mColorList)
            layer.pictureFit = pictureFit
            layer.updateInfo(matrixInfo, info)
            lineData = pdfPath?.let { runCatching { LineData(it, this@ColoringView) }.getOrNull() }
            resetMatrices()
            interactive = true
            onReady()
        }
    }

    /** Selects the palette colour numbered [colorIndex]. */
    fun selectColor(colorIndex: Int) {
        contentInfo?.selectColorIndex(colorIndex)
        layer.invalidate()
    }

    /** Share of all blocks painted, 0..1. */
    fun progress(): Float = progress

    private fun paintedShare(colors: List<ColorInformation>): Float {
        val total = colors.sumOf { it.blockCount }
        return if (total == 0) 0f else colors.sumOf { it.numberPainted }.toFloat() / total
    }

    private fun resetMatrices() {
        val content = matrixInfo.contentBounds()
        matrixInfo.viewBounds().set(0f, 0f, width.toFloat(), height.toFloat())
        if (content.isEmpty || width == 0 || height == 0) return
        val room = RectF(insetSide, insetTop, width - insetSide, height - insetBottom)
        if (room.isEmpty) room.set(matrixInfo.viewBounds())
        matrixInfo.originMatrix().setRectToRect(content, room, Matrix.ScaleToFit.CENTER)
        matrixInfo.firstFinishMatrix().set(matrixInfo.originMatrix())
        matrixInfo.controlMatrix().set(matrixInfo.originMatrix())
        onMatrixChanged()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetMatrices()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!interactive) return false
        eventManager?.handleTouchEvent(event)
        return true
    }

    // ---- finishing ----------------------------------------------------------------------------

    /** First finish stage: the picture returns to its start; the view is not touchable meanwhile. */
    fun startFinishAnim() {
        interactive = false
        mListener?.setAnimating(true)
        eventManager?.colorFinishFirstAnim()
    }

    /** Second finish stage: the picture moves into [frame] (this view's coordinates). */
    fun startSecondFinish(frame: RectF) {
        matrixInfo.secondFinishMatrix().setRectToRect(matrixInfo.contentBounds(), frame, Matrix.ScaleToFit.CENTER)
        finishFrameAnim()
    }

    override fun onColorFinishFirstEnd() {
        fillLayoutFillColor()
        showLayerBound()
        mListener?.onFinishFirstEnd()
    }

    override fun onColorFinishSecondEnd() {
        binding.layerBound.visibility = GONE
        mListener?.onFinishSecondEnd()
        scope.launch { animSecondFinish() }
    }

    override fun onMoveOriginEnd() {
        layer.invalidate()
    }

    // ---- gestures -----------------------------------------------------------------------------

    override fun onClick(x: Float, y: Float) {
        val info = contentInfo ?: return
        if (info.isEnabled() && info.isTouchEnabled()) info.findColorAt(x, y)
    }

    override fun onLongPress(x: Float, y: Float) {
        val info = contentInfo ?: return
        if (info.isEnabled() && info.isTouchEnabled()) info.onTouch(x, y)
    }

    override fun onTouchUp() {
        refreshLineTiles()
    }

    override fun onMatrixChanged() {
        refreshLineTiles()
        layer.invalidate()
    }

    // ---- painting -----------------------------------------------------------------------------

    override fun onColorBlocksChanged(blocks: List<ColorBlock>) {
        val cut = contentInfo?.getCutBitmap() ?: return
        val shade = Bitmap.createBitmap(cut.width, cut.height, Bitmap.Config.ARGB_8888)
        for (block in blocks) {
            if (block.isColoring) continue
            val (rect, pixels) = blockPixels(cut, block, SHADE) ?: continue
            shade.setPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height())
        }
        layer.highlight = shade
        layer.invalidate()
    }

    /**
     * The canvas rect of [block] (its raw bounds fitted in the canvas) and its pixels there: [color]
     * where the cut picture has the block's colour, transparent elsewhere; null when it is off the canvas.
     */
    private fun blockPixels(cut: Bitmap, block: ColorBlock, color: Int): Pair<Rect, IntArray>? {
        val cutColor = block.cutColor ?: return null
        val mapped = RectF()
        pictureFit.mapRect(mapped, block.rawRect)
        val rect = Rect()
        mapped.roundOut(rect)
        if (!rect.intersect(0, 0, cut.width, cut.height)) return null
        val pixels = IntArray(rect.width() * rect.height())
        cut.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height())
        for (i in pixels.indices) pixels[i] = if (pixels[i] == cutColor) color else 0
        return rect to pixels
    }

    override fun onPaintBlock(block: ColorBlock, x: Float, y: Float) {
        val info = contentInfo ?: return
        if (block.isColoring) {
            info.onBlockPainted(block)
            return
        }
        if (anims.any { it.curColorBlock == block }) return
        val cut = info.getCutBitmap() ?: return
        val (rect, pixels) = blockPixels(cut, block, block.needColor) ?: return
        val fill = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val max = RectF(rect)
        val startX = if (max.contains(x, y)) x else max.centerX()
        val startY = if (max.contains(x, y)) y else max.centerY()
        val anim = AnimData(
            xOffset = max.left, yOffset = max.top, animX = startX, animY = startY,
            curColorBlock = block, mMaxRect = max, mBitmap = fill, mListener = animListener
        )
        anims.add(anim)
        layer.anims = anims.toList()
        anim.startAnim()
    }

    /** Each frame of a block's fill redraws; at its end the fill joins the painted ones. */
    private val animListener = object : AnimListener {
        override fun onAnimUpdate() {
            layer.invalidate()
        }

        override fun onAnimEnd(data: AnimData) {
            blockFilled(data)
        }
    }

    private fun blockFilled(data: AnimData) {
        val block = data.curColorBlock ?: return
        val info = contentInfo ?: return
        val bitmap = data.mBitmap
        val progressBitmap = info.getProgressBitmap()
        if (bitmap != null && progressBitmap != null) {
            Canvas(progressBitmap).drawBitmap(bitmap, data.mMaxRect.left, data.mMaxRect.top, null)
        }
        anims.remove(data)
        layer.anims = anims.toList()
        block.isColoring = true
        info.onBlockPainted(block)
        val color = blockColors[block.colorBlockId]
        mListener?.onBlockPainted(block, color, progress)
        if (color != null && !color.isFinished && color.numberPainted >= color.blockCount) {
            color.isFinished = true
            mListener?.onColorFinished(color)
        }
        finishIfCompleted()
        layer.invalidate()
    }

    private fun finishIfCompleted() {
        if (!completed) return
        completed = false
        interactive = false
        mListener?.onPaintFinished()
    }

    /** Paints every block at once (the screen's "paint all"). */
    fun paintAll() {
        val info = contentInfo ?: return
        val cut = info.getCutBitmap() ?: return
        val fills = Canvas(info.getProgressBitmap() ?: return)
        for (color in info.getColorInformations()) {
            for (block in color.colorBlockList.filter { !it.isColoring }) {
                blockPixels(cut, block, block.needColor)?.let { (rect, pixels) ->
                    fills.drawBitmap(Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888),
                        rect.left.toFloat(), rect.top.toFloat(), null)
                }
            }
            color.isFinished = true
        }
        info.paintAll()
        layer.invalidate()
    }

    override fun onProgressChanged(progress: Float) {
        this.progress = progress
    }

    override fun onCompleteChanged(complete: Boolean) {
        progress = 1f
        completed = true
        if (anims.isEmpty()) post { finishIfCompleted() }
    }

    override fun onColorInformationSelected(info: ColorInformation) {
        mListener?.onColorSelected(info)
    }

    override fun onPaintAllFinished() {
        layer.invalidate()
    }

    override fun onReleased() {
        layer.onRecycle()
    }

    override fun onDrawAnimBitmap(bitmap: Bitmap, x: Float, y: Float) {
        layer.invalidate()
    }

    // ---- output -------------------------------------------------------------------------------

    /** The picture as painted so far (white ground, fills, line art) at its place in the canvas. */
    fun pictureBitmap(): Bitmap? {
        val info = contentInfo ?: return null
        return crop(info.getProgressBitmap() ?: return null, info.getLineBitmap())
    }

    private fun crop(fills: Bitmap, lines: Bitmap?): Bitmap {
        val content = Rect()
        matrixInfo.contentBounds().roundOut(content)
        content.intersect(0, 0, fills.width, fills.height)
        val out = Bitmap.createBitmap(content.width().coerceAtLeast(1), content.height().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        canvas.translate(-content.left.toFloat(), -content.top.toFloat())
        canvas.drawBitmap(fills, 0f, 0f, null)
        lines?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        return out
    }

    /**
     * Frames of the painting's replay: [frame] gets the picture with the first [count] blocks painted
     * (colour by colour) for each count in [counts], scaled into [canvas].
     */
    fun drawReplay(counts: IntArray, canvas: Canvas, frame: () -> Unit) {
        val info = contentInfo ?: return
        val cut = info.getCutBitmap() ?: return
        val fills = Bitmap.createBitmap(cut.width, cut.height, Bitmap.Config.ARGB_8888)
        val blocks = info.getColorInformations().sortedBy { it.colorIndex }.flatMap { c -> c.colorBlockList.filter { it.isColoring } }
        var painted = 0
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        for (count in counts) {
            while (painted < count.coerceAtMost(blocks.size)) {
                blockPixels(cut, blocks[painted], blocks[painted].needColor)?.let { (rect, pixels) ->
                    Canvas(fills).drawBitmap(Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888),
                        rect.left.toFloat(), rect.top.toFloat(), null)
                }
                painted++
            }
            val picture = crop(fills, info.getLineBitmap())
            canvas.drawBitmap(picture, null, Rect(0, 0, canvas.width, canvas.height), paint)
            picture.recycle()
            frame()
        }
        fills.recycle()
    }

    /** Number of painted blocks. */
    fun paintedCount(): Int = contentInfo?.getColoredBlocks()?.size ?: 0

    // ---- line-art tiles -----------------------------------------------------------------------

    /**
     * When zoomed in, the line art's tiles of the current zoom layer that are on screen are rendered
     * (the PDF page's points taken as the picture's pixels); other zooms are dropped.
     */
    private fun refreshLineTiles() {
        val lines = lineData ?: return
        val zoom = matrixInfo.currentLayer()
        if (zoom != lines.currentZoom) {
            lines.currentZoom = zoom
            lines.hideOtherZooms()
        }
        if (zoom == 1) {
            layer.lineTiles = null
            return
        }
        val draws = lines.currentDraws() ?: return
        val inverse = Matrix()
        matrixInfo.controlMatrix().invert(inverse)
        val visible = RectF(matrixInfo.viewBounds())
        inverse.mapRect(visible)
        val wanted = draws.filter { draw ->
            val src = draw.srcRect ?: return@filter false
            val dst = draw.dstRect ?: RectF().also { draw.dstRect = it }
            pictureFit.mapRect(dst, RectF(src.left / zoom, src.top / zoom, src.right / zoom, src.bottom / zoom))
            draw.visible = RectF.intersects(dst, visible)
            draw.visible && draw.mBitmap == null && !draw.creating
        }
        wanted.forEach { it.creating = true }
        if (wanted.isNotEmpty()) lines.drawVisibleBitmaps(wanted)
        layer.lineTiles = draws.filter { it.visible }
    }

    override fun onChanged() {
        layer.invalidate()
    }

    /** Stops the view's work and frees its bitmaps (the screen is closing). */
    fun release() {
        scope.cancel()
        contentInfo?.clearGC()
        lineData?.let { runCatching { it.release() } }
        lineData = null
    }

    private companion object {
        const val SHADE = 0x33000000
    }
}
