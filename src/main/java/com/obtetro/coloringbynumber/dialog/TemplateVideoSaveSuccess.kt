/*
 * A String callback that only acts while the dialog has a context: it passes the mp4 named from
 * mSvgName to scanFile, calls downloadSuccess and clears videoSaving.
 */
package com.obtetro.coloringbynumber.dialog

import com.obtetro.coloringbynumber.tools.AppFileUtils
import java.io.File

class TemplateVideoSaveSuccess(
    private val dialog: TemplateDialog,
    private val downloadSuccess: () -> Unit
) : (String) -> Unit {

    override fun invoke(s: String) {
        if (dialog.mContext == null) return
        // The string argument is ignored, and the path is rebuilt from mSvgName.
        val file = File(AppFileUtils.getFilePath(dialog.mContext!!, dialog.mSvgName + ".mp4"))
        val ss = arrayOf(file.absolutePath, "video/mp4")
        dialog.scanFile(ss)
        downloadSuccess()
        dialog.videoSaving = false
    }
}
