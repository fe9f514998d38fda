/*
 * Binds home-screen hobby collection rows, each showing an icon, a name and an "collected/total"
 * count. A collection counts as complete when the collected count equals the total, which includes
 * 0/0. Incomplete rows show a progress bar, while complete rows show the formatted received time
 * instead. The title and count margins are set on every bind in both branches, so a recycled row
 * never keeps spacing from its other state.
 */
package com.obtetro.coloringbynumber.hobby.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ContentLoadingProgressBar
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.HomeHobbyCollectionBean
import com.obtetro.coloringbynumber.tools.DateFormatter
import com.obtetro.coloringbynumber.tools.DimensionUtils

class HomeHobbyCollectionAdapter2 :
    BaseQuickAdapter<HomeHobbyCollectionBean, BaseViewHolder>(R.layout.item_home_hobby_list_2) {

    override fun convert(holder: BaseViewHolder, item: HomeHobbyCollectionBean) {
        Glide.with(context)
            .load(item.icon)
            .into(holder.getView<ImageView>(R.id.ivBadge))
        holder.setText(R.id.tvHobbyTitle, item.name)
        // Shows the count as collected over total, for example "3/10".
        holder.setText(R.id.tvHobbyCollectedNum, item.alreadyCollectionPicNum.toString() + "/" + item.templateTotalNum)
        val pg = holder.getView<ContentLoadingProgressBar>(R.id.pg)
        // Setting max to the total lets the bar fill in proportion, so 3 of 10 is 30% full.
        pg.max = item.templateTotalNum
        pg.progress = item.alreadyCollectionPicNum

        // 显示进度条时间距较大，隐藏进度条时缩小间距
        if (item.templateTotalNum != item.alreadyCollectionPicNum) {
            holder.setGone(R.id.tvFinishTime, true)
                .setGone(R.id.ivFinishTime, true)
                .setGone(R.id.pg, false)

            // The larger 8dp bottom margin on the title leaves room for the visible progress bar.
            holder.getView<View>(R.id.tvHobbyTitle).updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    DimensionUtils.dpToPx(10f),
                    0,
                    0,
                    DimensionUtils.dpToPx(8f)
                )
            }

            // The 10dp top margin on the count adds spacing while the progress bar is shown.
            holder.getView<View>(R.id.tvHobbyCollectedNum).updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    DimensionUtils.dpToPx(10f),
                    DimensionUtils.dpToPx(10f),
                    0,
                    0
                )
            }

        } else {
            // For a complete collection, the received time is formatted and shown, and the
            // progress bar is removed.
            holder.setGone(R.id.tvFinishTime, false)
                .setGone(R.id.ivFinishTime, false)
                .setText(R.id.tvFinishTime, DateFormatter.formatDate(item.receivedTime))
                .setGone(R.id.pg, true)

            // With no progress bar, the title's bottom margin shrinks to 4dp.
            holder.getView<View>(R.id.tvHobbyTitle).updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    DimensionUtils.dpToPx(10f),
                    0,
                    0,
                    DimensionUtils.dpToPx(4f)
                )
            }

            // The count's top margin is reset to 0, which undoes the 10dp applied to incomplete
            // rows.
            holder.getView<View>(R.id.tvHobbyCollectedNum).updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    DimensionUtils.dpToPx(10f),
                    0,
                    0,
                    0
                )
            }
        }
    }

}
