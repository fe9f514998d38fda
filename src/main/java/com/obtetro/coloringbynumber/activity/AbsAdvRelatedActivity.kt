package com.obtetro.coloringbynumber.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that take app messages (the codes of [com.obtetro.coloringbynumber.bean.MessageCode]):
 * onCreate runs [initLayout], [initView], [initData] in that order; [sendAppMessage] hands a code to
 * [handleAppMessage] of every such screen alive, on the main thread.
 */
abstract class AbsAdvRelatedActivity : AppCompatActivity() {

    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        handleAppMessage(msg)
        true
    }

    abstract fun initLayout()

    abstract fun initView()

    abstract fun initData()

    open fun handleAppMessage(msg: Message) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screens.add(this)
        initLayout()
        initView()
        initData()
    }

    override fun onDestroy() {
        screens.remove(this)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private val screens = mutableSetOf<AbsAdvRelatedActivity>()

        @JvmStatic
        fun sendAppMessage(what: Int, obj: Any? = null) {
            screens.toList().forEach { it.mHandler.obtainMessage(what, obj).sendToTarget() }
        }
    }
}
