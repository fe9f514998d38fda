/*
 * Shows a tabbed library screen in which each tab is a category page, built from the category list
 * a view model publishes. initData asks the view model for categories, and initView wires the back
 * button and the pager before observing that list. Each emission rebuilds three parallel lists
 * (pages, titles, tags), which the inner adapter and the tab listener read by position. The screen
 * then jumps to the tab matching the category id passed in the intent and sets the tab margins.
 * startColorActivity opens one of two coloring screens for a chosen resource.
 */
package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.content.Intent
import android.os.Message
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityLibBinding
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.fragment.library.PaintLibraryItemFragment
import com.obtetro.coloringbynumber.fragment.library.model.ViewModelPaintLibraryV25
import com.obtetro.coloringbynumber.tools.AdEventTracker
import com.obtetro.coloringbynumber.tools.DimensionUtils

class LibActivity : AbsAdvRelatedActivity() {

    private var mBinding: ActivityLibBinding? = null

    /**
     * Empty when the intent has no category id, which turns off the initial tab jump in
     * viewPagerSettingV25.
     */
    private val mCategoryId: String by lazy {
        intent.getStringExtra("KEY_INTENT_CATEGORY_ID") ?: ""
    }
    /**
     * Holds the index of the last category whose defaultText is exactly "Collect"; it keeps its
     * previous value when no category matches.
     */
    private var mCollectIndex: Int = 0
    private var mViewPagerAdapter: LibraryViewPagerAdapter? = null

    private val mV25ViewModel by viewModels<ViewModelPaintLibraryV25>()

    /**
     * Entry i of this list and of the two lists below describes the same category, so all three
     * are filled together in one loop.
     */
    private val mFragmentList = mutableListOf<Fragment>()
    private val mTitleList = mutableListOf<Pair<String, String>>()
    private val mTagList = mutableListOf<String>()

    companion object {
        fun launch(context: Context, categoryId: String) {
            val intent = Intent(context, LibActivity::class.java)
            intent.putExtra("KEY_INTENT_CATEGORY_ID", categoryId)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        mV25ViewModel.paintLibraryCategoryList()
    }

    override fun initLayout() {
        mBinding = ActivityLibBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
    }

    override fun initView() {
        mBinding?.ivBack?.setOnClickListener {
            finish()
        }

        initViewPager()

        // Every emission replaces all pages, so a repeated or refreshed category list rebuilds the
        // tabs from scratch.
        mV25ViewModel.mLiveDataV25CategoryLibrary.observe(this) {
            viewPagerSettingV25(it)
        }
    }

    override fun handleAppMessage(msg: Message) {

    }

    private fun initViewPager() {
        mViewPagerAdapter = LibraryViewPagerAdapter()
        mBinding?.libraryViewPager?.adapter = mViewPagerAdapter
        mBinding?.libraryTabLayout?.setupWithViewPager(mBinding?.libraryViewPager)

        // Keeps up to three pages on each side of the current page attached instead of destroying
        // them.
        mBinding?.libraryViewPager?.offscreenPageLimit = 3

        mBinding?.libraryTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val pos = tab?.position ?: 0
                // A tab position past the tag list is logged with the first tag.
                val tag = if (pos < mTagList.size) {
                    mTagList[pos]
                } else {
                    mTagList[0]
                }
                AdEventTracker.logEvent("gallery_tags", "tags", tag)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun viewPagerSettingV25(list: List<V25BeanCategoryDBM>?) {
        // Clearing first makes a new emission replace the previous pages rather than append to
        // them.
        mFragmentList.clear()
        mTitleList.clear()
        mTagList.clear()
        list?.forEachIndexed { index, v25BeanCategoryDBM ->
            mFragmentList.add(PaintLibraryItemFragment.newInstance(v25BeanCategoryDBM.id, v25BeanCategoryDBM.defaultText ?: ""))
            // A null or empty showTitle falls back to defaultText; for example, showTitle "" with
            // defaultText "Animals" gives the tab title "Animals".
            val showTitle = if (v25BeanCategoryDBM.showTitle.isNullOrEmpty()) {
                v25BeanCategoryDBM.defaultText ?: ""
            } else {
                v25BeanCategoryDBM.showTitle ?: ""
            }
            // Pairing the title with the category id lets the lookup below turn the intent's id
            // into a page index.
            mTitleList.add(Pair(showTitle, v25BeanCategoryDBM.id))
            mTagList.add(v25BeanCategoryDBM.defaultText ?: "")
            if (v25BeanCategoryDBM.defaultText == "Collect") {
                mCollectIndex = index
            }
        }

        mViewPagerAdapter?.notifyDataSetChanged()

        if (mCategoryId.isNotEmpty()) {
            // The first matching id wins; for example, ids [a, b, c] with intent id "b" select
            // page 1.
            val categoryEntry = mTitleList.firstOrNull { it.second == mCategoryId }
            if (categoryEntry != null) {
                mBinding?.libraryViewPager?.setCurrentItem(mTitleList.indexOf(categoryEntry))
            }
        }

        // setupWithViewPager recreates the tabs when the adapter changes, so the margins are
        // applied again after every rebuild.
        updateTabSpacing()
    }

    private fun updateTabSpacing() {
        if ((mBinding?.libraryTabLayout?.tabCount ?: 0) > 0) {
            for (i in 0 until (mBinding?.libraryTabLayout?.tabCount ?: 0)) {
                val tabAt = mBinding?.libraryTabLayout?.getTabAt(i) ?: continue
                val layoutParams = tabAt.view.layoutParams as LinearLayout.LayoutParams
                // Gives every tab 4dp on the left and the right.
                layoutParams.leftMargin = DimensionUtils.dpToPx(4f)
                layoutParams.rightMargin = DimensionUtils.dpToPx(4f)
                tabAt.view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Only the visible page is resumed; the other attached pages stay started.
     */
    inner class LibraryViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            // A position outside the list gets a blank Fragment rather than an index error.
            return if (mFragmentList.size > position) mFragmentList[position] else Fragment()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (position in 0 until mTitleList.size) mTitleList[position].first else ""
        }

        /**
         * Reporting every page as changed makes notifyDataSetChanged drop and recreate all pages,
         * so a new category list is fully shown.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }

    fun startColorActivity(
        resource: V25BeanResourceContentsDBM,
        defaultText: String?,
        myOrigin: String? = "enter_pic",
        rewardAgain: Boolean = false,
        mImageUrl: String? = null,
        mRadio: Float = 1.0f,
        mKey: String? = null,
        guessCover: Int = 0,
        rewardUnLock: Boolean = false,
        part: String? = null
    ) {
        // Nothing is launched when the resource has no content snapshot or the snapshot has no
        // resource.
        val resourceObj = resource.contentSnapshot?.resource ?: return
        val id = resource.id
        // An sc of 1 opens BlockColorActivity; null or any other value opens SvgColorActivity.
        // Both receive the same arguments, with isFromEnter set to true.
        if (resource.sc != null && resource.sc == 1) {
            BlockColorActivity.launch(
                this, resourceObj, id, defaultText, mImageUrl, mRadio, mKey, myOrigin,
                guessCover = guessCover, rewardUnLock = rewardUnLock,
                isFromEnter = true, part = part
            )
        } else {
            SvgColorActivity.launch(
                this,
                resourceObj,
                id,
                defaultText,
                mImageUrl,
                mRadio,
                mKey,
                myOrigin,
                guessCover = guessCover,
                rewardUnLock = rewardUnLock,
                isFromEnter = true, part = part
            )
        }
    }
}
