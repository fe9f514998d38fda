/*
 * Video counterpart of the save check. If a file already exists at the path, it only reports the
 * save and shows the saved toast. If no file exists, it calls the activity's saveVideo().
 */
package com.obtetro.coloringbynumber.activity

import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File

class SaveVideoFileCheck(private val activity: ColoringActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        val file = File(it)
        if (file.exists()) {
            activity.eventReportTaskSaveOrShareSuccess("save")
            Toast.makeText(
                activity,
                activity.getString(R.string.saved),
                Toast.LENGTH_SHORT
            ).show()
        }else{
            activity.saveVideo()
        }
    }
}
