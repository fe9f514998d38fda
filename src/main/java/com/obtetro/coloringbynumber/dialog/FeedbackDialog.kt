package com.obtetro.coloringbynumber.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.tools.AdEventTracker

/**
 * The feedback box of the settings: Send hands the text to the user's mail app (the user picks the
 * recipient) and reports a "feedback" event; an empty text sends nothing.
 */
class FeedbackDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.feedbackInput)!!
        view.findViewById<View>(R.id.feedbackCancel)!!.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.feedbackSend)!!.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            AdEventTracker.logEvent("feedback", "length", text.length)
            val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
                .putExtra(Intent.EXTRA_TEXT, text)
            runCatching { startActivity(Intent.createChooser(mail, getString(R.string.feedback_title))) }
            dismiss()
        }
    }
}
