package com.obtetro.coloringbynumber.adv

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.PurchaseHelper
import kotlinx.coroutines.launch
import paytype.PayTypeCode

/**
 * The reward gate of a picture: a reward picture the user has no work on yet opens only after a
 * reward video (premium users and an unlocked reward skip it). Once rewarded, the picture's work is
 * stored as reward-unlocked, so that later taps open it at once.
 */
object RewardUnlock {

    fun isLocked(info: BeanResourceRelationTemplateInfo): Boolean =
        info.itemPayTypeCode() == PayTypeCode.rewardTypeCode() && info.beanTemplateInfo == null &&
            !AppPreferences.isRewardUnlocked() && !PurchaseHelper.isPremium()

    /** Plays the video; [onUnlocked] gets the stored work once the user is rewarded (a video that cannot play says so). */
    fun show(
        activity: FragmentActivity, scene: String, resource: V25BeanResourceContentsDBM,
        onUnlocked: suspend (BeanTemplateInfoDBM) -> Unit
    ) {
        AdsManager.getInstance().showRewardVideo2(activity, scene, onCompleted = { ret ->
            if (ret != 1) Toast.makeText(activity, R.string.reward_not_ready, Toast.LENGTH_SHORT).show()
        }, onRewarded = { rewarded ->
            if (rewarded) {
                activity.lifecycleScope.launch {
                    val template = BeanTemplateInfoDBM(
                        packageResourceId = resource.id,
                        resourceCode = resource.contentSnapshot?.code.orEmpty(),
                        isRewardStatus = 1,
                        blockTemplate = resource.sc == 1,
                        updateTime = System.currentTimeMillis()
                    )
                    DBUserManager.getInstance().daoTemplate().save(template)
                    onUnlocked(template)
                }
            }
        })
    }
}
