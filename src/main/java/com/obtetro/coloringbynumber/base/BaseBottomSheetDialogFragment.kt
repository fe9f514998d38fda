package com.obtetro.coloringbynumber.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A material bottom sheet whose first state, peek height and expanded height a subclass sets
 * (each applied when the sheet shows); the subclass gives its view.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var initState = BottomSheetBehavior.STATE_COLLAPSED
    private var peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
    private var expandHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    abstract fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getLayoutViewID(inflater, container)

    fun setInitState(state: Int) {
        initState = state
    }

    fun setPeekHeight(height: Int) {
        peekHeight = height
    }

    fun setExpandHeight(height: Int) {
        expandHeight = height
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog ?: return
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            sheet.layoutParams = sheet.layoutParams.apply { height = expandHeight }
        }
        dialog.behavior.peekHeight = peekHeight
        dialog.behavior.state = initState
    }
}
