package com.obtetro.coloringbynumber.hobby.vm

import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HobbyCollectionViewModelV25Test {

    @Test
    fun colouringEachPictureOfACollectionCompletesItOnceWithItsPoints() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoCategory().insertCategoryList(listOf(
                V25BeanCategoryDBM(id = "h1", type = "COLLECTION", defaultText = "Birds", worksTotal = "2", icon = "b.png")))
            V25DBDataManager.getInstance().v25DaoResource().insert(listOf(picture("b1", "h1"), picture("b2", "h1")))
        }
        val vm = HobbyCollectionViewModelV25()
        // The app makes one call per finished picture; each is awaited before the next.
        fun finish(pictureId: String): Triple<String, String, Boolean> {
            vm.hobbyCollectFinishObserver.value = null
            vm.requestRefreshHobbyCollected("h1", pictureId, "Birds")
            return TestData.awaitValue(vm.hobbyCollectFinishObserver)
        }

        assertEquals(listOf(false, false, true).map { Triple("h1", "Birds", it) }, listOf("b1", "b1", "b2").map(::finish))
        vm.requestHobbyCollection("h1")

        val (collection, collected, _) = TestData.awaitValue(vm.hobbyCollectionObserver)
        assertEquals(2, collection.alreadyCollectionPicNum)
        assertEquals(listOf("b1", "b2"), collection.list!!.map { it.itemResourceId()!! }.sorted())
        assertEquals("b.png", collected!!.badgeUrl)
        assertEquals(4, AppPreferences.points)
        assertEquals(1, AppPreferences.achievementCount)
    }
}
