/*
 * Completion callback for a written picture: it reports the task as a save success and shows a
 * short "saved" toast.
 */
package com.obtetro.coloringbynumber.activity

import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R

/**
 * 保存图片完成操作
 */
class SaveTemplatePicDone(private val activity: ColoringActivity) : () -> Unit {
    override fun invoke() {
        activity.eventReportTaskSaveOrShareSuccess("save")
        Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show()
    }
}
