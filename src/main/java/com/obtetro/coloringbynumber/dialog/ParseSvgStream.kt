/*
 * Fills a new SvgEntity from the SVG stream through SvgParser, then closes the stream; being a
 * function object, it fits wherever an (InputStream?) -> SvgEntity is wanted.
 */
package com.obtetro.coloringbynumber.dialog

import com.obtetro.coloringbynumber.svg.SvgEntity
import com.obtetro.coloringbynumber.tools.SvgParser
import com.obtetro.coloringbynumber.tools.StreamUtils
import java.io.InputStream

/** Parses an SVG stream into an [SvgEntity] for [TemplateDialog.initNewPathView]. */
internal object ParseSvgStream : (InputStream?) -> SvgEntity {
    override fun invoke(stream: InputStream?): SvgEntity {
        val svgEntity = SvgEntity()
        SvgParser.parse(svgEntity, stream, true)
        StreamUtils.close(stream)
        return svgEntity
    }
}
