package com.obtetro.coloringbynumber.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar11Binding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemHomeCalendar2Binding
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.tools.DateParseUtils
import paytype.PayTypeCode
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The calendar's days, newest first: the first day as a large card (day, month, title), each
 * other one as a cell with its date, the picture and the user's progress on it.
 */
class CalendarAdapter(private val onClick: (BeanResourceRelationTemplateInfo) -> Unit) :
    RecyclerView.Adapter<CalendarAdapter.Holder>() {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    val data = mutableListOf<BeanResourceRelationTemplateInfo>()

    fun setList(list: List<BeanResourceRelationTemplateInfo>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = if (position == 0) TYPE_LATEST else TYPE_DAY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            if (viewType == TYPE_LATEST) ItemHomeCalendar11Binding.inflate(inflater, parent, false)
            else ItemHomeCalendar2Binding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val day = DateParseUtils.parseToMillis(item.v25BeanResourceContents()?.activeDate)
        val template = item.beanTemplateInfo
        when (val binding = holder.binding) {
            is ItemHomeCalendar11Binding -> {
                binding.tvCalendarDate.text = format("dd", day)
                binding.tvMonth.text = format("MMM", day)
                binding.tvCalendarSlogan.text = item.v25BeanResourceContents()?.defaultText.orEmpty()
                loadCover(item, binding.ivCover)
                binding.vMask.visibility = if (template == null) View.VISIBLE else View.GONE
            }
            is ItemHomeCalendar2Binding -> {
                binding.tvCalendarDate.text = format("MM-dd", day)
                loadCover(item, binding.ivCover)
                binding.ivTemplatePayType.visibility =
                    if (template == null && item.itemPayTypeCode() == PayTypeCode.rewardTypeCode()) View.VISIBLE else View.GONE
                binding.ivWorkFinishMark.visibility = if (template?.isPainted == 2) View.VISIBLE else View.GONE
                binding.tvWorkColorProgress.visibility = if (template?.isPainted == 1) View.VISIBLE else View.GONE
                if (template?.isPainted == 1) {
                    val percent = (template.paintProgress * 100).roundToInt().coerceIn(1, 99)
                    binding.tvWorkColorProgress.text = binding.root.context.getString(R.string.adapter_progress, percent)
                }
                binding.vMask.visibility = if (template == null) View.VISIBLE else View.GONE
            }
        }
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private fun loadCover(item: BeanResourceRelationTemplateInfo, view: ImageView) {
        Glide.with(view)
            .load(item.oldCoverPath)
            .signature(ObjectKey(item.oldKey))
            .placeholder(R.drawable.ic_placeholder_rounded)
            .into(view)
    }

    private fun format(pattern: String, time: Long) = SimpleDateFormat(pattern, Locale.US).format(time)

    companion object {
        const val TYPE_LATEST = 0
        const val TYPE_DAY = 1
    }
}
