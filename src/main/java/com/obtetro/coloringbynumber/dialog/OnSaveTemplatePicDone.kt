package com.obtetro.coloringbynumber.dialog

/** Runs once [TemplateDialog.saveTemplatePic] has saved the picture. */
internal fun TemplateDialog.onSaveTemplatePicDone(saveSuccess: () -> Unit) {
    // The popup may be absent, and progress shows 100 before the caller's success action runs.
    mPopupDownload?.setProgress(100)
    saveSuccess.invoke()
}
