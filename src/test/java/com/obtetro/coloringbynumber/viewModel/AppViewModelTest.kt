package com.obtetro.coloringbynumber.viewModel

import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    private val day = 24 * 60 * 60 * 1000L
    private val start = System.currentTimeMillis() - 2 * day
    private val dao = V25DBDataManager.getInstance().v25DaoResource()

    @Before
    fun setUp() {
        TestData.reset()
        // The new-user schedule as the content sync stores it: codes per day since it was fetched.
        AppPreferences.saveV25NewUserTemplate("""[["a","b"],["c"],["d"]]""")
        AppPreferences.saveV25NewUserTemplateTimeStamp(start)
        AppPreferences.saveV25NewUserTemplateTimeStampHuman(DateFormatter.formatDate(start))
        io { dao.insert(listOf("a", "b", "c", "d").map { TestData.picture(it, code = it, activeDate = "2099-01-01") }) }
    }

    private fun activeDate(code: String) = io { dao.queryContents(listOf(code)).single().activeDate }

    @Test
    fun eachDaySinceTheScheduleWasFetchedStampsThatDaysTemplates() {
        val vm = App.getInstance().v25MainViewModel()!!
        io { vm.refreshNewUserTemplate() }

        assertTrue(TestData.awaitValue(vm.refreshNewUserTemplateList))
        // Noon of each day; a day's pictures 1 s apart, the first listed the latest.
        val noon = start + 12 * 60 * 60 * 1000L
        assertEquals(DateFormatter.toDate(noon + 3000), activeDate("a"))
        assertEquals(DateFormatter.toDate(noon + 2000), activeDate("b"))
        assertEquals(DateFormatter.toDate(noon + day + 2000), activeDate("c"))
        assertEquals(DateFormatter.toDate(noon + 2 * day + 2000), activeDate("d"))
        assertEquals(3, AppPreferences.getNewUserDay())
    }

    @Test
    fun daysAlreadyStampedAreLeftAlone() {
        val vm = App.getInstance().v25MainViewModel()!!
        io { vm.refreshNewUserTemplate() }
        io { dao.update(listOf(TestData.picture("a", code = "a", activeDate = "2099-01-01"))) }

        io { vm.refreshNewUserTemplate() }

        assertEquals("2099-01-01", activeDate("a"))
        assertEquals(3, AppPreferences.getNewUserDay())
    }
}
