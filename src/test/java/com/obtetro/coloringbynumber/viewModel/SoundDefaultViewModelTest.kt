package com.obtetro.coloringbynumber.viewModel

import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundDefaultViewModelTest {

    @Before
    fun setUp() {
        TestData.reset()
        val music = { id: String, date: String, seq: Int, pay: String ->
            picture(id, activeDate = date, sequence = seq, payTypeCode = pay, businessPackageId = "mp")
        }
        io {
            V25DBDataManager.getInstance().v25DaoBusiness().insert(listOf(V25BeanBusinessPackageDBM(id = "mp", type = "music")))
            V25DBDataManager.getInstance().v25DaoResource().insert(listOf(
                music("m1", "2020-01-03", 1, "free"), music("m2", "2020-01-01", 2, "free"),
                music("m3", "2020-01-01", 1, "free"), music("m4", "2019-01-01", 1, "reward"),
                music("m5", "2018-01-01", 1, "free").copy(status = "0")))
        }
    }

    @Test
    fun theDefaultMusicIsTheOldestFreeOneOnline() {
        val vm = SoundDefaultViewModel()
        vm.requestFirstMusic()

        val music = TestData.awaitValue(vm.mSoundMediaObserver)
        assertEquals("m3", music.resBean.id)
        assertEquals("cm3", music.mediaCacheBean.code)
    }

    @Test
    fun allMusicFillsTheGridFourRowsAColumn() {
        val vm = SoundMediaViewModel()
        vm.requestSoundMedia("-1")

        val grid = TestData.awaitValue(vm.mSoundMediaListObserver)
        assertEquals(listOf("m1", "m2", "m3", "m4"), grid.map { it.resBean.id })
        assertEquals(listOf(0 to 0, 1 to 0, 2 to 0, 3 to 0), grid.map { it.mediaCacheBean.row to it.mediaCacheBean.column })
        assertEquals(listOf(false, false, false, true), grid.map { it.mediaCacheBean.isLast })
    }
}
