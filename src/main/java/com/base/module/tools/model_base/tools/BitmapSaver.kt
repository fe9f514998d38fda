package com.base.module.tools.model_base.tools

import android.graphics.Bitmap
import java.io.File

object BitmapSaver {

    /** Saves as PNG; the file on success, null on error. */
    fun saveBitmap(bitmap: Bitmap, path: String): File? = runCatching {
        val file = File(path).apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file
    }.getOrNull()
}
