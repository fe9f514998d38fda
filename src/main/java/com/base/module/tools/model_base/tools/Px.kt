package com.base.module.tools.model_base.tools

import android.content.res.Resources

/** dp to px with the screen's density. */
val Float.px: Float get() = this * Resources.getSystem().displayMetrics.density
