package com.obtetro.coloringbynumber.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentCalendarBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.adv.RewardUnlock
import com.obtetro.coloringbynumber.base.BaseFragment
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.fragment.library.model.ViewModelPaintLibraryV25
import com.obtetro.coloringbynumber.tools.AdEventTracker
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The calendar tab: a picture a day, newest first. A tap on a finished picture opens the
 * finished-work dialog, on a reward picture the reward video first, on any other the coloring
 * screen; saved or unlocked works update their day.
 */
class CalendarFragment : BaseFragment() {

    private val mViewModel: ViewModelPaintLibraryV25 by createViewModelLazy(
        ViewModelPaintLibraryV25::class, StoreOwnerProducer(FragmentOwnerProducer(this))
    )

    private var mBinding: FragmentCalendarBinding? = null
    val mAdapter = CalendarAdapter { clickTemplate(it) }
    var mTemplateDialog: TemplateDialog? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            merge(App.getInstance().templateFlow(), App.getInstance().templateUpdateFlow()).collect(DbmRefreshCollector(this@CalendarFragment))
        }
    }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FragmentCalendarBinding.inflate(inflater, container, false)
        mBinding = binding
        binding.rvCalendar.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
            }
        }
        binding.rvCalendar.adapter = mAdapter
        // The calendar is a tab of the home: nothing to go back to; the music screens are not part of this app.
        binding.ivBack.visibility = View.GONE
        binding.ivMusic.visibility = View.GONE
        return binding.root
    }

    override fun initView() {
        mViewModel.mLiveDataCalendar.observe(viewLifecycleOwner, LiveDataFunctionAdapter { list ->
            mBinding?.lottieLoading?.visibility = View.GONE
            @Suppress("UNCHECKED_CAST")
            mAdapter.setList(list as List<BeanResourceRelationTemplateInfo>)
        })
    }

    override fun initData() {
        mBinding?.lottieLoading?.visibility = View.VISIBLE
        mViewModel.requestCalendarList()
    }

    override fun refreshData(item: BeanTemplateInfoDBM?) {
        item ?: return
        val index = mAdapter.data.indexOfFirst { it.v25BeanResourceContents()?.id == item.packageResourceId }
        if (index < 0) return
        mAdapter.data[index].beanTemplateInfo = item
        mAdapter.notifyItemChanged(index)
    }

    private fun clickTemplate(info: BeanResourceRelationTemplateInfo) {
        AdEventTracker.logEvent("pic", "pic_id", info.itemCode(), "part", "calendar", "pic_type", info.templateType())
        val resource = info.v25BeanResourceContents() ?: return
        when {
            info.beanTemplateInfo?.isPainted == 2 -> {
                if (mTemplateDialog != null) return
                mTemplateDialog = TemplateDialog().apply {
                    mListener = CalendarTemplateSelectHandler(this@CalendarFragment)
                    mBeanResourceRelationTemplateInfo = info
                    show(this@CalendarFragment.childFragmentManager, TemplateDialog::class.java.name)
                }
            }
            RewardUnlock.isLocked(info) -> RewardUnlock.show(requireActivity(), "calendar", resource) { template ->
                saveRewardStatusUpdate(template)
                info.beanTemplateInfo = template
                onClickTemplate("reward", info)
            }
            else -> onClickTemplate("", info)
        }
    }

    /** Opens the day's picture on its coloring screen. */
    fun onClickTemplate(tag: String, info: BeanResourceRelationTemplateInfo) {
        val resource = info.v25BeanResourceContents() ?: return
        val context = context ?: return
        TemplateActivity.openColoring(
            context, resource, resource.defaultText, info.v25ThumbnailUrlOrPath(context), info.aspectRadio(), info.objectKey,
            "calendar", rewardUnLock = tag == "reward", part = "daily"
        )
    }
}
