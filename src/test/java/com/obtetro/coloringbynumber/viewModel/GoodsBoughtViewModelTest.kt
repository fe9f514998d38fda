package com.obtetro.coloringbynumber.viewModel

import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.awaitMain
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.bean.BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.PurchaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GoodsBoughtViewModelTest {
    private val showPic = "com.paint.ly.colorbynumber.showpic"
    private val goods = DBUserManager.getInstance().goodsBoughtDao()
    private val vm = GoodsBoughtViewModel()

    private fun count(id: String, link: String = id) = io { goods.findGoodsBought(id, link)?.goodsNum }

    @Before
    fun setUp() = TestData.reset()

    @Test
    fun aBoughtCategoryIsRecordedUnderTheProductOfThePayMode() {
        AppPreferences.payMode = 1
        vm.insertPackageBought(BeanCategoryDBM(id = "cat", androidProductId = "normal", androidProProductId = "pro"))
        awaitMain { count("pro", "cat") == 1 }

        vm.queryGoodsBought("pro", "cat")

        assertEquals(1, TestData.awaitValue(vm.goodsBoughtObserver).second.goodsNum)
        assertEquals(null, count("normal", "cat"))
    }

    @Test
    fun aUseSpendsABoughtOneFirstThenATaskEarnedOne() {
        io { goods.save(GoodsBoughtBean(showPic, 1)) }
        AppPreferences.taskGetPreviewTimes = 1

        vm.updateReduceGoodsBought(showPic, 1)
        awaitMain { count(showPic) == 0 }
        assertEquals(1, AppPreferences.taskGetPreviewTimes)
        vm.updateReduceGoodsBought(showPic, 1)
        awaitMain { AppPreferences.taskGetPreviewTimes == 0 }
        // With nothing left a use changes nothing; its result is logged, the third one.
        vm.updateReduceGoodsBought(showPic, 1)
        awaitMain { ShadowLog.getLogsForTag(vm.TAG).count { it.msg.startsWith("updateReduceGoodsBought =") } == 3 }
        assertEquals(0, AppPreferences.taskGetPreviewTimes)
        assertEquals(0, count(showPic))
        // Clearing keeps the row, at zero.
        io { goods.save(GoodsBoughtBean(showPic, 2)) }
        vm.clearBoughtProduct(showPic)
        awaitMain { count(showPic) == 0 }
    }

    @Test
    fun premiumIsWhatTheUserBoughtOnly() {
        assertFalse(PurchaseHelper.isPremium())
        vm.insertGoodsBought(GoodsBoughtBean(PurchaseHelper.REMOVE_ADS_GOODS_ID, 1))
        assertTrue(TestData.awaitValue(vm.goodsBoughtSuccess))

        assertTrue(PurchaseHelper.isPremium())
    }
}
