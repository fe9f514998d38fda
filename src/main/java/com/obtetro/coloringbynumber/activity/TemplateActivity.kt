package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityTemplateBinding
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.bean.MessageCode
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.calendar.CalendarFragment
import com.obtetro.coloringbynumber.dialog.DialogBottomGuide
import com.obtetro.coloringbynumber.dialog.FeedbackDialog
import com.obtetro.coloringbynumber.fragment.library.PaintLibraryFragment
import com.obtetro.coloringbynumber.spf.AppPreferences
import listener.FeedbackListener

/**
 * The home of the coloring app: the library tab ([PaintLibraryFragment]) and the calendar tab
 * ([CalendarFragment]) in a pager without swipe. The calendar tab carries a red dot while a new
 * day's picture has not been looked at. App messages: refresh the library, switch to it, or ask
 * for a rating.
 */
class TemplateActivity : AbsAdvRelatedActivity() {

    private var mBinding: ActivityTemplateBinding? = null
    val mLibraryFragment = PaintLibraryFragment()
    val mCalendarFragment = CalendarFragment()
    private val mFragments: List<Fragment> = listOf(mLibraryFragment, mCalendarFragment)
    private var mCalendarRedDotDate = 0L

    override fun initLayout() {
        mBinding = ActivityTemplateBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
    }

    override fun initView() {
        val binding = mBinding ?: return
        binding.templateViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = mFragments.size
            override fun getItem(position: Int) = mFragments[position]
        }
        binding.mainTabs.setupWithViewPager(binding.templateViewPager)
        listOf(R.string.tab_library, R.string.tab_calendar).forEachIndexed { index, title ->
            binding.mainTabs.getTabAt(index)?.customView = LayoutInflater.from(this).inflate(R.layout.item_template_tab, binding.mainTabs, false).apply {
                findViewById<TextView>(R.id.tvTabTitle)!!.setText(title)
            }
        }
        binding.mainTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == CALENDAR_TAB) updateCalendarRedDotTips(false, mCalendarRedDotDate)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initData() {}

    override fun handleAppMessage(msg: Message) {
        when (msg.what) {
            MessageCode.EVENT_REFRESH_MAIN_TEMPLATE -> mLibraryFragment.refreshAllLoad()
            MessageCode.SWITCH_HOME -> mBinding?.templateViewPager?.currentItem = 0
            MessageCode.EVENT_SHOW_RATEUS_WINDOW -> showRateUs()
        }
    }

    /**
     * Shows the calendar tab's red dot for the picture of [date] (ms); hiding it stores the date,
     * so the library raises the dot at most once for a day.
     */
    fun updateCalendarRedDotTips(show: Boolean, date: Long) {
        val dot = mBinding?.mainTabs?.getTabAt(CALENDAR_TAB)?.customView?.findViewById<View>(R.id.vTabRedDot) ?: return
        val visible = show && mBinding?.templateViewPager?.currentItem != CALENDAR_TAB
        if (!visible && dot.visibility == View.VISIBLE) AppPreferences.setCalendarRedDotTime(date)
        if (visible) mCalendarRedDotDate = date
        dot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showRateUs() {
        if (!AppPreferences.needShowCommentDialog) return
        if (supportFragmentManager.findFragmentByTag(DialogBottomGuide::class.java.name) != null) return
        DialogBottomGuide().apply {
            mListener = object : FeedbackListener {
                override fun onGood() {
                    AppPreferences.saveIsNeedShowCommentDialog(false)
                    runCatching {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    }
                }

                override fun onNotGood() {
                    FeedbackDialog().show(supportFragmentManager, FeedbackDialog::class.java.name)
                }
            }
        }.show(supportFragmentManager, DialogBottomGuide::class.java.name)
    }

    fun startColorActivity(
        resource: V25BeanResourceContentsDBM,
        defaultText: String,
        myOrigin: String?,
        rewardAgain: Boolean,
        imageUrl: String,
        radio: Float,
        key: String,
        guessCover: Int,
        source: String? = null,
        rewardUnLock: Boolean = false
    ) {
        openColoring(this, resource, defaultText, imageUrl, radio, key, myOrigin ?: "enter_pic", guessCover, rewardUnLock, source)
    }

    companion object {
        const val CALENDAR_TAB = 1

        /** Opens a picture on its coloring screen: block coloring when sc == 1, SVG coloring otherwise; nothing without a resource. */
        fun openColoring(
            context: Context, resource: V25BeanResourceContentsDBM, defaultText: String?, imageUrl: String?, radio: Float,
            key: String?, origin: String?, guessCover: Int = 0, rewardUnLock: Boolean = false, part: String? = null
        ) {
            val resourceObj = resource.contentSnapshot?.resource ?: return
            if (resource.sc == 1) {
                BlockColorActivity.launch(context, resourceObj, resource.id, defaultText, imageUrl, radio, key, origin,
                    guessCover = guessCover, rewardUnLock = rewardUnLock, isFromEnter = true, part = part)
            } else {
                SvgColorActivity.launch(context, resourceObj, resource.id, defaultText, imageUrl, radio, key, origin,
                    guessCover = guessCover, rewardUnLock = rewardUnLock, isFromEnter = true, part = part)
            }
        }
    }
}
