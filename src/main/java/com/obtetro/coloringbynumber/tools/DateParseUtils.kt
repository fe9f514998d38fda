package com.obtetro.coloringbynumber.tools

import java.text.SimpleDateFormat
import java.util.Locale

/** Reads the dates the content server sends. */
object DateParseUtils {

    /**
     * Milliseconds of a date "yyyy-MM-dd HH:mm:ss" or a day "yyyy-MM-dd" (its midnight), in the
     * device's time zone; 0 when missing or unreadable.
     */
    fun parseToMillis(text: String?): Long {
        if (text.isNullOrBlank()) return 0L
        val value = text.trim()
        val pattern = if (value.length > 10) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
        return runCatching { SimpleDateFormat(pattern, Locale.US).parse(value)?.time }.getOrNull() ?: 0L
    }
}
