/*
 * Binds each home-screen category row: it styles the row's title, then fills a nested horizontal
 * list with the row's categoryList through a HomePackageItemAdapter. A tap on a nested item passes
 * that item's V25BeanCategoryDBM to the optional categoryClick callback. The holder's views are
 * reused from row to row, so each bind replaces the nested adapter and its data.
 */
package com.obtetro.coloringbynumber.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.HomeCategoryBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.recyclerView.LinearSpaceItemDecoration
import com.obtetro.coloringbynumber.tools.DimensionUtils

class HomePackageAdapter(
    private val categoryClick: ((V25BeanCategoryDBM) -> Unit)? = null
) : BaseQuickAdapter<HomeCategoryBean, BaseViewHolder>(R.layout.item_home_lib_package) {

    override fun convert(holder: BaseViewHolder, item: HomeCategoryBean) {
        val tvPackageName = holder.getView<AppCompatTextView>(R.id.tvPackageName)
        val length = item.showTitle.length
        // The spans start at length - 2, so titles shorter than two characters skip styling and
        // only get the dimmed color; a one-character title would otherwise give a start index of
        // -1.
        if (length < 2) {
            tvPackageName.text = item.showTitle
            tvPackageName.setTextColor(context.resources.getColor(R.color.colorWhite70))
        } else {
            // Highlight the last two characters of the title
            val s = SpannableString(item.showTitle)
            s.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.white)),
                length - 2,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // DimensionUtils.sp gives the 22sp size in pixels, the unit AbsoluteSizeSpan takes by
            // default; for "Animals" (length 7) both spans cover indexes 5 to 7, the letters "ls".
            s.setSpan(
                AbsoluteSizeSpan(DimensionUtils.sp(22f).toInt()),
                length - 2,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvPackageName.text = s
        }

        // A fresh nested adapter is made on every bind, so the click listener below reads
        // positions from this row's own data.
        val adapter = HomePackageItemAdapter()

        // The position is within the nested list; when no categoryClick was passed, taps do
        // nothing.
        adapter.setOnItemClickListener { _, _, position ->
            categoryClick?.invoke(adapter.data[position])
        }

        val rvPackage = holder.getView<RecyclerView>(R.id.rvPackage)
        rvPackage.layoutManager =
            LinearLayoutManager(rvPackage.context, RecyclerView.HORIZONTAL, false)
        rvPackage.adapter = adapter
        // The RecyclerView is reused when its holder is rebound, and checking the count keeps the
        // spacing decoration from being added again on every bind, which would stack the gaps.
        if (rvPackage.itemDecorationCount == 0) rvPackage.addItemDecoration(
            LinearSpaceItemDecoration(
                0,
                DimensionUtils.dp(16f),
                DimensionUtils.dp(20f)
            )
        )
        adapter.apply {
            // setNewInstance makes the row's categoryList the nested adapter's data.
            setNewInstance(item.categoryList)
        }
    }
}
