package com.obtetro.coloringbynumber.tools

import com.obtetro.coloringbynumber.TestData
import com.obtetro.coloringbynumber.TestData.io
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageUtilsTest {
    private val locale = Locale.getDefault()

    @After
    fun restore() {
        Locale.setDefault(locale)
        LanguageUtils.setCurrentLanguage(null)
    }

    private fun on(device: Locale): String {
        Locale.setDefault(device)
        LanguageUtils.setCurrentLanguage(null)
        return io { LanguageUtils.switchLanguageSingle("Hello") }
    }

    @Test
    fun textsAreTranslatedIntoTheDeviceLanguageOrStayAsTheyAre() {
        TestData.reset()
        io {
            V25DBDataManager.getInstance().v25DaoLanguage().saveLanguages(listOf(
                V25BeanLanguageDBM("1", 0, "Hello", "zh-Hans", "你好"), V25BeanLanguageDBM("2", 0, "Hello", "en", "Hi"),
                V25BeanLanguageDBM("3", 0, "Bye", "en", "Bye!")))
        }

        assertEquals("你好", on(Locale.SIMPLIFIED_CHINESE))
        // Chinese outside CN reads traditional, which has no row here.
        assertEquals("Hello", on(Locale.TRADITIONAL_CHINESE))
        // An unsupported language reads English.
        assertEquals("Hi", on(Locale("xx")))
        assertEquals(mapOf("Hello" to "Hi", "Bye" to "Bye!"), io { LanguageUtils.switchLanguageArray(listOf("Hello", "Bye", "Other")) })
    }
}
