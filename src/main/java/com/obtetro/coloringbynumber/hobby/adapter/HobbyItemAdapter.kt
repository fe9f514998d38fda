/*
 * Binds each card of a hobby detail list, where each card represents one resource related to
 * template info. convert sizes the card to the full screen width at the resource's aspect ratio,
 * hides every overlay view, and then shows exactly one state: a gray badge when the resource has
 * no id, the finished cover with a finish mark when the template is painted (isPainted == 2), or
 * the colored badge otherwise. updateData swaps in fresh template info for one entry and redraws
 * only that row.
 */
package com.obtetro.coloringbynumber.hobby.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.AppConfig
import com.obtetro.coloringbynumber.adapter.WorkSizeProvider
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.DimensionUtils
import kotlin.math.roundToInt

/**
 * 爱好详情列表的item
 */
class HobbyItemAdapter :
    BaseQuickAdapter<BeanResourceRelationTemplateInfo, BaseViewHolder>(R.layout.item_hobby_collect),
    WorkSizeProvider {

    // 圆角半径 12dp
    private val roundingRadius: Int = DimensionUtils.dpToPx(12f)

    /**
     * Formats paint progress as a whole percent and keeps it strictly between 0 and 100. For
     * example, 0.996 rounds to 100 and shows 99, 0.004 rounds to 0 and shows 1, and 0.5 shows 50.
     */
    private fun getColorProgress(dbm: BeanTemplateInfoDBM): String {
        return if ((dbm.paintProgress * 100f).roundToInt() == 100) {
            App.getAppContext().getString(R.string.adapter_progress, 99)
        } else if ((dbm.paintProgress * 100f).roundToInt() == 0) {
            context.getString(R.string.adapter_progress, 1)
        } else {
            context.getString(R.string.adapter_progress, (dbm.paintProgress * 100f).roundToInt())
        }
    }

    /**
     * 局部刷新对应的item，更新其模板信息
     */
    fun updateData(mBean: BeanTemplateInfoDBM) {
        // Matches on the resource contents id. Only the first matching row is updated and
        // refreshed. If no row matches, nothing changes.
        data.forEachIndexed { index, beanResourceRelationTemplateInfo ->
            if (beanResourceRelationTemplateInfo.v25BeanResourceContents()?.id == mBean.packageResourceId) {
                data[index].beanTemplateInfo = mBean
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: BeanResourceRelationTemplateInfo) {

        // Width-to-height ratio of the resource snapshot. It falls back to 1 (square) when
        // contents or the snapshot are null, or when either side is not positive.
        val widthHeight = item.v25BeanResourceContents()?.contentSnapshot?.run {
            // 宽高都有效时才计算宽高比
            val whProportion = if (resourceWidth.coerceAtMost(resourceHeight) > 0f) {
                resourceWidth / resourceHeight.toFloat()
            } else {
                1f
            }
            whProportion
        } ?: 1f

        val width = AppConfig.screenWidth()
        // For example, on a 1080 px screen with a 600x800 resource, the ratio is 0.75 and the card
        // height is 1440 px.
        val height = (AppConfig.screenWidth() / widthHeight).toInt()

        holder.getView<ConstraintLayout>(R.id.clTemplateContent).apply {
            layoutParams.width = width
            layoutParams.height = height
        }

        // 隐藏所有view
        holder.setGone(R.id.ivCover, true)
        // Every overlay is hidden first because rows are recycled, so no state left over from a
        // previous item can stay visible.
        holder.setGone(R.id.ivWorkFinishMark, true)
        holder.setGone(R.id.vBadgeMask, true)
        holder.setGone(R.id.ivBadge, true)

        // A null or empty id means the resource is not available to this row, so only the gray
        // badge is shown.
        if (item.v25BeanResourceContents()?.id.isNullOrEmpty()) {
            holder.setGone(R.id.vBadgeMask, false)
            holder.setGone(R.id.ivBadge, false)
            Glide.with(context)
                .load(item.grayBadgeUrl)
                .into(holder.getView<ImageView>(R.id.ivBadge))
        } else {
            if (item.beanTemplateInfo != null && item.beanTemplateInfo?.isPainted == 2) {
                holder.setGone(R.id.ivCover, false)
                holder.setGone(R.id.ivWorkFinishMark, false)

                val cutWidth = (width * 1f).toInt()
                val cutHeight = (height * 1f).toInt()

                // The cover is loaded at exactly the card size. The oldKey signature makes Glide
                // treat a new key as a new image rather than reuse the cached bitmap for the same
                // path.
                Glide.with(context)
                    .load(item.oldCoverPath)
                    .override(cutWidth, cutHeight)
                    .signature(ObjectKey(item.oldKey))
                    .transforms(CenterCrop(), RoundedCorners(roundingRadius))
                    .placeholder(
                        if (width == height) {
                            // Square cards get the small rounded placeholder, and any other aspect
                            // gets the large one.
                            R.drawable.ic_placeholder_rounded
                        } else {
                            R.drawable.ic_placeholder_rounded_large
                        }
                    )
                    .into(holder.getView<ImageView>(R.id.ivCover))
            } else {
                // Any template that is missing or not in state 2 shows the colored badge instead
                // of the cover.
                holder.setGone(R.id.vBadgeMask, false)
                holder.setGone(R.id.ivBadge, false)
                Glide.with(context)
                    .load(item.badgeUrl)
                    .into(holder.getView<ImageView>(R.id.ivBadge))
            }
        }


    }

}
