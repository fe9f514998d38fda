package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.ViewModelProvider
import com.base.module.tools.model_base.tools.BitmapSaver
import com.base.module.tools.model_base.tools.FileHelper
import com.base.module.tools.model_base.tools.PathUtil
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditPathBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubBlockPathBinding
import com.google.gson.Gson
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.viewModel.DrawBlockInitViewModel
import com.tools.color.layout.info.ColoringView
import com.tools.color.layout.info.data.ColorBlock
import com.tools.color.layout.info.data.ColorData
import com.tools.color.layout.info.data.ColorInformation
import java.io.File
import listener.ColoringViewListener

/**
 * The block coloring screen: a picture of blocks ([ColoringView]) prepared by
 * [DrawBlockInitViewModel.loadAllData] from its zip (cut picture, line art, finished picture, block
 * JSON) and its saved progress. Its work is kept in the progress JSON (colours and painted blocks),
 * the painted fills (PNG) and a cover (`<files>/<code>paint`).
 */
class BlockColorActivity : ColoringActivity(), ColoringViewListener {

    private val viewModel by lazy { ViewModelProvider(this)[DrawBlockInitViewModel::class.java] }
    var mBlockBinding: ViewStubBlockPathBinding? = null
    private var colors: List<ColorInformation> = emptyList()
    private val palette = mutableMapOf<Int, BeanPaintColor>()

    val coloringView: ColoringView? get() = mBlockBinding?.coloringView

    override fun initPathView(pathBinding: ActivityEditPathBinding) {
        val block = ViewStubBlockPathBinding.bind(pathBinding.editPathBlockPathRootLayout.inflate())
        mBlockBinding = block
        block.coloringView.mListener = this
        viewModel.mLiveDataEditAllData.observe(this) { result ->
            result.onSuccess { (list, init) ->
                val template = init.relation.beanTemplateInfo ?: return@onSuccess
                mTemplateInfo = template
                colors = list
                list.forEach { if (it.numberPainted >= it.blockCount) it.isFinished = true }
                val data = ColorData(
                    template.clipPngFilePath, template.pngLineFilePath, template.paintProgressBitmapFilePath,
                    template.solidFilePath, list, 1
                )
                block.coloringView.setData(data, template.imgWidth, template.imgHeight, template.pdfLineFilePath) {
                    palette.clear()
                    val beans = list.map { info ->
                        BeanPaintColor(info).also {
                            it.finishPainted = info.isFinished
                            palette[info.curColorInfo] = it
                        }
                    }
                    showPalette(beans)
                    if (list.isNotEmpty() && list.all { it.isFinished }) mFinished = true
                }
            }.onFailure { showLoadError(it.message) }
        }
    }

    override fun initData() {
        viewModel.loadAllData(mResourceId)
    }

    override fun selectColor(bean: BeanPaintColor) {
        coloringView?.selectColor(bean.curColorIndex())
    }

    override fun paintAll() {
        coloringView?.paintAll()
    }

    override suspend fun writeProgress(template: BeanTemplateInfoDBM) {
        val view = coloringView ?: return
        val code = template.resourceCode
        val jsonPath = template.paintProgressJsonFilePath ?: PathUtil.paintProgressJsonPath(code)
        if (FileHelper.writeText(Gson().toJson(colors), jsonPath)) template.paintProgressJsonFilePath = jsonPath
        view.contentInfo()?.getProgressBitmap()?.let { fills ->
            val fillsPath = File(PathUtil.resourceDir(code), "paint_progress.png").absolutePath
            if (BitmapSaver.saveBitmap(fills, fillsPath) != null) template.paintProgressBitmapFilePath = fillsPath
        }
        view.pictureBitmap()?.let { BitmapSaver.saveBitmap(it, File(App.getAppContext().filesDir, code + "paint").absolutePath) }
        template.paintProgress = view.progress()
        template.allColorSize = colors.size
        template.allBlockSize = colors.sumOf { it.blockCount }
    }

    override fun startResultAnim() {
        coloringView?.startFinishAnim()
    }

    override fun startSecondStage(frame: RectF) {
        coloringView?.startSecondFinish(frame)
    }

    override fun finishedPictureBitmap(): Bitmap? = coloringView?.pictureBitmap()

    override fun renderReplay(canvas: Canvas, frames: Int, onFrame: () -> Unit) {
        val view = coloringView ?: return
        val total = view.paintedCount()
        val replay = frames * 2 / 3
        val counts = IntArray(frames) { ((it + 1) * total + replay - 1) / replay }
        view.drawReplay(counts, canvas, onFrame)
    }

    override fun onDestroy() {
        val view = coloringView
        whenSaved { view?.release() }
        super.onDestroy()
    }

    // ---- the picture's events ------------------------------------------------------------------

    override fun setAnimating(animating: Boolean) {
        mEditBinding?.idBack?.isEnabled = !animating
    }

    override fun onLayerShown(layer: Int) {}

    override fun onColorSelected(info: ColorInformation) {
        val bean = palette[info.curColorInfo] ?: return
        val adapter = mAdapter ?: return
        adapter.selectPosition = adapter.mList.indexOf(bean)
        mPaintToolsBinding?.svgColorListView?.scrollToPosition(adapter.selectPosition)
    }

    override fun onBlockPainted(block: ColorBlock, info: ColorInformation?, progress: Float) {
        if (info != null && !info.isFinished) onPaintProgress()
    }

    override fun onColorFinished(info: ColorInformation) {
        palette[info.curColorInfo]?.let { onPaintColorFinished(it) }
    }

    override fun onPaintFinished() {
        onPictureFinished()
    }

    override fun onFinishFirstEnd() {
        onResultFirstStageEnd()
    }

    override fun onFinishSecondEnd() {
        onResultSecondStageEnd(coloringView?.matrixInfo?.let { RectF(it.contentBounds()).also { r -> it.secondFinishMatrix().mapRect(r) } } ?: RectF())
    }

    companion object {
        /** Opens the block coloring screen on a picture (see [ColoringActivity.intentOf]). */
        fun launch(
            context: Context, resource: String, id: String, defaultText: String?, imageUrl: String?, radio: Float,
            key: String?, origin: String?, guessCover: Int = 0, rewardUnLock: Boolean = false,
            isFromEnter: Boolean = false, part: String? = null
        ) {
            context.startActivity(
                intentOf(context, BlockColorActivity::class.java, resource, id, defaultText, imageUrl, radio, key, origin,
                    guessCover, rewardUnLock, isFromEnter, part)
            )
        }
    }
}
