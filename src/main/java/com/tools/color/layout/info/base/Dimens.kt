package com.tools.color.layout.info.base

import android.content.res.Resources

/** dp to px with the screen's density. */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
