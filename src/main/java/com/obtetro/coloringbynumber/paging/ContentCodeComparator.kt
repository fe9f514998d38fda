/*
 * Sorts content beans by their snapshot code's position in a given list; null or unlisted codes
 * get index -1 and sort first.
 */
package com.obtetro.coloringbynumber.paging

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

class ContentCodeComparator(private val list: MutableList<String>) : Comparator<V25BeanResourceContentsDBM> {
    override fun compare(o1: V25BeanResourceContentsDBM, o2: V25BeanResourceContentsDBM): Int {
        val idx1 = list.indexOf(o1.contentSnapshot?.code)
        val idx2 = list.indexOf(o2.contentSnapshot?.code)
        return compareValues(idx1, idx2)
    }
}
