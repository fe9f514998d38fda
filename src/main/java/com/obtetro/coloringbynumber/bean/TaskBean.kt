package com.obtetro.coloringbynumber.bean

/**
 * A task's progress, table of DBUserManager.
 * Each property is the column of its name; key: taskId, userId.
 */
data class TaskBean(
    var taskId: String = "",
    var userId: String = "",
    var finishTimestamp: Long = 0L,
    var blockFinishNum: Int = 0,
    var blockGrandFinishNum: Int = 0,
    var alreadyReceivePicIdJson: String? = null,
    var waitReceivePicIdJson: String? = null,
    var isReceived: Boolean = false,
    var worksFinishNum: Int = 0
)
