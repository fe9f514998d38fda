package com.obtetro.coloringbynumber.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.android.material.tabs.TabLayout
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.awaitMain
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.fragment.library.PaintLibraryItemFragment
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.qq.control.AdsTestHost
import com.qq.control.QQSDKAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The category library started by Intent on categories and pictures put in the v2.5 tables. */
@RunWith(RobolectricTestRunner::class)
class LibActivityTest {

    @Before
    fun setUp() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoCategory().insertCategoryList(listOf(
                V25BeanCategoryDBM(id = "all", type = "LIBRARY", defaultText = "All", sequence = 0),
                V25BeanCategoryDBM(id = "w1", type = "WEEKLYTOPICS", defaultText = "Animals", sequence = 1),
                V25BeanCategoryDBM(id = "w2", type = "WEEKLYTOPICS", defaultText = "Flowers", sequence = 2),
                V25BeanCategoryDBM(id = "col1", type = "COLLECTION", defaultText = "Sea", icon = "sea.png", sequence = 3)))
            V25DBDataManager.getInstance().v25DaoResource().insert(listOf(
                picture("a1", subType = "w1"),
                picture("s1", subType = "col1", activeDate = "2020-01-09"),
                picture("f1", subType = "w2", activeDate = "2020-01-03").copy(sc = 1),
                picture("f2", subType = "w2", activeDate = "2020-01-02"),
                picture("f3", subType = "w2", activeDate = "2020-01-01", payTypeCode = "reward")
            ).onEach { it.contentSnapshot!!.resource = "https://content.adsdk.example/zips/${it.id}.zip" })
        }
    }

    private fun start(categoryId: String) = Robolectric.buildActivity(
        LibActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), LibActivity::class.java).putExtra("KEY_INTENT_CATEGORY_ID", categoryId)
    ).setup().get()

    private fun page(activity: LibActivity, categoryId: String, count: Int): PaintLibraryItemFragment {
        awaitMain { activity.supportFragmentManager.fragments.any { it is PaintLibraryItemFragment && it.mCategoryId == categoryId && it.mItemAdapter.data.size == count } }
        return activity.supportFragmentManager.fragments.first { it is PaintLibraryItemFragment && it.mCategoryId == categoryId } as PaintLibraryItemFragment
    }

    /** Taps the picture at [position] of the page and returns the screen it started, if any. */
    private fun tap(activity: LibActivity, page: PaintLibraryItemFragment, position: Int): Intent? {
        val recycler = page.mBinding!!.fragmentLibraryItemRecycler
        recycler.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        val holder = recycler.findViewHolderForAdapterPosition(position)!!
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theCategoriesBecomeTabsWithTheGivenOnePreselectedAndEachTabPagesItsPictures() {
        val activity = start("w2")
        awaitMain { activity.findViewById<ViewPager>(R.id.libraryViewPager)!!.adapter!!.count == 3 }
        val tabs = activity.findViewById<TabLayout>(R.id.libraryTabLayout)!!
        // The hobby collection is no tab.
        assertEquals(listOf("All", "Animals", "Flowers"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(2, tabs.selectedTabPosition)
        assertEquals(listOf("f1", "f2", "f3"), page(activity, "w2", 3).mItemAdapter.data.map { it.v25BeanResourceContents()!!.id })
        // An unknown id leaves the first tab; "All" pages every picture, a collection's with its badge.
        val other = start("nope")
        awaitMain { other.findViewById<ViewPager>(R.id.libraryViewPager)!!.adapter!!.count == 3 }
        assertEquals(0, other.findViewById<TabLayout>(R.id.libraryTabLayout)!!.selectedTabPosition)
        val all = page(other, "all", 5)
        assertEquals("s1", all.mItemAdapter.data[0].v25BeanResourceContents()!!.id)
        shadowOf(Looper.getMainLooper()).idle()
        val cell = all.mBinding!!.fragmentLibraryItemRecycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.flBadge)!!.visibility)
    }

    @Test
    fun aTapOpensTheBlockOrSvgScreenBySc_andAFinishedPictureTheFinishedWorkDialog() {
        val activity = start("w2")
        val page = page(activity, "w2", 3)
        val block = tap(activity, page, 0)!!
        assertEquals(BlockColorActivity::class.java.name, block.component!!.className)
        assertEquals("f1", block.getStringExtra(ColoringActivity.EXTRA_ID))
        assertEquals(SvgColorActivity::class.java.name, tap(activity, page, 1)!!.component!!.className)

        // A finished work (saved by the coloring screen) opens the dialog instead, one at a time.
        io { DBUserManager.getInstance().daoTemplate().save(BeanTemplateInfoDBM(packageResourceId = "f2", resourceCode = "cf2", isPainted = 2)) }
        page.refreshAllLoad()
        awaitMain { page.mItemAdapter.data.getOrNull(1)?.beanTemplateInfo?.isPainted == 2 }
        assertNull(tap(activity, page, 1))
        assertTrue(page.mTemplateDialog!!.isAdded)
        page.mTemplateDialog!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(page.mTemplateDialog)
    }

    @Test
    fun aRewardPictureOpensOnlyAfterARewardVideoAndThenStaysUnlocked() {
        val ads = AdsTestHost.startAds()
        AdsTestHost.clearRewardPool()
        val activity = start("w2")
        val page = page(activity, "w2", 3)
        // No video loaded: nothing opens.
        assertNull(tap(activity, page, 2))
        assertEquals(activity.getString(R.string.reward_not_ready), ShadowToast.getTextOfLatestToast())

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        QQSDKAds.instance().loadRewardVideo(ads)
        ShadowLooper.idleMainLooper()
        var opened = tap(activity, page, 2)
        awaitMain { opened = opened ?: shadowOf(activity).nextStartedActivity; opened != null }
        assertEquals("f3", opened!!.getStringExtra(ColoringActivity.EXTRA_ID))
        assertTrue(opened!!.getBooleanExtra(ColoringActivity.EXTRA_REWARD_UNLOCK, false))
        val saved = io { DBUserManager.getInstance().daoTemplate().queryTemplate("0", "f3") }!!
        assertEquals(1, saved.isRewardStatus)
        // The grid heard of it: the next tap opens the picture at once.
        awaitMain { page.mItemAdapter.data[2].beanTemplateInfo != null }
        assertEquals("f3", tap(activity, page, 2)!!.getStringExtra(ColoringActivity.EXTRA_ID))
    }
}
