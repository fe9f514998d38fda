/*
 * Wraps either a v25 contents object or a v20 BeanResourceContentsDBM, and each accessor reads
 * only the one selected by v25Data, ignoring the other. Missing contents or snapshots yield null,
 * 1.0f, false or an empty string instead of throwing. Because v25Data is a var, changing it after
 * construction switches the source for later calls.
 */
package com.obtetro.coloringbynumber.bean.v25

import com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM
import com.obtetro.coloringbynumber.tools.DateFormatter

/**
 * Both contents default to null, so a manager built with no arguments answers every query with its
 * fallback value.
 */
data class BeanResourceManager(private val mV25BeanResourceContent: V25BeanResourceContentsDBM? = null,
                               private val beanResourceContents: BeanResourceContentsDBM? = null,
                               var v25Data: Boolean = false) {

    fun v25PicScale(): Float {
        if (v25Data) {
            val mV25BeanResourceContent = mV25BeanResourceContent ?: return 1.0f
            val contentSnapshot = mV25BeanResourceContent.contentSnapshot ?: return 1.0f
            val resourceWidth: Float = contentSnapshot.resourceWidth
            val resourceHeight: Float = contentSnapshot.resourceHeight
            // Returns width divided by height, so 1200 by 800 gives 1.5. It falls back to 1.0 when
            // the contents or snapshot are missing, or when the height is zero.
            return if (resourceWidth.coerceAtLeast(resourceHeight) > 0f && resourceHeight != 0f) {
                resourceWidth / resourceHeight
            } else 1.0f
        } else {
            val beanResourceContents = beanResourceContents ?: return 1.0f
            val contentSnapshot = beanResourceContents.contentSnapshot ?: return 1.0f
            // v20 snapshot dimensions are nullable and become 0f here, so a missing height makes
            // the check below fail and the scale fall back to 1.0.
            val resourceWidth2: Float = contentSnapshot.resourceWidth ?: 0f
            val resourceHeight2: Float = contentSnapshot.resourceHeight ?: 0f
            return if (resourceWidth2.coerceAtLeast(resourceHeight2) > 0f && resourceHeight2 != 0f) {
                resourceWidth2 / resourceHeight2
            } else 1.0f
        }
    }

    /**
     * Returns the stored v20 contents whatever v25Data says, so callers get null rather than a
     * conversion when the v25 side is in use.
     */
    fun v20BeanResourceContents(): BeanResourceContentsDBM? {
        return beanResourceContents
    }

    fun v25BeanResourceContents(): V25BeanResourceContentsDBM? {
        return mV25BeanResourceContent
    }

    fun downloadResource(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.contentSnapshot?.resource
        } else {
            beanResourceContents?.contentSnapshot?.resource
        }
    }

    /**
     * The prefix test is case-sensitive: a code "t12" or "c3" counts, "T12" does not, and a null
     * code or missing contents gives false.
     */
    fun isTexture(): Boolean {
        if (v25Data) {
            if (mV25BeanResourceContent?.contentSnapshot?.code?.startsWith("t") == true) {
                return true
            }
            if (mV25BeanResourceContent?.contentSnapshot?.code?.startsWith("c") == true) {
                return true
            }
        } else {
            if (beanResourceContents?.contentSnapshot?.code?.startsWith("t") == true) {
                return true
            }
            if (beanResourceContents?.contentSnapshot?.code?.startsWith("c") == true) {
                return true
            }
        }
        return false
    }

    /**
     * isGuess yields a nullable Int, and only exactly 1 means true; null, 0 or 2 all give false.
     */
    fun guess(): Boolean {
        val num: Int? = if (v25Data) {
            mV25BeanResourceContent?.isGuess()
        } else {
            beanResourceContents?.isGuess()
        }
        if (num != null && num == 1) {
            return true
        }
        return false
    }

    fun itemActiveData(): String? {
        var activeDate: String?
        if (v25Data) {
            activeDate = mV25BeanResourceContent?.activeDate
        } else {
            // The v20 date is a Long passed through DateFormatter, while the v25 date is already a
            // String and is returned as is; missing v20 contents still calls the formatter with
            // 0L.
            activeDate = DateFormatter.toDate(beanResourceContents?.activeDate ?: 0L)
        }
        return activeDate
    }

    fun itemResourceId(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.id
        } else {
            beanResourceContents?.id
        }
    }

    fun itemCode(): String {
        return if (v25Data) {
            // The elvis return leaves the function at once, so a missing code gives an empty
            // string, never null.
            mV25BeanResourceContent?.contentSnapshot?.code ?: return ""
        } else {
            beanResourceContents?.contentSnapshot?.code ?: return ""
        }
    }

    // Only the v20 contents carry a business package id.
    fun businessPackageId(): String? {
        return if (v25Data) {
            null
        } else {
            beanResourceContents?.businessPackageId
        }
    }

    fun itemAnimation(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.contentSnapshot?.animation
        } else {
            beanResourceContents?.contentSnapshot?.animation
        }
    }

    fun itemPayTypeCode(): String? {
        return if (v25Data) {
            mV25BeanResourceContent?.payTypeCode
        } else {
            beanResourceContents?.payTypeCode
        }
    }

}
