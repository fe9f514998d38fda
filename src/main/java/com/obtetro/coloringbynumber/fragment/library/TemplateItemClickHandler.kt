/*
 * Handles a tap on a library template by reporting the click and then either showing a template
 * dialog or opening the player. Items whose template info has isPainted equal to 2 go through a
 * TemplateDialog stored in the fragment's mTemplateDialog, and that stored dialog blocks a second
 * one until dismissal clears it. Other items open the player at once. The exception is reward-type
 * items without template info for non-premium users, which first need a reward video unless the
 * reward is already marked unlocked.
 */
package com.obtetro.coloringbynumber.fragment.library

import callback.ItemClickListener
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.dialog.TemplateDialogListener
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AdEventTracker
import com.obtetro.coloringbynumber.tools.PurchaseHelper
import paytype.PayTypeCode

class TemplateItemClickHandler(private val fragment: PaintLibraryItemFragment) : ItemClickListener {

    override fun onItemClick(beanInfo: BeanResourceRelationTemplateInfo) {
        fragment.clickEventReporting(beanInfo)
        val beanTemplateInfoDBM = beanInfo.beanTemplateInfo
        val painted = beanTemplateInfoDBM?.isPainted
        // A null template info gives a null painted value, which falls through to the else branch.
        if (painted == 2) {
            if (fragment.mTemplateDialog != null) {
                return
            }
            val templateDialog = TemplateDialog()
            templateDialog.mListener = object : TemplateDialogListener {
                // The dialog hands back the chosen item; with no item or no resource content,
                // nothing opens.
                override fun onTemplateSelected(info: BeanResourceRelationTemplateInfo?, tag: String) {
                    if (info == null) {
                        return
                    }
                    val beanResourceContentDBM = info.v25BeanResourceContents()
                    beanResourceContentDBM?.let {
                        val beanTemplateInfoDBM = info.beanTemplateInfo
                        val mContext = fragment.requireContext()
                        fragment.startPlayerActivity(
                            beanResourceContent = it,
                            beanTemplateInfo = beanTemplateInfoDBM,
                            thumbnailUrl = info.v25ThumbnailUrlOrPath(mContext),
                            aspectRatio = info.aspectRadio(),
                            objectKey = info.objectKey
                        )
                    }
                }

                // Clearing the reference here is what lets a later tap on a painted item open a
                // dialog again.
                override fun onDialogDismissed() {
                    fragment.mTemplateDialog = null
                }
            }
            templateDialog.mBeanResourceRelationTemplateInfo = beanInfo
            val childFragmentManager = fragment.childFragmentManager
            // The category id is used as the dialog's fragment tag.
            templateDialog.show(childFragmentManager, fragment.mCategoryId)
            fragment.mTemplateDialog = templateDialog
        } else {
            if (PurchaseHelper.isPremium()) {
            } else {
                // The reward gate applies only when the pay type equals the reward code and no
                // template info exists yet; every other non-premium item opens the player
                // directly.
                if (beanInfo.itemPayTypeCode() == PayTypeCode.rewardTypeCode() &&
                    beanInfo.beanTemplateInfo == null
                ) {

                    val beanResourceContentDBM = beanInfo.v25BeanResourceContents()
                    beanResourceContentDBM?.let {
                        // When the stored reward flag is not set, the picture code and resource
                        // content are saved on the fragment before the reward video is shown,
                        // instead of opening the player here.
                        val isRewardVideoWatched = AppPreferences.isRewardUnlocked()
                        if (!isRewardVideoWatched) {
                            // Requires contentSnapshot to be set; the !! throws a
                            // NullPointerException if it is null.
                            val picId = beanResourceContentDBM.contentSnapshot!!
                            fragment.picId = picId.code
                            fragment.newRewardData = it
                            fragment.showRewardVideo()
                        } else {
                            AdEventTracker.logEvent("reward", "scene", "picture", "code", 501)

                            val beanTemplateInfoDBM = beanInfo.beanTemplateInfo
                            val mContext = fragment.requireContext()
                            fragment.startPlayerActivity(
                                beanResourceContent = it,
                                beanTemplateInfo = beanTemplateInfoDBM,
                                thumbnailUrl = beanInfo.v25ThumbnailUrlOrPath(mContext),
                                aspectRatio = beanInfo.aspectRadio(),
                                objectKey = beanInfo.objectKey
                            )
                        }
                    }

                } else {
                    val beanResourceContentDBM = beanInfo.v25BeanResourceContents()
                    beanResourceContentDBM?.let {
                        val beanTemplateInfoDBM = beanInfo.beanTemplateInfo
                        val mContext = fragment.requireContext()
                        fragment.startPlayerActivity(
                            beanResourceContent = it,
                            beanTemplateInfo = beanTemplateInfoDBM,
                            thumbnailUrl = beanInfo.v25ThumbnailUrlOrPath(mContext),
                            aspectRatio = beanInfo.aspectRadio(),
                            objectKey = beanInfo.objectKey
                        )
                    }
                }
            }
        }
    }
}
