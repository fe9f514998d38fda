package com.obtetro.coloringbynumber.hobby

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.awaitMain
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.TestData.picture
import com.obtetro.coloringbynumber.activity.BlockColorActivity
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hobby collections and one collection, started by Intent on a collection the user has begun. */
@RunWith(RobolectricTestRunner::class)
class HobbyCollectionActivityTest {

    private fun click(activity: Activity, list: RecyclerView, position: Int): Intent? {
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theCollectionsShowTheUsersProgressAndACollectionOpensItsPictures() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoCategory().insertCategoryList(listOf(
                V25BeanCategoryDBM(id = "col1", type = "COLLECTION", defaultText = "Sea", worksTotal = "3", icon = "sea.png")))
            V25DBDataManager.getInstance().v25DaoResource().insert(listOf(
                picture("s1", "col1", activeDate = "2020-01-01"), picture("s2", "col1", activeDate = "2020-01-02").copy(sc = 1)
            ).onEach { it.contentSnapshot!!.resource = "https://content.adsdk.example/zips/${it.id}.zip" })
            DBUserManager.getInstance().hobbyCollectedDao().update(HobbyCollectedBean(
                categoryId = "col1", categoryName = "Sea", templateTotalNum = 3, badgeUrl = "sea.png", alreadyCollectionPicIdJson = """{"s1":"s1"}"""))
            DBUserManager.getInstance().daoTemplate().save(BeanTemplateInfoDBM(packageResourceId = "s1", resourceCode = "cs1", isPainted = 2))
        }

        val home = Robolectric.buildActivity(HobbyCollectionHomeActivity::class.java).setup().get()
        awaitMain { home.mAdapter.data.size == 1 }
        val collections = home.findViewById<RecyclerView>(R.id.rvHobby)!!
        shadowOf(Looper.getMainLooper()).idle()
        val row = collections.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sea", row.findViewById<TextView>(R.id.tvHobbyTitle)!!.text)
        assertEquals("1/3", row.findViewById<TextView>(R.id.tvHobbyCollectedNum)!!.text)
        val opened = click(home, collections, 0)!!
        assertEquals(HobbyCollectionActivity::class.java.name, opened.component!!.className)
        assertEquals("col1", opened.getStringExtra("id"))

        val collection = Robolectric.buildActivity(HobbyCollectionActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), HobbyCollectionActivity::class.java).putExtra("id", "col1")).setup().get()
        awaitMain { collection.mAdapter.data.size == 2 }
        assertEquals("1/3 collected", collection.findViewById<TextView>(R.id.tvHobbyProgress)!!.text)
        val pictures = collection.findViewById<RecyclerView>(R.id.rvHobbyItems)!!
        // The picture not coloured yet opens on its screen; the finished one opens the finished-work dialog.
        val picture = click(collection, pictures, 1)!!
        assertEquals(BlockColorActivity::class.java.name, picture.component!!.className)
        assertEquals("s2", picture.getStringExtra(ColoringActivity.EXTRA_ID))
        assertNull(click(collection, pictures, 0))
        assertNotNull(collection.supportFragmentManager.findFragmentByTag(TemplateDialog::class.java.name))

        // The coloring screen saves the second picture finished: the collection counts it.
        App.getInstance().templateFlow().tryEmit(BeanTemplateInfoDBM(packageResourceId = "s2", resourceCode = "cs2", isPainted = 2))
        awaitMain { collection.findViewById<TextView>(R.id.tvHobbyProgress)!!.text == "2/3 collected" }
    }
}
