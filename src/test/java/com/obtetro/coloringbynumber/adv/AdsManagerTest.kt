package com.obtetro.coloringbynumber.adv

import android.app.Activity
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.bean.AdvShowRuleManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.qq.control.AdsTestHost
import com.qq.control.QQSDKAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The coloring screens' ad facade on the started ad SDK (the WindMill stand-in plays the ads). */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private lateinit var activity: Activity
    private val ads = AdsManager.getInstance()
    private val closed = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = AdsTestHost.startAds()
        TestData.reset()
        AdvShowRuleManager.mLastAdvCloseTime = 0L
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
    }

    private fun showInterstitial() {
        ads.showInterstitial2(activity, "level_end", { closed += "failed $it" }, { closed += "closed $it" })
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anInterstitialClosesIntoATwentySecondCoolDown() {
        QQSDKAds.instance().loadInterstitial(activity)
        ShadowLooper.idleMainLooper()

        showInterstitial()
        val closeTime = AdvShowRuleManager.mLastAdvCloseTime
        assertEquals(listOf("closed level_end"), closed)
        assertTrue(closeTime > 0)
        // Within 20 s of a close nothing is shown: the caller goes on at once.
        AdvShowRuleManager.mLastAdvCloseTime = closeTime - 19_000
        showInterstitial()
        assertEquals(closeTime - 19_000, AdvShowRuleManager.mLastAdvCloseTime)
        AdvShowRuleManager.mLastAdvCloseTime = closeTime - 21_000
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        QQSDKAds.instance().loadInterstitial(activity)
        ShadowLooper.idleMainLooper()
        showInterstitial()
        assertEquals(listOf("closed level_end", "closed level_end", "closed level_end"), closed)
        assertTrue(AdvShowRuleManager.mLastAdvCloseTime >= closeTime)
    }

    @Test
    fun aWatchedRewardVideoRewardsCountsAndReportsTheFirstFive() {
        AdsTestHost.clearRewardPool()
        QQSDKAds.instance().loadRewardVideo(activity)
        ShadowLooper.idleMainLooper()
        val rewards = mutableListOf<Boolean>()

        ads.showRewardVideo2(activity, "hint", onRewarded = { rewards += it })
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), rewards)
        assertEquals(1, AppPreferences.rewardCount)
        assertEquals(1, AdsTestHost.analytics("task_sdk_reward_1", "sdk_reward_1").size)
    }

    @Test
    fun withAdsSwitchedOffRewardsComeAtOnceAndNothingShows() {
        AppPreferences.isAdsEnabled = false
        val rewards = mutableListOf<Boolean>()

        ads.showRewardVideo2(activity, "hint", onRewarded = { rewards += it })
        showInterstitial()

        assertEquals(listOf(true), rewards)
        assertEquals(listOf("closed level_end"), closed)
        assertEquals(0, AppPreferences.rewardCount)
        assertEquals(0L, AdvShowRuleManager.mLastAdvCloseTime)
    }
}
