/*
 * Handles the save action for a video path: an existing file is reported as saved at once,
 * otherwise the dialog saves the video and one of two blocks reports the outcome.
 */
package com.obtetro.coloringbynumber.dialog

import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

/** Callback used in [TemplateDialog.onClick] to save the video. */
internal class SaveVideoCheckCallback(private val dialog: TemplateDialog) : (String) -> Unit {
    override fun invoke(videoFilePath: String) {
        if (File(videoFilePath).exists()) {
            dialog.eventReportTaskSaveOrShareSuccess("save")
            Toast.makeText(dialog.requireContext(), dialog.getString(R.string.saved), Toast.LENGTH_SHORT).show()
        } else {
            // The first lambda is the success path and the second the failure path; only the
            // failure path shows save_failed, and it sends no event.
            dialog.saveTemplateVideo(
                { //保存成功

                    dialog.eventReportTaskSaveOrShareSuccess("save")
                    Toast.makeText(dialog.requireContext(), dialog.getString(R.string.saved), Toast.LENGTH_SHORT).show()
                },
                { //保存失败
                    Toast.makeText(dialog.requireContext(), dialog.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                })
        }
    }
}
