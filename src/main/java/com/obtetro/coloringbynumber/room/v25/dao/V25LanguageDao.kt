package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.room.EntityTable.Companion.marks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Translations of the content texts. */
@Dao
interface V25LanguageDao {
    fun findLanguage(defaultText: String, language: String): V25BeanLanguageDBM?

    suspend fun findLanguagesAsync(defaultTexts: List<String>, language: String): List<V25BeanLanguageDBM>?

    fun saveLanguages(list: List<V25BeanLanguageDBM>)

    fun deleteLanguages(list: List<V25BeanLanguageDBM>)
}

class V25LanguageDaoImpl(private val db: RoomDatabase) : V25LanguageDao {

    private val table = V25Tables.languages

    override fun findLanguage(defaultText: String, language: String): V25BeanLanguageDBM? =
        table.first(db, "SELECT * FROM V25BeanLanguageDBM WHERE defaultText = ? AND language = ?", defaultText, language)

    override suspend fun findLanguagesAsync(defaultTexts: List<String>, language: String) = withContext(Dispatchers.IO) {
        table.query(db, "SELECT * FROM V25BeanLanguageDBM WHERE language = ? AND defaultText IN (${marks(defaultTexts.size)})", language, *defaultTexts.toTypedArray())
    }

    override fun saveLanguages(list: List<V25BeanLanguageDBM>) = table.insert(db, list)

    override fun deleteLanguages(list: List<V25BeanLanguageDBM>) = table.delete(db, list)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
