package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.room.v25.dao.V25Tables
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.DateFormatter
import com.qq.control.SdkRun
import localserver.LocalServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Locale

/** The content sync against the local server's data files (stubs/server/data/content.adsdk.example). */
@RunWith(RobolectricTestRunner::class)
class LoadV25ApiTest {
    private val host = "content.adsdk.example"
    private val db = V25DBDataManager.getInstance()
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @Before
    fun setUp() {
        LocalServer.start()
        LocalServer.reset()
        TestData.reset()
        io {
            // What an earlier sync left: rows the server now marks deleted, and a user's work on one.
            db.v25DaoLanguage().saveLanguages(listOf(V25BeanLanguageDBM("l2", 0, "Flowers", "de", "Blumen")))
            db.v25DaoCategory().insertCategoryList(listOf(V25BeanCategoryDBM("w0", "WEEKLYTOPICS")))
            db.v25DaoResource().insert(listOf(picture("r0")))
            DBUserManager.getInstance().daoTemplate().save(BeanTemplateInfoDBM(packageResourceId = "r0"))
        }
    }

    private fun ids(table: String) = io {
        db.query("SELECT id FROM $table ORDER BY id", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
    }

    @Test
    fun aSyncFillsTheTablesAndTheSettings() {
        AppPreferences.isAdsEnabled = false
        io { loadV25Api() }

        assertEquals(listOf("l1"), ids("V25BeanLanguageDBM"))
        assertEquals(listOf("col1", "w1", "w2"), ids("V25BeanCategoryDBM"))
        assertEquals(listOf("b1"), ids("BannerInfoBean"))
        assertEquals(listOf("bp1"), ids("V25BeanBusinessPackageDBM"))
        assertEquals(listOf("m1", "r1"), ids("V25BeanResourceContentsDBM"))
        assertNull(io { DBUserManager.getInstance().daoTemplate().queryTemplate(AppPreferences.userId(), "r0") })
        val banner = io { V25Tables.banners.query(db, "SELECT * FROM BannerInfoBean").single() }
        assertEquals(day.parse("2024-03-01")!!.time, banner.startTime)
        assertEquals(listOf(1710000000001, 1710000000002, 1710000000003, 1710000000004, 1710000000005),
            AppPreferences.run { listOf(languageSyncTime, categorySyncTime, bannerSyncTime, businessPackageSyncTime, resourceContentSyncTime) })
        // Cloud control (the last xiaomi entry of version 110 rules; other versions open), request config.
        AppPreferences.run {
            assertEquals(listOf(false, true, false, true, true), listOf(organicPackageOn, otherPackageOn, scoreOn, doubleSplashOn, isAdsEnabled))
            assertEquals(listOf(true, false), listOf(needShowPainting, needShowCommentDialog))
        }
        // The new-user schedule is stored and its first day's picture stamped.
        assertEquals("""[["c1"],["c2","c3"]]""", AppPreferences.getTemplateListJson())
        val stamp = AppPreferences.getStartTimeStamp()!!.toLong() + 12 * 3600 * 1000 + 2000
        assertEquals(DateFormatter.toDate(stamp), io { db.v25DaoResource().queryResource("r1")!!.activeDate })
    }

    @Test
    fun theSequentialStartAlsoFetchesTheNewUserSchedule() {
        V25ServerManager.setEnabled(false)
        V25ServerManager.startLoadV25Api()

        SdkRun.waitFor(10_000) { AppPreferences.isNewUserTemplateSkipped() }
        assertEquals("""[["c1"],["c2","c3"]]""", AppPreferences.getTemplateListJson())
    }

    @Test
    fun categoriesCarryPurchasesOverAndGetTheirDays() {
        io {
            db.v25DaoCategory().insertCategoryList(listOf(
                V25BeanCategoryDBM("w1", "WEEKLYTOPICS", payTypeDesc = "付费", isBought = true, androidProductId = "goods.w1")))
            DBUserManager.getInstance().goodsBoughtDao().insertAll(listOf(GoodsBoughtBean("goods.w2", 1, goodsLinkInfo = "w2")))
        }

        assertTrue(io { categoryListByNetBody() }.isSuccess)

        val categories = io { db.v25DaoCategory().queryRelationList("WEEKLYTOPICS", "COLLECTION")!!.map { it.v25BeanCategoryDBM } }
        assertEquals(listOf(true, true, false), categories.map { it.isBought })
        // Once: the stored purchases are copied into the goods table.
        assertNotNull(io { DBUserManager.getInstance().goodsBoughtDao().findGoodsBought("goods.w1", "w1") })
        assertTrue(AppPreferences.isBoughtSynced())
        val (w1, w2) = categories
        assertEquals(day.parse("2024-03-04")!!.time, w1.startDateTimeStamp)
        // Without an end date a topic lasts a week.
        assertEquals(w1.startDateTimeStamp + 7 * 24 * 3600 * 1000L, w1.endDateTimeStamp)
        assertEquals(day.parse("2024-03-13")!!.time, w2.endDateTimeStamp)
    }

    @Test
    fun aRefusedOrFailedSyncLeavesTheTablesAsTheyWere() {
        val data = "\"records\": {\"timestamp\": \"9\", \"data\": {\"category\": [], \"language\": [], \"businessResource\": [], \"extensionBanner\": [{\"id\": \"b9\"}], \"businessPackage\": [{\"id\": \"bp9\"}]}}"
        for (path in listOf("categories", "languages", "banners", "business-packages")) {
            LocalServer.reply(host, "/api/v25/$path", 200, "{\"code\": 5001, \"msg\": \"busy\", $data}")
        }
        LocalServer.reply(host, "/api/v25/resource-contents", 500, "")
        LocalServer.reply(host, "/api/v25/cloud-control", 500, "")

        io { loadV25Api() }

        assertEquals(listOf("l2"), ids("V25BeanLanguageDBM"))
        assertEquals(listOf("w0"), ids("V25BeanCategoryDBM"))
        assertEquals(listOf("r0"), ids("V25BeanResourceContentsDBM"))
        assertEquals(emptyList<String>(), ids("BannerInfoBean") + ids("V25BeanBusinessPackageDBM"))
        assertNotNull(io { DBUserManager.getInstance().daoTemplate().queryTemplate(AppPreferences.userId(), "r0") })
        assertEquals(0L, AppPreferences.categorySyncTime + AppPreferences.languageSyncTime + AppPreferences.resourceContentSyncTime)
        assertTrue(AppPreferences.doubleSplashOn.not() && AppPreferences.scoreOn)
    }

    @Test
    fun aZipDownloadGivesItsPathOrNull() {
        val dir = Files.createTempDirectory("zips").toFile()
        val path = File(dir, "zips/c1.zip").path

        assertEquals(path, io { V25ServerManager.downloadZipFile("https://$host/zips/c1.zip", path) })
        val served = File(System.getProperty("local.server.data"), "$host/zips/c1.zip")
        assertArrayEquals(served.readBytes(), File(path).readBytes())
        assertNull(io { V25ServerManager.downloadZipFile("https://$host/zips/none.zip", File(dir, "none.zip").path) })
        assertFalse(File(dir, "none.zip").exists())
    }
}
