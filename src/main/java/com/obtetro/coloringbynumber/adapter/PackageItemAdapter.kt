/*
 * Binds each template entry to a library grid cell. It sizes the thumbnail to the screen width and
 * the item's picScale, loads the cover through Glide over a rounded placeholder, then sets the
 * corner icons, badge, progress label and mask from beanTemplateInfo.isPainted. convert runs for
 * every bound row and calls getColorProgress only when isPainted is 1. Value 2 also hides the play
 * icon, top-start icon, badge and top-end icon. Because holders are recycled, each path sets
 * visibility explicitly on the views it touches.
 */
package com.obtetro.coloringbynumber.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.AppConfig
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.DimensionUtils
import com.obtetro.coloringbynumber.tools.StringUtils
import com.obtetro.coloringbynumber.view.RoundedBitmapDrawable
import kotlin.math.roundToInt
import paytype.PayTypeCode

/**
 * Inflates adapter_item_library for every row and starts with no data list; rows are
 * BeanResourceRelationTemplateInfo entries.
 */
class PackageItemAdapter :
    BaseQuickAdapter<BeanResourceRelationTemplateInfo, BaseViewHolder>(
        R.layout.adapter_item_library,
        null,
    ) {
    /**
     * Turns the paintProgress fraction into a percent label, pulling a rounded 0 up to 1 and a
     * rounded 100 down to 99. For example, 0.996 gives 99.6, rounds to 100 and shows 99; 0.004
     * rounds to 0 and shows 1; 0.456 shows 46. Values outside 0..1 are not clamped, so 1.2 shows
     * 120.
     */
    private fun getColorProgress(
        context: Context,
        dbm: BeanTemplateInfoDBM,
    ): String {
        if ((dbm.paintProgress * 100).roundToInt() == 100) {
            return App.getAppContext().getString(R.string.adapter_progress, 99)
        } else if ((dbm.paintProgress * 100).roundToInt() == 0) {
            return context.getString(R.string.adapter_progress, 1)
        } else {
            return context.getString(R.string.adapter_progress, (dbm.paintProgress * 100).roundToInt())
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: BeanResourceRelationTemplateInfo,
    ) {
        // scale 为宽高比
        val picScale = item.v25PicScale()
        // The cover spans the full screen width, and its height is width divided by the picScale
        // width-to-height ratio, truncated. For example, 1080 / 0.75 gives 1440.
        val adWidth: Int = AppConfig.screenWidth()
        val adHeight = (adWidth / picScale).toInt()
        // 设置图片封面大小
        holder.getView<View>(R.id.adapterImgThumbnail).let {
            // The cast requires the thumbnail's parent to be a ConstraintLayout; any other parent
            // throws ClassCastException.
            val lp1 = it.layoutParams as ConstraintLayout.LayoutParams
            lp1.width = adWidth
            lp1.height = adHeight
            it.layoutParams = lp1
        }

        // Guess items get a cover URL only when beanTemplateInfo exists and isPainted is not 0. A
        // null info or isPainted 0 yields a null model for Glide. Non-guess items always use
        // oldCoverPath.
        val coverUrl =
            if (item.guess()) {
                item.beanTemplateInfo?.let {
                    if (it.isPainted != 0) item.oldCoverPath else null
                }
            } else {
                item.oldCoverPath
            }

        // Picks the placeholder by guess mode and by whether picScale is exactly 1f. Any
        // non-square ratio takes the large variant.
        val loadingResource =
            if (item.guess()) {
                if (picScale == 1f) {
                    R.drawable.ic_placeholder_guess
                } else {
                    R.drawable.ic_placeholder_guess_large
                }
            } else {
                if (picScale == 1f) {
                    R.drawable.ic_placeholder_rounded
                } else {
                    R.drawable.ic_placeholder_rounded_large
                }
            }

        // 封面加载逻辑
        val placeholder =
            RoundedBitmapDrawable(
                App.getAppContext().resources,
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        App.getAppContext().resources,
                        loadingResource,
                    ),
                    adWidth,
                    adHeight,
                    false,
                ),
                adWidth,
                adHeight,
                DimensionUtils.dpToPx(12f),
            )
        // The request is sized to the computed cell, and its cache signature is oldKey, so a new
        // oldKey forces a reload even for the same path. CenterCrop runs before RoundedCorners, so
        // the 12dp corners are cut from the cropped image and match the placeholder's radius. The
        // crossfade animates from the placeholder.
        Glide
            .with(context)
            .load(coverUrl)
            .override(adWidth, adHeight)
            .signature(ObjectKey(item.oldKey))
            .placeholder(placeholder)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    DimensionUtils.dpToPx(12f),
                ),
            ).transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView<ImageView>(R.id.adapterImgThumbnail))
        // 作品名称
        holder.getView<View>(R.id.adapterItemLibraryCodeName).visibility = View.GONE
        // Joins the code, a newline, the activity data, five spaces, and "block" only when
        // judgeBlockTemplate is true.
        holder.getView<TextView>(R.id.adapterItemLibraryCodeName).text =  item.itemCode() + "\n" + item.itemActiveData()  +   "     " + if (item.judgeBlockTemplate() )  "block" else ""

        // 播放icon
        holder
            .getView<View>(R.id.adapterItemLibraryStartBottomIcon)
            .visibility =
            if (!item.guess() || (item.beanTemplateInfo != null && item.beanTemplateInfo?.isPainted == 2)) {
                // The play icon shows only for guess items whose info is null or whose isPainted
                // is anything other than 2.
                View.GONE
            } else {
                View.VISIBLE
            }

        // Unfinished items show a top-start icon. Items whose info reports isPainted 2 hide it.
        if (!(item.beanTemplateInfo != null && item.beanTemplateInfo?.isPainted == 2)) {
            holder.getView<View>(R.id.adapterItemLibraryTopStartIcon).visibility = View.VISIBLE
            // 首页集合封面顶部标签设置 是否显示动态图标
            val animationName = item.itemAnimation()

            // Codes starting with "c" always get a rare icon, in its dynamic form when an
            // animation name exists. Other codes show the dynamic icon only with an animation name
            // and hide the view otherwise. The image resource is not reset when the view is
            // hidden.
            if (item.itemCode().startsWith("c") && !animationName.isNullOrEmpty()) {
                // 稀有标签
                holder
                    .getView<ImageView>(R.id.adapterItemLibraryTopStartIcon)
                    .setImageResource(R.drawable.home_icon_rare_dynamic)
            } else if (item.itemCode().startsWith("c")) {
                // 稀有标签
                holder
                    .getView<ImageView>(R.id.adapterItemLibraryTopStartIcon)
                    .setImageResource(R.drawable.home_icon_rare)
            } else if (animationName.isNullOrEmpty()) {
                // 静态
                holder.getView<View>(R.id.adapterItemLibraryTopStartIcon).visibility = View.GONE
            } else {
                // 动态
                holder
                    .getView<ImageView>(R.id.adapterItemLibraryTopStartIcon)
                    .setImageResource(R.drawable.home_icon_dynamic)
            }
        }  else {
            holder.getView<View>(R.id.adapterItemLibraryTopStartIcon).visibility = View.GONE
        }

        // The badge needs a non-empty badgeUrl and an unfinished or absent template state. It
        // loads at the cover's size with 16dp corners.
        if (!item.badgeUrl.isNullOrEmpty() && (item.beanTemplateInfo == null || item.beanTemplateInfo?.isPainted != 2)) {
            // 显示链接图片
            holder.getView<View>(R.id.flBadge).visibility = View.VISIBLE
            Glide
                .with(context)
                .load(item.badgeUrl)
                .override(adWidth, adHeight)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        DimensionUtils.dpToPx(16f),
                    ),
                ).placeholder(R.drawable.ic_placeholder_rounded)
                .into(holder.getView<ImageView>(R.id.ivBadge))
        } else {
            holder.getView<View>(R.id.flBadge).visibility = View.GONE
        }

        // 设置顶部icon
        holder.getView<View>(
            R.id.adapterItemLibraryEndTopIcon,
        ).visibility =
            if (StringUtils.hasText(item.itemActiveData()) && (item.beanTemplateInfo == null || item.beanTemplateInfo?.isPainted != 2)) {
                // The top-end icon follows the same unfinished rule, gated on itemActiveData
                // having text.
                View.VISIBLE
            } else {
                View.GONE
            }

        // The ad branch applies only when no local template info exists and the pay type equals
        // the ad code. Any recorded info, even with isPainted 0, falls to the when below.
        if (item.beanTemplateInfo == null && item.itemPayTypeCode() == PayTypeCode.adTypeCode()) {
            holder.getView<View>(R.id.adapterItemLibraryEndBottomIcon).visibility = View.VISIBLE
            holder
                .getView<ImageView>(R.id.adapterItemLibraryEndBottomIcon)
                .setImageResource(R.drawable.home_icon_ad)
            holder.getView<View>(R.id.adapterItemLibraryProgressTv).visibility = View.GONE
            // With false, BaseViewHolder.setGone makes vMask visible. Ad items, isPainted 0 and
            // the fallback case keep the mask; states 1 and 2 hide it.
            holder.setGone(R.id.vMask, false)
        } else {
            // 设置底部icon
            when (item.beanTemplateInfo?.isPainted) {
                0 -> {
                    holder.getView<View>(R.id.adapterItemLibraryEndBottomIcon).visibility = View.GONE
                    // Resource 0 clears the previous bitmap, so a recycled holder does not keep an
                    // old icon.
                    holder
                        .getView<ImageView>(R.id.adapterItemLibraryEndBottomIcon)
                        .setImageResource(0)
                    holder.getView<View>(R.id.adapterItemLibraryProgressTv).visibility = View.GONE
                    holder.setGone(R.id.vMask, false)
                }

                1 -> {
                    holder.getView<View>(R.id.adapterItemLibraryEndBottomIcon).visibility = View.VISIBLE
                    holder
                        .getView<ImageView>(R.id.adapterItemLibraryEndBottomIcon)
                        .setImageResource(R.drawable.home_icon_bg_schedule)
                    holder.getView<View>(R.id.adapterItemLibraryProgressTv).visibility = View.VISIBLE
                    // Matching 1 means beanTemplateInfo was non-null when read, which is what the
                    // !! relies on.
                    holder.getView<TextView>(R.id.adapterItemLibraryProgressTv).text =
                        getColorProgress(context, item.beanTemplateInfo!!)
                    holder.setGone(R.id.vMask, true)
                }

                2 -> {
                    holder.getView<View>(R.id.adapterItemLibraryEndBottomIcon).visibility = View.VISIBLE
                    holder
                        .getView<ImageView>(R.id.adapterItemLibraryEndBottomIcon)
                        .setImageResource(R.drawable.home_icon_done)
                    holder.getView<View>(R.id.adapterItemLibraryProgressTv).visibility = View.GONE
                    holder.setGone(R.id.vMask, true)
                }
                else -> {
                    holder.getView<View>(R.id.adapterItemLibraryEndBottomIcon).visibility = View.GONE
                    holder.getView<View>(R.id.adapterItemLibraryProgressTv).visibility = View.GONE
                    holder.setGone(R.id.vMask, false)
                }
            }
        }
    }
}
