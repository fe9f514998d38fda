/*
 * If the dialog still has a context, dismisses its download popup, calls downloadFail and clears
 * videoSaving.
 */
package com.obtetro.coloringbynumber.dialog

fun handleVideoDownloadError(
    dialog: TemplateDialog,
    downloadFail: () -> Unit
) {
    if (dialog.mContext == null) return
    dialog.mPopupDownload?.dismiss()
    downloadFail()
    dialog.videoSaving = false
}
