/*
 * Forwards download callbacks to a TemplateDialog. Progress updates its download popup, and an
 * error dismisses the popup and calls downloadFail. Success reports a save event, then on the main
 * thread passes the saved path to scanFile and calls downloadSuccess. The cancel, error and
 * success paths each clear videoSaving.
 */
package com.obtetro.coloringbynumber.dialog

import android.annotation.SuppressLint
import com.obtetro.coloringbynumber.tools.EventUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import download.DownloadListener

class TemplateVideoDownloadListener(
    private val dialog: TemplateDialog,
    private val saveVideoPath: String,
    private val downloadSuccess: () -> Unit,
    private val downloadFail: () -> Unit
) : DownloadListener {
    override fun onProgress(progress: Int) {
        dialog.mPopupDownload?.setProgress(progress)
    }

    override fun cancelDownload() {
        dialog.videoSaving = false
    }

    override fun onError() {
        dialog.mPopupDownload?.dismiss()
        downloadFail()
        dialog.videoSaving = false
    }

    @SuppressLint("CheckResult")
    override fun onSuccess(mVideoPath: String) {
        dialog.mPopupDownload?.setProgress(100)
        EventUtils.reportEvent(
            dialog.mContext,
            "success_save",
            "type",
            "video"
        )
        // Register the saved video with the media scanner on the main thread
        Observable.just("")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            // The dialog may have lost its context before the main thread runs this. In that case
            // nothing is scanned, downloadSuccess is not called and videoSaving stays set.
            if (dialog.mContext == null) {
                return@subscribe
            }
            val file = File(saveVideoPath)
            // scanFile receives an array holding the file's absolute path followed by its MIME
            // type.
            val ss = arrayOf(file.absolutePath, "video/mp4")
            dialog.scanFile(ss)
            downloadSuccess()
            dialog.videoSaving = false
        }
    }
}
