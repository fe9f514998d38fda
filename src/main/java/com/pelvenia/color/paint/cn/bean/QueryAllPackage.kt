/*
 * One entry: channel, integer isOpen, version and optional attNetwork, plus OTHER and ORGANIC
 * constants.
 */
package com.pelvenia.color.paint.cn.bean

data class QueryAllPackage(val channel: String, val isOpen: Int, val version: String,val attNetwork:String?) {
    companion object{
        const val OTHER="other"
        /**
         * Same text as AttributionBean.ORGANIC.
         */
        const val ORGANIC="organic"
    }
}
