package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.spf.AppPreferences

/**
 * The user's work on one picture (progress, files), table of DBUserManager.
 * Each property is the column of its name; key: userId, packageResourceId, packageId.
 */
data class BeanTemplateInfoDBM(
    var userId: String = AppPreferences.userId(),
    var packageResourceId: String = "",
    var packageId: String = "",
    var resourceCode: String = "",
    var isPainted: Int = 0,
    var isOffline: Int = 0,
    var isSvgDone: Int = 0,
    var paintProgress: Float = 0f,
    var paintPathJson: String? = null,
    var isRewardStatus: Int = 0,
    var updateTime: Long = 0L,
    var blockAboutCustomColor: String? = null,
    var blockAboutCustomOriginalColor: String? = null,
    var colorListAboutCustomColor: String? = null,
    var colorListAboutOriginalColor: String? = null,
    var blockAboutMaterialNameList: String? = null,
    var colorListAboutMaterialNameList: String? = null,
    var isApplyToAllMaterial: Int = 0,
    var applyToAllMaterialName: String? = null,
    var applyToAllMaterialMode: Int = 0,
    var blockUndonePainted: String? = null,
    var blockUndonePaint: String? = null,
    var swipePointRecordFilePath: String? = null,
    var finishTimes: Int = 0,
    var isUsedCustomColor: Int = 0,
    var coverPath: String? = null,
    var removeWaterMark: Int = 0,
    var resourceMd5: String? = null,
    var animationMd5: String? = null,
    var blockTemplate: Boolean = false,
    var thumbnailUrl: String? = null,
    var pdfLineFilePath: String? = null,
    var pngLineFilePath: String? = null,
    var solidFilePath: String? = null,
    var clipPngFilePath: String? = null,
    var blockJsonFilePath: String? = null,
    var paintProgressJsonFilePath: String? = null,
    var paintProgressBitmapFilePath: String? = null,
    var paintProgressAreaFilePath: String? = null,
    var paintedFinishFilePath: String? = null,
    var allBlockSize: Int = 0,
    var allColorSize: Int = 0,
    var imgWidth: Int = 0,
    var imgHeight: Int = 0
) {

    /** Stamped when the work is sent as changed, so an equal work still counts as new (not stored). */
    @Transient
    var changeUpdateTag: Long = 0L
}
