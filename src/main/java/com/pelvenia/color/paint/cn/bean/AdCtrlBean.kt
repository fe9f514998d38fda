/*
 * Pairs a remote JSON address with a holder for an optional QueryAllPackage list.
 */
package com.pelvenia.color.paint.cn.bean

const val URL_AD_CTRL = "https://files.vendor.example/goodsleep/config/tnhm_adControl.json"

data class AdCtrlBean(
    val queryAllPackages: List<QueryAllPackage>? = null
)
