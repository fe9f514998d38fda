package com.obtetro.coloringbynumber.paging

import androidx.paging.LoadState
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagingItemLibraryTest {
    private val pictures = V25DBDataManager.getInstance().v25DaoResource()

    @Before
    fun setUp() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoCategory().insertCategoryList(listOf(
                V25BeanCategoryDBM(id = "cat", type = "WEEKLYTOPICS"),
                V25BeanCategoryDBM(id = "col", type = "COLLECTION", icon = "badge.png")))
            pictures.insert(listOf(
                picture("p1", subType = "cat", activeDate = "2020-01-03"),
                picture("p2", subType = "col", activeDate = "2020-01-02"),
                picture("p3", subType = "cat", activeDate = "2999-01-01"),
                picture("p4", subType = "cat", isGuess = 1),
                picture("p5", categoryNames = "Animals,Wallpaper", activeDate = "2019-12-31")))
            DBUserManager.getInstance().daoTemplate().save(BeanTemplateInfoDBM(packageResourceId = "p1", isPainted = 2))
        }
    }

    private fun load(name: String, key: Int? = null, categoryId: String = "") = io {
        PagingItemLibrary(categoryId, name).load(LoadParams.Refresh(key, 60, false))
    }

    private fun ids(result: LoadResult<Int, BeanResourceRelationTemplateInfo>) =
        (result as LoadResult.Page).data.map { it.itemResourceId() }

    @Test
    fun theAllPageJoinsTodaysPicturesWithTheUsersWorksAndCollectionBadges() {
        val items = io {
            val presenter = object : PagingDataPresenter<BeanResourceRelationTemplateInfo>(Dispatchers.Unconfined) {
                override suspend fun presentPagingDataEvent(event: PagingDataEvent<BeanResourceRelationTemplateInfo>) {}
            }
            val job = launch { presenter.collectFrom(Repository.getPagingLibraryViewData("", "All").first()) }
            withTimeout(5000) { presenter.loadStateFlow.first { it?.refresh is LoadState.NotLoading && presenter.size > 0 } }
            job.cancel()
            presenter.snapshot().items
        }

        // Not the picture of a later day, nor the guess picture; newest first.
        assertEquals(listOf("p1", "p2", "p5"), items.map { it.itemResourceId() })
        assertTrue(items[0].judgeTemplateFinish())
        assertEquals("badge.png", items[1].badgeUrl)
        assertNull(items[2].beanTemplateInfo)
    }

    @Test
    fun eachNamedPageReadsItsOwnPictures() {
        assertEquals(listOf("p1", "p4"), ids(load("cat", categoryId = "cat")))
        assertEquals(listOf("p4"), ids(load("Guess")))
        assertEquals(listOf("p5"), ids(load("Wallpaper")))
        assertEquals(listOf("p2"), ids(load("Collect")))
    }

    @Test
    fun pagesAreFortyPicturesKeyedByOffsetAndEndOnAnEmptyPage() {
        io { pictures.insert((10 until 55).map { picture("q$it", subType = "big", sequence = it) }) }

        val first = load("big", categoryId = "big") as LoadResult.Page
        assertEquals(40, first.data.size)
        assertNull(first.prevKey)
        assertEquals(40, first.nextKey)
        val second = load("big", 40, "big") as LoadResult.Page
        assertEquals((14 downTo 10).map { "q$it" }, second.data.map { it.itemResourceId() })
        assertEquals(45, second.nextKey)
        val end = load("big", 45, "big") as LoadResult.Page
        assertTrue(end.data.isEmpty())
        assertNull(end.nextKey)
    }
}
