/*
 * Shares the video at the given path, saving it through the dialog first when the file is missing;
 * a share event follows each share, and a failed save ends with a share_fail toast instead.
 */
package com.obtetro.coloringbynumber.dialog

import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

/** Callback used in [TemplateDialog.onClick] to share the video. */
internal class ShareVideoCallback(private val dialog: TemplateDialog) : (String) -> Unit {
    override fun invoke(videoPath: String) {
        if (File(videoPath).exists()) {
            dialog.shareFile(videoPath, "video")
            dialog.eventReportTaskSaveOrShareSuccess("share")
        } else {
            dialog.saveTemplateVideo(
                { //保存成功
                    dialog.shareFile(videoPath, "video")
                    dialog.eventReportTaskSaveOrShareSuccess("share")
                }, {
                    // No share event is sent on this path.
                    Toast.makeText(dialog.mContext, dialog.getString(R.string.share_fail), Toast.LENGTH_SHORT).show()
                })
        }
    }
}
