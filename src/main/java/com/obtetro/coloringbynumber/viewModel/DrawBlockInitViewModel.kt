/*
 * Loads everything the block-based drawing screen needs for one resource and posts it as a single
 * Result on mLiveDataEditAllData. loadAllData runs on an IO coroutine: it checks the network, then
 * reads the resource and its category from the V25 database. It loads or creates the user's
 * template record and decides whether the resource zip must be fetched again. Next it either
 * downloads the zip and parses its block JSON, or reuses the saved progress JSON. Finally it saves
 * the template and posts the color groups with a DrawInitBean. downloadAnimation runs alongside as
 * a child coroutine and shares the same template object, while parsePaintJsonFile turns the JSON
 * "centers" and "maps" strings into ColorBlock and ColorInformation objects.
 */
package com.obtetro.coloringbynumber.viewModel

import android.graphics.Color
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson2.JSON
import com.base.module.tools.model_base.ScreenSize
import com.base.module.tools.model_base.tools.BitmapSaver
import com.base.module.tools.model_base.tools.ColorInfoHelper
import com.base.module.tools.model_base.tools.FileHelper
import com.base.module.tools.model_base.tools.NetworkUtil
import com.base.module.tools.model_base.tools.PathUtil
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.DrawInitBean
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.net.V25ServerManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.HashUtil
import com.tools.color.layout.info.data.BeanUnZipFilePath
import com.tools.color.layout.info.data.ColorBlock
import com.tools.color.layout.info.data.ColorInformation
import com.tools.color.layout.info.data.PaintJsonData
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 绘图页面——分块版ViewModel
 *
 * 直接从分块 JSON 解析色块数据。
 *
 * 数据流：
 * loadAllData → Network/DB 查询 → downloadColorZip
 *            → parsePaintJsonFile(JSON → ColorBlock & ColorInformation)
 *            → 持久化绘制进度 JSON → 回调 DrawInitBean + ColorInformation 列表
 */
class DrawBlockInitViewModel : ViewModel() {

    /** 数据准备完成事件流 */
    val mLiveDataEditAllData = MutableLiveData<Result<Pair<List<ColorInformation>, DrawInitBean>>>()

    /**
     * 初始化分块数据
     *
     * @param resourceId 资源ID
     */
    fun loadAllData(resourceId: String) {
        // Dispatchers.IO is used because every step is database, network or file work.
        // viewModelScope cancels the job when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Every Throwable raised in this block, including the ones built from string
            // resources, is caught below and posted as Result.failure. Observers can therefore
            // show e.message directly.
            try {
                // 检查网络
                if (!NetworkUtil.isConnected(App.getAppContext())) {
                    // The message is the localized string, so the failure result carries
                    // user-facing text.
                    throw Throwable(App.getAppContext().getString(R.string.net_fail))
                }

                // 从数据库查询资源信息
                val v2Resource = V25DBDataManager.getInstance().v25DaoResource().queryResource(resourceId)
                    ?: throw Throwable(App.getAppContext().getString(R.string.query_fail))

                // 查询分类信息
                var isCollection = false
                // These defaults reach DrawInitBean unchanged when subType is null or no category
                // row matches. In that case the bean gets empty strings and isCollection is false.
                var categoryIdStr = ""
                var categoryStr = ""
                v2Resource.subType?.let { subType ->
                    val category = V25DBDataManager.getInstance().v25DaoCategory().queryCategory(subType)
                    if (category != null) {
                        // The comparison is exact and case-sensitive, so only a category type of
                        // precisely "COLLECTION" marks the resource as a collection.
                        isCollection = category.type == "COLLECTION"
                        categoryIdStr = category.id
                        categoryStr = category.defaultText ?: ""
                    }
                }

                // This code names the local files built by PathUtil, such as the progress JSON and
                // mask PNG. It falls back to "color" when the snapshot or code is null, but
                // downloadColorZip receives the raw code and returns null for it, so a null code
                // ends in load_fail whenever a download is needed.
                val resourceCode = v2Resource.contentSnapshot?.code ?: "color"

                // 查询模板信息，不存在则创建（blockTemplate = true）
                val templateInfo = DBUserManager.getInstance().daoTemplate()
                    .queryTemplate(AppPreferences.userId(), v2Resource.id)
                    ?: BeanTemplateInfoDBM(
                        packageResourceId = resourceId,
                        resourceCode = resourceCode,
                        thumbnailUrl = v2Resource.contentSnapshot?.thumbnail,
                        blockTemplate = true
                    )

                // 兼容旧数据：补全缺失字段
                if (templateInfo.resourceCode.isEmpty()) {
                    // An empty code would make parsePaintJsonFile and the mask PNG path resolve to
                    // files named from an empty code. This step fills it in from the resource
                    // instead.
                    templateInfo.resourceCode = resourceCode
                }
                if (templateInfo.thumbnailUrl.isNullOrEmpty()) {
                    templateInfo.thumbnailUrl = v2Resource.contentSnapshot?.thumbnail
                }
                // 统一标记为分块模式
                templateInfo.blockTemplate = true

                // Exactly one branch below fills this list, and it becomes the first item of the
                // posted Pair.
                val colorInfoList = ArrayList<ColorInformation>()

                // 动画下载
                launch {
                    // This child coroutine is not awaited, so the result can be posted before the
                    // animation finishes. It writes animationMd5 into the same templateInfo object
                    // and saves it on its own.
                    downloadAnimation(
                        resourceCode,
                        v2Resource.contentSnapshot?.animation,
                        templateInfo
                    )
                }

                // 计算当前资源的 md5，判断资源 zip 包是否有更新
                val currentResourceMd5 = HashUtil.md5(v2Resource.contentSnapshot?.resource)

                // ---- 分块数据核心流程 ----
                // 判断是否需要重新下载 zip 包：
                // 1. 任一核心文件路径为空
                // 2. 资源 md5 与缓存的 md5 不一致（资源包已更新）
                val needDownloadZip = templateInfo.solidFilePath == null
                        || templateInfo.clipPngFilePath == null
                        || templateInfo.pdfLineFilePath == null
                        || templateInfo.blockJsonFilePath == null
                        || templateInfo.resourceMd5 != currentResourceMd5

                // pngLineFilePath is not part of this check. When it or its file is missing but the
                // other files are current, the PNG is rebuilt from the PDF in the else branch.
                if (needDownloadZip) {
                    // 首次下载或资源已更新：重新下载 zip
                    val unzipInfo = downloadColorZip(
                        v2Resource.contentSnapshot?.resource,
                        v2Resource.contentSnapshot?.code
                    )
                    // currentResourceMd5 is a hash of the resource URL string, so a new URL forces
                    // a fresh download even if the files exist. A null result here covers a
                    // missing URL or code, a failed download, a failed md5 check, or any exception
                    // inside downloadColorZip.
                    if (unzipInfo != null) {
                        // 更新 md5 缓存
                        templateInfo.resourceMd5 = currentResourceMd5
                        // 更新模板中的文件路径
                        templateInfo.clipPngFilePath = unzipInfo.clipPath
                        templateInfo.pdfLineFilePath = unzipInfo.maskPdfPath
                        templateInfo.solidFilePath = unzipInfo.okPngPath
                        templateInfo.blockJsonFilePath = unzipInfo.blockJsonPath
                        // The path is stored only if the PNG file really exists, so a failed
                        // render leaves it null. The else branch on the next load then rebuilds
                        // the PNG from the PDF.
                        templateInfo.pngLineFilePath = unzipInfo.maskPngPath?.takeIf { File(it).exists() }

                        // 解析分块 JSON 为 ColorBlock + ColorInformation
                        val colorInfos = parsePaintJsonFile(templateInfo)
                        // A null result means the block JSON file is missing or some value in it
                        // failed to parse.
                        if (colorInfos != null) {
                            // 持久化绘制进度 JSON
                            val json = Gson().toJson(colorInfos)
                            // The progress file is rebuilt from freshly parsed groups, so when the
                            // resource package changes, the previously saved coloring progress is
                            // replaced.
                            val paintingProgressJsonPath = PathUtil.paintProgressJsonPath(resourceCode)
                            colorInfoList.addAll(colorInfos)
                            // If the write fails, the parsed list is still used for this load. The
                            // progress path is not recorded, however, so the next load parses the
                            // block JSON again.
                            if (FileHelper.writeText(json, paintingProgressJsonPath)) {
                                templateInfo.paintProgressJsonFilePath = paintingProgressJsonPath
                            }
                        } else {
                            // JSON 解析失败：视为初始化失败，抛出异常让外层回调 failure
                            throw Throwable(App.getAppContext().getString(R.string.load_fail))
                        }
                    } else {
                        // 下载或校验失败
                        throw Throwable(App.getAppContext().getString(R.string.load_fail))
                    }
                } else {
                    // 文件齐全且 md5 一致：资源未变化，直接从本地文件加载数据
                    if (templateInfo.pngLineFilePath?.let { File(it).exists() } != true) {
                        // This builds the same target path that downloadColorZip uses, so both
                        // routes write the line PNG to one file.
                        val maskPngPath = PathUtil.maskPngPath(templateInfo.resourceCode)
                        // 从已有的 pdfLineFilePath 生成线稿 PNG
                        val pdfLinePath = templateInfo.pdfLineFilePath
                        // savePdfBitmap2Png is declared to throw IOException. Such an exception is
                        // caught by the outer catch and fails the whole load.
                        if (pdfLinePath != null && savePdfBitmap2Png(pdfLinePath, maskPngPath)) {
                            templateInfo.pngLineFilePath = maskPngPath
                        }
                    }

                    // 复用已持久化的绘制进度 JSON
                    val paintingProgressJsonFilePath = templateInfo.paintProgressJsonFilePath
                    // A missing progress file leaves colorInfoList empty, which sends control to
                    // the parse fallback below.
                    if (paintingProgressJsonFilePath != null && File(paintingProgressJsonFilePath).exists()) {
                        FileInputStream(paintingProgressJsonFilePath).use { inputStream ->
                            val inputStreamReader = InputStreamReader(inputStream)
                            val listType =
                                object : TypeToken<MutableList<ColorInformation>>() {}.type
                            // A saved file containing "[]" adds nothing, so the check below also
                            // reparses the block JSON in that case.
                            val list: List<ColorInformation> =
                                Gson().fromJson(inputStreamReader, listType)
                            colorInfoList.addAll(list)
                        }
                    }

                    // 兜底：未读到进度数据时，从分块 JSON 重新解析
                    if (colorInfoList.isEmpty()) {
                        // This repeats the first-download handling: parse, keep the result, then
                        // try to persist it as the new progress file.
                        val colorInfos = parsePaintJsonFile(templateInfo)
                        if (colorInfos != null) {
                            val json = Gson().toJson(colorInfos)
                            val paintingProgressJsonPath = PathUtil.paintProgressJsonPath(resourceCode)
                            colorInfoList.addAll(colorInfos)
                            if (FileHelper.writeText(json, paintingProgressJsonPath)) {
                                templateInfo.paintProgressJsonFilePath = paintingProgressJsonPath
                            }
                        } else {
                            // With neither saved progress nor a parseable block JSON, nothing
                            // remains to show, so the load fails.
                            throw Throwable(App.getAppContext().getString(R.string.load_fail))
                        }
                    }
                }

                // 将模板更新持久化到数据库（含 blockTemplate=true 标记）
                DBUserManager.getInstance().daoTemplate().save(templateInfo)

                // 组装 BeanResourceRelationTemplateInfo 用于页面显示
                val relationTemplateInfo = BeanResourceRelationTemplateInfo(
                    null,
                    templateInfo,
                    v2Resource,
                    false,
                    false,
                    null,
                    null,
                    true
                )
                // The category results gathered earlier are bundled here with the relation info.
                // The literal 0 and false are the same on every load from this ViewModel.
                val drawInitBean = DrawInitBean(
                    relationTemplateInfo, 0, false, isCollection,
                    categoryIdStr, categoryStr
                )

                // 回调数据
                mLiveDataEditAllData.postValue(Result.success(Pair(colorInfoList, drawInitBean)))

            } catch (e: Throwable) {
                // postValue is required off the main thread. If two values are posted before the
                // main thread runs, observers see only the later one.
                mLiveDataEditAllData.postValue(Result.failure(e))
            }
        }
    }

    /**
     * 下载动画文件，md5 校验通过后记录到模板
     */
    private suspend fun downloadAnimation(
        svgName: String,
        svgUrl: String?,
        templateInfo: BeanTemplateInfoDBM?
    ) {
        // Without an animation URL nothing is downloaded, and the stored animationMd5 is left
        // untouched.
        if (svgUrl.isNullOrEmpty()) {
            return
        }
        // The hash is taken from the URL text, not the file content, so only a changed URL counts
        // as a new animation.
        val svgMd5 = HashUtil.md5(svgUrl)
        AppLog.d(
            "DrawInitViewModel",
            "svgName = $svgName  animation = $svgUrl  animationMd5 = $svgMd5  mInfo.animationMd5 = ${templateInfo?.animationMd5}"
        )
        val svgPath = File(PathUtil.animationFilePath(svgName))
        // A stale file is removed when the stored hash differs. For example, with templateInfo
        // null, null != svgMd5 holds, so any existing file is deleted on every call.
        if (templateInfo?.animationMd5 != svgMd5 && svgPath.exists()) {
            svgPath.delete()
        }
        // Reaching here with the file present means the hashes matched, so no download is needed.
        if (svgPath.exists()) {
            return
        }
        val animationZipPath = PathUtil.animationZipPath(svgName)
        val zipFile = V25ServerManager.downloadZipFile(svgUrl, animationZipPath)
        if (zipFile != null) {
            // The check uses svgName as its second argument, following the same pattern as the
            // resource zip check.
            val checkMd5 = FileHelper.checkMd5(zipFile, svgName)
            if (checkMd5) {
                // This stores the same value as svgMd5. The main flow later saves the same object
                // again with the rest of its fields.
                templateInfo?.animationMd5 = HashUtil.md5(svgUrl)
                if (templateInfo != null) {
                    DBUserManager.getInstance().daoTemplate().save(templateInfo)
                }
            } else if (svgPath.exists()) {
                // Removing the file after a failed check makes the next call download it again
                // instead of trusting it.
                svgPath.delete()
            }
        }
    }

    /**
     * 下载、校验 zip 包
     *
     * @param resourceUrl  资源 zip 下载地址
     * @param resourceCode 资源code（用于文件命名）
     * @return 提取的所有文件路径
     */
    private suspend fun downloadColorZip(resourceUrl: String?, resourceCode: String?): BeanUnZipFilePath? {
        // The "color" fallback from loadAllData is not applied here, so a null code means no
        // download.
        if (resourceUrl == null || resourceCode == null) {
            return null
        }
        try {
            val zipFilePath = PathUtil.zipFilePath(resourceCode)
            // The returned path is used only as a success signal. The md5 check reads the file at
            // zipFilePath.
            val downloadPath = V25ServerManager.downloadZipFile(resourceUrl, zipFilePath)
            if (downloadPath != null) {
                val checkMd5 = FileHelper.checkMd5(zipFilePath, resourceCode)
                if (checkMd5) {
                    val maskPdfPath = PathUtil.maskPdfPath(resourceCode)
                    val maskPngPath = PathUtil.maskPngPath(resourceCode)
                    // 从 PDF 渲染 PNG 并保存到磁盘
                    savePdfBitmap2Png(maskPdfPath, maskPngPath)

                    // The arguments are positional. The caller reads them back as clipPath,
                    // blockJsonPath, maskPdfPath, okPngPath and maskPngPath, so this order must
                    // match the constructor.
                    return BeanUnZipFilePath(
                        PathUtil.clipPath(resourceCode),
                        PathUtil.blockJsonFilePath(resourceCode),
                        maskPdfPath,
                        PathUtil.okPngPath(resourceCode),
                        maskPngPath,
                    )
                }
            }
        } catch (throwable: Throwable) {
            // Any exception, including an IOException from PNG rendering, becomes null, and the
            // caller turns that into load_fail.
            return null
        }
        return null
    }

    /**
     * 解析分块 JSON 文件，生成 ColorBlock 和 ColorInformation 列表
     *
     * 解析流程：
     * 1. 读取分块 JSON → FastJSON 解析为 PaintJsonData
     * 2. 更新模板的 imgWidth/imgHeight
     * 3. 解析 allPositionInfo → 每个 block 的 solidRectF/rawRectF 边界
     * 4. 解析 allRectInfo → 每组 block 及其颜色
     * 5. 转换为 ColorInformation（含 cutColor / needColor）
     *
     * @param templateInfo 模板信息（同时更新图片宽/高）
     * @return 按组聚合的 ColorInformation 列表，解析失败返回 null
     */
    private fun parsePaintJsonFile(templateInfo: BeanTemplateInfoDBM): List<ColorInformation>? {
        try {
            // The path is rebuilt from resourceCode rather than read from
            // templateInfo.blockJsonFilePath, so both must name the same file.
            val jsonPath = PathUtil.blockJsonFilePath(templateInfo.resourceCode)
            val jsonFile = File(jsonPath)
            if (!jsonFile.exists()) {
                return null
            }

            // The use block closes the reader and, with it, the file stream, even when parsing
            // throws.
            val paintJsonData = InputStreamReader(FileInputStream(jsonFile)).use { reader ->
                val jsonObject = JSON.parseObject(reader)
                // A missing "centers" or "maps" key gives null, and the !! below then throws. That
                // exception is caught at the end, and the method returns null.
                val allPositionInfo = jsonObject.getString("centers")
                val allRectInfo = jsonObject.getString("maps")
                PaintJsonData(
                    jsonObject.getIntValue("width"),
                    jsonObject.getIntValue("height"),
                    jsonObject.getIntValue("blockNum"),
                    jsonObject.getIntValue("groupNum"),
                    allPositionInfo!!,
                    allRectInfo!!
                )
            }

            // 更新模板图片尺寸
            templateInfo.imgWidth = paintJsonData.bitmapWidth
            // The dimensions change only in memory here and reach the database when loadAllData
            // saves the template.
            templateInfo.imgHeight = paintJsonData.bitmapHeight

            // ---- 解析 allPositionInfo → ColorBlock 字典 ----
            // 格式: "blockIndex,solidRectF.x,solidRectF.y,solidRectF.r,solidRectF.b,rawRectF.x,rawRectF.y,rawRectF.r,rawRectF.b"
            val allPosition = paintJsonData.allPositionInfo
            val allRect = paintJsonData.allRectInfo

            // blocksMap: block索引 → ColorBlock（含位置信息）
            val blocksMap = mutableMapOf<Int, ColorBlock>()
            // For example, "3,10,20,30,40,8,18,32,42" gives block 3 with a solid RectF of
            // (10,20,30,40) and a raw RectF of (8,18,32,42), as left, top, right, bottom. Lines
            // without exactly nine fields are skipped, while a non-numeric field throws and fails
            // the whole parse.
            allPosition.split("|").forEach { positionLine ->
                val elements = positionLine.split(",")
                if (elements.size == 9) {
                    val index = elements[0].toInt()
                    val solidRectF = RectF(
                        elements[1].toFloat(), elements[2].toFloat(),
                        elements[3].toFloat(), elements[4].toFloat()
                    )
                    val rawRectF = RectF(
                        elements[5].toFloat(), elements[6].toFloat(),
                        elements[7].toFloat(), elements[8].toFloat()
                    )
                    // If an index appears twice, the later line replaces the earlier block.
                    blocksMap[index] = ColorBlock(index, solidRectF, rawRectF)
                }
            }

            // ---- 解析 allRectInfo → ColorInformation 列表 ----
            // 每组: "block索引列表&#needColorStr[#lineColorStr]"
            val colorInformations = mutableListOf<ColorInformation>()
            // For example, "3,5&#FF0000#000000" at position 0 becomes group 1 with blocks 3 and 5,
            // need color FF0000 and line color 000000. A group without exactly one "&#" is
            // skipped, but groupIndex still advances, so group numbers can have gaps.
            allRect.split("|").forEachIndexed { groupIndex, groupStr ->
                val keys = groupStr.split("&#")
                if (keys.size == 2) {
                    val colors = keys[1].split("#")
                    // Color.parseColor throws IllegalArgumentException on a malformed hex string,
                    // which makes the method return null.
                    val needColor = Color.parseColor("#${colors[0]}")
                    val lineColorStr = if (colors.size == 1) null else colors[1]
                    val lineColor =
                        if (colors.size == 1) null else Color.parseColor("#$lineColorStr")
                    val colorBlockList = ArrayList<ColorBlock>()
                    keys[0].split(",").forEach { indexStr ->
                        // 获取裁切色
                        val cutColor = ColorInfoHelper.cutColorOf(indexStr.toInt())
                        // An index listed in "maps" but absent from "centers" is dropped, so the
                        // count passed below covers only the blocks that were found.
                        if (blocksMap.containsKey(indexStr.toInt())) {
                            val block = blocksMap[indexStr.toInt()]
                            if (block != null) {
                                // This changes the shared ColorBlock object. If an index appears
                                // in two groups, the block sits in both lists but carries the
                                // color of the later group.
                                block.cutColor = cutColor
                                block.needColor = needColor
                                colorBlockList.add(block)
                            }
                        }
                    }
                    // The block count equals colorBlockList.size. The 0 and false are the fixed
                    // values for freshly parsed groups.
                    colorInformations.add(
                        ColorInformation(
                            needColor, groupIndex + 1, colorBlockList,
                            colorBlockList.size, 0, lineColor, lineColorStr, false
                        )
                    )
                }
            }

            // The groups keep the order of the "maps" string, and their numbers come from their
            // position in it.
            return colorInformations
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * 从 PDF 文件渲染出 Bitmap，并保存为 PNG
     *
     * @param maskPdfPath 线稿 PDF 文件路径
     * @param maskPngPath 输出 PNG 文件路径
     * @return true 表示 PNG 已成功保存到磁盘，false 表示失败
     */
    @Throws(IOException::class)
    private fun savePdfBitmap2Png(maskPdfPath: String, maskPngPath: String): Boolean {
        // The PDF is decoded with the current ScreenSize width and height.
        val bitmap = PathUtil.decodeBitmap(maskPdfPath, ScreenSize.width, ScreenSize.height)
        // The saver is not called when decoding yields null, and true is returned only when the
        // saver returns a non-null value.
        return bitmap != null && BitmapSaver.saveBitmap(bitmap, maskPngPath) != null
    }
}
