package com.obtetro.coloringbynumber.activity

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import java.io.File
import java.time.Duration
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The SVG coloring screen opened from an Intent on the test picture (stubs/server/data/
 * content.adsdk.example/zips/s1.zip: s1.svg, 100 x 100; shapes 0 rect and 2 ellipse are colour 1,
 * 1 circle colour 2, 3 triangle colour 3, 4 a line of line art).
 */
@RunWith(RobolectricTestRunner::class)
class SvgColorActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val zip = "https://content.adsdk.example/zips/s1.zip"

    @Before
    fun setUp() {
        LocalServer.start()
        LocalServer.reset()
        TestData.reset()
        File(app.filesDir, "resource").deleteRecursively()
    }

    private fun picture(url: String) = io {
        V25DBDataManager.getInstance().v25DaoResource().insert(listOf(V25BeanResourceContentsDBM(
            id = "s1", deleted = 0, status = "1", sc = 0,
            contentSnapshot = V25BeanContentSnapshotDBM(code = "s1", resource = url, resourceWidth = 100f, resourceHeight = 100f)
        )))
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun open(): ActivityController<SvgColorActivity> {
        val intent = ColoringActivity.intentOf(app, SvgColorActivity::class.java, zip, "s1", "Shapes", null,
            1f, null, "test", 0, false, true, null)
        return Robolectric.buildActivity(SvgColorActivity::class.java, intent).setup().also { c ->
            until { c.get().mAdapter != null && c.get().pathView!!.width > 0 }
        }
    }

    /** Taps the drawing's point ([x], [y]) and lets what follows run. */
    private fun tap(a: SvgColorActivity, x: Float, y: Float) {
        val view = a.pathView!!
        val pt = floatArrayOf(x, y).also { view.drawMatrix.mapPoints(it) }
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pt[0], pt[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pt[0], pt[1], 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    }

    private fun counts(a: SvgColorActivity) = a.mAdapter!!.mList.map { it.mSvgColorItem!!.run { paintCount to totalCount } }

    private fun template(): BeanTemplateInfoDBM? =
        io { DBUserManager.getInstance().daoTemplate().queryTemplate(AppPreferences.userId(), "s1") }

    @Test
    fun aPictureIsColouredToTheEndAcrossAReopen() {
        picture(zip)
        var c = open()
        var a = c.get()
        assertEquals(listOf(1, 2, 1, 3, 0), a.pathView!!.svgEntity!!.pathList.map { it.pathId })
        assertEquals(listOf(0 to 2, 0 to 1, 0 to 1), counts(a))
        assertEquals(1, a.pathView!!.selectNumber)

        // Colour 1 is selected: the circle (2) and the line stay as they are, the rect is painted once.
        tap(a, 75f, 25f)
        tap(a, 50f, 50f)
        tap(a, 25f, 25f)
        tap(a, 25f, 25f)
        assertEquals(setOf(0), a.pathView!!.paintedIndexes)
        assertEquals(listOf(1 to 2, 0 to 1, 0 to 1), counts(a))

        // Leaving saves the work; opening again restores it, also when the unpacked files are gone.
        c.pause()
        until { template()?.paintPathJson == "[0]" }
        assertEquals(0.25f, template()!!.paintProgress)
        c.stop().destroy()
        File(app.filesDir, "resource").deleteRecursively()
        c = open()
        a = c.get()
        assertEquals(setOf(0), a.pathView!!.paintedIndexes)
        assertEquals(listOf(1 to 2, 0 to 1, 0 to 1), counts(a))

        // The ellipse finishes colour 1 and colour 2 is selected next; then the circle and the triangle.
        tap(a, 25f, 75f)
        until { a.pathView!!.selectNumber == 2 }
        tap(a, 75f, 25f)
        until { a.pathView!!.selectNumber == 3 }
        assertFalse(a.mFinished)
        tap(a, 75f, 65f)
        assertTrue(a.mFinished)
        until { a.mFinishResultBinding?.skipRootLayout?.visibility == View.VISIBLE }
        until { template()?.paintProgress == 1f }
        assertEquals("[0,2,1,3]", template()!!.paintPathJson)
        assertEquals(1, template()!!.finishTimes)
        assertTrue(File(app.filesDir, "s1paint").exists())
    }

    @Test
    fun aPictureThatCannotBeFetchedShowsTheErrorWithRetry() {
        picture("https://content.adsdk.example/zips/none.zip")
        val a = Robolectric.buildActivity(SvgColorActivity::class.java,
            ColoringActivity.intentOf(app, SvgColorActivity::class.java, zip, "s1", null, null, 1f, null, null, 0, false, true, null)).setup().get()
        val error = a.mEditBinding!!.editIncludeErrorLayout
        until { error.root.visibility == View.VISIBLE }
        assertEquals(a.getString(R.string.load_fail), error.networkErrorTv.text.toString())
        assertEquals(null, a.mAdapter)

        // Once the picture can be had, retry opens it.
        picture(zip)
        error.networkErrorRetryTv.performClick()
        until { a.mAdapter != null }
        assertEquals(3, a.mAdapter!!.mList.size)
    }
}
