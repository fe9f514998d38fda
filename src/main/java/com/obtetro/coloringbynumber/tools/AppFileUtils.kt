package com.obtetro.coloringbynumber.tools

import android.content.Context
import android.os.Environment
import java.io.File

object AppFileUtils {

    /** Path of [name] in the app's pictures folder (the folder is made when missing). */
    fun getFilePath(context: Context, name: String): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        return File(dir, name).absolutePath
    }
}
