package com.base.module.tools.model_base.tools

import java.io.File
import java.io.InputStream

object FileUtils {

    /** Copies the stream into [path] (folders made, stream closed); false on any error. */
    fun writeToFile(input: InputStream, path: String): Boolean = runCatching {
        val file = File(path)
        file.parentFile?.mkdirs()
        input.use { ins -> file.outputStream().use { ins.copyTo(it) } }
        true
    }.getOrDefault(false)
}
