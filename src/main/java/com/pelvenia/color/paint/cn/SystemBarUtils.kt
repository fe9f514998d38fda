/*
 * Caches the status bar and navigation bar heights in pixels for later reads. Values come first
 * from system dimension resources and are then refined from window insets once the decor view
 * dispatches them. init does its work only once: later calls return at once, even from another
 * activity, and the insets listener stays on the first activity's decor view.
 */
package com.pelvenia.color.paint.cn

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object SystemBarUtils {

    /**
     * Both heights stay 0 until init runs, and remain 0 if neither source yields a value.
     */
    @JvmStatic
    var statusBarHeight: Int = 0
        private set
    @JvmStatic
    var navigationBarHeight: Int = 0
        private set
    @JvmStatic
    var hasInit = false
        private set

    @JvmStatic
    fun init(activity: Activity) {
        if (hasInit) {
            return
        }
        // Set before any work, so every later call returns without touching the cache.
        hasInit = true
        val context = activity.applicationContext

        val window = activity.window
        val decorView = window.decorView

        // 兜底：系统资源值（不同机型可能略有差异，但通常可用）
        statusBarHeight = getStatusBarHeight(context)
        navigationBarHeight = getNavigationBarHeight(context)

        // 更准确：通过 WindowInsets 获取系统栏 inset
        fun cache(insets: WindowInsetsCompat) {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (bars.top > 0) {
                statusBarHeight = bars.top
            }
            if (bars.bottom > 0) {
                navigationBarHeight = bars.bottom
            }
        }

        val listener = OnApplyWindowInsetsListener { _, insets ->
            cache(insets)
            // Returned unconsumed, so the decor view's children still receive the insets.
            insets
        }

        // requestApplyInsets only dispatches on an attached view, so an unattached decor view
        // waits for attachment before registering.
        if (ViewCompat.isAttachedToWindow(decorView)) {
            ViewCompat.setOnApplyWindowInsetsListener(decorView, listener)
            ViewCompat.requestApplyInsets(decorView)
        } else {
            decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself so that a later reattach does not register the
                    // insets listener again.
                    decorView.removeOnAttachStateChangeListener(this)
                    ViewCompat.setOnApplyWindowInsetsListener(decorView, listener)
                    ViewCompat.requestApplyInsets(decorView)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework dimension by name; a missing resource gives id 0 and a height of
        // 0.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    private fun getNavigationBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

}
