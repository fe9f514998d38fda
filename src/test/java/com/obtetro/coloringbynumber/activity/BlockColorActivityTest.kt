package com.obtetro.coloringbynumber.activity

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.base.module.tools.model_base.ScreenSize
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.gson.Gson
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.tools.color.layout.info.data.ColorInformation
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The block coloring screen opened from an Intent on the test picture (stubs/server/data/
 * content.adsdk.example/zips/c1.zip: 60 x 80 px, 2 x 3 blocks, colours 1 = blocks 0 and 3,
 * 2 = blocks 1 and 4, 3 = blocks 2 and 5).
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlockColorActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val zip = "https://content.adsdk.example/zips/c1.zip"

    @Before
    fun setUp() {
        LocalServer.start()
        LocalServer.reset()
        TestData.reset()
        File(app.filesDir, "resource").deleteRecursively()
        network(true)
        picture("r1", zip)
        // FileProvider keeps the folders of the first run in the JVM; each Robolectric test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun picture(id: String, url: String) = io {
        V25DBDataManager.getInstance().v25DaoResource().insert(listOf(V25BeanResourceContentsDBM(
            id = id, deleted = 0, status = "1", sc = 1,
            contentSnapshot = V25BeanContentSnapshotDBM(code = "c$id", resource = url, resourceWidth = 600f, resourceHeight = 800f)
        )))
    }

    private fun network(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork ?: return
        if (on) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(network, caps)
        } else {
            shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun open(id: String = "r1"): ActivityController<BlockColorActivity> {
        val intent: Intent = ColoringActivity.intentOf(app, BlockColorActivity::class.java, zip, id, "Flowers", null,
            0.75f, null, "test", 0, false, true, null)
        return Robolectric.buildActivity(BlockColorActivity::class.java, intent).setup()
    }

    private fun opened(id: String = "r1"): ActivityController<BlockColorActivity> = open(id).also { c ->
        until { c.get().mAdapter != null && c.get().coloringView!!.width > 0 }
    }

    /** Taps the middle of [block] of the test picture and lets its fill run. */
    private fun tap(a: BlockColorActivity, block: Int) {
        val rows = intArrayOf(0, 27, 54, 80)
        val pts = floatArrayOf(15f + 30 * (block % 2), (rows[block / 2] + rows[block / 2 + 1]) / 2f)
        ScreenSize.fitMatrix(60f, 80f).mapPoints(pts)
        val view = a.coloringView!!
        view.matrixInfo.controlMatrix().mapPoints(pts)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pts[0], pts[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pts[0], pts[1], 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    }

    private fun template(): BeanTemplateInfoDBM? = io { DBUserManager.getInstance().daoTemplate().queryTemplate(AppPreferences.userId(), "r1") }

    private fun cutColourAt(a: BlockColorActivity, block: Int) = a.coloringView!!.contentInfo()!!.let { info ->
        val rows = intArrayOf(0, 27, 54, 80)
        val pts = floatArrayOf(15f + 30 * (block % 2), (rows[block / 2] + rows[block / 2 + 1]) / 2f)
        ScreenSize.fitMatrix(60f, 80f).mapPoints(pts)
        info.getCutBitmap()!!.getPixel(pts[0].toInt(), pts[1].toInt()) to info.getProgressBitmap()!!.getPixel(pts[0].toInt(), pts[1].toInt())
    }

    @Test
    fun openingAPictureDownloadsItsZipAndShowsItWithItsPalette() {
        val a = opened().get()

        assertEquals(1, LocalServer.requests("/zips/c1.zip").size)
        assertEquals(listOf(1, 2, 3), a.mAdapter!!.mList.map { it.curColorIndex() })
        assertEquals(listOf("#FF5A5F", "#2DB36F", "#3F77FD").map { Color.parseColor(it) }, a.mAdapter!!.mList.map { it.curColorInfo() })
        assertEquals(0, a.mAdapter!!.selectPosition)
        val t = template()!!
        assertEquals(60 to 80, t.imgWidth to t.imgHeight)
        assertTrue(listOf(t.clipPngFilePath, t.solidFilePath, t.pdfLineFilePath, t.blockJsonFilePath).all { File(it!!).isFile })
        val saved = Gson().fromJson(File(t.paintProgressJsonFilePath!!).readText(), Array<ColorInformation>::class.java)
        assertEquals(listOf(listOf(0, 3), listOf(1, 4), listOf(2, 5)), saved.map { c -> c.colorBlockList.map { it.colorBlockId } })
        // The cut picture is fitted into the screen-sized canvas: block 4's pixels carry its colour (index + 1).
        assertEquals(Color.BLACK or 5, cutColourAt(a, 4).first)
    }

    @Test
    fun openingFailsWithTheCodesMessages() {
        picture("r2", "https://content.adsdk.example/zips/none.zip")
        val cases = listOf("r2" to R.string.load_fail, "r9" to R.string.query_fail)
        for ((id, message) in cases) {
            val a = open(id).get()
            until { a.mEditBinding!!.editIncludeErrorLayout.root.visibility == View.VISIBLE }
            assertEquals(app.getString(message), a.mEditBinding!!.editIncludeErrorLayout.networkErrorTv.text.toString())
        }
        network(false)
        val a = open().get()
        until { a.mEditBinding!!.editIncludeErrorLayout.root.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.net_fail), a.mEditBinding!!.editIncludeErrorLayout.networkErrorTv.text.toString())
        network(true)
        a.mEditBinding!!.editIncludeErrorLayout.networkErrorRetryTv.performClick()
        until { a.mAdapter != null }
    }

    @Test
    fun aTapPaintsABlockOfTheSelectedColourOnlyAndReopeningRestoresIt() {
        val c = opened()
        val a = c.get()
        val balls = a.mAdapter!!.mList

        tap(a, 1)
        assertEquals(0, a.coloringView!!.paintedCount())
        // A touch on the canvas's bottom edge is outside every block.
        a.coloringView!!.contentInfo()!!.onTouch(0f, ScreenSize.height.toFloat())
        tap(a, 0)
        assertEquals(Color.parseColor("#FF5A5F"), cutColourAt(a, 0).second)
        assertEquals(180f, balls[0].curPaintProgress())
        tap(a, 3)
        until { balls[0].finishPainted }
        assertEquals(1, a.mAdapter!!.selectPosition)
        tap(a, 1)
        c.pause().stop().destroy()
        until { template()?.paintProgress == 0.5f }
        assertEquals(1, template()!!.isPainted)

        val b = opened().get()
        assertEquals(3, b.coloringView!!.paintedCount())
        assertEquals(listOf(true, false, false), b.mAdapter!!.mList.map { it.finishPainted })
        assertEquals(listOf(360f, 180f, 0f), b.mAdapter!!.mList.map { it.curPaintProgress() })
        assertEquals(1, b.mAdapter!!.selectPosition)
        assertEquals(Color.parseColor("#2DB36F"), cutColourAt(b, 1).second)
    }

    @Test
    fun aPictureWhoseProgressFileIsGoneOpensFromItsBlocksAndFailsWithoutThem() {
        opened()
        File(template()!!.paintProgressJsonFilePath!!).delete()
        assertEquals(listOf(1, 2, 3), opened().get().mAdapter!!.mList.map { it.curColorIndex() })

        File(template()!!.paintProgressJsonFilePath!!).delete()
        File(template()!!.blockJsonFilePath!!).delete()
        val a = open().get()
        until { a.mEditBinding!!.editIncludeErrorLayout.root.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.load_fail), a.mEditBinding!!.editIncludeErrorLayout.networkErrorTv.text.toString())
    }

    @Test
    fun paintingEveryBlockFinishesThePictureAndSavesIt() {
        val a = opened().get()
        val saved = CoroutineScope(Dispatchers.Unconfined).async { App.getInstance().templateFlow().first { it.isPainted == 2 } }

        for (block in intArrayOf(0, 3, 1, 4, 2, 5)) tap(a, block)
        until { a.mFinishResultBinding?.skipRootLayout?.visibility == View.VISIBLE }

        assertTrue(a.mFinished)
        assertEquals(View.VISIBLE, a.mFinishResultBinding!!.tvPlayUseTime.visibility)
        assertEquals(app.getString(R.string.format_play_use_time, 0), a.mFinishResultBinding!!.tvPlayUseTime.text.toString())
        until { saved.isCompleted }
        assertEquals(1f, saved.getCompleted().paintProgress)
        assertEquals(2, template()!!.isPainted)
    }

    @Test
    fun aFinishedPictureIsSavedSharedAndSetAsWallpaperAndItsVideoMade() {
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(1 shl 20, 1 shl 20) { input, output -> output.put(input) })
        val a = opened().get()
        a.mEditBinding!!.btnPaintAll.performClick()
        until { a.mFinishResultBinding?.skipRootLayout?.visibility == View.VISIBLE }
        val result = a.mFinishResultBinding!!

        result.editPathFinishSaveIcon.performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.saved) }
        assertTrue(File(a.picturePath()).length() > 0)
        result.editPathFinishShareIcon.performClick()
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png" to true, share.type to (share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java) != null))
        result.editPathFinishWallpaperIcon.performClick()
        assertEquals(app.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast())
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM))

        ShadowToast.reset()
        result.editPathFinishSaveIcon.performLongClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
        assertTrue(File(a.videoPath()).length() > 0)
        result.editPathFinishShareIcon.performLongClick()
        assertEquals("video/mp4", shadowOf(a).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        ShadowMediaCodec.clearCodecs()
    }
}
