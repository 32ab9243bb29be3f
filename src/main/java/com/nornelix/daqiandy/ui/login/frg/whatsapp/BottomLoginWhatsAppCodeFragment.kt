/*
 * A bottom-sheet dialog fragment collects a WhatsApp verification code for a phone number and
 * hands it to its view model for checking. newInstance packs the phone number, area code, optional
 * request code and flow flag into arguments, and onCreate reads them back. initView then fills the
 * texts, starts the resend countdown and subscribes to the view model's countdown, error and
 * dismiss streams. The countdown stream switches the resend line between a formatted countdown and
 * a clickable resend link. Closing through the fragment's own dismiss hides the keyboard and
 * notifies the optional DismissListener.
 */
package com.nornelix.daqiandy.ui.login.frg.whatsapp

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.setOnClick
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentBottomLoginWhatsappCodeBinding
import com.nornelix.daqiandy.utils.setClickableText
import ads.AppConfigStore
import app.config.ClockHelper
import kotlinx.coroutines.delay
import common.ToastUtils
import utils.KeyboardUtil
import logging.Logger

class BottomLoginWhatsAppCodeFragment :
    BaseBootSheetDialogMvvmFragment<FragmentBottomLoginWhatsappCodeBinding, BottomLoginWhatsAppCodeViewModel>() {

    /**
     * Stays null when no request code was passed and is forwarded to verifyCode as is.
     */
    private var requestCode: Int? = null
    private var phoneNumber: String? = null
    private var phoneAir: String? = null
    private var dismissListener: DismissListener? = null
    /**
     * Defaults to true but is overwritten in onCreate whenever arguments exist.
     */
    private var isRegisterFlow: Boolean = true

    companion object {
        const val TAG = "BottomLoginWhatsAppCode"
        const val PARAM1 = "param1"
        const val PARAM2 = "param2"
        const val PARAM3 = "param3"
        const val PARAM4 = "param4"
        /**
         * 创建新实例
         * @param requestCode 可选的请求代码
         * @param phoneNumber 电话号码
         * @param phoneAir 电话区号
         * @return 实例化后的Fragment
         */
        @JvmStatic
        fun newInstance(
            phoneNumber: String,
            phoneAir: String,
            requestCode: Int? = null,
            isRegisterFlow: Boolean
        ): BottomLoginWhatsAppCodeFragment {
            return BottomLoginWhatsAppCodeFragment().apply {
                arguments = Bundle().apply {
                    // Leaving the key out, rather than storing a sentinel number, lets onCreate
                    // tell a missing request code apart from any real int.
                    requestCode?.let {
                        putInt(PARAM1, it)
                    }
                    putString(PARAM2, phoneNumber)
                    putString(PARAM3, phoneAir)
                    putBoolean(PARAM4, isRegisterFlow)
                }
            }
        }
    }

    override val viewModel: BottomLoginWhatsAppCodeViewModel by viewModels()


    override fun initListener() {
        super.initListener()
        // Every change reported by the code input goes to submitCode, which decides whether the
        // code is complete.
        binding.piv.setInputListener { code ->
            submitCode(code)
        }
        binding.title.llBack.setOnClick {
            dismiss()
        }
    }

    private fun submitCode(code: String) {
        Logger.log("setInputListener==$code")
        // The previous error is hidden on every input, even one too short to submit.
        binding.tvError.visibility = View.INVISIBLE
        // "12345" only clears the error, while "123456" triggers verification. The !! on
        // phoneNumber and phoneAir throws if the arguments lacked them.
        if (code.length >= 6) {
            context?.let {
                viewModel.verifyCode(
                    it,
                    phoneNumber!!,
                    code,
                    requestCode,
                    phoneAir!!,
                    isRegisterFlow
                )
            }
        }
    }


    private fun observeViewModel() {

        // A value of 0 turns the line into the resend link. Any other value, such as 42, is
        // formatted into the login_countdown text.
        viewModel.countdownLiveData().observe(this) {
            if (it == 0) {
                setupResendText()
            } else {
                binding.tvResend.text = String.format(
                    getString(R.string.login_countdown),
                    it
                )
            }
        }

        // The view model asks for closing through this stream, which runs the fragment's dismiss
        // below.
        viewModel.dismissLiveData().observe(this) {
            dismiss()
        }
        viewModel.errorEvent().observe(this) {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }
    }


    /**
     * Shows the tip followed by the contact label and makes only the label clickable. A tap opens
     * the configured contact value with ACTION_VIEW, and nothing happens when no contact config is
     * returned.
     */
    private fun setupTipText() {
        val tip = getString(R.string.bottom_login_code_tip2)
        val contactUs = getString(R.string.contact_us)
        binding.tvQuestion.text = "$tip $contactUs"
        binding.tvQuestion.setClickableText(
            contactUs,
            ToastUtils.getColor(requireContext(), R.color.bottom_login_privacy_policy),
            true,
        ) {
            val whatsappSupport = ClockHelper.getContactConfig()
            whatsappSupport?.let { cc ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(cc.value)
                )
                activity?.startActivity(intent)
            }
        }
    }

    override fun initView() {
        super.initView()
        Logger.log("requestCode===$requestCode")
        binding.title.tvTitle.text = getString(R.string.title_enter_code)
        val tip2 = getString(R.string.bottom_whatsapp_login_code_tip)
        binding.tvTopTip.text = String.format(tip2, phoneAir, phoneNumber)
        // Waits until the fragment is resumed and then 500 ms more before focusing the code input
        // and raising the keyboard.
        lifecycleScope.launchWhenResumed {
            delay(500)
            KeyboardUtil.showInput(binding.piv, context)
        }
        binding.rootView.setOnClick {
            context?.let { ctx ->
                KeyboardUtil.hideKeyboard(ctx)
            }
        }
        setupTipText()
        // LiveData hands its latest value to an observer when it subscribes, so countdown values
        // set before observeViewModel runs still reach the resend line.
        viewModel.startCountdown()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When newInstance got no request code, PARAM1 is absent and requestCode stays null.
            requestCode = if (it.containsKey(PARAM1)) it.getInt(PARAM1) else null
            phoneNumber = it.getString(PARAM2)
            phoneAir = it.getString(PARAM3)
            isRegisterFlow = it.getBoolean(PARAM4)
        }
    }

    /**
     * Runs from the dialog's show listener, opening the sheet fully expanded. Dragging it down to
     * STATE_HIDDEN is routed through the fragment's dismiss, so the listener is still notified.
     */
    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheet =
            (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()  // 当BottomSheetDialog隐藏时，同时关闭当前的DialogFragment
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).apply {
            activity?.let {
                delegate.findViewById<View?>(R.id.design_bottom_sheet)!!.apply {
                    // Integer arithmetic divides before multiplying: 2400 px gives 800 and then
                    // 1600, while 2000 px gives 666 and then 1332.
                    layoutParams.height =
                        requireActivity().resources.displayMetrics.heightPixels / 3 * 2
                }
            }
        }
        // 确保视图已经布局完成
        val view = this.view!!
        // Posting defers the peek height until after layout, when measuredHeight holds a real
        // value.
        view.post {
            updatePeekHeight(view)
        }
    }

    /**
     * 更新BottomSheet的peekHeight
     * @param view 视图
     */
    private fun updatePeekHeight(view: View) {
        // The fragment's view sits inside the sheet container, whose CoordinatorLayout params
        // carry the BottomSheetBehavior. Matching the peek height to the measured content means
        // the collapsed state shows the whole view.
        val parent = view.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>
        behavior.peekHeight = view.measuredHeight
    }

    override fun dismiss() {
        // The keyboard is hidden and the listener told before super.dismiss tears down the dialog
        // and its views.
        KeyboardUtil.hideInput(binding.piv, context)
        dismissListener?.dismiss()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This override closes the keyboard on dialog-level dismissals, such as a cancel, that do
        // not pass through the fragment's dismiss.
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun dismiss() {
                KeyboardUtil.closeKeyboard(requireView())
                super.dismiss()
            }
        }.apply {
            setOnShowListener { dialogInterface ->
                setupBottomSheet(dialogInterface)
            }
        }

    }


    /**
     * The clickable, colour and underline spans all cover the whole resend text.
     */
    fun setupResendText() {
        val resendText = getString(R.string.resend_code)
        val spannableString = SpannableString(resendText)

        val color =
            ToastUtils.getColor(requireContext(), R.color.bottom_login_privacy_policy)
        val colorSpan = ForegroundColorSpan(color)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // The send time is stored first and the countdown restarted, which puts the
                // countdown back in place of the link, before a new code is requested.
                AppConfigStore.whatsAppSendCodeTime = System.currentTimeMillis()
                viewModel.restartCountdown()
                context?.let {
                    viewModel.sendCode(it, phoneNumber!!, phoneAir!!)
                }

            }

            // An empty body keeps ClickableSpan from applying its default link colour and
            // underline, so the look comes only from the two spans below.
            override fun updateDrawState(ds: TextPaint) {
                // 去掉下划线
            }
        }, 0, resendText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
            colorSpan,
            0,
            resendText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            UnderlineSpan(),
            0,
            resendText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvResend.apply {
            text = spannableString
            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    // Add method to set listener
    fun setDismissListener(listener: DismissListener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.dismissListener = listener
    }

    // Define the listener interface
    fun interface DismissListener {
        fun dismiss()
    }
}
