package com.obtetro.coloringbynumber.fragment

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemUserWorkBinding
import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.activity.BlockColorActivity
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.activity.SvgColorActivity
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserWorkIncompleteFragmentTest {

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The works of state [isPaint] in a screen, once listed: the fragment and its cards. */
    private fun open(isPaint: Int): Pair<UserWorkIncompleteFragment, List<ItemUserWorkBinding>> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = UserWorkIncompleteFragment.newInstance(isPaint)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rv = fragment.mBinding!!.userWorkRv
        until { fragment.mBinding!!.uwDataPb.visibility == View.GONE && rv.childCount == fragment.mAdapter.itemCount }
        return fragment to (0 until rv.childCount).map { ItemUserWorkBinding.bind(rv.getChildAt(it)) }
    }

    @Test
    fun worksAreListedWithProgressOrFinishMarkAndATapColoursThemAgain() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoResource().insert(listOf(
                TestData.picture("b1").apply { sc = 1; contentSnapshot = V25BeanContentSnapshotDBM(code = "b1", resource = "https://content.adsdk.example/zips/c1.zip") },
                TestData.picture("s1").apply { contentSnapshot = V25BeanContentSnapshotDBM(code = "s1", resource = "https://content.adsdk.example/zips/s1.zip") }
            ))
            val works = DBUserManager.getInstance().daoTemplate()
            works.save(BeanTemplateInfoDBM(packageResourceId = "b1", resourceCode = "b1", isPainted = 1, paintProgress = 0.25f, blockTemplate = true))
            works.save(BeanTemplateInfoDBM(packageResourceId = "s1", resourceCode = "s1", isPainted = 2, paintProgress = 1f))
        }

        val (inProgress, cards) = open(1)
        assertEquals(1, cards.size)
        assertEquals("25%" to View.VISIBLE, cards[0].tvWorkColorProgress.text.toString() to cards[0].tvWorkColorProgress.visibility)
        assertEquals(View.INVISIBLE, cards[0].ivWorkFinishMark.visibility)
        cards[0].root.performClick()
        val block = shadowOf(inProgress.requireActivity()).nextStartedActivity
        assertEquals(BlockColorActivity::class.java.name, block.component!!.className)
        assertEquals("b1" to "user_work", block.getStringExtra(ColoringActivity.EXTRA_ID) to block.getStringExtra(ColoringActivity.EXTRA_ORIGIN))

        // A finished work opens the dialog first; continue there opens its coloring screen.
        val (finished, done) = open(2)
        assertEquals(View.VISIBLE to View.INVISIBLE, done[0].ivWorkFinishMark.visibility to done[0].tvWorkColorProgress.visibility)
        done[0].root.performClick()
        done[0].root.performClick()
        finished.childFragmentManager.executePendingTransactions()
        assertEquals(1, finished.childFragmentManager.fragments.size)
        finished.mTemplateDialog!!.mBinding!!.dialogTemplateContinueTv.performClick()
        until { finished.mTemplateDialog == null }
        val svg = shadowOf(finished.requireActivity()).nextStartedActivity
        assertEquals(SvgColorActivity::class.java.name to "continue", svg.component!!.className to svg.getStringExtra(ColoringActivity.EXTRA_ORIGIN))
        assertNull(shadowOf(finished.requireActivity()).nextStartedActivity)
    }
}
