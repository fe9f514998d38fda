/*
 * Wraps one coloring picture's catalogue entry, held as either a v2.5 or a v2.0 resource-contents
 * bean, together with the user's saved template record, and answers display, type and ad-gating
 * questions about it. The init block sets v25Data from whether the v2.5 bean is present, and most
 * getters branch on that flag to read the same field from whichever bean applies. Cover paths and
 * cache keys prefer data from the saved template record, such as its update time or progress
 * bitmap, and otherwise fall back to the v2.5 snapshot thumbnail, then the v2.0 one. The ad and
 * guess getters combine the pay type code, the bought-package flag and the template's isPainted
 * state.
 */
package com.obtetro.coloringbynumber.beanrelation

import android.content.Context

import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.BeanResourceManager
import com.obtetro.coloringbynumber.bean.v25.V25BeanContentSnapshotDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.tools.DateFormatter

import paytype.PayTypeCode

import java.io.File

/***
 * @Desc  资源关联 v2.0  v2.5
 */
data class BeanResourceRelationTemplateInfo(
        private var beanResourceContents: BeanResourceContentsDBM? = null,
        var beanTemplateInfo: BeanTemplateInfoDBM? = null,
        var mV25BeanResourceContent: V25BeanResourceContentsDBM? = null,
        var isLongTouch: Boolean = false,
        var isBoughtCollectPackage: Boolean = false,
        var badgeUrl: String? = null,
        var grayBadgeUrl: String? = null,
        var v25Data: Boolean = false
) {
    /**
     * Built once in init from both beans and the flag; v25ThumbnailUrlOrPath takes the item code
     * from it when locating the local paint file.
     */
    var mBeanResourceManager: BeanResourceManager? = null

    init {
        // Any v25Data passed to the constructor is overwritten here, so the flag only reflects
        // whether the v2.5 bean was non-null at construction; assigning mV25BeanResourceContent
        // later does not update the flag or rebuild the manager.
        v25Data = mV25BeanResourceContent != null
        mBeanResourceManager = BeanResourceManager(mV25BeanResourceContent, beanResourceContents, v25Data)
    }

    fun v25BeanResourceContents(): V25BeanResourceContentsDBM? {
        return mV25BeanResourceContent
    }

    fun v20BeanResourceContents(): BeanResourceContentsDBM? {
        return beanResourceContents
    }

    fun itemCode(): String {
        return if (v25Data) {
            // Falls back to an empty string when the bean, its snapshot or its code is missing.
            mV25BeanResourceContent?.contentSnapshot?.code ?: ""
        } else {
            beanResourceContents?.contentSnapshot?.code ?: ""
        }
    }

    val objectKey: String
        get() {
            // With a template record the key is its update time; without one it is the v2.5
            // thumbnail, then the v2.0 thumbnail.
            var value: Any?
            if (beanTemplateInfo != null) {
                value = if (beanTemplateInfo != null) beanTemplateInfo!!.updateTime
                else mV25BeanResourceContent?.contentSnapshot?.thumbnail
                        ?: beanResourceContents?.contentSnapshot?.thumbnail
            } else {
                value = (if (mV25BeanResourceContent != null && mV25BeanResourceContent?.contentSnapshot?.thumbnail != null)
                    mV25BeanResourceContent?.contentSnapshot?.thumbnail
                else beanResourceContents?.contentSnapshot?.thumbnail)
                if (value == null) {
                    // With no thumbnail at all the key becomes the current time, so each read
                    // yields a different key.
                    value = System.currentTimeMillis().toString()
                }
            }
            return value.toString()
        }

    fun judgeBlockTemplate(): Boolean {
        // A saved template record decides on its own; otherwise only a v2.5 bean whose sc equals 1
        // counts as a block template.
        return if (beanTemplateInfo != null) {
            beanTemplateInfo!!.blockTemplate
        } else v25BeanResourceContents() != null && v25BeanResourceContents()?.sc != null && v25BeanResourceContents()?.sc == 1

    }

    fun judgeTemplateFinish(): Boolean {
        // isPainted value 2 is the only state read as finished; it also suppresses the guess tips
        // further down.
        return beanTemplateInfo != null && beanTemplateInfo!!.isPainted == 2
    }

    val oldKey: Any
        get() {
            // Unpainted templates (isPainted 0) are keyed by thumbnail, while other template
            // records use updateTime, so the returned type can be a String or a Long.
            if (beanTemplateInfo != null && beanTemplateInfo!!.isPainted == 0) {
                var value: Any? = mV25BeanResourceContent?.contentSnapshot?.thumbnail
                if (value == null) {
                    // 0L is used when neither snapshot has a thumbnail; with no template record at
                    // all the result is also 0L.
                    value = beanResourceContents?.contentSnapshot?.thumbnail ?: 0L
                }
                return value
            }

            var value = if (beanTemplateInfo != null)
                beanTemplateInfo!!.updateTime
            else
                0L
            return value

        }

    val oldCoverPath: String?
        get() {
            // The local paint file is named by the item code plus "paint" with no separator, e.g.
            // code "t12" gives filesDir/t12paint. It wins over the saved progress bitmap.
            val file = File(App.getAppContext().filesDir.absolutePath + File.separator + itemCode()
                    + "paint")
            if (file.exists()) {
                return file.absolutePath
            }
            if (beanTemplateInfo != null) {
                val progress = beanTemplateInfo!!.paintProgressBitmapFilePath
                if (progress != null) {
                    return progress
                }
            }

            // Last fallback, v2.5 thumbnail then v2.0 thumbnail; the result is null when neither
            // exists.
            var value = mV25BeanResourceContent?.contentSnapshot?.thumbnail
            if (value == null && beanResourceContents?.contentSnapshot?.thumbnail != null) {
                value = beanResourceContents?.contentSnapshot!!.thumbnail
            }
            return value
        }

    fun isShowRewardTemplate(): Boolean {
        // Only items without a saved template record can show the reward template, so once started
        // they no longer do.
        return this.beanTemplateInfo == null && this.itemPayTypeCode() == PayTypeCode.rewardTypeCode()
    }

    /* Getter START */
    fun itemSequences(): Int? {
        return if (v25Data) {
            // Like the other paired getters, this reads only the bean chosen by v25Data and does
            // not fall back to the other bean.
            mV25BeanResourceContent?.sequence
        } else {
            beanResourceContents?.sequence
        }
    }

    fun partInfo(): String {
        val subType = mV25BeanResourceContent?.subType
        // No v2.5 subType gives "Gallery"; a subType with a null or empty badgeUrl gives "daily";
        // a subType with a badge gives "Collect".
        return if (subType == null) "Gallery" else if (badgeUrl == null || badgeUrl?.isEmpty() == true) "daily" else "Collect"
    }

    fun v25PicScale(): Float {
        return if (v25Data) {
            val v25ContentSnap = mV25BeanResourceContent ?: return 1f
            val v25Snap = v25ContentSnap.contentSnapshot ?: return 1f
            val v25Width = v25Snap.resourceWidth
            val v25Height = v25Snap.resourceHeight
            // The smaller side must be positive, which avoids division by zero or negative sizes.
            // Example: width 800, height 1000 gives 0.8.
            if (v25Width.coerceAtMost(v25Height) > 0) {
                v25Width / v25Height
            } else {
                1f
            }
        } else {
            val v20ResourceBeanContent = beanResourceContents ?: return 1f
            val v20Snap = v20ResourceBeanContent.contentSnapshot ?: return 1f
            // Missing v2.0 sizes become 0 and so fall through to the default scale of 1.
            val v20Width = v20Snap.resourceWidth ?: 0f
            val v20Height = v20Snap.resourceHeight ?: 0f
            if (v20Width.coerceAtMost(v20Height) > 0) {
                v20Width / v20Height
            } else {
                1f
            }
        }
    }

    fun itemAnimation(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.contentSnapshot?.animation
        } else {
            beanResourceContents?.contentSnapshot?.animation
        }
    }

    fun itemResourceId(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.id
        } else {
            beanResourceContents?.id
        }
    }

    // 获取这个图片的权限（免费  广告  VIP）
    fun itemPayTypeCode(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.payTypeCode
        } else {
            beanResourceContents?.payTypeCode
        }
    }

    fun templateType(): String {
        return if (v25Data) {
            // Checks run in priority order: sc equal to 1, then guess, then a non-empty animation,
            // then the code prefix. For example, a v2.5 item with animation and code "c5" is
            // "texture_move"; without animation it is "new_texture".
            if (mV25BeanResourceContent?.sc != null && mV25BeanResourceContent?.sc == 1) {
                "soul_color"
            } else if (mV25BeanResourceContent?.isGuess() == 1) {
                "guess"
            } else if (mV25BeanResourceContent?.contentSnapshot?.animation != null
                    && mV25BeanResourceContent?.contentSnapshot?.animation!!.isNotEmpty()) {
                // && binds tighter than ||, so this reads as code starting with "t" or code
                // starting with "c".
                if (mV25BeanResourceContent?.contentSnapshot != null
                        && mV25BeanResourceContent?.contentSnapshot?.code != null
                        && mV25BeanResourceContent?.contentSnapshot?.code!!.startsWith("t")
                        || mV25BeanResourceContent?.contentSnapshot != null
                        && mV25BeanResourceContent?.contentSnapshot?.code != null
                        && mV25BeanResourceContent?.contentSnapshot?.code!!.startsWith("c")) {
                    "texture_move"
                } else {
                    "paint_move"
                }
            } else if (mV25BeanResourceContent?.contentSnapshot != null
                    && mV25BeanResourceContent?.contentSnapshot?.code != null
                    && mV25BeanResourceContent?.contentSnapshot?.code!!.startsWith("t")) {
                "texture"
            } else if (mV25BeanResourceContent?.contentSnapshot != null
                    && mV25BeanResourceContent?.contentSnapshot?.code != null
                    && mV25BeanResourceContent?.contentSnapshot?.code!!.startsWith("c")) {
                "new_texture"
            } else {
                "paint"
            }
        } else {
            // The v2.0 branch has no soul_color or guess check and otherwise mirrors the v2.5
            // ordering.
            if (beanResourceContents?.contentSnapshot?.animation != null
                    && beanResourceContents?.contentSnapshot?.animation!!.isNotEmpty()) {
                if (beanResourceContents?.contentSnapshot != null
                        && beanResourceContents?.contentSnapshot?.code != null
                        && beanResourceContents?.contentSnapshot?.code!!.startsWith("t")) {
                    "texture_move"
                } else if (beanResourceContents?.contentSnapshot != null
                        && beanResourceContents?.contentSnapshot?.code != null
                        && beanResourceContents?.contentSnapshot?.code!!.startsWith("c")) {
                    "texture_move"
                } else {
                    "paint_move"
                }
            } else if (beanResourceContents?.contentSnapshot != null
                    && beanResourceContents?.contentSnapshot?.code != null
                    && beanResourceContents?.contentSnapshot?.code!!.startsWith("t")) {
                "texture"
            } else if (beanResourceContents?.contentSnapshot != null
                    && beanResourceContents?.contentSnapshot?.code != null
                    && beanResourceContents?.contentSnapshot?.code!!.startsWith("c")) {
                "new_texture"
            } else {
                "paint"
            }
        }
    }

    fun businessPackageId(): String? {
        return if (v25Data) {
            // v2.5 items carry no business package id here.
            null
        } else {
            beanResourceContents?.businessPackageId
        }
    }

    fun itemActiveData(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.activeDate
        } else {
            // The v2.5 date is returned as stored, while the v2.0 value is formatted from a Long,
            // with 0L substituted when missing.
            val activeData = if (beanResourceContents != null && beanResourceContents?.activeDate != null) beanResourceContents?.activeDate else 0L
            DateFormatter.toDate(activeData ?: 0L)
        }
    }

    /**
     * aspectRadio
     * @return float
     */
    fun aspectRadio(): Float {
        // Inverse of v25PicScale, height over width. Example: width 800, height 1000 gives 1.25; a
        // non-positive side gives 1.0.
        return if (v25Data) {
            val v25ContentSnap = mV25BeanResourceContent ?: return 1.0f
            val v25Snap = v25ContentSnap.contentSnapshot ?: return 1.0f
            val v25Width = v25Snap.resourceWidth
            val v25Height = v25Snap.resourceHeight
            if (v25Width.coerceAtMost(v25Height) > 0) {
                v25Height / v25Width
            } else {
                1.0f
            }
        } else {
            val beanContents = beanResourceContents ?: return 1.0f
            val contentSnapshots = beanContents.contentSnapshot ?: return 1.0f
            val width = contentSnapshots.resourceWidth ?: 0f
            val height = contentSnapshots.resourceHeight ?: 0f
            if (width.coerceAtMost(height) > 0) {
                height / width
            } else {
                1.0f
            }
        }
    }

    fun categoryNames(): String {
        return mV25BeanResourceContent?.categoryNames ?: ""
    }

    fun v25ThumbnailUrlOrPath(mContext: Context): String {
        // Order differs from oldCoverPath: a non-empty progress bitmap path comes first, then the
        // local paint file, then the thumbnails, and finally an empty string.
        return if (beanTemplateInfo?.paintProgressBitmapFilePath != null && beanTemplateInfo?.paintProgressBitmapFilePath?.isNotEmpty() == true) {
            beanTemplateInfo!!.paintProgressBitmapFilePath!!
        } else {
            val file = File(mContext.filesDir.absolutePath + File.separator + mBeanResourceManager?.itemCode() + "paint")
            if (file.exists()) {
                file.absolutePath
            } else {
                mV25BeanResourceContent?.contentSnapshot?.thumbnail ?: (beanResourceContents?.contentSnapshot?.thumbnail
                        ?: "")
            }
        }
    }

    /* 使用条件判断代码   START */
    val showQuitePicInterstitialAdv: Boolean
        get() {
            // A bought collect package disables every interstitial below regardless of pay type.
            return if (isBoughtCollectPackage) {
                return false
            } else {
                // Unlike itemPayTypeCode, this does not follow v25Data: a null v2.5 code falls
                // back to the v2.0 bean's code.
                val payTypeCode = v25BeanResourceContents()?.payTypeCode ?: v20BeanResourceContents()?.payTypeCode
                (payTypeCode == null || payTypeCode == ""
                        || payTypeCode == PayTypeCode.freeTypeCode() || payTypeCode == PayTypeCode.adTypeCode()
                        || payTypeCode == PayTypeCode.vipTypeCode())
            }
        }

    /**
     * Unlike the quit, next and reset checks, this one excludes VIP items, so only missing, empty,
     * free or ad codes show the interstitial.
     */
    val showDoingPicInterstitialAdv: Boolean
        get() {
            return if (isBoughtCollectPackage) {
                return false
            } else {
                val payTypeCode = v25BeanResourceContents()?.payTypeCode ?: v20BeanResourceContents()?.payTypeCode
                (payTypeCode == null || payTypeCode == ""
                        || payTypeCode == PayTypeCode.freeTypeCode() || payTypeCode == PayTypeCode.adTypeCode())
            }
        }

    /**
     * Same rule as the quit interstitial: missing, empty, free, ad and VIP codes all show it.
     */
    val showNextPicInterstitialAdv: Boolean
        get() {
            return if (isBoughtCollectPackage) {
                return false
            } else {
                val payTypeCode = v25BeanResourceContents()?.payTypeCode
                        ?: v20BeanResourceContents()?.payTypeCode
                (payTypeCode == null || payTypeCode == ""
                        || payTypeCode == PayTypeCode.freeTypeCode() || payTypeCode == PayTypeCode.adTypeCode()
                        || payTypeCode == PayTypeCode.vipTypeCode())
            }
        }

    /**
     * Same rule as the doing interstitial, so VIP items do not get the enter interstitial.
     */
    val showEnterPicInterstitialAdv: Boolean
        get() {
            return if (isBoughtCollectPackage) {
                return false
            } else {
                val payTypeCode = v25BeanResourceContents()?.payTypeCode
                        ?: v20BeanResourceContents()?.payTypeCode
                (payTypeCode == null || payTypeCode == ""
                        || payTypeCode == PayTypeCode.freeTypeCode() || payTypeCode == PayTypeCode.adTypeCode())
            }
        }

    /**
     * Same rule as the quit interstitial, VIP included.
     */
    val showResetPicInterstitialAdv: Boolean
        get() {
            return if (isBoughtCollectPackage) {
                return false
            } else {
                val payTypeCode = v25BeanResourceContents()?.payTypeCode ?: v20BeanResourceContents()?.payTypeCode
                (payTypeCode == null || payTypeCode == ""
                        || payTypeCode == PayTypeCode.freeTypeCode() || payTypeCode == PayTypeCode.adTypeCode()
                        || payTypeCode == PayTypeCode.vipTypeCode())
            }
        }


    fun guess(): Boolean {
        // A null bean yields null, which does not equal 1, so the result is false.
        return (if (v25Data) {
            mV25BeanResourceContent?.isGuess()
        } else {
            beanResourceContents?.isGuess()
        }) == 1
    }

    val showGuessTips: Boolean
        get() {
            // Finished templates (isPainted 2) never show guess tips; every other case, including
            // no template record, follows guess().
            return if (beanTemplateInfo != null && beanTemplateInfo!!.isPainted == 2) {
                return false
            } else guess()
        }


    /* 使用条件判断代码  END */

    /* Getter END */

}
