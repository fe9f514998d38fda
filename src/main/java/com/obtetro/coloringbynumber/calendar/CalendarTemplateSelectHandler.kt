/*
 * Relays template dialog callbacks to the calendar fragment, opening a picked template and
 * clearing the fragment's dialog reference on dismissal.
 */
package com.obtetro.coloringbynumber.calendar

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialogListener

class CalendarTemplateSelectHandler(private val fragment: CalendarFragment) : TemplateDialogListener {
    override fun onTemplateSelected(info: BeanResourceRelationTemplateInfo?, tag: String) {
        // Selections that carry no template info are ignored.
        if (info != null) {
            fragment.onClickTemplate("", info)
        }
    }

    override fun onDialogDismissed() {
        fragment.mTemplateDialog = null
    }
}
