package com.obtetro.coloringbynumber.tools

import java.security.MessageDigest

object HashUtil {

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    fun md5(text: String?): String {
        if (text == null) return ""
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
