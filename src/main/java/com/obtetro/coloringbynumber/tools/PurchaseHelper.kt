package com.obtetro.coloringbynumber.tools

import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Purchase state, read from what the user bought (the goods table), never from a switch.
 */
object PurchaseHelper {

    /** The goods that lifts the ads; while some of it is left the user counts as premium. */
    const val REMOVE_ADS_GOODS_ID = "com.paint.ly.colorbynumber.remove.ads"

    fun isPremium(): Boolean = runBlocking(Dispatchers.IO) {
        val bought = DBUserManager.getInstance().goodsBoughtDao()
            .findGoodsBought(REMOVE_ADS_GOODS_ID, REMOVE_ADS_GOODS_ID)
        bought != null && bought.userId == AppPreferences.userId() && bought.goodsNum > 0
    }
}
