/*
 * Flow collector that hands each emitted template record to the calendar fragment's refreshData,
 * in the order the flow emits them.
 */
package com.obtetro.coloringbynumber.calendar

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import kotlinx.coroutines.flow.FlowCollector

internal class DbmRefreshCollector(private val fragment: CalendarFragment) : FlowCollector<BeanTemplateInfoDBM> {
    override suspend fun emit(value: BeanTemplateInfoDBM) {
        fragment.refreshData(value)
    }
}
