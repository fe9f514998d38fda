package com.obtetro.coloringbynumber.tools

import android.os.Build

object DeviceUtils {

    /** The device model, as the rating switch of the cloud control names devices. */
    fun getDeviceName(): String = Build.MODEL ?: ""
}
