/*
 * Handles saving the image at a given path. If the file already exists, it reports the save and
 * shows the saved toast. Otherwise the activity writes the picture, and SaveTemplatePicDone gives
 * the same feedback afterwards.
 */
package com.obtetro.coloringbynumber.activity

import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

class SaveTemplateFileCheck(private val activity: ColoringActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        val file = File(it)
        if (file.exists()) {
            activity.eventReportTaskSaveOrShareSuccess("save")
            Toast.makeText(
                activity,
                activity.getString(R.string.saved),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            activity.saveTemplatePic(SaveTemplatePicDone(activity))
        }
    }
}
