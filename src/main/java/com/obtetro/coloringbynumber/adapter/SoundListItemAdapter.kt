/*
 * Binds sound entries to rows showing a name, a round cover, and a lock or play icon. It marks the
 * entry now playing by comparing its soundPath with the app-wide media player model and checking
 * that playback is on.
 */
package com.obtetro.coloringbynumber.adapter

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean

class SoundListItemAdapter : BaseQuickAdapter<MediaRelationBean, BaseViewHolder>(R.layout.item_sound_list) {

    override fun convert(holder: BaseViewHolder, item: MediaRelationBean) {
        holder.setText(R.id.tvMusicName, item.resBean.defaultText ?: "")
        // Only playEnable() == 1 shows the play icon; any other value shows the lock.
        holder.setVisible(R.id.ivMediaLock, item.playEnable() != 1)
        holder.setVisible(R.id.ivMediaPlay, item.playEnable() == 1)
        Glide.with(context).load(item.resBean.contentSnapshot?.thumbnail).transform(CircleCrop()).placeholder(R.drawable.ic_placeholder_rounded).into(holder.getView<ImageView>(R.id.ivMusicCover))
        // Selected only when the paths match and playbackState is exactly true, so a null state
        // counts as not playing.
        holder.getView<AppCompatImageView>(R.id.ivMediaPlay).isSelected = App.getInstance().mediaPlayerModel().mediaRelationBean.value?.soundPath == item.soundPath && App.getInstance().mediaPlayerModel().playbackState.value == true
        // The same playing test enlarges the name from 14f to 16f.
        holder.getView<AppCompatTextView>(R.id.tvMusicName).textSize = if (App.getInstance().mediaPlayerModel().mediaRelationBean.value?.soundPath == item.soundPath && App.getInstance().mediaPlayerModel().playbackState.value == true) 16f else 14f
    }
}
