/*
 * Forwards template-dialog events to the fragment: a selection starts coloring with the chosen
 * template and tag, and a dismissal drops the fragment's dialog reference.
 */
package com.obtetro.coloringbynumber.fragment

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialogListener

internal class TemplateDialogCallback(private val fragment: UserWorkIncompleteFragment) : TemplateDialogListener {
    override fun onTemplateSelected(
        resourceRelationTemplateInfo: BeanResourceRelationTemplateInfo?,
        tag: String
    ) {
        // The template info may be null and is passed on unchecked.
        fragment.startActivityForColor(resourceRelationTemplateInfo, tag)
    }

    override fun onDialogDismissed() {
        fragment.mTemplateDialog = null
    }
}
