package com.obtetro.coloringbynumber.tools

import android.graphics.Color
import android.graphics.Paint
import com.obtetro.coloringbynumber.dialog.ParseSvgStream
import com.obtetro.coloringbynumber.svg.SvgEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SvgParserTest {

    private fun svg(body: String) = """<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 200 100">$body</svg>""".byteInputStream()

    @Test
    fun shapesAreNumberedByColourAndTheirTransformsAndStrokesRead() {
        val entity = ParseSvgStream(svg("""
            <rect id="_1_1_2_3_" x="0" y="0" width="40" height="40" fill="#f00"/>
            <rect x="0" y="0" width="10" height="10" transform="matrix(2 0 0 1 100 50)" fill="#0000FF"/>
            <polygon points="1 2 3"/>
            <rect x="50" y="0" width="40" height="10" transform="rotate(90 70 5)" fill="red" stroke="#000" stroke-width="2"/>
            <g><line x1="0" y1="99" x2="200" y2="99" stroke="#000000" stroke-linecap="round" fill="#f00"/></g>
            <polygon points="150,10 190,10,170 40" fill="none"/>"""))
        // A second file of the same picture shares the palette; its size does not replace the first.
        SvgParser.parse(entity, """<svg width="9px" height="9px"><circle cx="5" cy="5" r="4" fill="#00f" stroke="none"/></svg>""".byteInputStream(), false)

        assertEquals(listOf(200f, 100f), listOf(entity.width, entity.height))
        assertEquals(listOf(Color.RED, Color.BLUE), entity.colors)
        val (box, matrix, rotated, line, circle) = entity.pathList
        // The odd polygon and the one with neither fill nor stroke are left out.
        assertEquals(5, entity.pathList.size)
        assertEquals(listOf(1, 2, 1, 0, 2), entity.pathList.map { it.pathId })
        // The id names the number's box (tenths); without one the number sits in the bounds.
        assertEquals(listOf(10f, 10f, 30f, 40f), box.textRectF.run { listOf(left, top, right, bottom) })
        assertEquals(listOf(100f, 50f, 120f, 60f), matrix.textRectF.run { listOf(left, top, right, bottom) })
        assertTrue(matrix.region.contains(118, 55))
        assertFalse(matrix.region.contains(95, 55))
        // Rotated a quarter turn about its centre: 20 wide and 40 high.
        assertTrue(rotated.region.contains(70, 22))
        assertFalse(rotated.region.contains(55, 5))
        assertEquals(Paint.Style.FILL_AND_STROKE, rotated.paintStyle)
        assertEquals(2f, rotated.strokeWidth)
        // A line is line art: stroke only, no number, no region.
        assertEquals(listOf(Paint.Style.STROKE, Color.BLACK, Paint.Cap.ROUND, Paint.Join.MITER, 1f),
            listOf(line.paintStyle, line.paintStrokeColor, line.strokeLineCap, line.strokeLinJoin, line.strokeWidth))
        assertNull(line.region)
        // Without initRegion there is no region to tap.
        assertEquals(Paint.Style.FILL, circle.paintStyle)
        assertNull(circle.region)
    }

    @Test
    fun aBrokenFileKeepsTheShapesReadBeforeIt() {
        val entity = SvgEntity()
        SvgParser.parse(entity, svg("""<circle cx="5" cy="5" r="4" fill="#00f"/><rect x="a" fill="#f00"/><circle r="1" """), true)
        SvgParser.parse(entity, null, true)

        assertEquals(listOf(Color.BLUE), entity.colors)
        assertEquals(1, entity.pathList.size)
    }
}
