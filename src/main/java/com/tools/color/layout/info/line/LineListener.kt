package com.tools.color.layout.info.line

/** Told when line-art tiles were built or rendered, so the view redraws. */
interface LineListener {
    fun onChanged()
}
