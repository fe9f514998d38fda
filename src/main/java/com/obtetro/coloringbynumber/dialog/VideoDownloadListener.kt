/*
 * Passes a template video's download progress to the dialog's popup and clears the dialog's
 * videoSaving flag on cancel, error or success. On success, the media scan and success callback
 * run on the Android main thread.
 */
package com.obtetro.coloringbynumber.dialog

import android.annotation.SuppressLint
import com.obtetro.coloringbynumber.tools.EventUtils
import download.DownloadListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/** Download listener used in [TemplateDialog.saveTemplateVideo]. */
class VideoDownloadListener(
    private val dialog: TemplateDialog,
    private val videoPath: String,
    private val downloadSuccess: () -> Unit,
    private val downloadFailure: () -> Unit
) : DownloadListener {

    override fun onProgress(progress: Int) {
        dialog.mPopupDownload?.updateProgress(progress)
    }

    override fun cancelDownload() {
        // Cancel only clears the flag; neither callback runs and the popup is not dismissed here.
        dialog.videoSaving = false
    }

    override fun onError() { //下载失败
        dialog.mPopupDownload?.dismiss()
        downloadFailure.invoke()
        dialog.videoSaving = false
    }

    @SuppressLint("CheckResult")
    override fun onSuccess(mVideoPath: String) {
        dialog.mPopupDownload?.updateProgress(100)
        EventUtils.reportEvent(dialog.mContext, "success_save", "type", "video")
        val observable = Observable.just("")
        val view1 = observable.observeOn(AndroidSchedulers.mainThread())
        view1.subscribe {
            // With no context, the scan, the callback and the flag reset are all skipped, so
            // videoSaving keeps its current value.
            if (dialog.mContext == null) return@subscribe
            dialog.scanFile(File(videoPath).absolutePath, "video/mp4") //刷新媒体库
            downloadSuccess.invoke() //下载成功
            dialog.videoSaving = false
        }
    }
}
