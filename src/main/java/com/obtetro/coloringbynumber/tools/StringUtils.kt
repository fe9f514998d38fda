package com.obtetro.coloringbynumber.tools

object StringUtils {

    /** Not null and not only blanks. */
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()

    /** Whether [time] (ms) is later than now. */
    fun isAfterNow(time: Long): Boolean = time > System.currentTimeMillis()
}
