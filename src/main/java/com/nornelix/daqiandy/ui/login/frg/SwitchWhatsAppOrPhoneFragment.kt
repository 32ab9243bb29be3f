/*
 * Asks the user to choose WhatsApp or phone login and opens the chosen bottom sheet. onCreate
 * reads loginType and the two show flags from the arguments that newInstance writes. initView
 * builds the prompt text and wires both buttons. Each button dismisses this dialog, records a
 * click with EventTracker and shows its sheet on the activity's supportFragmentManager with those
 * values. onStart then fixes the dialog width.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import analytics.EventTracker
import com.nornelix.base.ext.onClick
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.databinding.FragmentSwitchWhatsappPhoneBinding
import com.nornelix.daqiandy.ui.login.frg.phone.BottomPhoneLoginFragment
import com.nornelix.daqiandy.ui.login.frg.whatsapp.BottomWhatsAppLoginFragment
import com.nornelix.daqiandy.utils.highlightKeyword
import utils.DensityUtils

/**
 * 切换whatsapp 或者phone 的弹窗
 */
class SwitchWhatsAppOrPhoneFragment : BaseDialogFragment<FragmentSwitchWhatsappPhoneBinding>() {

    /**
     * Null only before onCreate. Afterwards it holds the stored value: 1 when newInstance got
     * null, or 0 when the key is absent from the arguments.
     */
    private var loginType: Int? =null
    private var showWhatsApp:Boolean = false

    private var showPhone:Boolean = false

    companion object {
        const val TAG = "SwitchWhatsAppOrPhoneFr"
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_PARAM3 = "param3"

        fun newInstance(loginType: Int? =null, showWhatsApp:Boolean = false, showPhone:Boolean = false) =
            SwitchWhatsAppOrPhoneFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, loginType?:1)
                    putBoolean(ARG_PARAM2, showWhatsApp)
                    putBoolean(ARG_PARAM3, showPhone)
                }
            }
    }

    override fun initView() {
        // Type 1 records that the dialog opened, while 2 and 3 below record the WhatsApp and phone
        // choices.
        EventTracker.instance.trackMeLoginClick(type  = 1)

        val content = getString(R.string.still_use_phone_number_to_log_in)
        val spanString = SpannableString(content)
        // The whole phone prompt is underlined so it reads as a link.
        spanString.setSpan(UnderlineSpan(), 0, content.length, 0)

        binding.phoneLogin.text = spanString

        val share = getString(R.string.share_whats_up)
        val tvPhone = getString(R.string.phone1)
        // share and tvPhone are formatted into the message, so the same strings appear in tv1 and
        // can each be passed to highlightKeyword with the white and color_ff40e161 colors.
        val showMessage =  getString(R.string.both_whatsapp_and_phone,share, tvPhone)

        binding.tv1.text = showMessage

        binding.tv1.highlightKeyword(share,ContextCompat.getColor(DqApplication.getAppContext(), R.color.white),ContextCompat.getColor(DqApplication.getAppContext(), R.color.color_ff40e161))
        binding.tv1.highlightKeyword(tvPhone,ContextCompat.getColor(DqApplication.getAppContext(), R.color.white),ContextCompat.getColor(DqApplication.getAppContext(), R.color.color_ff40e161))

        // The sheet is shown on the activity's manager, so it does not depend on this dialog,
        // which is dismissed first.
        binding.whatsappLogin.onClick {
            dismiss()

            EventTracker.instance.trackMeLoginClick(type  = 2)

            BottomWhatsAppLoginFragment.newInstance(loginType,showPhone).show(requireActivity().supportFragmentManager, "BottomWhatsAppLoginFrag")
        }

        binding.phoneLogin.onClick {
            dismiss()
            EventTracker.instance.trackMeLoginClick(type  = 3)
            // The phone sheet gets both show flags, while the WhatsApp sheet gets only showPhone.
            BottomPhoneLoginFragment.newInstance(loginType,showWhatsApp,showPhone).show(requireActivity().supportFragmentManager, "BottomPhoneLoginFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            loginType = it.getInt(ARG_PARAM1)
            showWhatsApp = it.getBoolean(ARG_PARAM2)
            showPhone = it.getBoolean(ARG_PARAM3)
        }
    }

    /**
     * onStart runs once the dialog exists, so its window can be sized here: 290 dp wide, with
     * height wrapping the content. Sizing is skipped when the fragment is detached or has no
     * dialog.
     */
    override fun onStart() {
        super.onStart()
        if (activity == null) return
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val window = dialog!!.window!!
            window.setLayout(DensityUtils.dpToPx(this.context, 290F), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
