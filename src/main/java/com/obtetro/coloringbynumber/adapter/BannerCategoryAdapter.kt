package com.obtetro.coloringbynumber.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.BannerBean
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM

/**
 * The library's banner pages: a picture banner shows the picture (or the user's work on it), a
 * link banner its image; a tap hands the banner to [onClick].
 */
class BannerCategoryAdapter(
    private val mContext: Context,
    private val onClick: (BannerBean) -> Unit
) : BaseQuickAdapter<BannerBean, BaseViewHolder>(R.layout.item_banner_category) {

    init {
        setOnItemClickListener { _, _, position -> data.getOrNull(position)?.let(onClick) }
    }

    override fun convert(holder: BaseViewHolder, item: BannerBean) {
        val url = item.resTemplateBean?.v25ThumbnailUrlOrPath(mContext) ?: item.mV25InfoBean?.extensionImg
        Glide.with(mContext)
            .load(url)
            .placeholder(R.drawable.ic_placeholder_rounded_large)
            .into(holder.getView<ImageView>(R.id.ivBannerCover))
    }

    /** A work that changed: the banner of its picture shows it. */
    fun refreshTemplate(template: BeanTemplateInfoDBM) {
        val index = data.indexOfFirst { it.resTemplateBean?.v25BeanResourceContents()?.id == template.packageResourceId }
        if (index < 0) return
        data[index].resTemplateBean?.beanTemplateInfo = template
        notifyItemChanged(index)
    }
}
