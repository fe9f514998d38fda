package com.base.module.tools.model_base.tools

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.obtetro.coloringbynumber.App
import java.io.File

/**
 * Where a coloring resource lives: its zip at `files/resource/<code>.zip`, unpacked into
 * `files/resource/<code>/` (cut picture `clip.png`, line art `mask.pdf`, finished picture
 * `ok.png`, blocks `block.json`), plus the files made from it there (`mask.png`, the paint
 * progress) and its animation (`<code>_anim.zip`, unpacked to `anim/`).
 */
object PathUtil {

    private fun root(): File = File(App.getAppContext().filesDir, "resource")

    fun resourceDir(code: String): String = File(root(), code).absolutePath

    fun zipFilePath(code: String): String = File(root(), "$code.zip").absolutePath

    fun clipPath(code: String): String = File(resourceDir(code), "clip.png").absolutePath

    fun maskPdfPath(code: String): String = File(resourceDir(code), "mask.pdf").absolutePath

    fun maskPngPath(code: String): String = File(resourceDir(code), "mask.png").absolutePath

    fun okPngPath(code: String): String = File(resourceDir(code), "ok.png").absolutePath

    fun blockJsonFilePath(code: String): String = File(resourceDir(code), "block.json").absolutePath

    fun paintProgressJsonPath(code: String): String = File(resourceDir(code), "paint_progress.json").absolutePath

    fun animationZipPath(code: String): String = File(root(), "${code}_anim.zip").absolutePath

    fun animationFilePath(code: String): String = File(resourceDir(code), "anim").absolutePath

    /**
     * Page 0 of the PDF as a transparent [width] x [height] layer, the page fitted in it keeping its
     * shape and centred (as [ScreenSize.fitMatrix] places a picture in the canvas); null on error.
     */
    fun decodeBitmap(pdfPath: String, width: Int, height: Int): Bitmap? = runCatching {
        ParcelFileDescriptor.open(File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
            PdfRenderer(fd).use { renderer ->
                renderer.openPage(0).use { page ->
                    val scale = minOf(width.toFloat() / page.width, height.toFloat() / page.height)
                    val fit = Matrix().apply {
                        setScale(scale, scale)
                        postTranslate((width - page.width * scale) / 2f, (height - page.height * scale) / 2f)
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    page.render(bitmap, null, fit, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }
        }
    }.getOrNull()
}
