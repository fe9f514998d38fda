package com.obtetro.coloringbynumber.bean

/** Cloud control: whether the rating prompt is on for a device ("other" for the rest). */
data class ScoreBean(val device: String, val version: Int, val isOpen: Boolean)
