/*
 * Shares the picture at the given path as an image, saving it through the dialog first when the
 * file is missing, and reports a "share" event after each share.
 */
package com.obtetro.coloringbynumber.dialog

import java.io.File

/** Callback used in [TemplateDialog.onClick] to share the picture. */
internal class SharePathCallback(private val dialog: TemplateDialog) : (String) -> Unit {
    override fun invoke(path: String) {
        if (File(path).exists()) {
            dialog.shareFile(path, "image")
            dialog.eventReportTaskSaveOrShareSuccess("share")
        } else {
            dialog.saveTemplatePic { //保存成功
                dialog.shareFile(path, "image")
                dialog.eventReportTaskSaveOrShareSuccess("share")
            }
        }
    }
}
