/*
 * Wraps one nullable att_network string, with ORGANIC holding the literal organic.
 */
package com.pelvenia.color.paint.cn.bean

data class AttributionBean(val att_network: String?) {
    companion object {
        const val ORGANIC = "organic"
    }
}
