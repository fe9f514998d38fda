/*
 * Shows a bottom-sheet feedback prompt with three face icons and reports the chosen feeling to a
 * listener. A tap on a face logs a "feeling" event, swaps that face's top drawable to its selected
 * image, then scales the face up. Only when that animation ends does the dialog call the listener
 * and dismiss itself. onClick relies on mBinding, which is set in getLayoutViewID; until then its
 * null-safe calls skip the drawable swap.
 */
package com.obtetro.coloringbynumber.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.DialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogGuideBinding
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.tools.AdEventTracker
import listener.FeedbackListener

class DialogBottomGuide : BaseSheetDialogFragment(), View.OnClickListener {
    /**
     * Null until getLayoutViewID binds the inflated layout; every use is null-safe, so earlier
     * calls do nothing.
     */
    private var mBinding: DialogGuideBinding? = null
    /**
     * If null, taps still animate and dismiss, but no result is delivered.
     */
    var mListener: FeedbackListener? = null
    override fun createInfo() {
        super.createInfo()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetStyle)
    }
    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = View.inflate(context, R.layout.dialog_guide, container)
        mBinding = DialogGuideBinding.bind(view)
        return view
    }

    override fun initView() {
        // With back press and outside taps disabled, tapping a face is the only path in this code
        // that closes the dialog.
        this.isCancelable = false
        this.dialog?.setCanceledOnTouchOutside(false)
        mBinding?.dialogGuideBadIconTv?.setOnClickListener(this)
        mBinding?.dialogGuideNormalIconTv?.setOnClickListener(this)
        mBinding?.dialogGuideGoodIconTv?.setOnClickListener(this)

    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Bad and normal both end in onNotGood; only good reaches onGood.
            R.id.dialogGuideBadIconTv -> {
                eventReportFeeling("bad")
                mBinding?.dialogGuideBadIconTv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.face_img_cry_sel,
                    0,
                    0
                )
                // Dismissal waits for the 800 ms scale-up, so the selected face stays visible
                // until the sheet closes.
                showScaleInAnimation(v) {
                    mListener?.onNotGood()
                    dismiss()
                }
            }
            R.id.dialogGuideNormalIconTv -> {
                eventReportFeeling("normal")
                mBinding?.dialogGuideNormalIconTv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.face_img_smile_sel,
                    0,
                    0
                )
                showScaleInAnimation(v) {
                    mListener?.onNotGood()
                    dismiss()
                }
            }
            R.id.dialogGuideGoodIconTv -> {
                eventReportFeeling("good")
                mBinding?.dialogGuideGoodIconTv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.face_img_happy_sel,
                    0,
                    0
                )
                showScaleInAnimation(v) {
                    mListener?.onGood()
                    dismiss()
                }
            }
        }
    }

    private fun eventReportFeeling(feel: String) {
        AdEventTracker.logEvent("feeling", "name", feel)
    }

    /**
     * Grows the view from 1x to 1.2x on both axes at once, easing in and out over duration
     * milliseconds, then runs animationEnd. A null view returns at once, so the callback never
     * runs and the dialog stays open.
     */
    private fun showScaleInAnimation(view: View?, duration: Long = 800, animationEnd: (() -> Unit)?=null) {
        if (view == null) return
        val scaleInX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f)
        scaleInX.duration = duration
        scaleInX.interpolator = AccelerateDecelerateInterpolator()

        val scaleInY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f)
        scaleInY.duration = duration
        scaleInY.interpolator = AccelerateDecelerateInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleInX, scaleInY)
        // The callback is attached to the set rather than to either animator, so it fires once
        // both scales have finished.
        animatorSet.addListener(AnimationEndListener(animationEnd))
        animatorSet.start()
    }


}
