/*
 * If the image file already exists, it is shared at once and the share is reported. If the file is
 * missing, the picture is saved first and ShareTemplatePicAfterSave then shares it.
 */
package com.obtetro.coloringbynumber.activity

import java.io.File

class ShareTemplatePicCheck(private val activity: ColoringActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        val file = File(it)
        if (file.exists()) {
            activity.shareFile(it, "image")
            activity.eventReportTaskSaveOrShareSuccess("share")
        } else {
            activity.saveTemplatePic(ShareTemplatePicAfterSave(activity,it))
        }
    }
}
