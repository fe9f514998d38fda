package com.obtetro.coloringbynumber.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a linear list: [space] px between items and [edgeSpace] px before the first and after
 * the last item, along [orientation] ([RecyclerView.HORIZONTAL] = 0 or [RecyclerView.VERTICAL]).
 */
class LinearSpaceItemDecoration(
    private val orientation: Int,
    private val space: Float,
    private val edgeSpace: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val before = (if (position == 0) edgeSpace else 0f).toInt()
        val after = (if (position == count - 1) edgeSpace else space).toInt()
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}
