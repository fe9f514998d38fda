package com.obtetro.coloringbynumber.dialog

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

/** What the host of a [TemplateDialog] hears: the work is to be coloured again ([tag] says how), and the dialog closed. */
interface TemplateDialogListener {
    fun onTemplateSelected(info: BeanResourceRelationTemplateInfo?, tag: String)

    fun onDialogDismissed()
}
