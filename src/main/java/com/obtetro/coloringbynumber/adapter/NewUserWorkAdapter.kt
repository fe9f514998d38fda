/*
 * Binds the user's work cells: each cell is sized from the adapter's width and the template's
 * scale, shows a progress label or finish mark by painted state, and loads the saved cover image
 * with Glide. The cover path comes from oldCoverPath or from a file in the app's files directory.
 * A signature key built from the template's update time makes Glide reload the image after the
 * work changes.
 */
package com.obtetro.coloringbynumber.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.AppConfig
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.DimensionUtils
import java.io.File

class NewUserWorkAdapter(
    private var size: Int = AppConfig.defaultSize()
) : BaseQuickAdapter<BeanResourceRelationTemplateInfo, BaseViewHolder>(R.layout.item_user_work),
    WorkSizeProvider {

    /**
     * The corner radius is converted to pixels once and shared by every cell's RoundedCorners
     * transform.
     */
    private val roundingRadius = DimensionUtils.dpToPx(12f)

    override fun convert(holder: BaseViewHolder, item: BeanResourceRelationTemplateInfo) {
        // Height is the width divided by this factor, so with size 300 and factor 0.75 the cell is
        // 300 by 400; a factor of exactly 1 picks the square placeholder, any other the large one.
        val factor = item.v25PicScale()
        val phImg =
            if (factor == 1f) R.drawable.ic_placeholder_rounded else R.drawable.ic_placeholder_rounded_large
        val width = size
        val height = (size / factor).toInt()

        val clTemplateContent = holder.getView<ConstraintLayout>(R.id.clTemplateContent)
        clTemplateContent.layoutParams.width = width
        clTemplateContent.layoutParams.height = height

        val beanTemplateInfo = item.beanTemplateInfo
        val paintedState = beanTemplateInfo?.isPainted

        // Without an old cover path, the path is the files directory, a separator, then the item
        // code with "paint" appended.
        var coverFilePath =
            item.oldCoverPath ?: (context.filesDir.absolutePath + File.separator + item.itemCode() + "paint")
        // Glide's cache key includes this signature, so a new updateTime forces a reload; with no
        // template info, the current time gives a new key on each bind.
        val mSignatureKey =
            ObjectKey(beanTemplateInfo?.updateTime ?: System.currentTimeMillis())
        // Null and 0 hide both marks, 1 shows the percentage label and 2 shows only the finish
        // mark.
        when (paintedState) {
            null, 0 -> {
                holder.setVisible(R.id.ivWorkFinishMark, false)
                holder.setVisible(R.id.tvWorkColorProgress, false)
            }

            1 -> {
                holder.setVisible(R.id.ivWorkFinishMark, false)
                holder.setVisible(R.id.tvWorkColorProgress, true)
                if (beanTemplateInfo != null) {
                    // paintProgress is scaled by 100 and truncated, so 0.456 shows as "45%".
                    holder.setText(
                        R.id.tvWorkColorProgress,
                        "${(beanTemplateInfo.paintProgress * 100).toInt()}%"
                    )
                }
            }

            2 -> {
                holder.setVisible(R.id.ivWorkFinishMark, true)
                holder.setVisible(R.id.tvWorkColorProgress, false)
            }
        }

        // The override decodes at the cell's own pixel size, and CenterCrop runs before
        // RoundedCorners so the corners are cut from the cropped image; the same drawable serves
        // as placeholder and error image.
        Glide.with(context)
            .load(coverFilePath)
            .override(
                (width * 1f).toInt(),
                (height * 1f).toInt()
            )
            .signature(mSignatureKey)
            .placeholder(phImg)
            .error(phImg)
            .transform(CenterCrop(), RoundedCorners(roundingRadius))
            .into(holder.getView<ImageView>(R.id.ivCover))
    }
}
