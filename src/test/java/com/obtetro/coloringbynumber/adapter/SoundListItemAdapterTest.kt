package com.obtetro.coloringbynumber.adapter

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundListItemAdapterTest {

    /** The list as a screen shows it: each row bound in a laid-out RecyclerView. */
    fun bind(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val rv = RecyclerView(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 4000)
        return rv
    }

    @Test
    fun freeOrUnlockedMusicPlaysOthersShowTheLockAndThePlayingOneIsMarked() {
        val free = MediaRelationBean(picture("m1", payTypeCode = "free"), MediaCacheBean(cachePath = "/m1.mp3"))
        val locked = MediaRelationBean(picture("m2", payTypeCode = "reward"), MediaCacheBean(cachePath = "/m2.mp3"))
        val unlocked = MediaRelationBean(picture("m3", payTypeCode = "reward"), MediaCacheBean(cachePath = "/m3.mp3", unlockTime = 1L))
        val player = App.getInstance().mediaPlayerModel()
        player.mediaRelationBean.value = unlocked
        player.playbackState.value = true
        try {
            val rv = bind(SoundListItemAdapter().apply { setNewInstance(mutableListOf(free, locked, unlocked)) })
            val rows = (0..2).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
            assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE), rows.map { it.requireViewById<View>(R.id.ivMediaPlay).visibility })
            assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), rows.map { it.requireViewById<View>(R.id.ivMediaLock).visibility })
            assertEquals(listOf(false, false, true), rows.map { it.requireViewById<View>(R.id.ivMediaPlay).isSelected })
            val density = rv.resources.displayMetrics.scaledDensity
            assertEquals(listOf(14f, 14f, 16f), rows.map { it.requireViewById<TextView>(R.id.tvMusicName).textSize / density })
        } finally {
            player.mediaRelationBean.value = null
            player.playbackState.value = false
        }
    }
}
