/*
 * Binds sound media entries to list rows, with the layout picked by each item's type and the row
 * filled with name, pay marker, circular cover and separator lines.
 */
package com.obtetro.coloringbynumber.music.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean

class SoundMediaItemAdapter :
    BaseMultiItemQuickAdapter<MediaRelationBean, BaseViewHolder>() {

    init {
        // Only types 0, 1 and 2 have a layout registered here.
        addItemType(0, R.layout.item_sound_media_0)
        addItemType(1, R.layout.item_sound_media_1)
        addItemType(2, R.layout.item_sound_media_2)
    }
    override fun convert(holder: BaseViewHolder, item: MediaRelationBean) {

        // A null default text becomes an empty string, so a reused view never keeps an old name.
        holder.setText(R.id.tvSoundName, item.resBean.defaultText ?: "")

        // Any playEnable value other than 1, such as 0 or 2, shows the pay marker.
        holder.setVisible(R.id.ivPayType, item.playEnable() != 1)

        // The cover thumbnail is circle-cropped and cross-faded into place.
        Glide.with(context).load(item.resBean.contentSnapshot?.thumbnail)
            .transform(CircleCrop())
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .into(holder.getView<ImageView>(R.id.ivMusicCover))

        // Separator lines are hidden for the last item and for items in the bottom row
        holder.setVisible(R.id.vNameLine, !item.mediaCacheBean.isLast && item.mediaCacheBean.row != 3)
        holder.setVisible(R.id.vBottomLine, !item.mediaCacheBean.isLast && item.mediaCacheBean.row != 3)
    }

    companion object {
        private const val MAX_ROW = 4
    }
}
