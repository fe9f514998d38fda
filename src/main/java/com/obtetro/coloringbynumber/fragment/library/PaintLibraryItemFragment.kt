package com.obtetro.coloringbynumber.fragment.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentPaintLibraryItemBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.LibActivity
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.adapter.PackageItemAdapter
import com.obtetro.coloringbynumber.adv.RewardUnlock
import com.obtetro.coloringbynumber.base.BaseFragment
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.fragment.library.model.ViewModelPaintLibraryItemV25
import com.obtetro.coloringbynumber.tools.AdEventTracker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import paytype.PayTypeCode

/**
 * One category page of the library: the category's pictures paged from the v2.5 tables into a
 * two-column grid of [PackageItemAdapter] cells. A tap goes through [TemplateItemClickHandler];
 * saved or reward-unlocked works (the app's template flows) update their cells.
 */
class PaintLibraryItemFragment : BaseFragment() {

    companion object {
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_CATEGORY_NAME = "categoryName"

        fun newInstance(id: String, defaultText: String) = PaintLibraryItemFragment().apply {
            arguments = bundleOf(KEY_CATEGORY_ID to id, KEY_CATEGORY_NAME to defaultText)
        }
    }

    private val mViewModel: ViewModelPaintLibraryItemV25 by createViewModelLazy(
        ViewModelPaintLibraryItemV25::class, OwnerViewModelStoreProducer { this }
    )

    var mBinding: FragmentPaintLibraryItemBinding? = null
    val mCategoryId: String by lazy { arguments?.getString(KEY_CATEGORY_ID).orEmpty() }
    private val mCategoryName: String by lazy { arguments?.getString(KEY_CATEGORY_NAME).orEmpty() }

    /** The cells; their list follows the pages [mPagingAdapter] holds. */
    val mItemAdapter = PackageItemAdapter()
    val mPagingAdapter = AsyncPagingDataDiffer(ItemDiff, object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            syncItems()
            mItemAdapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            syncItems()
            mItemAdapter.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            syncItems()
            mItemAdapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            syncItems()
            mItemAdapter.notifyItemRangeChanged(position, count, payload)
        }
    })

    var firstEventReport = false
    var mTemplateDialog: TemplateDialog? = null
    var picId: String? = null
    var newRewardData: V25BeanResourceContentsDBM? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        mPagingAdapter.addLoadStateListener(LoadStateListener(this))
        lifecycleScope.launch {
            merge(App.getInstance().templateFlow(), App.getInstance().templateUpdateFlow())
                .collect(ReceivingInformationCollector(this@PaintLibraryItemFragment))
        }
    }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FragmentPaintLibraryItemBinding.inflate(inflater, container, false)
        mBinding = binding
        val recycler = binding.fragmentLibraryItemRecycler
        recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.adapter = mItemAdapter
        // A cell coming into view is what asks the pages around it to load.
        recycler.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val position = recycler.getChildAdapterPosition(view)
                if (position in 0 until mPagingAdapter.itemCount) mPagingAdapter.getItem(position)
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        val clickHandler = TemplateItemClickHandler(this)
        mItemAdapter.setOnItemClickListener { _, _, position ->
            mItemAdapter.data.getOrNull(position)?.let { clickHandler.onItemClick(it) }
        }
        return binding.root
    }

    override fun initView() {}

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.pagingData(mCategoryId, mCategoryName).collectLatest(LoadTemplateInfoCollector(this@PaintLibraryItemFragment))
        }
    }

    private fun syncItems() {
        mItemAdapter.data.clear()
        mItemAdapter.data.addAll(mPagingAdapter.snapshot().items)
    }

    /** A work saved or unlocked elsewhere: its cell shows the new state. */
    override fun refreshData(item: BeanTemplateInfoDBM?) {
        item ?: return
        val index = mItemAdapter.data.indexOfFirst { it.v25BeanResourceContents()?.id == item.packageResourceId }
        if (index < 0) return
        mItemAdapter.data[index].beanTemplateInfo = item
        mItemAdapter.notifyItemChanged(index)
    }

    fun refreshAllLoad() {
        mPagingAdapter.refresh()
    }

    /** Once the first page shows: how many reward pictures the user sees without scrolling. */
    fun recyclerViewScrollRewardTd(recycler: RecyclerView) {
        val manager = recycler.layoutManager as? StaggeredGridLayoutManager ?: return
        val last = manager.findLastCompletelyVisibleItemPositions(null).maxOrNull() ?: return
        val shown = mItemAdapter.data.take(last + 1)
        val rewards = shown.count { it.itemPayTypeCode() == PayTypeCode.rewardTypeCode() && it.beanTemplateInfo == null }
        AdEventTracker.logEvent("library_show", "category", mCategoryName, "count", shown.size, "reward_count", rewards)
    }

    fun clickEventReporting(beanInfo: BeanResourceRelationTemplateInfo) {
        AdEventTracker.logEvent(
            "pic",
            "pic_id", beanInfo.itemCode(),
            "part", mCategoryName,
            "pic_type", beanInfo.templateType(),
        )
    }

    /**
     * Plays a reward video for [newRewardData]; once rewarded, the picture's work is stored as
     * reward-unlocked (so later taps open it at once), announced, and the picture opens.
     */
    fun showRewardVideo() {
        val resource = newRewardData ?: return
        RewardUnlock.show(requireActivity(), "picture", resource) { template ->
            SaveRewardStatusTask(template).run()
            val info = BeanResourceRelationTemplateInfo(beanTemplateInfo = template, mV25BeanResourceContent = resource)
            if (isAdded) {
                startPlayerActivity(resource, template, info.v25ThumbnailUrlOrPath(requireContext()), info.aspectRadio(), info.objectKey, true)
            }
        }
    }

    /** Opens the coloring screen through the host screen. */
    fun startPlayerActivity(
        beanResourceContent: V25BeanResourceContentsDBM,
        beanTemplateInfo: BeanTemplateInfoDBM?,
        thumbnailUrl: String,
        aspectRatio: Float,
        objectKey: String,
        rewardUnLock: Boolean = false
    ) {
        when (val host = activity) {
            is LibActivity -> host.startColorActivity(
                beanResourceContent, mCategoryName, mImageUrl = thumbnailUrl, mRadio = aspectRatio, mKey = objectKey,
                rewardUnLock = rewardUnLock, part = mCategoryName
            )
            is TemplateActivity -> host.startColorActivity(
                beanResourceContent, mCategoryName, null, false, thumbnailUrl, aspectRatio, objectKey, 0,
                source = mCategoryName, rewardUnLock = rewardUnLock
            )
        }
    }

    private object ItemDiff : DiffUtil.ItemCallback<BeanResourceRelationTemplateInfo>() {
        override fun areItemsTheSame(oldItem: BeanResourceRelationTemplateInfo, newItem: BeanResourceRelationTemplateInfo) =
            oldItem.v25BeanResourceContents()?.id == newItem.v25BeanResourceContents()?.id

        override fun areContentsTheSame(oldItem: BeanResourceRelationTemplateInfo, newItem: BeanResourceRelationTemplateInfo) =
            oldItem == newItem
    }
}
