/*
 * A settings bottom sheet. getLayoutViewID inflates the layout and keeps a binding. onViewCreated
 * then sizes the sheet, sends four views' clicks to one handler and shows the stored switch state.
 * Tapping the switch flips the stored preference, redraws the icon and posts the new value through
 * the app-wide LiveData. The other rows open a feedback dialog or hand a web page to an external
 * viewer.
 */
package com.obtetro.coloringbynumber.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentDialogSettingBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.AppConfig
import com.obtetro.coloringbynumber.base.BaseBottomSheetDialogFragment
import com.obtetro.coloringbynumber.dialog.FeedbackDialog
import com.obtetro.coloringbynumber.spf.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingDialogFragment : BaseBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only in getLayoutViewID and null before that, so every access goes through a safe call.
     */
    private var mBinding:FragmentDialogSettingBinding?=null

    companion object {
        fun newInstance() = SettingDialogFragment()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.settingSwitchIcon->{
                CoroutineScope(Dispatchers.Default).launch{
                    // Flip the stored switch state and update the icon on the main thread, then publish the new state
                    withContext(Dispatchers.Main){
                        AppPreferences.setSettingSwitchOn(!AppPreferences.isSettingSwitchOn())
                        mBinding?.settingSwitchIcon?.setImageResource(if(AppPreferences.isSettingSwitchOn())R.drawable.switch_on else R.drawable.switch_un)
                    }
                    // This runs on a Default worker thread after withContext returns, so the value
                    // is sent with postValue rather than setValue.
                    App.getInstance().getSettingSwitchLiveData().postValue(AppPreferences.isSettingSwitchOn())
                }
            }
            R.id.clFeedback->{
                // The dialog is shown as a child of this fragment and tagged with its class's
                // canonical name.
                FeedbackDialog().show(childFragmentManager,FeedbackDialog::class.java.canonicalName)
            }
            R.id.clService->{
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://files.example/legal/terms-of-cn.html")))
            }
            R.id.clUser->{
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://files.example/legal/privacy-policy.html")))
            }
        }
    }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding wraps the view that inflate returns and is kept for onViewCreated and
        // onClick.
        return inflater.inflate(R.layout.fragment_dialog_setting,container).also {
            mBinding = FragmentDialogSettingBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInitState(BottomSheetBehavior.STATE_COLLAPSED)
        // Integer division runs before the multiply, so a 1999 px screen gives 399 * 3 = 1197 px
        // of peek and 399 * 4 = 1596 px when expanded.
        setPeekHeight(AppConfig.getScreenHeight() / 5 * 3)
        setExpandHeight(AppConfig.getScreenHeight() / 5 * 4)
        mBinding?.apply {
            settingSwitchIcon.setOnClickListener(this@SettingDialogFragment)
            clFeedback.setOnClickListener(this@SettingDialogFragment)
            clService.setOnClickListener(this@SettingDialogFragment)
            clUser.setOnClickListener(this@SettingDialogFragment)
            // The icon uses the same on/off mapping as the switch branch in onClick, so both
            // places must change together.
            settingSwitchIcon.setImageResource(if(AppPreferences.isSettingSwitchOn())R.drawable.switch_on else R.drawable.switch_un)
        }
    }
}
