/*
 * Shows the loading animation only while the paging refresh is loading and hides it on error or
 * when idle; append and prepend states are ignored, and nothing happens once the binding is null.
 */
package com.obtetro.coloringbynumber.fragment.library

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class LoadStateListener(private val fragment: PaintLibraryItemFragment) : (CombinedLoadStates) -> Unit {

    override fun invoke(it: CombinedLoadStates) {
        when (val state = it.refresh) {
            is LoadState.Error -> {
                fragment.mBinding?.lottieLoading?.visibility = View.GONE
            }

            is LoadState.Loading -> {
                fragment.mBinding?.lottieLoading?.visibility = View.VISIBLE
            }

            is LoadState.NotLoading -> {
                fragment.mBinding?.lottieLoading?.visibility = View.GONE
            }
        }
    }
}
