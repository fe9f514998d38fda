/*
 * If the video file already exists, it is shared and the share is reported. Otherwise the
 * activity's saveVideo(true) is called instead.
 */
package com.obtetro.coloringbynumber.activity

import java.io.File

class ShareVideoCheck(private val activity: ColoringActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        val file = File(it)
        if (file.exists()) {
            activity.shareFile(it, "video")
            activity.eventReportTaskSaveOrShareSuccess("share")
        } else {
            activity.saveVideo(true)
        }
    }

}
