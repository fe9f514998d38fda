package com.obtetro.coloringbynumber.bean.v25.relation

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import paytype.PayTypeCode

/**
 * A music resource with the user's cache of it; [itemType] picks its cell in the music grid.
 */
data class MediaRelationBean(
    val resBean: V25BeanResourceContentsDBM,
    val mediaCacheBean: MediaCacheBean,
    override val itemType: Int = 0
) : MultiItemEntity {
    /** The cached music file, null until it is downloaded. */
    val soundPath: String?
        get() = mediaCacheBean.cachePath.takeIf { it.isNotEmpty() }

    /** 1 when the music may play: it is free, or the user unlocked it. */
    fun playEnable(): Int =
        if (resBean.payTypeCode == PayTypeCode.freeTypeCode() || mediaCacheBean.unlockTime > 0) 1 else 0
}
