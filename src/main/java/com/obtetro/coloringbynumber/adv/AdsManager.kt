/*
 * Wraps the QQSDKAds interstitial and reward-video calls in one lazily created singleton, which
 * skips them when ads are disabled or when the last ad closed less than 20 seconds ago. Both
 * listener classes write AdvShowRuleManager.mLastAdvCloseTime in onClose, and showInterstitial2
 * reads it, so closing either kind of ad delays the next interstitial. Reward state passes through
 * a shared Ref.BooleanRef: onUserRewarded sets it, and onClose reads it. A return value of 1 from
 * the SDK counts as success.
 */
package com.obtetro.coloringbynumber.adv

import android.app.Activity
import com.obtetro.coloringbynumber.bean.AdvShowRuleManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AdEventTracker
import com.qq.control.Interface.AdImpressionListener
import com.qq.control.Interface.InterAdStateListener
import com.qq.control.Interface.RewardVideoStateListener
import com.qq.control.QQSDKAds
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class AdsManager private constructor() : AdImpressionListener {

    companion object {
        private val manager by lazy { AdsManager() }

        fun getInstance() = manager
    }

    init {
        // Registration happens once, on the first getInstance call, because that call triggers the
        // lazy construction.
        QQSDKAds.instance().setAdImpressionListener(this)
    }


    override fun onAdLtvData(p0: String) {
    }

    fun showInterstitial2(
        activity: Activity,
        scenes: String,
        onFailed: ((String) -> Unit)? = null,
        onClosed: ((String) -> Unit)? = null,
    ) {
        // When ads are disabled, onClosed is called rather than onFailed, so the caller carries on
        // as if an ad had been shown and closed.
        if (!AppPreferences.isAdsEnabled) {
            AdEventTracker.logEvent("inter", "scene", scenes, "code", 503)
            onClosed?.invoke(scenes)
            return
        }
        // For example, if the last close was at 100000 ms, a call at 115000 gives 15000, which is
        // under 20000, so the ad is skipped. A call at 125000 is allowed. Because of abs, a close
        // time up to 20 seconds in the future also blocks the ad.
        if (abs(System.currentTimeMillis() - AdvShowRuleManager.mLastAdvCloseTime) < 20000) {
            AdEventTracker.logEvent("inter", "scene", scenes, "code", 503)
            onClosed?.invoke(scenes)
            return
        }
        val ret = QQSDKAds.instance()
            .showInterstitial(activity, scenes, InterstitialCallback(onClosed, scenes))
        // On this failure path only onFailed fires, and onClosed is never called.
        if (ret != 1) {
            AdEventTracker.logEvent("inter", "scene", scenes, "code", 302)
            onFailed?.invoke(scenes)
        }
    }

    fun showRewardVideo2(
        activity: Activity,
        scenes: String,
        isFailedKeepCall: Boolean = false,
        onStarted: ((Int) -> Unit)? = null,
        onCompleted: ((Int) -> Unit)? = null,
        onRewarded: ((Boolean) -> Unit)? = null,
    ) {
        // With ads disabled, the reward is granted at once, and neither onStarted nor onCompleted
        // is called.
        if (!AppPreferences.isAdsEnabled) {
            onRewarded?.invoke(true)
            return
        }
        val rewarded = Ref.BooleanRef()
        val ret = QQSDKAds.instance()
            .showRewardVideo(
                activity, scenes,
                RewardCallback(
                    rewarded,
                    onRewarded
                )
            )
        // onStarted receives the raw SDK result, even when the ad failed to show.
        onStarted?.invoke(ret)
        // When this flag is true, both the failure log and onCompleted are skipped, whatever ret
        // is.
        if (isFailedKeepCall) {
            return
        }
        if (ret != 1) {
            AdEventTracker.logEvent("reward", "scene", scenes, "code", 302)
        }
        onCompleted?.invoke(ret)
    }

    class RewardCallback(
        private val rewarded: Ref.BooleanRef,
        private val callback: ((Boolean) -> Unit)?
    ) : RewardVideoStateListener {
        override fun onOpen() {
        }

        /**
         * The close time is stamped here too, so a reward video also starts the interstitial
         * cooldown.
         */
        override fun onClose() {
            AdvShowRuleManager.mLastAdvCloseTime = System.currentTimeMillis()
            if (rewarded.element) {
                val pref = AppPreferences
                pref.rewardCount += 1

                //用户第 1-5 个激励视频看完后上报事件
                if (pref.rewardCount <= 5) {
                    when (pref.rewardCount) {
                        1 -> {
                            AdEventTracker.logEvent("reward_1")
                        }
                        2 -> {
                            AdEventTracker.logEvent("reward_2")
                        }
                        3 -> {
                            AdEventTracker.logEvent("reward_3")
                        }
                        4 -> {
                            AdEventTracker.logEvent("reward_4")
                        }
                        5 -> {
                            AdEventTracker.logEvent("reward_5")
                        }
                    }
                }
            }

            // This passes false when onUserRewarded never fired before the close.
            callback?.invoke(rewarded.element)
        }

        override fun onClick() {
        }

        override fun onUserRewarded(p0: String?) {
            rewarded.element = true
        }

        override fun onComplete(p0: String?) {
        }

        override fun onPlayFailed(error: String) {
        }
    }

    class InterstitialCallback(
        private val closeCallback: ((String) -> Unit)?,
        private val scenes: String
    ) :
        InterAdStateListener {
        override fun onOpen(s: String) {
        }

        override fun onClose() {
            AdvShowRuleManager.mLastAdvCloseTime = System.currentTimeMillis()
            closeCallback?.invoke(scenes)
        }

        override fun onClick() {
        }

        override fun onPlayFailed(error: String) {
        }
    }
}
