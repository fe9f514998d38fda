package com.obtetro.coloringbynumber.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.calvofen.by.number.paint.ly.pixel.art.R

/**
 * The popup [TemplateDialog] shows while it downloads a video: a bar and the percent done. It
 * cannot be closed by the user; the download's end dismisses it.
 */
class PopupDownload(context: Context) : Dialog(context) {

    private val bar: ProgressBar
    private val percent: TextView

    init {
        setContentView(R.layout.popup_download)
        setCancelable(false)
        bar = findViewById<ProgressBar>(R.id.popupDownloadProgress)!!
        percent = findViewById<TextView>(R.id.popupDownloadPercent)!!
        setProgress(0)
    }

    /** Shows [progress] percent done. */
    fun setProgress(progress: Int) {
        bar.progress = progress
        percent.text = context.getString(R.string.template_percent, progress)
    }

    fun updateProgress(progress: Int) = setProgress(progress)

    /** The percent shown. */
    fun progress(): Int = bar.progress
}
