package com.obtetro.coloringbynumber.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentUserWorkBinding
import com.obtetro.coloringbynumber.activity.BlockColorActivity
import com.obtetro.coloringbynumber.activity.SvgColorActivity
import com.obtetro.coloringbynumber.adapter.NewUserWorkAdapter
import com.obtetro.coloringbynumber.base.BaseFragment
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.viewModel.ViewModelUserWork

/**
 * The user's works in one state ([ARG_IS_PAINT]: 1 in progress, the default, or 2 finished), newest
 * first, as cards with their progress or finished mark ([NewUserWorkAdapter]). A tap colours the
 * work again; a finished work opens the [TemplateDialog] first ([TemplateDialogCallback]).
 */
class UserWorkIncompleteFragment : BaseFragment() {

    var mTemplateDialog: TemplateDialog? = null
    var mBinding: FragmentUserWorkBinding? = null
    val mAdapter = NewUserWorkAdapter()
    private val mViewModel by lazy { ViewModelProvider(this)[ViewModelUserWork::class.java] }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View =
        FragmentUserWorkBinding.inflate(inflater, container, false).also { mBinding = it }.root

    override fun initView() {
        val binding = mBinding ?: return
        binding.userWorkRv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.userWorkRv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position -> onWorkClick(mAdapter.getItem(position)) }
    }

    override fun initData() {
        mBinding?.uwDataPb?.visibility = View.VISIBLE
        mViewModel.liveDataTemplateList.observe(viewLifecycleOwner) {
            mBinding?.uwDataPb?.visibility = View.GONE
            mAdapter.setList(it)
        }
        mViewModel.queryAllTemplateEditInfo(arguments?.getInt(ARG_IS_PAINT, 1) ?: 1, viewLifecycleOwner)
    }

    private fun onWorkClick(info: BeanResourceRelationTemplateInfo) {
        if (!info.judgeTemplateFinish()) {
            startActivityForColor(info, ORIGIN)
            return
        }
        // One dialog at a time; TemplateDialogCallback clears it when it closes.
        if (mTemplateDialog != null) return
        val dialog = TemplateDialog()
        dialog.mListener = TemplateDialogCallback(this)
        dialog.mBeanResourceRelationTemplateInfo = info
        dialog.show(childFragmentManager, TemplateDialog::class.java.canonicalName)
        mTemplateDialog = dialog
    }

    /** Opens the coloring screen of the work's picture (block or SVG); [tag] says where from. */
    fun startActivityForColor(info: BeanResourceRelationTemplateInfo?, tag: String) {
        info ?: return
        val context = context ?: return
        val resource = info.mBeanResourceManager?.downloadResource() ?: return
        val id = info.itemResourceId() ?: return
        val defaultText = info.v25BeanResourceContents()?.defaultText ?: info.v20BeanResourceContents()?.defaultText
        val imageUrl = info.v25ThumbnailUrlOrPath(context)
        if (info.judgeBlockTemplate()) {
            BlockColorActivity.launch(context, resource, id, defaultText, imageUrl, info.v25PicScale(), info.objectKey, tag)
        } else {
            SvgColorActivity.launch(context, resource, id, defaultText, imageUrl, info.v25PicScale(), info.objectKey, tag)
        }
    }

    companion object {
        /** Which works: the isPainted value (1 in progress, 2 finished). */
        const val ARG_IS_PAINT = "isPaint"
        private const val ORIGIN = "user_work"

        fun newInstance(isPaint: Int): UserWorkIncompleteFragment =
            UserWorkIncompleteFragment().apply { arguments = Bundle().apply { putInt(ARG_IS_PAINT, isPaint) } }
    }
}
