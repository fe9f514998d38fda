/*
 * Holds five fixed addresses of JSON white-list files, one per device vendor, all under the same
 * whitelist folder.
 */
package com.pelvenia.color.paint.cn.utility

/**
 * Being const, each value is inlined where it is used, so callers must be recompiled after a
 * change.
 */
object UrlConstant {
    const val URL_XIAO_MI_WHITE_LIST = "https://files.vendor.example/whitelist/xiaomi_white_list.json"
    const val URL_HONOR_WHITE_LIST = "https://files.vendor.example/whitelist/rongyao_white_list.json"
    const val URL_HUA_WEI_WHITE_LIST = "https://files.vendor.example/whitelist/huawei_white_list.json"
    const val URL_OPPO_WHITE_LIST = "https://files.vendor.example/whitelist/oppo_white_list.json"
    const val URL_VIVO_WHITE_LIST = "https://files.vendor.example/whitelist/vivo_white_list.json"
}
