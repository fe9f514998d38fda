package com.obtetro.coloringbynumber.music.adapter

import android.view.View
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.adapter.SoundListItemAdapterTest
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundMediaItemAdapterTest {

    @Test
    fun eachCellTypeBindsAndSeparatorsStopAtTheBottomRowAndTheLastCell() {
        // Cells of the three types as SoundMediaViewModel lays them out: (row, type), the last one last.
        val cells = listOf(0 to 0, 1 to 2, 3 to 2, 0 to 1, 1 to 2).mapIndexed { i, (row, type) ->
            val cache = MediaCacheBean().apply { this.row = row; isLast = i == 4 }
            MediaRelationBean(picture("m$i", payTypeCode = if (i == 0) "free" else "reward"), cache, type)
        }
        val rv = SoundListItemAdapterTest().bind(SoundMediaItemAdapter().apply { setNewInstance(cells.toMutableList()) })
        val views = cells.indices.map { rv.findViewHolderForAdapterPosition(it)!!.itemView }

        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            views.map { it.requireViewById<View>(R.id.ivPayType).visibility })
        for (line in listOf(R.id.vNameLine, R.id.vBottomLine)) {
            assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE),
                views.map { it.requireViewById<View>(line).visibility })
        }
    }
}
