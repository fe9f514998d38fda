package com.obtetro.coloringbynumber.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calvofen.by.number.paint.ly.pixel.art.R
import listener.FeedbackListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The rating sheet: the good face reports good, the other two not good, each after its animation. */
@RunWith(RobolectricTestRunner::class)
class DialogBottomGuideTest {

    private fun choose(face: Int): List<String> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val choices = mutableListOf<String>()
        val sheet = DialogBottomGuide().apply {
            mListener = object : FeedbackListener {
                override fun onGood() { choices += "good" }
                override fun onNotGood() { choices += "not good" }
            }
        }
        sheet.show(activity.supportFragmentManager, "guide")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isCancelable)
        sheet.requireView().findViewById<View>(face)!!.performClick()
        assertEquals(emptyList<String>(), choices)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(sheet.isAdded)
        return choices
    }

    @Test
    fun theSheetReportsItsChoice() {
        assertEquals(listOf("good"), choose(R.id.dialogGuideGoodIconTv))
        assertEquals(listOf("not good"), choose(R.id.dialogGuideNormalIconTv))
        assertEquals(listOf("not good"), choose(R.id.dialogGuideBadIconTv))
    }
}
