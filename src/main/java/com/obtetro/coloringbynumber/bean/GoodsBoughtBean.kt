package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.spf.AppPreferences

/**
 * What the user bought: a goods id with its count left, linked to what it unlocks (a category id, or the goods id itself for consumables); table of DBUserManager.
 * Each property is the column of its name; key: goodsId, userId, goodsLinkInfo.
 */
data class GoodsBoughtBean(
    var goodsId: String = "",
    var goodsNum: Int = 0,
    var userId: String = AppPreferences.userId(),
    var goodsLinkInfo: String = goodsId
)
