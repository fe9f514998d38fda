package com.obtetro.coloringbynumber.activity

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ProgressBar
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.qq.control.AdsTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app web page on a page the local server serves, reporting show, ready and close. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val page = "https://content.adsdk.example/web/goods.html"

    private fun start(type: String?) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.KEY_URL, page).putExtra("type", type)).setup().get()

    @Test
    fun thePageLoadsAndItsShowReadyAndCloseAreReported() {
        AdsTestHost.startAds()
        // Without a type nothing is reported; back leaves the page when there is no history.
        val plain = start(null)
        plain.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(plain.isFinishing)

        val activity = start("banner")
        val web = activity.findViewById<WebView>(R.id.activity_webView)!!
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // Ready once: a later page reaching 100 again reports nothing.
        val progress = activity.findViewById<ProgressBar>(R.id.progress_bar)!!
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(40, progress.progress)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, progress.visibility)

        // A link opens in the same view; the close button reports and ends the page.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "$page?page=2")
        assertEquals("$page?page=2", shadowOf(web).lastLoadedUrl)
        activity.findViewById<View>(R.id.close_iv)!!.performClick()
        assertTrue(activity.isFinishing)

        // Events go out in order, so once the close is in, so is every earlier one: one each, all the banner's.
        assertEquals(1, AdsTestHost.analytics("task_sdk_ds_explorer_close", "banner").size)
        for (event in listOf("show", "ready", "close")) {
            assertEquals(event, 1, AdsTestHost.analytics("task_sdk_ds_explorer_$event", "").size)
        }
    }
}
