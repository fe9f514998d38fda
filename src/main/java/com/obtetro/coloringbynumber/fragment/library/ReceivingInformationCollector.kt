/*
 * Forwards each emitted template info to the fragment's refreshData on the main dispatcher, so the
 * fragment updates on the UI thread whatever dispatcher the flow emits on.
 */
package com.obtetro.coloringbynumber.fragment.library

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ReceivingInformationCollector(private val fragment: PaintLibraryItemFragment) : FlowCollector<BeanTemplateInfoDBM> {

    override suspend fun emit(value: BeanTemplateInfoDBM) {
        withContext(Dispatchers.Main) {
            fragment.refreshData(value)
        }
    }
}
