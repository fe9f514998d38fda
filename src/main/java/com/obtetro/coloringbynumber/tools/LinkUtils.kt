package com.obtetro.coloringbynumber.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object LinkUtils {

    /** Opens a Facebook page link: in the Facebook app when installed, otherwise in a browser. */
    fun openFacebook(context: Context, link: String) {
        val view = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(Intent(view).setData(Uri.parse("fb://facewebmodal/f?href=$link")).setPackage("com.facebook.katana"))
        } catch (e: ActivityNotFoundException) {
            runCatching { context.startActivity(Intent(view).setData(Uri.parse(link))) }
        }
    }
}
