package com.obtetro.coloringbynumber.dialog

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.base.module.tools.model_base.tools.PathUtil
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogTemplateBinding
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.viewModel.DrawBlockInitViewModel
import com.obtetro.coloringbynumber.spf.AppPreferences
import java.io.File
import java.time.Duration
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The finished-work dialog on an SVG work: picture s1 (two halves, red shape 0 on the left, blue
 * shape 1 on the right) of which only the left half is painted; its video is videos/s1.mp4 of the
 * content server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateDialogTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val video = "https://content.adsdk.example/videos/s1.mp4"
    private val heard = mutableListOf<String>()
    private lateinit var template: BeanTemplateInfoDBM

    @Before
    fun setUp() {
        LocalServer.start()
        LocalServer.reset()
        TestData.reset()
        ShadowToast.reset()
        File(PathUtil.resourceDir("s1")).apply { deleteRecursively(); mkdirs() }.resolve("s1.svg").writeText(
            """<svg viewBox="0 0 100 100"><rect x="0" y="0" width="50" height="100" fill="#FF0000"/>""" +
                """<rect x="50" y="0" width="50" height="100" fill="#0000FF"/></svg>"""
        )
        listOf("s1.png", "s1.mp4", "c1.png").forEach { File(app.getExternalFilesDir("Pictures"), it).delete() }
        template = BeanTemplateInfoDBM(packageResourceId = "r1", resourceCode = "s1", isPainted = 2, paintProgress = 1f, paintPathJson = "[0]")
        io { DBUserManager.getInstance().daoTemplate().save(template) }
        // FileProvider keeps the folders of the first run in the JVM; each Robolectric test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun open(
        otherResource: String? = video,
        content: V25BeanResourceContentsDBM = V25BeanResourceContentsDBM(id = "r1", contentSnapshot = V25BeanContentSnapshotDBM(code = "s1", otherResource = otherResource)),
        shown: (DialogTemplateBinding) -> View = { it.dialogTemplateSharePathView }
    ): TemplateDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = TemplateDialog()
        dialog.mBeanResourceRelationTemplateInfo = BeanResourceRelationTemplateInfo(beanTemplateInfo = template, mV25BeanResourceContent = content)
        dialog.mListener = object : TemplateDialogListener {
            override fun onTemplateSelected(info: BeanResourceRelationTemplateInfo?, tag: String) {
                heard += "$tag ${info?.itemResourceId()}"
            }

            override fun onDialogDismissed() {
                heard += "dismissed"
            }
        }
        dialog.show(activity.supportFragmentManager, "work")
        until { dialog.mBinding?.let { shown(it).visibility } == View.VISIBLE }
        return dialog
    }

    private fun stored() = io { DBUserManager.getInstance().daoTemplate().queryTemplate(AppPreferences.userId(), "r1") }

    @Test
    fun theWorkIsShownAsPaintedThenSavedOnceAndShared() {
        val dialog = open()
        val binding = dialog.mBinding!!
        assertEquals(View.GONE, binding.dialogTemplateThumbnailIcon.visibility)

        binding.dialogTemplateSaveBtn.performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.saved) }
        val saved = File(dialog.picturePath())
        val picture = saved.inputStream().use(BitmapFactory::decodeStream)
        assertEquals(Color.RED, picture.getPixel(picture.width / 4, picture.height / 2))
        assertEquals(Color.WHITE, picture.getPixel(picture.width * 3 / 4, picture.height / 2))
        assertTrue(saved.path in ShadowMediaScannerConnection.getSavedPaths())

        // A picture saved before is reported saved as it is.
        saved.writeText("earlier")
        ShadowToast.reset()
        binding.dialogTemplateSaveBtn.performClick()
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
        assertEquals("earlier", saved.readText())

        binding.dialogTemplateShareBtn.performClick()
        val share = shadowOf(dialog.requireActivity()).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", share.type)
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().endsWith("s1.png"))
    }

    @Test
    fun aBlockWorkIsShownFromItsFilesAndSaved() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val content = V25BeanResourceContentsDBM(id = "c1", deleted = 0, status = "1", sc = 1,
            contentSnapshot = V25BeanContentSnapshotDBM(code = "c1", resource = "https://content.adsdk.example/zips/c1.zip"))
        io { V25DBDataManager.getInstance().v25DaoResource().insert(listOf(content)) }
        // The block screen's loader fetches and unpacks the picture and stores the work's files.
        val loaded = DrawBlockInitViewModel().apply { loadAllData("c1") }.mLiveDataEditAllData
        until { loaded.value != null }
        template = loaded.value!!.getOrThrow().second.relation.beanTemplateInfo!!

        val dialog = open(content = content) { it.dialogTemplateBlockPathView }
        assertEquals(View.GONE, dialog.mBinding!!.dialogTemplateThumbnailIcon.visibility)
        dialog.mBinding!!.dialogTemplateSaveBtn.performClick()
        until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.saved) }
        assertTrue(File(app.getExternalFilesDir("Pictures"), "c1.png").length() > 0)
    }

    @Test
    fun theVideoIsDownloadedWithProgressOnceAndScannedAndAFailedDownloadSaysSo() {
        val dialog = open()
        val save = dialog.mBinding!!.dialogTemplateSaveBtn
        save.performLongClick()
        save.performLongClick()
        val popup = ShadowDialog.getLatestDialog() as PopupDownload
        assertTrue(dialog.videoSaving)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
        assertEquals(1, LocalServer.requests("/videos/s1.mp4").size)
        val file = File(dialog.videoPath())
        assertEquals(File(System.getProperty("local.server.data"), "content.adsdk.example/videos/s1.mp4").length(), file.length())
        assertTrue(file.path in ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(100 to false, popup.progress() to popup.isShowing)
        assertFalse(dialog.videoSaving)

        // Without a video to fetch the save fails and a new one may start.
        val other = open(otherResource = "https://content.adsdk.example/videos/none.mp4")
        file.delete()
        ShadowToast.reset()
        other.mBinding!!.dialogTemplateShareBtn.performLongClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(other.videoSaving || other.mPopupDownload!!.isShowing || file.exists() || File("${file.path}.part").exists())
    }

    @Test
    fun continueRestartAndDeleteActOnTheWork() {
        open().mBinding!!.dialogTemplateContinueTv.performClick()
        until { heard.size == 2 }
        assertEquals(listOf("continue r1", "dismissed"), heard)

        val cover = File(app.filesDir, "s1paint").apply { writeText("cover") }
        open().mBinding!!.dialogTemplateRefreshIcon.performClick()
        until { heard.size == 4 }
        assertEquals("restart r1", heard[2])
        assertEquals(listOf(0, null), stored()!!.run { listOf(isPainted, paintPathJson) })
        assertFalse(cover.exists())

        open().mBinding!!.dialogTemplateDeleteIcon.performClick()
        until { heard.size == 5 }
        assertEquals("dismissed", heard[4])
        assertNull(stored())
    }
}
