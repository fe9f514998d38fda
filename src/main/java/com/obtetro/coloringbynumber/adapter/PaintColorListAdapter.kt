/*
 * Backs a RecyclerView of paint colors in which each row shows either a color ball (unfinished) or
 * a finish animation (finished), chosen by finishPainted. selectPosition is the single piece of
 * selection state: its setter redraws both the old and new rows, and onBindViewHolder reads it to
 * highlight the ball. updateIndex selects a row by color index, refreshPaintInfo redraws the
 * selected row as painting proceeds, and deletePaintInfo removes a row after clearing the
 * selection. BallEventListener is told of selection and completion changes.
 */
package com.obtetro.coloringbynumber.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.view.ColorCodeBallView
import com.obtetro.coloringbynumber.view.ViewFinishAnim

import listener.BallEventListener

class PaintColorListAdapter(
    private var listener: BallEventListener
) : RecyclerView.Adapter<PaintColorListAdapter.MyViewHolder>() {

    /**
     * Rows are bound by index into this list, so any direct change to it must be followed by a
     * matching notify call.
     */
    val mList: MutableList<BeanPaintColor> = mutableListOf()

    /**
     * -1 means nothing is selected; moving from 2 to 5 redraws rows 2 and 5, and indexes outside 0
     * until mList.size are skipped.
     */
    var selectPosition = -1
        set(value) {
            val lastValue = field
            field = value
            if (lastValue >= 0 && lastValue < mList.size) {
                notifyItemChanged(lastValue)
            }
            if (value >= 0 && value < mList.size) {
                notifyItemChanged(value)
            }
        }

    fun deletePaintInfo(curPosition: BeanPaintColor): Int {
        // Cleared before removal so the old highlighted row is redrawn while its index is still
        // valid. The bean is expected to be in mList.
        selectPosition = -1
        val position = mList.indexOf(curPosition)
        mList.removeAt(position)
        notifyItemRemoved(position)
        return position
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun refreshPaintInfo() {
        val listSize = mList.size
        if (selectPosition >= 0 && selectPosition < listSize) {
            // A progress of exactly 360F triggers the listener before the row is redrawn.
            if ((mList[selectPosition]).curPaintProgress() == 360F) {
                listener.onPaintColorChanged()
            }
            notifyItemChanged(selectPosition)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun testPaintFinish(){
        for (it in mList) {
            // Sets painted counts to their totals; a null item is left unchanged by the safe call.
            it.mBlockColorItem?.numberPainted = it.mBlockColorItem?.blockCount ?: 0
            it.mSvgColorItem?.paintCount = it.mSvgColorItem?.totalCount ?: 0
            it.finishPainted = true
        }
        notifyDataSetChanged()
    }

    fun updateIndex(mIndex: Int) {
        var itemIndex = 0
        for (color in mList) {
            // Every matching row is selected in turn, so the last match stays selected and the
            // listener fires once per match.
            if ((color).curColorIndex() == mIndex) {
                selectPosition = itemIndex
                listener.onPaintColorChanged()
            }
            itemIndex++
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
        val bean = mList[i]
        holder.mFinishAnimView.visibility = if(bean.finishPainted) View.VISIBLE else View.GONE
        holder.mColorCodeBallView.visibility = if (!bean.finishPainted) View.VISIBLE else View.GONE
        holder.mColorCodeBallView.eventListener = listener
        if(bean.finishPainted) {
            holder.mFinishAnimView.settingPaintInfo(bean)
        }else {
            holder.mColorCodeBallView.bindPaintColor(
                bean,
                selectPosition == holder.layoutPosition
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = View.inflate(parent.context, R.layout.adapter_paint_color_list, null)
        return MyViewHolder(mView = itemView)
    }

    class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        var mColorCodeBallView: ColorCodeBallView = mView.findViewById<ColorCodeBallView>(R.id.adapterColorListPaintColorView)!!
        var mFinishAnimView: ViewFinishAnim = mView.findViewById<ViewFinishAnim>(R.id.adapterColorFinishPaintColorView)!!
    }

}
