/*
 * Sets the given picture file as the system home-screen wallpaper, then shows a success toast.
 */
package com.obtetro.coloringbynumber.activity

import android.app.WallpaperManager
import android.widget.Toast
import com.calvofen.by.number.paint.ly.pixel.art.R
import java.io.File
import java.io.FileInputStream

class SetWallpaperAction(private val activity: ColoringActivity,private val pictureFile:File) : () -> Unit {
    override fun invoke() {
        val wallpaperManager = WallpaperManager.getInstance(activity)
        // use closes the stream even if setStream throws. A null crop hint applies the whole
        // image, and true allows the wallpaper to be backed up.
        FileInputStream(pictureFile.absolutePath).use { stream ->
            wallpaperManager.setStream(
                stream,
                null,
                true,
                WallpaperManager.FLAG_SYSTEM
            )
        }
        Toast.makeText(
            activity,
            R.string.setting_success,
            Toast.LENGTH_SHORT
        ).show()
    }
}
