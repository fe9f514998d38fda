package com.obtetro.coloringbynumber.bean

/** The content server's reply: code 6000 is success; records holds its data and time stamp. */
data class BaseNewResponse<T>(
    val code: Int,
    val msg: String?,
    val records: Records<T>
) {
    data class Records<T>(
        /** Server time of this data (ms, as text); each sync stores it in [com.obtetro.coloringbynumber.spf.AppPreferences]. */
        val timestamp: String?,
        val data: T
    )
}
