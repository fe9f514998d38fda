/*
 * Handles the save action for a picture path: an existing file counts as already saved, otherwise
 * the dialog saves it first. Either way the same "save" event and saved toast follow.
 */
package com.obtetro.coloringbynumber.dialog

import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

/** Callback used in [TemplateDialog.onClick] to save the picture. */
internal class SaveCheckCallback(private val dialog: TemplateDialog) : (String) -> Unit {
    override fun invoke(path: String) {
        if (File(path).exists()) {
            dialog.eventReportTaskSaveOrShareSuccess("save")
            Toast.makeText(dialog.requireContext(), dialog.getString(R.string.saved), Toast.LENGTH_SHORT).show()
        } else {
            // The event and toast wait until saveTemplatePic invokes this block.
            dialog.saveTemplatePic { //保存
                dialog.eventReportTaskSaveOrShareSuccess("save")
                Toast.makeText(dialog.requireContext(), dialog.getString(R.string.saved), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
