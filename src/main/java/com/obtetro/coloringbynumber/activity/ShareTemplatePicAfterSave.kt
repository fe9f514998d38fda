/*
 * After saving, this shares the picture at itPath as an image and reports a share.
 */
package com.obtetro.coloringbynumber.activity

/**
 * 保存图片后进行分享
 */
class ShareTemplatePicAfterSave(private val activity: ColoringActivity,private val itPath:String) : () -> Unit {
    override fun invoke() {
        activity.shareFile(itPath, "image")
        activity.eventReportTaskSaveOrShareSuccess("share")
    }
}
