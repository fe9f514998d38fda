/*
 * Works out a language code for the device, caches it, and uses it to look up translated text in a
 * database language table, falling back to the untranslated text. The code is detected on the
 * first getCurrentLanguage call, and setCurrentLanguage can replace it; setting null makes the
 * next call detect it again. The suspend lookups run their queries on the IO dispatcher, while
 * translate queries on the calling thread.
 */
package com.obtetro.coloringbynumber.tools

import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

object LanguageUtils {

    private const val TAG = "LanguageUtils"
    private var currentLanguage:String? = null
    private val supportedLanguages = arrayOf("en", "de", "ja", "ru", "ko", "fr", "it", "es", "pt", "zh", "zh-Hant", "zh-Hans")

    private fun detectDeviceLanguage() {
        var language = Locale.getDefault().language
        LogUtils.e(TAG, language)
        if (language in supportedLanguages) {
            // Chinese is split by country: zh_CN gives "zh-Hans", while zh_TW, zh_HK or zh with no
            // country gives "zh-Hant".
            if (language == "zh") {
                val country = Locale.getDefault().country
                LogUtils.e(TAG, country)
                language = if (country == "CN") {
                    "zh-Hans"
                } else {
                    "zh-Hant"
                }
            }
        } else {
            // Any language not in the list, such as "nl", falls back to English.
            language = "en"
        }
        currentLanguage =  language
        getCurrentLanguage()?.let { LogUtils.e(TAG, it) }
    }

    /**
     * 获取当前设备语言
     */
    fun getCurrentLanguage():String?{
        // Detection runs lazily and at most once until currentLanguage is set back to null.
        if(currentLanguage==null){
            detectDeviceLanguage()
        }
        return currentLanguage
    }

    fun setCurrentLanguage(c:String?){
        currentLanguage = c
    }


    /**
     * 数组方式做多语言转换
     */
    suspend fun switchLanguageArray(list: List<String>): Map<String, String> {
        if (getCurrentLanguage() == null) {
            detectDeviceLanguage()
        }
        return withContext(Dispatchers.IO) {
            val map = mutableMapOf<String,String>()
            val dao = V25DBDataManager.getInstance().v25DaoLanguage()
            // The texts in the list are looked up in the current language, with "en" used if no
            // code is set.
            val languages = dao.findLanguagesAsync(list,getCurrentLanguage() ?: "en")
            languages?.run {
                for(language in languages){
                    // Rows without a default text are skipped, and a row with a null value maps to
                    // its own default text. Texts with no row are left out of the map, so callers
                    // must handle missing keys.
                    language.defaultText?.let { defaultText ->
                        map[defaultText] = language.value ?: defaultText
                    }
                }
            }
            return@withContext map
        }
    }

    /**
     * 单条Text做多语言转换
     */
    suspend fun switchLanguageSingle(defaultText:String): String {
        if (getCurrentLanguage() == null) {
            detectDeviceLanguage()
        }
        return withContext(Dispatchers.IO) {
            val dao = V25DBDataManager.getInstance().v25DaoLanguage()
            val language = dao.findLanguage(defaultText,getCurrentLanguage() ?: "en")
            // When no row matches, the original text comes back unchanged.
            return@withContext language?.value ?: defaultText
        }
    }

    /**
     * 同步方式单条Text做多语言转换，适用于在 IO 线程调用
     */
    fun translate(defaultText:String):String{
        if (getCurrentLanguage() == null) {
            detectDeviceLanguage()
        }
        // Unlike the suspend versions, this does not switch dispatcher, so the query blocks
        // whichever thread calls it.
        val dao = V25DBDataManager.getInstance().v25DaoLanguage()
        val language = dao.findLanguage(defaultText, getCurrentLanguage() ?: "en")
        return language?.value ?: defaultText
    }
}
