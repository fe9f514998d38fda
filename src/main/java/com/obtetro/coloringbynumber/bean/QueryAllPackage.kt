package com.obtetro.coloringbynumber.bean

/** Cloud control: whether a channel's install source (organic/other) queries installed packages. */
data class QueryAllPackage(val channel: String, val attNetwork: String?, val version: Int, val isOpen: Boolean)
