/*
 * Receives each paging snapshot for the fragment's list and passes it to the paging adapter. The
 * first snapshot also posts work to the recycler, so it runs after the current layout pass; that
 * work starts a coroutine that waits until at least one item is fully visible and then reports the
 * scroll reward event. The fragment's firstEventReport flag limits this start to once per fragment
 * instance.
 */
package com.obtetro.coloringbynumber.fragment.library

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Submits each page of templates to the adapter; on the first page it also starts the scroll reward check.
 */
class LoadTemplateInfoCollector(private val fragment: PaintLibraryItemFragment) :
    suspend (PagingData<BeanResourceRelationTemplateInfo>) -> Unit {

    override suspend fun invoke(data: PagingData<BeanResourceRelationTemplateInfo>) {
        // The flag is set before posting, so if the fragment is not resumed when the posted check
        // runs, the check returns and is never retried.
        if (!fragment.firstEventReport) {
            fragment.firstEventReport = true
            val recycler = fragment.mBinding?.fragmentLibraryItemRecycler
            recycler?.post {
                startScrollRewardCheck(fragment, recycler)
            }
        }
        fragment.mPagingAdapter.submitData(data)
    }

    /**
     * Polls once a second until the list shows items, then reports the scroll reward event.
     */
    private fun startScrollRewardCheck(fragment: PaintLibraryItemFragment, recycler: RecyclerView) {
        if (!fragment.isResumed) return
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            while (true) {
                val layoutManager =
                    fragment.mBinding?.fragmentLibraryItemRecycler?.layoutManager as StaggeredGridLayoutManager
                val lastVisiblePositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
                // Only the first two spans are read, so the layout needs at least two; a span with
                // no fully visible item gives -1, so [-1, 3] yields 3 and counts as visible.
                val lastCompletelyVisibleItemPosition = max(lastVisiblePositions[0], lastVisiblePositions[1])
                val itemCount = fragment.mPagingAdapter.itemCount
                val hasVisibleItem = itemCount > 0 && lastCompletelyVisibleItemPosition >= 0
                if (hasVisibleItem) {
                    fragment.recyclerViewScrollRewardTd(recycler)
                    return@launch
                } else {
                    delay(1000)
                }
            }
        }
    }

}
