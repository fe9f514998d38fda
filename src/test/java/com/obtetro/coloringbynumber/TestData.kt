package com.obtetro.coloringbynumber

import android.os.Looper
import androidx.lifecycle.LiveData
import com.obtetro.coloringbynumber.bean.v25.V25BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBDataManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** What the data-layer tests share: empty databases and preferences, rows, and waiting. */
object TestData {

    /** The databases (one per process) and the preferences, emptied. */
    fun reset() {
        io {
            V25DBDataManager.getInstance().clearAllTables()
            DBUserManager.getInstance().clearAllTables()
            DBDataManager.getInstance().clearAllTables()
            AppPreferences.getSharedPreferences2().edit().clear().commit()
        }
    }

    /** Runs off the main thread, as the databases require. */
    fun <T> io(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO, block)

    fun picture(id: String, subType: String? = null, activeDate: String = "2020-01-01", code: String = "c$id",
                sequence: Int = 0, isGuess: Int = 0, categoryNames: String? = null, payTypeCode: String? = null,
                businessPackageId: String? = null, defaultText: String? = null) =
        V25BeanResourceContentsDBM(
            id = id, deleted = 0, status = "1", activeDate = activeDate, subType = subType, sequence = sequence,
            isGuess = isGuess, categoryNames = categoryNames, payTypeCode = payTypeCode, businessPackageId = businessPackageId,
            defaultText = defaultText, contentSnapshot = V25BeanContentSnapshotDBM(code = code, resourceWidth = 600f, resourceHeight = 800f)
        )

    /** Runs the main looper until [done] holds (work on other threads posts back to it), 5 s at most. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun <T> awaitValue(live: LiveData<T>): T {
        awaitMain { live.value != null }
        return live.value!!
    }
}
