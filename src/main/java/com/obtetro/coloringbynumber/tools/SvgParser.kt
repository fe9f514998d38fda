package com.obtetro.coloringbynumber.tools

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.util.Xml
import com.base.module.tools.model_base.tools.AppLogger
import com.obtetro.coloringbynumber.svg.SvgEntity
import com.obtetro.coloringbynumber.svg.SvgPathWrapper
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Reads an SVG file into an [SvgEntity]: the size of its `svg` element (viewBox, else width and
 * height; the first file of a picture sets it) and its circle, ellipse, line, polygon and rect
 * elements (rect with a `matrix(a b c d e f)` or `rotate(deg …)` transform, the rotation taken
 * about the rect's centre as [SvgPathWrapper.setRectPathByTransform] does) with their presentation
 * attributes fill, stroke, stroke-width, stroke-linejoin and stroke-linecap. A shape with a fill
 * (SVG's default fill is black; a line has none) is numbered by its colour in the palette, and its
 * number is laid out in the box its id names (`[_]x_y_w_h`, in tenths of the drawing's units, see
 * [SvgPathWrapper.setTextRectF]) or else in its bounds. Other elements and attributes (groups,
 * paths, styles, text) are not read. Parsing several files into one entity adds their shapes and
 * shares the palette.
 */
object SvgParser {
    private const val TAG = "SvgParser"
    private val textBox = Regex("^_?-?\\d+(\\.\\d+)?(_-?\\d+(\\.\\d+)?){3}")
    private val separators = Regex("[\\s,]+")

    /**
     * Adds the shapes of [stream] to [entity]. [initRegion] also builds each numbered shape's
     * [Region] (what a tap is matched against); without it only paths, colours and numbers are kept.
     * A shape whose attributes do not read is skipped; a broken file keeps the shapes read before.
     */
    @JvmStatic
    fun parse(entity: SvgEntity, stream: InputStream?, initRegion: Boolean) {
        if (stream == null) return
        try {
            val parser = Xml.newPullParser()
            parser.setInput(stream, null)
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                if (parser.name == "svg") {
                    readSize(entity, parser)
                    continue
                }
                try {
                    shapeOf(entity, parser, initRegion)?.let { entity.pathList.add(it) }
                } catch (e: RuntimeException) {
                    AppLogger.e(TAG, "skipped <${parser.name}> at line ${parser.lineNumber}: $e")
                }
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "parse stopped: $e")
        }
    }

    private fun readSize(entity: SvgEntity, p: XmlPullParser) {
        if (entity.width > 0f && entity.height > 0f) return
        val viewBox = p.getAttributeValue(null, "viewBox")?.trim()?.split(separators)
        if (viewBox != null && viewBox.size == 4) {
            entity.width = viewBox[2].toFloat()
            entity.height = viewBox[3].toFloat()
        } else {
            entity.width = number(p, "width")
            entity.height = number(p, "height")
        }
    }

    private fun shapeOf(entity: SvgEntity, p: XmlPullParser, initRegion: Boolean): SvgPathWrapper? {
        val wrapper = SvgPathWrapper()
        when (p.name) {
            "circle" -> wrapper.setCirclePath(number(p, "cx"), number(p, "cy"), number(p, "r"))
            "ellipse" -> wrapper.setEllipse(number(p, "cx"), number(p, "cy"), number(p, "rx"), number(p, "ry"))
            "line" -> wrapper.setLinePath(number(p, "x1"), number(p, "y1"), number(p, "x2"), number(p, "y2"))
            "polygon" -> {
                wrapper.setPolygonPath(p.getAttributeValue(null, "points").trim().split(separators).joinToString(" "))
                // An SVG polygon is closed.
                wrapper.path.close()
            }
            "rect" -> rect(wrapper, p)
            else -> return null
        }
        val fill = if (p.name == "line") null else colorOf(p.getAttributeValue(null, "fill") ?: "#000000")
        val stroke = colorOf(p.getAttributeValue(null, "stroke"))
        if (fill == null && stroke == null) return null
        wrapper.paintStyle = when {
            fill != null && stroke != null -> Paint.Style.FILL_AND_STROKE
            fill != null -> Paint.Style.FILL
            else -> Paint.Style.STROKE
        }
        if (stroke != null) {
            wrapper.paintStrokeColor = stroke
            wrapper.strokeWidth = p.getAttributeValue(null, "stroke-width")?.let { number(it) } ?: 1f
            wrapper.strokeLinJoin = when (p.getAttributeValue(null, "stroke-linejoin")) {
                "round" -> Paint.Join.ROUND
                "bevel" -> Paint.Join.BEVEL
                else -> Paint.Join.MITER
            }
            wrapper.strokeLineCap = when (p.getAttributeValue(null, "stroke-linecap")) {
                "round" -> Paint.Cap.ROUND
                "square" -> Paint.Cap.SQUARE
                else -> Paint.Cap.BUTT
            }
        }
        if (fill != null) {
            wrapper.setFillColor(fill)
            val bounds = RectF()
            wrapper.path.computeBounds(bounds, true)
            val id = p.getAttributeValue(null, "id")
            // The box must be set before the number, which is laid out in it.
            wrapper.setTextRectF(
                if (id != null && textBox.containsMatchIn(id)) id
                else "${bounds.left / 10f}_${bounds.top / 10f}_${bounds.width() / 10f}_${bounds.height() / 10f}"
            )
            wrapper.pathId = entity.numberOf(fill)
            if (initRegion) {
                val clip = Region(
                    bounds.left.toInt() - 1, bounds.top.toInt() - 1,
                    bounds.right.toInt() + 1, bounds.bottom.toInt() + 1
                )
                wrapper.region = Region().apply { setPath(wrapper.path, clip) }
            }
        }
        return wrapper
    }

    private fun rect(wrapper: SvgPathWrapper, p: XmlPullParser) {
        val x = number(p, "x")
        val y = number(p, "y")
        val width = number(p, "width")
        val height = number(p, "height")
        val transform = p.getAttributeValue(null, "transform")?.trim()
        val args = transform?.substringAfter('(')?.substringBefore(')')?.trim()?.split(separators)
            ?.map { it.toFloat() }
        when {
            transform == null || args == null -> wrapper.setRectPath(x, y, width, height)
            transform.startsWith("matrix") -> {
                // SVG's a b c d e f maps x to a*x + c*y + e and y to b*x + d*y + f; Matrix reads rows.
                wrapper.setRectPathByMatrix(
                    x, y, width, height,
                    floatArrayOf(args[0], args[2], args[4], args[1], args[3], args[5], 0f, 0f, 1f)
                )
            }
            transform.startsWith("rotate") -> wrapper.setRectPathByTransform(x, y, width, height, 0f, 0f, args[0])
            else -> wrapper.setRectPath(x, y, width, height)
        }
    }

    /** "#rgb", "#rrggbb", "#aarrggbb" or a colour name; null for none or missing. */
    private fun colorOf(value: String?): Int? {
        val text = value?.trim()
        if (text.isNullOrEmpty() || text == "none") return null
        if (text.length == 4 && text.startsWith("#")) {
            return Color.parseColor("#" + text.drop(1).map { "$it$it" }.joinToString(""))
        }
        return Color.parseColor(text)
    }

    private fun number(p: XmlPullParser, name: String): Float =
        p.getAttributeValue(null, name)?.let { number(it) } ?: 0f

    /** A length, with its "px" unit if any. */
    private fun number(value: String): Float = value.trim().removeSuffix("px").toFloat()
}
