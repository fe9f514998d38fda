package com.obtetro.coloringbynumber.bean

/** Remote config: the painting button and the comment (rating) dialog. */
data class RequestConfigBean(val showPaintingButton: Boolean, val comment: Comment?) {
    data class Comment(val version: String?, val isOpen: Boolean?)
}
