/*
 * Sorts content rows by the position of their snapshot code in a given code list.
 */
package com.obtetro.coloringbynumber.viewModel

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

class ContentCodeComparator(private val exIdList: List<String>) : Comparator<V25BeanResourceContentsDBM> {
    override fun compare(o1: V25BeanResourceContentsDBM, o2: V25BeanResourceContentsDBM): Int {
        val index1 = exIdList.indexOf(o1.contentSnapshot?.code)
        val index2 = exIdList.indexOf(o2.contentSnapshot?.code)
        // A missing code or a null snapshot gives -1, so such rows sort first.
        return index1.compareTo(index2)
    }
}
