package com.obtetro.coloringbynumber.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.awaitMain
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.BannerInfoBean
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.MessageCode
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.dialog.DialogBottomGuide
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.hobby.HobbyCollectionActivity
import com.obtetro.coloringbynumber.hobby.HobbyCollectionHomeActivity
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.DateFormatter
import com.obtetro.coloringbynumber.tools.DateParseUtils
import com.to.aboomy.pager2banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home started by Intent: the library tab (banner, collections, category tabs) and the
 * calendar tab, on pictures and banners put in the v2.5 tables.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateActivityTest {
    private val today = DateFormatter.formatDate(System.currentTimeMillis())
    private lateinit var activity: TemplateActivity

    @Before
    fun setUp() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoCategory().insertCategoryList(listOf(
                V25BeanCategoryDBM(id = "w1", type = "WEEKLYTOPICS", defaultText = "Animals", sequence = 1),
                V25BeanCategoryDBM(id = "col1", type = "COLLECTION", defaultText = "Sea", icon = "https://content.adsdk.example/img/sea.png", sequence = 2)))
            V25DBDataManager.getInstance().v25DaoResource().insert(listOf(
                picture("d2", subType = "w1", activeDate = today),
                picture("d1", subType = "w1", activeDate = "2020-01-01").copy(sc = 1),
                picture("s1", subType = "col1", activeDate = "2020-01-02")
            ).onEach { it.contentSnapshot!!.resource = "https://content.adsdk.example/zips/${it.id}.zip" })
            V25DBDataManager.getInstance().v25DaoBanner().insertAll(listOf(
                BannerInfoBean(id = "b1", onlineStatus = 1, sequence = 1, relationType = "link", jumpLink = "app://open?type=collection&id=col1"),
                BannerInfoBean(id = "b0", onlineStatus = 0, sequence = 0)))
        }
        activity = Robolectric.buildActivity(TemplateActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), TemplateActivity::class.java)).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun clickItem(recycler: RecyclerView, position: Int): Intent? {
        recycler.scrollToPosition(position)
        idle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theLibraryTabShowsTheNewestDayFirstInTheBannerAndItsCalendarDotAndItsItemsOpenTheirTargets() {
        val library = activity.mLibraryFragment.requireView()
        val banner = library.findViewById<Banner>(R.id.libBanner)!!
        awaitMain { banner.adapter?.itemCount == 2 }
        val tabs = library.findViewById<TabLayout>(R.id.libraryTabLayout)!!
        awaitMain { tabs.tabCount == 1 }
        assertEquals("Animals", tabs.getTabAt(0)!!.text)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // The newest day (today) is the first banner: it opens its picture.
        assertEquals("d2", clickItem(pages, 0)!!.getStringExtra(ColoringActivity.EXTRA_ID))
        // A collection link banner opens the collection.
        banner.viewPager2.setCurrentItem(1, false)
        val link = clickItem(pages, 1)!!
        assertEquals(HobbyCollectionActivity::class.java.name, link.component!!.className)
        assertEquals("col1", link.getStringExtra("id"))

        // Today's picture raises the calendar tab's dot; looking at the calendar puts it down for the day.
        val dot = activity.findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(1)!!.customView!!.findViewById<View>(R.id.vTabRedDot)!!
        assertEquals(View.VISIBLE, dot.visibility)
        activity.findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(1)!!.select()
        idle()
        assertEquals(View.GONE, dot.visibility)
        assertEquals(DateParseUtils.parseToMillis(today), AppPreferences.getCalendarRedDotTime())

        // The collection icon carries a dot for the new collection picture and opens the collections.
        val collectionDot = library.findViewById<View>(R.id.vHobbyRedDot)!!
        awaitMain { collectionDot.visibility == View.VISIBLE }
        library.findViewById<View>(R.id.flCollection)!!.performClick()
        assertEquals(HobbyCollectionHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, collectionDot.visibility)
    }

    @Test
    fun theCalendarListsTheDaysNewestFirstAndOpensADaysPicture() {
        activity.findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(1)!!.select()
        idle()
        val calendar = activity.mCalendarFragment
        awaitMain { calendar.mAdapter.itemCount == 2 }
        assertEquals(listOf("d2", "d1"), calendar.mAdapter.data.map { it.v25BeanResourceContents()!!.id })
        val opened = clickItem(calendar.requireView().findViewById(R.id.rvCalendar)!!, 1)!!
        assertEquals(BlockColorActivity::class.java.name, opened.component!!.className)
        assertEquals("d1", opened.getStringExtra(ColoringActivity.EXTRA_ID))

        // A finished day opens the finished-work dialog over the calendar.
        App.getInstance().templateUpdateFlow().tryEmit(BeanTemplateInfoDBM(packageResourceId = "d2", resourceCode = "cd2", isPainted = 2))
        awaitMain { calendar.mAdapter.data[0].beanTemplateInfo?.isPainted == 2 }
        assertNull(clickItem(calendar.requireView().findViewById(R.id.rvCalendar)!!, 0))
        assertNotNull(calendar.childFragmentManager.findFragmentByTag(TemplateDialog::class.java.name))
    }

    @Test
    fun appMessagesSwitchHomeAndAskForARating() {
        activity.findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(1)!!.select()
        AbsAdvRelatedActivity.sendAppMessage(MessageCode.SWITCH_HOME)
        AbsAdvRelatedActivity.sendAppMessage(MessageCode.EVENT_SHOW_RATEUS_WINDOW)
        idle()
        assertEquals(0, activity.findViewById<TabLayout>(R.id.main_tabs)!!.selectedTabPosition)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(DialogBottomGuide::class.java.name))

        // Once rated (or with the server's switch off) the sheet is not asked for again.
        (activity.supportFragmentManager.findFragmentByTag(DialogBottomGuide::class.java.name) as DialogBottomGuide).dismiss()
        idle()
        AppPreferences.saveIsNeedShowCommentDialog(false)
        AbsAdvRelatedActivity.sendAppMessage(MessageCode.EVENT_SHOW_RATEUS_WINDOW)
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(DialogBottomGuide::class.java.name))
    }
}
