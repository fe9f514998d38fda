/*
 * Builds the gallery screen: a swiping banner with a background that follows the swipe, a tab
 * strip of category pages, and a flipping set of collection icons with a red dot. initData
 * registers observers on the view model's LiveData and then asks it to load categories, the latest
 * calendar banner and the latest collection, and each observer rebuilds one part of the UI.
 * initView needs mBinding, which getLayoutViewID sets. It sizes and wires the banner, sets up the
 * pager and tabs, and starts collecting template updates in the view's lifecycle scope. The
 * category pages live in three parallel lists that viewPagerSettingV25 fills together and that the
 * pager adapter and tab listener read by index.
 */
package com.obtetro.coloringbynumber.fragment.library

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentPaintLibraryBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.AppConfig
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.adapter.BannerCategoryAdapter
import com.obtetro.coloringbynumber.base.BaseFragment
import com.obtetro.coloringbynumber.bean.BannerBean
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.dialog.TemplateDialogListener
import com.obtetro.coloringbynumber.fragment.library.model.ViewModelPaintLibraryV25
import com.obtetro.coloringbynumber.hobby.HobbyCollectionActivity
import com.obtetro.coloringbynumber.hobby.HobbyCollectionHomeActivity
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AdEventTracker
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.DateFormatter
import com.obtetro.coloringbynumber.tools.DateParseUtils
import com.obtetro.coloringbynumber.tools.DimensionUtils
import com.obtetro.coloringbynumber.tools.LinkUtils
import com.obtetro.coloringbynumber.tools.ViewUtils
import com.to.aboomy.pager2banner.IndicatorView
import com.to.aboomy.pager2banner.ScaleInTransformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 图库 fragment
 */
class PaintLibraryFragment : BaseFragment() {

    /**
     * View model obtained through the viewModels() delegate, so it is scoped to this fragment and
     * kept across configuration changes.
     */
    private val mV25ViewModel: ViewModelPaintLibraryV25 by viewModels()

    // region 变量
    private var mBinding: FragmentPaintLibraryBinding? = null
    /**
     * Created in initView, so observers and the update collector reach it through safe calls.
     */
    private var mLibBannerAdapter: BannerCategoryAdapter? = null
    /**
     * Non-null only while a template dialog is showing. A banner tap returns early while it is
     * set, and onDialogDismissed clears it, so at most one dialog is open.
     */
    private var mTemplateDialog: TemplateDialog? = null
    private var mViewPagerAdapter: LibraryViewPagerAdapter? = null
    /**
     * mFragmentList, mTitleList and mTagList are filled in the same loop, so one index gives a
     * page, its tab title and its analytics tag.
     */
    private val mFragmentList = mutableListOf<Fragment>()
    private val mTitleList = mutableListOf<String>()
    private val mTagList = mutableListOf<String>()
    /**
     * Index of the category whose defaultText is "Collect". It is not reset on reload, so it keeps
     * its last value (0 at first) when no such category comes back.
     */
    private var mCollectIndex = 0
    /**
     * Time of the collection the red dot is showing. Observers use it to skip repeated emissions,
     * and the click handler saves it to preferences.
     */
    private var mCollectShowRedDotTipsTime: Long = 0
    // endregion

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_paint_library, container, false)
        // The binding is kept for later use by initView, the observers and the lifecycle
        // callbacks.
        mBinding = FragmentPaintLibraryBinding.bind(view)
        return view
    }

    override fun refreshData(templateInfoDBM: BeanTemplateInfoDBM?) {

    }

    override fun initData() {
        // Without a context no observers are registered and nothing is requested.
        if (mContext == null) {
            return
        }

        // Each category list replaces every tab and page.
        mV25ViewModel.mLiveDataV25CategoryLibrary.observe(this) { mList ->
            viewPagerSettingV25(mList)
        }

        // Each entry's key and bitmap go to setBitmap, the same call initView makes with key 0 for
        // the default background.
        mV25ViewModel.mLiveDataBannerBgBitmap.observe(this) { map ->
            map.forEach {
                mBinding?.libraryBannerIcon?.setBitmap(it.key,it.value)
            }
        }

        mV25ViewModel.mLiveDataBannerInfo.observe(this) { mList ->

            if (mList.isNullOrEmpty().not()) {

                // Only the first banner's activeDate is checked.
                val activeDate = mList.first().resTemplateBean?.v25BeanResourceContents()?.activeDate
                val calendarDate = DateParseUtils.parseToMillis(activeDate)

                // The calendar tip is raised only when that date is today and the stored red-dot
                // time is not today.
                if (DateFormatter.isToday(calendarDate) && !DateFormatter.isToday(AppPreferences.getCalendarRedDotTime())) {
                    (requireActivity() as? TemplateActivity)?.updateCalendarRedDotTips(true, calendarDate)
                }
            }

            // The adapter data is replaced between stopTurning() and startTurning(), the same pair that onPause and
            // onResume call.
            mBinding?.libBanner?.stopTurning()
            mLibBannerAdapter?.setNewInstance(mList)
            mBinding?.libBanner?.startTurning()
        }

        // The pair holds a collection time and the icon URLs to cycle through.
        mV25ViewModel.mCollectPair.observe(this) {
            val collectTime = it.first
            val mCollectIconUrlList = it.second

            // Example: time 500 arrives, the dot shows and 500 is stored; a second 500 returns
            // here and the icons are not rebuilt. A time of 0 is never skipped.
            if (collectTime != 0L && collectTime == mCollectShowRedDotTipsTime) {
                return@observe
            }

            // 展示小红点
            if (collectTime > 0L) {
                // Only positive times set the dot, and a time of 0 leaves it unchanged.
                mCollectShowRedDotTipsTime = collectTime
                mBinding?.vHobbyRedDot?.let { redDot ->
                    ViewUtils.setVisible(redDot, true)
                }
            }

            // The icons are rebuilt for every emission that is not skipped, whether or not the dot
            // was shown.
            addCollectionLoop(mCollectIconUrlList)
        }

        // The three requests start loading the data that feeds the observers registered above.
        mV25ViewModel.paintLibraryCategoryList()

        mV25ViewModel.paintLibraryCategoryLastCalendar()

        mV25ViewModel.requestLatestCollect()
    }

    override fun initView() {
        // region 按照屏幕宽度设定banner的高度比例
        mBinding?.libBanner?.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            // Banner height is a fixed fraction of the screen width. For example, a width of 1080
            // px gives (1080 × 0.541062802).toInt() = 584 px.
            params.height = (AppConfig.screenWidth() * 0.541062802f).toInt()
            it.layoutParams = params
        }
        // endregion

        mBinding?.fragmentLibraryAppBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange =
                appBarLayout.height - DimensionUtils.dp(36f)
            // halfTotalScrollRange is four fifths of the scroll range, and the gray layer fades in
            // only over the last fifth. With a range of 500 the threshold is 400 and the span 100,
            // so an offset of -450 gives alpha 0.5 and -500 gives 1.
            val halfTotalScrollRange = totalScrollRange/5f*4f
            val finalVerticalOffset = totalScrollRange - halfTotalScrollRange
            if (abs(verticalOffset) > halfTotalScrollRange){
                val finalProgress = (abs(verticalOffset) - halfTotalScrollRange) / finalVerticalOffset
                mBinding?.libTransGrayBg?.alpha = finalProgress
            }else{
                mBinding?.libTransGrayBg?.alpha = 0f
            }
        })

        // 设置banner的背景
        mBinding?.libraryBannerIcon?.let {
            // The bundled background is set at key 0 so the banner has one before any server
            // bitmaps arrive.
            val bannerBg = BitmapFactory.decodeResource(resources, R.drawable.banner_bg_purple)
            it.setBitmap(0,bannerBg)
        }

        // region 设置轮播图
        mLibBannerAdapter = BannerCategoryAdapter(requireContext()) { beanBanner ->
            eventReportClickBanner(beanBanner)

            // Banners with template contents open that template. All other banners follow their
            // jump link.
            if (beanBanner.resTemplateBean?.v25BeanResourceContents() != null) {
                clickEventReporting(beanBanner.resTemplateBean!!)

                // When beanTemplateInfo is null this block is skipped and the template opens
                // directly below.
                beanBanner.resTemplateBean!!.beanTemplateInfo?.let { beanTemplateInfo ->

                    if (beanTemplateInfo.isPainted == 2) {

                        // A tap while a dialog is already open is ignored.
                        if (mTemplateDialog != null) {
                            return@BannerCategoryAdapter
                        }

                        mTemplateDialog = TemplateDialog()

                        mTemplateDialog!!.mListener = object : TemplateDialogListener{
                            override fun onTemplateSelected(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo?, baseTag: String) {
                                beanResourceRelationTemplateInfo?.let { info ->
                                    info.v25BeanResourceContents()?.let {
                                        // A choice made in the dialog opens the coloring screen
                                        // with source "daily", the same as a direct open.
                                        startPlayerActivity(it, info.beanTemplateInfo, info.v25ThumbnailUrlOrPath(mContext), info.aspectRadio(), info.objectKey, "daily")
                                    }
                                }
                            }

                            override fun onDialogDismissed() {
                                // Clearing the field lets the next tap open a new dialog.
                                mTemplateDialog = null
                            }
                        }

                        mTemplateDialog!!.mBeanResourceRelationTemplateInfo = beanBanner.resTemplateBean!!

                        // The dialog is shown on the child fragment manager, tagged with its class
                        // name.
                        mTemplateDialog!!.show(childFragmentManager, TemplateDialog::class.java.canonicalName)

                        return@BannerCategoryAdapter
                    }
                }

                // Reached when isPainted is not 2 or there is no template info.
                beanBanner.resTemplateBean!!.v25BeanResourceContents()?.let {
                    startPlayerActivity(it, beanBanner.resTemplateBean!!.beanTemplateInfo, beanBanner.resTemplateBean!!.v25ThumbnailUrlOrPath(mContext), beanBanner.resTemplateBean!!.aspectRadio(), beanBanner.resTemplateBean!!.objectKey, "daily")
                }

            } else {
                // A banner with no link does nothing beyond the click event.
                beanBanner.mV25InfoBean?.jumpLink?.let {
                    jumpLink(it)
                }
            }
        }

        mBinding?.libBanner?.apply {
            // Dots have a radius of 3 and spacing of 6. The selected dot is white and the others
            // are semi-transparent white.
            val indicatorView = IndicatorView(requireContext())
                .setIndicatorRadius(3f)
                .setIndicatorColor(Color.parseColor("#80FFFFFF"))
                .setIndicatorSelectorColor(Color.WHITE)
                .setIndicatorStyle(0)
                .setIndicatorSpacing(6f)

            // -2 is WRAP_CONTENT. The indicator is centered at the bottom, 8 dp above the edge.
            val layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                bottomMargin = DimensionUtils.dpToPx(8f)
            }

            setIndicator(indicatorView.setParams(layoutParams))
            addPageTransformer(ScaleInTransformer(0.8928f))
            // Pages turn automatically every 6000 ms while turning is started.
            setAutoTurningTime(6000)

            // 监听viewPager的滑动，将滑动动效同步到背景中
            setOuterPageChangeListener(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // The fractional offset and page index go to the background view so it follows
                    // the swipe.
                    mBinding?.libraryBannerIcon?.onScroll(positionOffset,position)
                }
            })
        }?.adapter = mLibBannerAdapter
        // endregion

        // 设置viewPager
        initViewPager()

        mBinding?.flCollection?.setOnClickListener {
            // Tapping hides the dot and stores its time, and does so only when the dot is visible.
            // The collection home screen opens either way.
            if (mBinding?.vHobbyRedDot?.visibility == View.VISIBLE){
                AppPreferences.setCollectRedDotTipsTime(mCollectShowRedDotTipsTime)
                mBinding?.vHobbyRedDot?.let { redDot ->
                    ViewUtils.setVisible(redDot, false)
                }
            }
            HobbyCollectionHomeActivity.start(requireActivity())
        }

        // 接收信息
        receivingInformation()
    }

    override fun onPause() {
        super.onPause()
        // Auto-turning stops while the fragment is paused, and onResume starts it again.
        mBinding?.libBanner?.stopTurning()
    }

    override fun onResume() {
        super.onResume()
        mBinding?.libBanner?.startTurning()
    }

    /**
     * 外部触发刷新图库数据
     */
    fun refreshAllLoad() {
        // Only PaintLibraryItemFragment pages are refreshed. Blank fallback fragments are skipped.
        mFragmentList.forEach {
            if (it is PaintLibraryItemFragment) {
                it.refreshAllLoad()
            }
        }
    }

    /**
     * 外部触发选中收藏
     */
    fun selectCollect() {
        // The pager switches to the stored Collect index, which is 0 until a Collect category has
        // loaded.
        mBinding?.libraryViewPager?.currentItem = mCollectIndex
    }

    /**
     * 初始化图库类型viewPager
     */
    private fun initViewPager() {
        // The adapter is created once and reused if initView runs again for a new view. It reads
        // the fragment's lists, which persist.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = LibraryViewPagerAdapter()
        }

        mBinding?.libraryViewPager?.adapter = mViewPagerAdapter
        // setupWithViewPager builds the tabs from getPageTitle and rebuilds them when the adapter
        // reports a change.
        mBinding?.libraryTabLayout?.setupWithViewPager(mBinding?.libraryViewPager)
        // Up to three pages on each side of the current one stay created.
        mBinding?.libraryViewPager?.offscreenPageLimit = 3

        mBinding?.libraryTabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val pos = tab?.position ?: 0

                // A tab position past the tag list falls back to the first tag.
                val tag: String = if (pos < mTagList.size) {
                    mTagList[tab?.position ?: 0]
                } else {
                    mTagList[0]
                }

                AdEventTracker.logEvent("gallery_tags", "tags", tag)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state,
     * and the others stay started. As an inner class, it reads the outer lists directly.
     */
    inner class LibraryViewPagerAdapter : FragmentPagerAdapter(
        childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            // A position past the list returns an empty Fragment.
            return if (mFragmentList.size > position) {
                mFragmentList[position]
            } else {
                Fragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Positions outside the title list get an empty title.
            return if (position in mTitleList.indices) {
                mTitleList[position]
            } else {
                ""
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager treat every page as changed, so all of them are looked
            // up again after notifyDataSetChanged.
            return POSITION_NONE
        }

    }

    private fun viewPagerSettingV25(mList: List<V25BeanCategoryDBM>?) {
        // All three lists are cleared before refilling so their indexes stay aligned.
        mFragmentList.clear()
        mTitleList.clear()
        mTagList.clear()

        AppLog.d("TemplateActivity", "PaintLibraryFragment viewPagerSetting V25  mList.size = ${mList?.size}")

        mList?.forEachIndexed() { index, v25BeanCategoryDBM ->
            mFragmentList.add(PaintLibraryItemFragment.newInstance(v25BeanCategoryDBM.id, v25BeanCategoryDBM.defaultText ?: ""))

            // showTitle is used when it is non-empty, then defaultText, then "". Example:
            // showTitle "" with defaultText "Animals" gives the title "Animals" and the tag
            // "Animals".
            val categoryText = if (v25BeanCategoryDBM.showTitle.isNullOrEmpty().not()) {
                v25BeanCategoryDBM.showTitle
            } else {
                v25BeanCategoryDBM.defaultText
            } ?: ""

            mTitleList.add(categoryText)
            mTagList.add(v25BeanCategoryDBM.defaultText ?: "")

            if (v25BeanCategoryDBM.defaultText == "Collect") {
                mCollectIndex = index
            }
        }

        // The pager and tabs pick up the rebuilt lists here.
        mViewPagerAdapter?.notifyDataSetChanged()
    }

    private fun startPlayerActivity(beanResourceContentsDBM: V25BeanResourceContentsDBM, beanTemplateInfoDBM: BeanTemplateInfoDBM?, thumbnailPath: String, aspectRatio: Float, templateId: String, from: String? = null) {
        // This does nothing when the host activity is not a TemplateActivity.
        if (requireActivity() is TemplateActivity) {
            (requireActivity() as TemplateActivity).startColorActivity(beanResourceContentsDBM, "", null, false, thumbnailPath, aspectRatio, templateId, 0, source = from)
        }
    }

    /**
     * 图库banner的点击事件上报
     */
    private fun clickEventReporting(beanResourceRelationTemplateInfo: BeanResourceRelationTemplateInfo) {
        // Logs a "pic" event with the template's item code and type, tagged with part "daily".
        AdEventTracker.logEvent("pic",
            "pic_id", beanResourceRelationTemplateInfo.itemCode(),
            "project_id", "YOUR_PROJECT_ID",
            "platform", "paintlygp",
            "part", "daily",
            "pic_type", beanResourceRelationTemplateInfo.templateType(),
        )
    }

    /**
     * 图库banner的点击事件上报
     */
    private fun eventReportClickBanner(bannerBean: BannerBean) {
        // The name is "daily" for template banners, otherwise the banner's relation type, or an empty
        // string.
        AdEventTracker.logEvent("banner",
            "name", (bannerBean.resTemplateBean?.let { "daily" } ?: (bannerBean.mV25InfoBean?.relationType ?: "")),
        )
    }

    /**
     * 接收模板更新通知，刷新轮播图
     */
    private fun receivingInformation() {
        // Collection runs on the main dispatcher, so the banner adapter is updated on the UI
        // thread, and in the view's scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Each template emitted by the app-wide flow is passed to the banner adapter.
            App.getInstance().templateUpdateFlow()
                .collect {
                    mLibBannerAdapter?.refreshTemplate(it)
                }
        }
    }

    /**
     * 根据返回的字符串执行相应的动作
     */
    private fun jumpLink(link: String) {
        // Links containing "facebook" go to LinkUtils.openFacebook and are not parsed further.
        if (link.contains("facebook")) {
            LinkUtils.openFacebook(requireContext(), link)
            return
        }

        // action,id,source
        val parseUri = Uri.parse(link)
        // Only the type and id query parameters drive the action. For example, type collection
        // with id 42 opens collection 42 with source "banner".
        val action = parseUri.getQueryParameter("type")
        val id = parseUri.getQueryParameter("id")
        parseUri.getQueryParameter("source")

        // Any other type, including none, does nothing.
        if (action == "collection") {
            HobbyCollectionActivity.start(requireContext(), id ?: "", "", "banner")
        } else if (action == "subscribe") {

        }
    }

    /**
     * 添加收藏循环动画
     */
    private fun addCollectionLoop(strList: List<String>) {
        // Flipping stops and old icons are removed before rebuilding, so icons from earlier
        // emissions don't remain.
        mBinding?.vfCollection?.stopFlipping()
        mBinding?.vfCollection?.removeAllViews()
        strList.forEach {

            val view = ImageView(requireContext())
            // Each URL loads as a 38 dp circle-cropped image, with a placeholder shown until it
            // arrives.
            Glide.with(requireContext())
                .load(it)
                .override(DimensionUtils.dpToPx(38f))
                .transform(CircleCrop())
                .placeholder(R.drawable.ic_default_collection_icon)
                .into(view)

            mBinding?.vfCollection?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
        }

        mBinding?.vfCollection?.flipInterval = 3000
        // Flipping every 3000 ms starts only with two or more icons. One icon stays still, and an
        // empty list leaves the flipper empty.
        if (strList.size > 1) {
            mBinding?.vfCollection?.startFlipping()
        }
    }
}
