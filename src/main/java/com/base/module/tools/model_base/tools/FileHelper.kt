package com.base.module.tools.model_base.tools

import java.io.File
import java.util.zip.ZipInputStream

object FileHelper {

    /** Writes [text] to [path] (folders made); false on any error. */
    fun writeText(text: String, path: String): Boolean = runCatching {
        File(path).apply { parentFile?.mkdirs() }.writeText(text)
        true
    }.getOrDefault(false)

    /**
     * Checks a downloaded resource zip and unpacks it into the folder of [code]
     * ([PathUtil.resourceDir]). No checksum comes with the zip, so the check is that it reads as a
     * zip with at least one file; entries that would leave the folder are refused.
     */
    fun checkMd5(zipPath: String, code: String): Boolean = runCatching {
        val dir = File(PathUtil.resourceDir(code)).apply { mkdirs() }
        var files = 0
        ZipInputStream(File(zipPath).inputStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(dir, entry.name)
                require(out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) { "bad entry ${entry.name}" }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                    files++
                }
                entry = zip.nextEntry
            }
        }
        files > 0
    }.getOrDefault(false)
}
