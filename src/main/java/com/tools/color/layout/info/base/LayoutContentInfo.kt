/*
 * Holds the state of one color-by-number picture. setColorData loads the cut, line, progress and
 * finish bitmaps, indexes the ColorInformation list by color, by colorIndex and by block id, and
 * counts blocks already painted. Choosing a color by touch, index or id rebuilds blockByCutColor,
 * the unpainted blocks of that color keyed by cut color, which findColorAt and paintBlock consult.
 * Paint requests leave through listener.onPaintBlock, and the caller answers through
 * onBlockPainted, which either counts replay callbacks or advances the painted count and progress.
 * Coroutine loops drive auto painting and replay, and clearGC defers bitmap release through
 * clearFlow until a running replay has stopped.
 */
package com.tools.color.layout.info.base

import android.graphics.Bitmap
import com.base.module.tools.model_base.ScreenSize
import com.base.module.tools.model_base.tools.BitmapHelper
import com.base.module.tools.model_base.tools.ColorInfoHelper
import com.tools.color.layout.info.data.ColorBlock
import com.tools.color.layout.info.data.ColorData
import com.tools.color.layout.info.data.ColorInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ColorLayoutListener

class LayoutContentInfo {

    /**
     * Number of distinct block ids found by loadColorData; progress divides paintedBlockCount by
     * this.
     */
    private var totalBlockCount: Int = 0
    private var paintedBlockCount: Int = 0
    private var painted: Boolean = false

    /**
     * Holds a curColorInfo value, the key of colorInfoByColor, not a colorIndex; selectColorIndex
     * translates an index into this key.
     */
    private var currentColorId: Int? = null // 当前选择中的数字索引
    private var selectable: Boolean = false
    private var listener: ColorLayoutListener? = null
    private var cutBitmap: Bitmap? = null
    private var lineBitmap: Bitmap? = null
    private var progressBitmap: Bitmap? = null
    private var finishBitmap: Bitmap? = null
    private var cutPixels: IntArray? = null
    private var colorMode: Boolean = false
    private var autoPainting: Boolean = false
    private var sequenceRunning: Boolean = false
    private var sequenceJob: Job? = null
    /**
     * Counts onBlockPainted callbacks during a replay; the replay is done when this reaches
     * paintedBlockCount.
     */
    private var clickCount: Int = 0
    private var colorData: ColorData? = null

    private val width: Int = ScreenSize.width
    private val height: Int = ScreenSize.height
    private val pixelCount: Int = ScreenSize.pixelCount
    /**
     * With no replay and no buffer, emit suspends until the collector started in init takes the
     * value.
     */
    private val clearFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(0)
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private var enabled: Boolean = true
    private var touchEnabled: Boolean = true
    /**
     * Unpainted blocks of the current color keyed by cut color; refreshBlockMap rebuilds it and
     * paintBlock removes entries as they are painted.
     */
    private var blockByCutColor: MutableMap<Int, ColorBlock> = mutableMapOf()
    private val coloredBlocks: MutableSet<ColorBlock> = mutableSetOf()
    private var colorInfoByColor: MutableMap<Int, ColorInformation> = mutableMapOf()
    private var colorIndexToColor: MutableMap<Int, Int> = mutableMapOf()
    private var blockById: MutableMap<Int, ColorBlock> = mutableMapOf()
    /**
     * Set by clearGC and consumed by the clearFlow collector, so a release runs at most once per
     * clearGC call.
     */
    private var releaseAction: Runnable? = null

    /**
     * Any emission, the true sent when a replay ends or the false sent by clearGC, runs a pending
     * release; with none pending it does nothing.
     */
    init {
        scope.launch {
            clearFlow.collect {
                releaseAction?.run()
                releaseAction = null
            }
        }
    }

    /**
     * Runs only in color mode with a selected color that has a block list; the listener gets the
     * full list before filtering, and blocks already coloring or without a cut color are left out.
     * If two blocks share a cut color, the later one wins.
     */
    private fun refreshBlockMap() {
        if (!colorMode) return
        val colorId = currentColorId ?: return
        val colorInfo = colorInfoByColor[colorId] ?: return
        val blocks = colorInfo.colorBlockList ?: return
        listener?.onColorBlocksChanged(blocks)
        blockByCutColor.clear()
        for (block in blocks) {
            if (!block.isColoring) {
                val cutColor = block.cutColor ?: continue
                blockByCutColor[cutColor] = block
            }
        }
    }

    /**
     * cutPixels holds one ARGB int per pixel, read as y * width + x with ScreenSize.width, so
     * lookups line up only when the cut bitmap has screen dimensions. The progress bitmap is
     * optional, the others are always requested.
     */
    private fun loadColorData(colorData: ColorData) {
        cutBitmap = BitmapHelper.loadBitmap(colorData.cutPath)
        lineBitmap = BitmapHelper.loadBitmap(colorData.linePath)
        val progressPath = colorData.progressPath
        progressBitmap = if (progressPath != null) BitmapHelper.loadBitmap(progressPath) else null
        finishBitmap = BitmapHelper.loadBitmap(colorData.finishPath)
        val bitmap = cutBitmap
        cutPixels = if (bitmap != null) BitmapHelper.getPixelArray(bitmap) else null
        val colorList = colorData.mColorList
        for (colorInfo in colorList) {
            colorInfoByColor[colorInfo.curColorInfo] = colorInfo
            colorIndexToColor[colorInfo.colorIndex] = colorInfo.curColorInfo
            for (block in colorInfo.colorBlockList) {
                blockById[block.colorBlockId] = block
                if (block.isColoring) {
                    paintedBlockCount += 1
                    coloredBlocks.add(block)
                }
            }
        }
        totalBlockCount = blockById.values.size
        // Color mode needs at least one unpainted block and paintType 1; with 40 of 40 blocks
        // painted it is false, and enabled and touch are switched off.
        colorMode = paintedBlockCount < totalBlockCount && colorData.paintType == 1
        if (!colorMode) {
            enabled = false
            touchEnabled = false
        }
    }

    /**
     * Replay callbacks are counted against paintedBlockCount; with 12 painted blocks the 12th
     * callback ends the sequence and reports onPaintAllFinished.
     */
    private fun advanceClick() {
        clickCount += 1
        if (clickCount == paintedBlockCount) {
            sequenceRunning = false
            listener?.onPaintAllFinished()
        }
    }

    /**
     * The painted count rises for every call, including a null block, but progress is reported
     * only when the block was still in blockByCutColor; 30 of 120 gives 0.25. Reaching the total
     * stops auto painting.
     */
    private fun paintBlock(block: ColorBlock?) {
        paintedBlockCount += 1
        if (block != null) {
            coloredBlocks.add(block)
        }
        val cutColor = block?.cutColor
        if (cutColor != null && blockByCutColor.containsKey(cutColor)) {
            blockByCutColor.remove(cutColor)
            val colorInfo = currentColorId?.let { colorInfoByColor[it] }
            if (colorInfo != null) {
                colorInfo.numberPainted += 1
            }
            listener?.onProgressChanged(paintedBlockCount.toFloat() / totalBlockCount)
        }
        if (paintedBlockCount == totalBlockCount) {
            autoPainting = false
            listener?.onCompleteChanged(false)
        }
    }

    // 实现方法 -----------------------------------------------------------------------------------------------------
    fun isEnabled(): Boolean {
        return enabled
    }

    fun isSelectable(): Boolean {
        return selectable
    }

    fun isTouchEnabled(): Boolean {
        return touchEnabled
    }

    /**
     * mutableMapOf keeps insertion order, so this is the first unpainted block of the current
     * color in colorBlockList order.
     */
    fun getFirstCutBlock(): ColorBlock? {
        return blockByCutColor.values.firstOrNull()
    }

    /**
     * The touch point is truncated to a pixel index; a pixel whose block is already coloring
     * changes nothing. The listener is told of the color even when the selection did not change.
     */
    fun onTouch(x:Float, y:Float){
        val index=(y.toInt())* width + x.toInt()
        if(index<0|| index >= pixelCount){
            return
        }
        val cutColor= cutPixels?.get(index) ?: return
        val block= blockById[ColorInfoHelper.toBlockId(cutColor)]
        if ((block != null) && (!block.isColoring)) {
            setCurrentColorId(block.needColor)
            currentColorId?.let { colorInfoByColor[it] }?.let { listener?.onColorInformationSelected(it) }
        }
    }

    /**
     * Paints the current color's remaining blocks on Main, one every 10 ms; autoPainting both
     * blocks re-entry and acts as the stop signal, which paintBlock and the clearGC release clear.
     */
    fun paintCompleteColorList() {
        if (autoPainting) return
        autoPainting = true
        scope.launch(Dispatchers.Main) {
            val blocks = currentColorId?.let { colorInfoByColor[it] }?.colorBlockList ?: run {
                autoPainting = false
                return@launch
            }
            for (block in blocks) {
                if (!autoPainting) break
                // isColoring is read again on each pass, so blocks painted meanwhile are skipped.
                if (!block.isColoring) {
                    listener?.onPaintBlock(block, block.rectInscribed.centerX(), block.rectInscribed.centerY())
                    withContext(Dispatchers.IO) {
                        delay(10)
                    }
                }
            }
            autoPainting = false
        }
    }

    fun isAllPainted(): Boolean {
        return paintedBlockCount == totalBlockCount
    }

    fun setFinishBitmap(bitmap: Bitmap?) {
        finishBitmap = bitmap
    }

    fun setColorMode(z: Boolean) {
        colorMode = z
    }

    fun setPainted(z: Boolean) {
        painted = z
    }

    /**
     * The map is rebuilt only when the id changes to a non-null value; setting null keeps the
     * previous blockByCutColor.
     */
    fun setCurrentColorId(checkIndex: Int?) {
        if (currentColorId != checkIndex) {
            currentColorId = checkIndex
            if (checkIndex != null) {
                refreshBlockMap()
            }
        }
    }

    fun setListener(mBitmap: ColorLayoutListener?) {
        listener = mBitmap
    }

    /**
     * Passing null keeps whatever was loaded before.
     */
    fun setColorData(colorData: ColorData?) {
        this.colorData = colorData
        if (colorData != null) {
            loadColorData(colorData)
        }
    }

    fun setCutBitmap(bitmap: Bitmap?) {
        cutBitmap = bitmap
    }

    fun setLineBitmap(bitmap: Bitmap?) {
        lineBitmap = bitmap
    }

    fun setSequenceRunning(z: Boolean) {
        sequenceRunning = z
    }

    fun setProgressBitmap(bitmap: Bitmap?) {
        progressBitmap = bitmap
    }

    fun setEnabled(z: Boolean) {
        enabled = z
    }

    fun setSelectable(z: Boolean) {
        selectable = z
    }

    fun setTouchEnabled(z: Boolean) {
        touchEnabled = z
    }

    // 逐个显示已涂色 ------------------------------------------------
    fun showPaintedForEach() {
        // Replays the blocks already painted, color by color, through onPaintBlock on Main, 10 ms
        // apart with an extra 10 ms after each color that had any; onBlockPainted meanwhile only
        // counts callbacks. Clearing sequenceRunning from outside stops the loop at its next
        // check.
        if (sequenceRunning) return
        sequenceJob = scope.launch {
            runCatching {
                sequenceRunning = true
                clickCount = 0
                val data = colorData ?: return@runCatching
                val colorList = data.mColorList ?: return@runCatching
                colors@ for (info in colorList) {
                    if (!sequenceRunning) break
                    // This runs on the IO scope, so in color mode refreshBlockMap calls
                    // onColorBlocksChanged from a background thread.
                    setCurrentColorId(info.curColorInfo)
                    var blockStarted = false
                    for (block in info.colorBlockList) {
                        if (!sequenceRunning) break@colors
                        if (!block.isColoring) continue
                        blockStarted = true
                        withContext(Dispatchers.Main) {
                            listener?.onPaintBlock(block, block.rectInscribed.centerX(), block.rectInscribed.centerY())
                        }
                        delay(10)
                    }
                    if (blockStarted) {
                        delay(10)
                    }
                }
            }
            // If callbacks are still outstanding the flag stays set, and advanceClick clears it
            // later; the emit then runs any release clearGC deferred.
            if (clickCount == paintedBlockCount) sequenceRunning = false
            clearFlow.emit(true)
        }
    }

    // 涂色完成 ----------------------------------------------
    fun onBlockPainted(block: ColorBlock?) {
        // During a replay the callback is only counted; outside color mode nothing is recorded.
        if (sequenceRunning) {
            advanceClick()
            return
        }
        if (!colorMode) return
        painted = true
        paintBlock(block)
    }

    // 自动涂色 ------------------------------------------------
    fun startAutoColor(allPaint: Boolean = true) {
        if (autoPainting) return
        autoPainting = true
        scope.launch(Dispatchers.Main) {
            val list = colorData?.mColorList ?: listOf()
            for (index in list.indices) {
                val colorInfo = list[index]
                setCurrentColorId(colorInfo.curColorInfo)
                for (blockIndex in colorInfo.colorBlockList.indices) {
                    val block = colorInfo.colorBlockList[blockIndex]
                    // With allPaint false the run stops just before the last block of the last
                    // color, whether or not that block is already painted; with 3 colors and 5
                    // blocks in the last, it stops at index 2, block 4.
                    if(!allPaint && (index == list.size-1) && blockIndex ==colorInfo.colorBlockList.size-1){
                        autoPainting = false
                        return@launch
                    }
                    if (!autoPainting) return@launch
                    if (!block.isColoring) {
                        listener?.onPaintBlock(block, block.rectInscribed.centerX(), block.rectInscribed.centerY())
                        withContext(Dispatchers.IO) {
                            delay(10)
                        }
                    }
                }
            }
            withContext(Dispatchers.IO) {
                delay(10)
            }
        }
    }

    // 全部涂色 ------------------------------------------------
    fun paintAll() {
        // Marks everything painted directly: no progress callback is sent, and blockByCutColor and
        // coloredBlocks are not updated.
        painted = true
        paintedBlockCount = totalBlockCount
        colorData?.mColorList?.forEach { info ->
            info.numberPainted = info.blockCount
            for (block in info.colorBlockList) block.isColoring = true
        }
        listener?.onCompleteChanged(false)
    }

    fun getColorInformations(): Collection<ColorInformation> {
        return colorInfoByColor.values
    }

    /**
     * An unknown index maps to null, which clears the selection but keeps the current
     * blockByCutColor.
     */
    fun selectColorIndex(index: Int) {
        setCurrentColorId(colorIndexToColor[index])
    }

    fun checkPaintComplete() {
        if (paintedBlockCount == totalBlockCount) {
            listener?.onCompleteChanged(false)
        }
    }

    /**
     * During an active replay it only clears sequenceRunning, and the replay's final emit runs the
     * release; otherwise a new coroutine emits at once. The release runs on the collector's IO
     * coroutine.
     */
    fun clearGC() {
        releaseAction = Runnable {
            autoPainting = false
            cutBitmap?.recycle()
            cutBitmap = null
            cutPixels = null
            progressBitmap?.recycle()
            progressBitmap = null
            lineBitmap?.recycle()
            lineBitmap = null
            finishBitmap?.recycle()
            finishBitmap = null
            listener?.onReleased()
        }
        if (sequenceRunning && sequenceJob?.isActive == true) {
            sequenceRunning = false
        } else {
            scope.launch {
                clearFlow.emit(false)
            }
        }
    }

    // 在触摸点附近查找当前颜色未涂的色块
    fun findColorAt(x: Float, y: Float) {
        val centerX = x.toInt()
        val centerY = y.toInt()
        val centerIndex = centerY * width + centerX
        if (centerIndex < 0 || centerIndex > pixelCount) return
        for (dy in -20..30) {
            val nowY = centerY + dy
            if (nowY < 0) continue
            val rowStart = nowY * width
            // Reaching the screen's last row ends the whole search, while the last column only
            // ends the current row.
            if (nowY == height - 1) return
            for (dx in -20..30) {
                val nowX = centerX + dx
                if (nowX < 0) continue
                if (nowX == width - 1) break
                val nowIndex = rowStart + nowX
                if (nowIndex > pixelCount || nowIndex < 0) continue
                // Without loaded cut pixels the lookup key is null and no block matches.
                val nowColor = cutPixels?.get(nowIndex)
                val nowBlock = blockByCutColor[nowColor]
                if (nowBlock != null) {
                    listener?.onPaintBlock(nowBlock, x, y)
                    return
                }
            }
        }
    }

    fun drawAnimBitmap(mAnimBitmap: Bitmap, x: Float, y: Float) {
        listener?.onDrawAnimBitmap(mAnimBitmap, x, y)
    }

    // Get ---------------------------------------------------------------------------------------------------------
    fun getFinishBitmap(): Bitmap? = finishBitmap
    fun isColorMode(): Boolean = colorMode
    fun isPainted(): Boolean = painted
    /**
     * Returns the live set, so later painting shows up in what callers hold.
     */
    fun getColoredBlocks(): Set<ColorBlock> = coloredBlocks
    fun getCurrentColorId(): Int? = currentColorId
    fun getListener(): ColorLayoutListener? = listener
    fun getColorData(): ColorData? = colorData
    fun getCutBitmap(): Bitmap? = cutBitmap
    fun getLineBitmap(): Bitmap? = lineBitmap
    fun getScope(): CoroutineScope = scope
    fun isSequenceRunning(): Boolean = sequenceRunning
    fun getProgressBitmap(): Bitmap? = progressBitmap
}
