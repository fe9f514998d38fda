package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.BitmapSaver
import com.base.module.tools.model_base.tools.FileHelper
import com.base.module.tools.model_base.tools.PathUtil
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditPathBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubSvgPathBinding
import com.google.gson.Gson
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.net.V25ServerManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.svg.SvgEntity
import com.obtetro.coloringbynumber.svg.SvgPathWrapper
import com.obtetro.coloringbynumber.tools.HashUtil
import com.obtetro.coloringbynumber.tools.SvgParser
import com.obtetro.coloringbynumber.view.PathProView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The SVG coloring screen: the picture's SVG files (from its zip, unpacked into
 * [PathUtil.resourceDir]) read by [SvgParser] and shown in a [PathProView]; one palette colour per
 * fill colour, counting its shapes. The work is kept in the template: the painted shapes (their
 * indexes, in painting order) as [BeanTemplateInfoDBM.paintPathJson], the share painted, and a cover
 * (`<files>/<code>paint`).
 */
class SvgColorActivity : ColoringActivity() {

    var mSvgBinding: ViewStubSvgPathBinding? = null

    val pathView: PathProView? get() = mSvgBinding?.pathView

    override fun initPathView(pathBinding: ActivityEditPathBinding) {
        val svg = ViewStubSvgPathBinding.bind(pathBinding.editPathSvgPathRootLayout.inflate())
        mSvgBinding = svg
        svg.pathView.onPathPainted = { onPathPainted(it) }
    }

    override fun initData() {
        lifecycleScope.launch {
            runCatching { withContext(Dispatchers.IO) { load() } }
                .onSuccess { (entity, template) -> show(entity, template) }
                .onFailure { showLoadError(it.message) }
        }
    }

    /** The picture's shapes and its work: the zip is fetched again when missing or its address changed. */
    private suspend fun load(): Pair<SvgEntity, BeanTemplateInfoDBM> {
        val resource = V25DBDataManager.getInstance().v25DaoResource().queryResource(mResourceId)
            ?: throw Throwable(getString(R.string.query_fail))
        val code = resource.contentSnapshot?.code ?: mResourceId
        val url = resource.contentSnapshot?.resource ?: mResourceUrl
        val template = DBUserManager.getInstance().daoTemplate().queryTemplate(AppPreferences.userId(), mResourceId)
            ?: BeanTemplateInfoDBM(packageResourceId = mResourceId, resourceCode = code, thumbnailUrl = resource.contentSnapshot?.thumbnail)
        val md5 = HashUtil.md5(url)
        if (template.resourceMd5 != md5 || svgFiles(code).isEmpty()) {
            val zip = url?.let { V25ServerManager.downloadZipFile(it, PathUtil.zipFilePath(code)) }
            if (zip == null || !FileHelper.checkMd5(zip, code)) throw Throwable(getString(R.string.load_fail))
            // Another picture under the same id: its shapes are not the ones painted before.
            if (template.resourceMd5 != null && template.resourceMd5 != md5) template.paintPathJson = null
            template.resourceMd5 = md5
        }
        val entity = SvgEntity()
        svgFiles(code).forEach { file -> file.inputStream().use { SvgParser.parse(entity, it, true) } }
        if (entity.colors.isEmpty()) throw Throwable(getString(R.string.load_fail))
        return entity to template
    }

    private fun svgFiles(code: String): List<File> =
        File(PathUtil.resourceDir(code)).listFiles { file -> file.extension == "svg" }?.sortedBy { it.name }.orEmpty()

    private fun show(entity: SvgEntity, template: BeanTemplateInfoDBM) {
        val view = pathView ?: return
        mTemplateInfo = template
        val painted = runCatching { Gson().fromJson(template.paintPathJson, IntArray::class.java)?.toList() }.getOrNull().orEmpty()
        view.setSvgEntity(entity, painted.filter { it in entity.pathList.indices && entity.pathList[it].pathId > 0 })
        val beans = entity.colors.mapIndexed { i, color ->
            val shapes = entity.pathList.indices.filter { entity.pathList[it].pathId == i + 1 }
            BeanPaintColor(mSvgColorItem = BeanPaintColor.SvgColorItem(color, i + 1, shapes.size, shapes.count { it in view.paintedIndexes }))
                .also { it.finishPainted = it.curPaintProgress() >= 360f }
        }
        showPalette(beans)
        if (beans.all { it.finishPainted }) mFinished = true
    }

    override fun selectColor(bean: BeanPaintColor) {
        pathView?.selectNumber = bean.curColorIndex()
    }

    /** A tap painted [wrapper]: its colour counts it; its last shape finishes the colour, the last of all the picture. */
    private fun onPathPainted(wrapper: SvgPathWrapper) {
        val bean = mAdapter?.mList?.firstOrNull { it.curColorIndex() == wrapper.pathId } ?: return
        val item = bean.mSvgColorItem ?: return
        item.paintCount++
        onPaintProgress()
        if (item.paintCount >= item.totalCount) onPaintColorFinished(bean)
        if (mAdapter?.mList?.all { it.curPaintProgress() >= 360f } == true) onPictureFinished()
    }

    override fun paintAll() {
        val view = pathView ?: return
        val entity = view.svgEntity ?: return
        entity.pathList.forEachIndexed { index, wrapper -> if (wrapper.pathId > 0) view.paintedIndexes.add(index) }
        view.invalidate()
        mAdapter?.testPaintFinish()
        onPictureFinished()
    }

    override suspend fun writeProgress(template: BeanTemplateInfoDBM) {
        val view = pathView ?: return
        val entity = view.svgEntity ?: return
        val painted = view.paintedIndexes.toList()
        val total = entity.pathList.count { it.pathId > 0 }
        template.paintPathJson = Gson().toJson(painted)
        template.paintProgress = if (total == 0) 0f else painted.size.toFloat() / total
        template.allColorSize = entity.colors.size
        template.allBlockSize = total
        template.imgWidth = entity.width.toInt()
        template.imgHeight = entity.height.toInt()
        view.pictureBitmap()?.let {
            BitmapSaver.saveBitmap(it, File(App.getAppContext().filesDir, template.resourceCode + "paint").absolutePath)
        }
    }

    override fun startResultAnim() {
        pathView?.startFinishAnim { onResultFirstStageEnd() }
    }

    override fun startSecondStage(frame: RectF) {
        pathView?.startSecondFinish(frame) { onResultSecondStageEnd(it) }
    }

    override fun finishedPictureBitmap(): Bitmap? = pathView?.pictureBitmap()

    /** The shapes appear in the order they were painted over the first two thirds of the frames. */
    override fun renderReplay(canvas: Canvas, frames: Int, onFrame: () -> Unit) {
        val view = pathView ?: return
        val order = view.paintedIndexes.toList()
        val replay = (frames * 2 / 3).coerceAtLeast(1)
        val matrix = view.fitInto(canvas)
        for (frame in 0 until frames) {
            view.drawPicture(canvas, matrix, order.take(((frame + 1) * order.size + replay - 1) / replay), false)
            onFrame()
        }
    }

    companion object {
        /** Opens the SVG coloring screen on a picture (see [ColoringActivity.intentOf]). */
        fun launch(
            context: Context, resource: String, id: String, defaultText: String?, imageUrl: String?, radio: Float,
            key: String?, origin: String?, guessCover: Int = 0, rewardUnLock: Boolean = false,
            isFromEnter: Boolean = false, part: String? = null
        ) {
            context.startActivity(
                intentOf(context, SvgColorActivity::class.java, resource, id, defaultText, imageUrl, radio, key, origin,
                    guessCover, rewardUnLock, isFromEnter, part)
            )
        }
    }
}
