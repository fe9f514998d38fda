package com.obtetro.coloringbynumber.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM

/** A category cell of a home package row: its icon over its title. */
class HomePackageItemAdapter :
    BaseQuickAdapter<V25BeanCategoryDBM, BaseViewHolder>(R.layout.item_home_lib_package_item) {

    override fun convert(holder: BaseViewHolder, item: V25BeanCategoryDBM) {
        // The translated title when there is one, else the default text.
        holder.setText(R.id.tvCategoryName, item.showTitle?.takeIf { it.isNotEmpty() } ?: item.defaultText ?: "")
        Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.ivCategoryIcon))
    }
}
