package com.obtetro.coloringbynumber.tools

import java.io.Closeable

object StreamUtils {

    /** Closes quietly; null is allowed. */
    @JvmStatic
    fun close(stream: Closeable?) {
        runCatching { stream?.close() }
    }
}
