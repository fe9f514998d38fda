package com.obtetro.coloringbynumber.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.BitmapSaver
import com.base.module.tools.model_base.tools.PathUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogTemplateBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.net.ApiNew
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.svg.SvgEntity
import com.obtetro.coloringbynumber.tools.AdEventTracker
import com.obtetro.coloringbynumber.tools.AppFileUtils
import com.obtetro.coloringbynumber.tools.SvgParser
import com.tools.color.layout.info.data.ColorData
import com.tools.color.layout.info.data.ColorInformation
import download.DownloadListener
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The finished-work dialog: the user's work on a picture ([mBeanResourceRelationTemplateInfo]) shown
 * as painted (its cover at once, then the block picture in a [com.tools.color.layout.info.ColoringView]
 * or the SVG picture in a [com.obtetro.coloringbynumber.view.SharePathView] once its files are read).
 * Save and share hand the picture on (a long press: the picture's video, downloaded from the content
 * server with a progress popup); continue colours it again, restart clears the work first, delete
 * removes it. [mListener] hears which and when the dialog closes.
 */
class TemplateDialog : DialogFragment(), View.OnClickListener, View.OnLongClickListener {

    var mListener: TemplateDialogListener? = null
    var mBeanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo? = null

    /** The host while attached, null after. */
    var mContext: Context? = null

    /** The video download's popup, while a video is saved. */
    var mPopupDownload: PopupDownload? = null

    /** A video is being saved (a second save waits for its end). */
    var videoSaving = false

    /** The picture's code, which names its saved files (`<code>.png`, `<code>.mp4`). */
    var mSvgName: String = ""

    var mBinding: DialogTemplateBinding? = null
    private var readState: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDetach() {
        mContext = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }

    /** The window takes most of a phone's width, as its content's width follows the window's. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogTemplateBinding.inflate(inflater, container, false).also { mBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mBinding ?: return
        // Nothing to show once the host was recreated without it.
        val info = mBeanResourceRelationTemplateInfo ?: return dismissAllowingStateLoss()
        val template = info.beanTemplateInfo
        mSvgName = template?.resourceCode?.takeIf { it.isNotEmpty() } ?: info.itemCode()
        (binding.dialogTemplatePaintedLayout.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            "H,${info.v25PicScale()}:1"
        Glide.with(this).load(info.oldCoverPath).signature(ObjectKey(info.objectKey)).into(binding.dialogTemplateThumbnailIcon)
        listOf(
            binding.dialogTemplateCloseIcon, binding.dialogTemplateDeleteIcon, binding.dialogTemplateRefreshIcon,
            binding.dialogTemplateContinueTv, binding.dialogTemplateSaveBtn, binding.dialogTemplateShareBtn
        ).forEach { it.setOnClickListener(this) }
        binding.dialogTemplateSaveBtn.setOnLongClickListener(this)
        binding.dialogTemplateShareBtn.setOnLongClickListener(this)
        readState = binding.vsReadFileState.inflate()
        if (template != null && info.judgeBlockTemplate()) initBlockView(binding, template) else initNewPathView(binding, template)
    }

    /** The block picture from its files and saved colours; the cover stays when they cannot be read. */
    private fun initBlockView(binding: DialogTemplateBinding, template: BeanTemplateInfoDBM) {
        lifecycleScope.launch {
            val colors = withContext(Dispatchers.IO) {
                runCatching {
                    File(template.paintProgressJsonFilePath!!).reader().use {
                        Gson().fromJson<List<ColorInformation>>(it, object : TypeToken<List<ColorInformation>>() {}.type)
                    }
                }.getOrNull()
            }
            if (colors == null || template.clipPngFilePath == null) {
                readState?.visibility = View.GONE
                return@launch
            }
            val view = binding.dialogTemplateBlockPathView
            view.insetTop = 0f
            view.insetBottom = 0f
            view.insetSide = 0f
            val data = ColorData(
                template.clipPngFilePath, template.pngLineFilePath, template.paintProgressBitmapFilePath,
                template.solidFilePath, colors, 1
            )
            view.setData(data, template.imgWidth, template.imgHeight, null) {
                view.setInteractive(false)
                view.visibility = View.VISIBLE
                binding.dialogTemplateThumbnailIcon.visibility = View.GONE
                readState?.visibility = View.GONE
            }
        }
    }

    /** The SVG picture from its files, its painted shapes in colour; the cover stays when they cannot be read. */
    private fun initNewPathView(binding: DialogTemplateBinding, template: BeanTemplateInfoDBM?) {
        lifecycleScope.launch {
            val entity = withContext(Dispatchers.IO) { runCatching { readSvg() }.getOrNull() }
            readState?.visibility = View.GONE
            entity ?: return@launch
            val painted = runCatching { Gson().fromJson(template?.paintPathJson, IntArray::class.java)?.toList() }.getOrNull().orEmpty()
            binding.dialogTemplateSharePathView.setSvgEntity(entity, painted.filter { it in entity.pathList.indices })
            binding.dialogTemplateSharePathView.visibility = View.VISIBLE
            binding.dialogTemplateThumbnailIcon.visibility = View.GONE
        }
    }

    /** Every SVG file of the picture, read in name order into one drawing; null when there is none. */
    private fun readSvg(): SvgEntity? {
        val files = File(PathUtil.resourceDir(mSvgName)).listFiles { file -> file.extension == "svg" }
            ?.sortedBy { it.name }.orEmpty()
        if (files.isEmpty()) return null
        val entity = ParseSvgStream(files.first().inputStream())
        files.drop(1).forEach { file -> file.inputStream().use { SvgParser.parse(entity, it, true) } }
        return entity.takeIf { it.pathList.isNotEmpty() }
    }

    override fun onClick(v: View) {
        val binding = mBinding ?: return
        when (v) {
            binding.dialogTemplateCloseIcon -> dismiss()
            binding.dialogTemplateContinueTv -> selectTemplate("continue")
            binding.dialogTemplateRefreshIcon -> clearWork(delete = false)
            binding.dialogTemplateDeleteIcon -> clearWork(delete = true)
            binding.dialogTemplateSaveBtn -> SaveCheckCallback(this)(picturePath())
            binding.dialogTemplateShareBtn -> SharePathCallback(this)(picturePath())
        }
    }

    /** A long press on save or share: the same with the picture's video. */
    override fun onLongClick(v: View): Boolean {
        val binding = mBinding ?: return false
        when (v) {
            binding.dialogTemplateSaveBtn -> SaveVideoCheckCallback(this)(videoPath())
            binding.dialogTemplateShareBtn -> ShareVideoCallback(this)(videoPath())
            else -> return false
        }
        return true
    }

    private fun selectTemplate(tag: String) {
        mListener?.onTemplateSelected(mBeanResourceRelationTemplateInfo, tag)
        dismiss()
    }

    /**
     * Clears the work (its progress files, its cover, its state: not started), then stores it and
     * colours it again ("restart"), or removes it ([delete]) and closes. The lists hear of it through
     * [App.templateUpdateFlow].
     */
    private fun clearWork(delete: Boolean) {
        val template = mBeanResourceRelationTemplateInfo?.beanTemplateInfo ?: return dismiss()
        val cover = File(requireContext().filesDir, mSvgName + "paint")
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                template.paintProgressJsonFilePath?.let { File(it).delete() }
                template.paintProgressBitmapFilePath?.let { File(it).delete() }
                cover.delete()
                template.isPainted = 0
                template.paintProgress = 0f
                template.paintPathJson = null
                template.paintProgressJsonFilePath = null
                template.paintProgressBitmapFilePath = null
                template.updateTime = System.currentTimeMillis()
                if (delete) {
                    DBUserManager.getInstance().daoTemplate().deleteByIds(listOf(template.packageResourceId))
                } else {
                    saveTemplateBean(template)
                }
            }
            App.getInstance().templateUpdateFlow().tryEmit(template)
            if (delete) dismiss() else selectTemplate("restart")
        }
    }

    // ---- save and share -------------------------------------------------------------------------

    /** Where the picture is saved (the app's pictures folder, as the coloring screen saves it). */
    fun picturePath(): String = AppFileUtils.getFilePath(requireContext(), "$mSvgName.png")

    /** Where the picture's video is saved. */
    fun videoPath(): String = AppFileUtils.getFilePath(requireContext(), "$mSvgName.mp4")

    fun eventReportTaskSaveOrShareSuccess(type: String) {
        AdEventTracker.logEvent("task_save_share", "type", type, "pic_id", mBeanResourceRelationTemplateInfo?.itemResourceId())
    }

    /** Writes the picture as shown (or its cover) to [picturePath], then calls [saveSuccess]; a toast tells of a failure. */
    fun saveTemplatePic(saveSuccess: () -> Unit) {
        val binding = mBinding ?: return
        val shown = when {
            binding.dialogTemplateBlockPathView.visibility == View.VISIBLE -> binding.dialogTemplateBlockPathView.pictureBitmap()
            binding.dialogTemplateSharePathView.visibility == View.VISIBLE -> binding.dialogTemplateSharePathView.pictureBitmap()
            else -> null
        }
        val cover = mBeanResourceRelationTemplateInfo?.oldCoverPath
        val path = picturePath()
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                val bitmap: Bitmap? = shown ?: cover?.let { runCatching { File(it).inputStream().use(BitmapFactory::decodeStream) }.getOrNull() }
                bitmap != null && BitmapSaver.saveBitmap(bitmap, path) != null
            }
            if (saved) {
                scanFile(path, "image/png")
                onSaveTemplatePicDone(saveSuccess)
            } else {
                Toast.makeText(requireContext(), R.string.save_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Downloads the picture's video to [videoPath] with the progress popup, then scans it and calls
     * [downloadSuccess], or calls [downloadFail]. One at a time ([videoSaving]).
     */
    fun saveTemplateVideo(downloadSuccess: () -> Unit, downloadFail: () -> Unit) {
        val context = mContext ?: return
        if (videoSaving) return
        videoSaving = true
        val popup = PopupDownload(context).also { it.show() }
        mPopupDownload = popup
        val path = videoPath()
        downloadFile(videoUrl(), path, VideoDownloadListener(this, path, {
            popup.dismiss()
            downloadSuccess()
        }, downloadFail))
    }

    /**
     * The picture's video address: taken to be its content's otherResource (the one file of the
     * content that nothing else reads; no file of the tree names the video's address).
     */
    private fun videoUrl(): String? = mBeanResourceRelationTemplateInfo?.let {
        it.v25BeanResourceContents()?.contentSnapshot?.otherResource ?: it.v20BeanResourceContents()?.contentSnapshot?.otherResource
    }

    /**
     * Fetches [url] from the content server into [path] (through a part file), telling [listener] of
     * the progress and the end on the main thread; closing the dialog cancels it.
     */
    private fun downloadFile(url: String?, path: String, listener: DownloadListener) {
        lifecycleScope.launch {
            val part = File("$path.part")
            val saved = try {
                url != null && withContext(Dispatchers.IO) {
                    val response = ApiNew.api.download(url)
                    val body = response.body()
                    if (!response.isSuccessful || body == null) return@withContext false
                    val total = body.contentLength()
                    var read = 0L
                    var shown = -1
                    body.byteStream().use { input ->
                        part.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                val progress = if (total > 0) (read * 100 / total).toInt() else 0
                                if (progress != shown) {
                                    shown = progress
                                    withContext(Dispatchers.Main) { listener.onProgress(progress) }
                                }
                            }
                        }
                    }
                    part.renameTo(File(path))
                }
            } catch (e: CancellationException) {
                part.delete()
                listener.cancelDownload()
                throw e
            } catch (e: Exception) {
                false
            }
            if (saved) {
                listener.onSuccess(path)
            } else {
                part.delete()
                listener.onError()
            }
        }
    }

    /** Offers [path] ("image" or "video") to the apps that take a shared file. */
    fun shareFile(path: String, type: String) {
        val context = requireContext()
        runCatching {
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))
            val send = Intent(Intent.ACTION_SEND)
                .setType(if (type == "video") "video/mp4" else "image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(send, null))
        }.onFailure {
            if (it is ActivityNotFoundException || it is IllegalArgumentException) {
                Toast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show()
            } else {
                throw it
            }
        }
    }

    /** Tells the media store of a saved file: [ss] = its path and its MIME type. */
    fun scanFile(ss: Array<String>) = scanFile(ss[0], ss[1])

    fun scanFile(path: String, mimeType: String) {
        MediaScannerConnection.scanFile(mContext ?: return, arrayOf(path), arrayOf(mimeType), null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDialogDismissed()
    }

    override fun onDestroyView() {
        mPopupDownload?.dismiss()
        mPopupDownload = null
        mBinding?.dialogTemplateBlockPathView?.release()
        mBinding = null
        super.onDestroyView()
    }
}
