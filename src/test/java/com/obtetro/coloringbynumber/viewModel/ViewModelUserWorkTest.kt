package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.bean.BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.room.DBDataManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.EntityTable
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelUserWorkTest {

    @Test
    fun finishedWorksComeJoinedWithTheirV25OrV20PictureAndBadge() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoCategory().insertCategoryList(listOf(V25BeanCategoryDBM(id = "col", type = "COLLECTION", icon = "badge.png")))
            V25DBDataManager.getInstance().v25DaoResource().insert(listOf(TestData.picture("p1", subType = "col")))
            // A v2.0 picture, kept for the works made from it, and its package.
            val data = DBDataManager.getInstance()
            EntityTable(BeanResourceContentsDBM::class.java, "BeanResourceContentsDBM", listOf("id")).insert(data, listOf(BeanResourceContentsDBM(id = "r20")))
            EntityTable(BeanBusinessPackageDBM::class.java, "BeanBusinessPackageDBM", listOf("id")).insert(data, listOf(BeanBusinessPackageDBM(id = "pk", difficultyStarLevel = "3")))
            val works = DBUserManager.getInstance().daoTemplate()
            works.save(BeanTemplateInfoDBM(packageResourceId = "p1", isPainted = 2, updateTime = 2))
            works.save(BeanTemplateInfoDBM(packageResourceId = "r20", packageId = "pk", isPainted = 2, updateTime = 1))
            works.save(BeanTemplateInfoDBM(packageResourceId = "p9", isPainted = 1))
        }
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val vm = ViewModelUserWork()

        vm.queryAllTemplateEditInfo(2, owner)

        val works = TestData.awaitValue(vm.liveDataTemplateList)
        assertEquals(listOf("p1", "r20"), works.map { it.itemResourceId() })
        assertEquals("badge.png", works[0].badgeUrl)
        assertEquals("3", works[1].v20BeanResourceContents()!!.difficultyStarLevel)
    }
}
