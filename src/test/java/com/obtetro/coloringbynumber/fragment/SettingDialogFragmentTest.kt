package com.obtetro.coloringbynumber.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.dialog.FeedbackDialog
import com.obtetro.coloringbynumber.spf.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings sheet: its switch, feedback, terms and privacy. */
@RunWith(RobolectricTestRunner::class)
class SettingDialogFragmentTest {

    @Test
    fun theSwitchFlipsAndIsAnnounced_feedbackMailsItsText_termsAndPrivacyOpenTheirPages() {
        TestData.reset()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = SettingDialogFragment.newInstance()
        sheet.show(activity.supportFragmentManager, "setting")
        shadowOf(Looper.getMainLooper()).idle()
        val view = sheet.requireView()

        view.findViewById<View>(R.id.settingSwitchIcon)!!.performClick()
        TestData.awaitMain { App.getInstance().getSettingSwitchLiveData().value == false }
        assertFalse(AppPreferences.isSettingSwitchOn())

        view.findViewById<View>(R.id.clService)!!.performClick()
        assertEquals("http://files.example/legal/terms-of-cn.html", shadowOf(activity).nextStartedActivity.dataString)
        view.findViewById<View>(R.id.clUser)!!.performClick()
        assertEquals("http://files.example/legal/privacy-policy.html", shadowOf(activity).nextStartedActivity.dataString)

        view.findViewById<View>(R.id.clFeedback)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val feedback = sheet.childFragmentManager.findFragmentByTag(FeedbackDialog::class.java.canonicalName) as FeedbackDialog
        val box = feedback.requireView()
        // An empty text sends nothing.
        box.findViewById<View>(R.id.feedbackSend)!!.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        box.findViewById<EditText>(R.id.feedbackInput)!!.setText("More animals, please")
        box.findViewById<View>(R.id.feedbackSend)!!.performClick()
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("More animals, please", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
