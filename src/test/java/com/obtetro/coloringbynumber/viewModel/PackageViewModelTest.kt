package com.obtetro.coloringbynumber.viewModel

import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.LanguageUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackageViewModelTest {
    private val v25 = V25DBDataManager.getInstance()

    @Before
    fun setUp() {
        TestData.reset()
        LanguageUtils.setCurrentLanguage("de")
        io {
            v25.v25DaoCategory().insertCategoryList(listOf(V25BeanCategoryDBM(id = "pkg", defaultText = "Flowers", musicname = "Song")))
            v25.v25DaoLanguage().saveLanguages(listOf(V25BeanLanguageDBM("l1", 0, "Flowers", "de", "Blumen")))
        }
    }

    private fun request() = PackageViewModel().run {
        requestPackageRes("pkg")
        TestData.awaitValue(mPackageDetailObserver)
    }

    @Test
    fun aPackageAnswersItsTranslatedTitlePicturesWithWorksAndMusic() {
        io {
            v25.v25DaoResource().insert(listOf(picture("p1", "pkg", sequence = 2), picture("p2", "pkg", sequence = 1), picture("m1", defaultText = "Song")))
            DBUserManager.getInstance().daoTemplate().save(BeanTemplateInfoDBM(packageResourceId = "p1", isPainted = 1))
        }

        val (category, pictures, music) = request()

        assertEquals("Blumen", category.showTitle)
        assertEquals(listOf("p1", "p2"), pictures.map { it.itemResourceId() })
        assertEquals(1, pictures[0].beanTemplateInfo!!.isPainted)
        assertEquals("cm1", music!!.mediaCacheBean.code)
    }

    @Test
    fun moreThan999PicturesAreJoinedInChunks() {
        io {
            v25.v25DaoResource().insert((1..1200).map { picture("p$it", "pkg") })
            (1..1200).forEach { DBUserManager.getInstance().daoTemplate().save(BeanTemplateInfoDBM(packageResourceId = "p$it")) }
        }

        val pictures = request().second

        assertEquals(1200, pictures.count { it.beanTemplateInfo != null })
    }
}
