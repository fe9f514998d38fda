package com.obtetro.coloringbynumber.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Dates of the content in the device's time zone: a day is "yyyy-MM-dd" and a content's active
 * date is "yyyy-MM-dd HH:mm:ss", so both sort as text and a day compares with the first ten
 * characters of an active date.
 */
object DateFormatter {

    private const val DAY = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /** The day of [time] (ms), "yyyy-MM-dd". */
    fun formatDate(time: Long): String = SimpleDateFormat(DAY, Locale.US).format(time)

    /** The active-date text of [time] (ms), "yyyy-MM-dd HH:mm:ss". */
    fun toDate(time: Long): String = SimpleDateFormat(DATE_TIME, Locale.US).format(time)

    /** Whole days from [date] ("yyyy-MM-dd") to today; 0 for a missing or unreadable date. */
    fun dayDiff(date: String?): Int {
        if (date.isNullOrEmpty()) return 0
        val start = runCatching { SimpleDateFormat(DAY, Locale.US).parse(date) }.getOrNull() ?: return 0
        val today = SimpleDateFormat(DAY, Locale.US).parse(formatDate(System.currentTimeMillis()))!!
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one.
        return Math.round((today.time - start.time) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
    }

    /** A time stamp stored as text (ms), or null when it is not a number. */
    fun parseTimeStamp(text: String): Long? = text.trim().toLongOrNull()

    /** Whether [time] (ms) falls on today. */
    fun isToday(time: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
