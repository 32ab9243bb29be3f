/*
 * Shows a bottom-sheet dialog where the user types a phone number and asks the view model to send
 * a verification code, then opens BottomLoginCodeFragment with the number, dial code and request
 * code once that succeeds. The current dial code lives in phoneAir and starts from a string
 * resource. It is replaced by the device-country match from countryLiveData or by a
 * "select_country" event, and both also push that country's regexRule to the view model. The view
 * model's timerData and the phone text watcher both drive the login button's state. Closing hides
 * the keyboard and informs the optional listener.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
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
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.isPhoneNum
import utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.utils.i
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CountryBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.FragmentBottomPhoneLoginBinding
import com.nornelix.daqiandy.event.SelectCountryEvent
import com.nornelix.daqiandy.ui.country.SelectCountryActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.AFUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Locale
import kotlinx.coroutines.delay

class BottomPhoneLoginFragment : BaseBootSheetDialogMvvmFragment<FragmentBottomPhoneLoginBinding, BottomPhoneLoginViewModel>() {
    /**
     * Read from the arguments and handed on to BottomLoginCodeFragment; newInstance always stores
     * a value, using 1 when none is given.
     */
    private var requestCode: Int? = null
    private var listner: OnBottomPhoneLoginListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 if the key is absent, so a fragment built without newInstance but
            // with some arguments gets 0 here.
            requestCode = it.getInt(ARG_PARAM1)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireView throws if the fragment has no view when the dialog closes; the isShowing
        // check keeps the listener from being told twice when dismiss runs on an already hidden
        // dialog.
        val dialog: BottomSheetDialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun dismiss() {
                val view = requireView()
                SoftKeyBoardUtil.hintKeyBoards(view)
                if (isShowing) listner?.dismiss()
                super.dismiss()
            }
        }
        // Each time the dialog appears, the sheet is forced fully open, and hiding it by swipe is
        // routed to the fragment's dismiss.
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<FrameLayout?> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(p0: View, p1: Int) {
                    when (p1) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {}
                        BottomSheetBehavior.STATE_EXPANDED -> {
                        }
                        BottomSheetBehavior.STATE_SETTLING -> {}
                        // This dismiss belongs to the fragment, not the dialog, so the keyboard is
                        // closed before the dialog's own dismiss runs.
                        BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                        else -> {}
                    }
                }

                override fun onSlide(p0: View, p1: Float) {
                }

            })
        }
        return dialog
    }

    private var countryBean: CountryBean? = null
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model's timer setup is repeated whenever the sheet
        // returns to the foreground.
        viewModel.initTime()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        val bottomSheet =
            dialog.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        val layoutParams = bottomSheet.layoutParams
        // Integer division happens before the multiply, so 2400 px gives 800*2 = 1600 and 2401 px
        // also gives 1600.
        layoutParams.height = requireActivity().resources.displayMetrics.heightPixels / 3 * 2
        val view = view!!
        // Posting waits for a layout pass so measuredHeight is real; the peek height then equals
        // the content height.
        view.post {
            val parent = view.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            val bottomSheetBehavior = behavior as BottomSheetBehavior<*>
            bottomSheetBehavior.peekHeight = view.measuredHeight
        }
    }

    /**
     * Holds the dial code without a plus sign; this default is overwritten from the phone_code
     * resource in initView.
     */
    var phoneAir = "91"
    override fun initView() {
        super.initView()
        phoneAir = getString(R.string.phone_code)
        i.j("requestCode===" + requestCode)
        binding.title.tvTitle.text = getString(R.string.sign_up)
        binding.tvCountryCode.text =
            if (AFUtils.isBrazil(requireContext())) "BR +$phoneAir" else "IN +$phoneAir"
        viewModel.getCountryCode()
        val text = getString(R.string.bottom_phone_login_tip1)
        val text2 = String.format(text, getString(R.string.app_name))
        val serviceRegulations = getString(R.string.web_title_service_regalations)
        val privacy = getString(R.string.user_message_complete_privacy_tip2)
        val privacyTitle = getString(R.string.web_title_privacy_agreement)
        val text3 = getString(R.string.bottom_phone_login_tip2)
        // text4 ends right after the privacy title and marks where the privacy link stops; text5
        // adds the trailing tip. With text2 of 20 chars, service 10, privacy 5 and title 8, the
        // service link covers 20..30 and the privacy link 35..43.
        val text4 = "$text2$serviceRegulations$privacy$privacyTitle"
        val text5 = "$text2$serviceRegulations$privacy$privacyTitle$text3"
        val spannableString = SpannableString(text5)
        val onClickService = object : ClickableSpan() {
            // An empty updateDrawState drops ClickableSpan's default link colour and underline, so
            // the colour and underline spans added below decide how the links look.
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                val item = AppConfig.agreement
                // If the agreement entry in AppConfig is null the tap does nothing.
                if (item != null) WebViewActivity.open(
                    requireContext(),
                    item.value,
                    getString(R.string.web_title_service_regalations)
                )
            }
        }
        val onClickPrivacy = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                val item = AppConfig.agreementPrivacyPolicy
                if (item != null) WebViewActivity.open(
                    requireContext(),
                    item.value,
                    getString(R.string.web_title_privacy_agreement)
                )
            }
        }
        spannableString.setSpan(
            onClickService,
            text2.length,
            text2.length + serviceRegulations.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            onClickPrivacy,
            text2.length + serviceRegulations.length + privacy.length,
            text4.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorPrimary =
            ForegroundColorSpan(requireContext().getCompatColor(R.color.bottom_login_privacy_policy))
        // A second span object is needed because setting one span object again on the same
        // Spannable only moves it instead of adding a copy.
        val colorPrimary1 =
            ForegroundColorSpan(requireContext().getCompatColor(R.color.bottom_login_privacy_policy))
        spannableString.setSpan(
            colorPrimary,
            text2.length,
            text2.length + serviceRegulations.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorPrimary1,
            text2.length + serviceRegulations.length + privacy.length,
            text4.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //处理下划线问题
        spannableString.setSpan(
            UnderlineSpan(),
            text2.length,
            text2.length + serviceRegulations.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            UnderlineSpan(),
            text2.length + serviceRegulations.length + privacy.length,
            text4.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPrivacy.setText(spannableString)
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // The 500 ms delay after resume gives the sheet time to appear before the keyboard is
        // requested for the phone field.
        lifecycleScope.launchWhenResumed {
            delay(500)
            SoftKeyBoardUtil.showKeyBord(binding.etPhone, context)
        }
        // The error stays visible until the next edit, when the text watcher hides it.
        viewModel.codeErrorLiveData.observe(this) {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }
        // A null or empty list is ignored. Otherwise the first country whose lowercased
        // countryCode equals the device's default country wins; with no match the label and
        // phoneAir stay as they were.
        viewModel.countryLiveData.observe(this) {
            if (it?.isNotEmpty() == true) {
                val str = context?.let { it1 -> DeviceInfoUtils.defaultCountry(it1) }
                if (str?.isNotEmpty() == true) {
                    val beans = mutableListOf<CountryBean>()
                    for (data1 in it) {
                        if (data1.countryCode?.lowercase(Locale.ROOT) == str) {
                            beans.add(data1)
                        }
                    }
                    if (beans.isNotEmpty()) {
                        countryBean = beans[0]
                        binding.tvCountryCode.text = countryBean!!.countryCode + " +" + countryBean!!.phoneCode
                        phoneAir = countryBean!!.phoneCode.toString()
                        viewModel.regexRule = countryBean!!.regexRule
                    }
                }
            }
        }
        // The payload is cast to SelectCountryEvent, and a null data field would make the !! below
        // throw.
        LiveEventBus.get("select_country")
            .observe(this) {
                val event = it as SelectCountryEvent
                countryBean = event.data
                binding.tvCountryCode.text =
                    countryBean!!.countryCode + " +" + countryBean!!.phoneCode
                phoneAir = countryBean!!.phoneCode.toString()
                viewModel.regexRule = countryBean!!.regexRule
            }

    }

    /**
     * True makes the button clickable, selected and black and shows the clear-number control;
     * false reverses all four.
     */
    private fun setLoginBtn(b: Boolean) {
        if (b) {
            binding.tvLogin.isClickable = true
            binding.tvLogin.isSelected = true
            binding.tvLogin.setTextColor(requireActivity().getCompatColor(R.color.black))
            binding.llClearNum.visibility = View.VISIBLE
        } else {
            binding.llClearNum.visibility = View.GONE
            binding.tvLogin.isClickable = false
            binding.tvLogin.isSelected = false
            binding.tvLogin.setTextColor(requireActivity().getCompatColor(R.color.color_565664))
        }
    }

    override fun dismiss() {
        SoftKeyBoardUtil.closeKeybord(binding.etPhone, context)
        // The dialog's own dismiss already informs the listener while showing, so this only covers
        // the case where no dialog exists.
        if (dialog == null) listner?.dismiss()
        super.dismiss()
    }

    override val viewModel: BottomPhoneLoginViewModel by viewModels()
    override fun initListener() {
        binding.title.llBack.click {
            dismiss()
        }
        binding.llCountryCode.click {
            context?.let { it1 -> SelectCountryActivity.open(it1) }
        }
        binding.rootView.click {
            SoftKeyBoardUtil.closeKeybord(binding.etPhone, context)
        }
        binding.etPhone.addTextChangedListener(watcher)
        binding.etPhone.setOnPasteCallback {
            isClickPaste = true
        }
        binding.llClearNum.click {
            binding.etPhone.text?.clear()
        }
        binding.tvLogin.click {
            // The trimmed number is sent with the current dial code and the chosen country's rule,
            // which is null if no country has been resolved.
            context?.let { viewModel.getCode(it, binding.etPhone.text?.trim().toString(),phoneAir, countryBean?.regexRule) }
        }
        viewModel.codeSuccessLiveData.observe(this) {
            if (it) {
                // The code sheet is a child of this fragment, and when it closes it closes this
                // sheet too.
                BottomLoginCodeFragment.newInstance(
                    binding.etPhone.text?.trim().toString(),
                    phoneAir,
                    requestCode
                )
                    .apply {
                        show(childFragmentManager, "BottomLoginCodeFragment")
                        setOnBottomLoginCodeListener(object : BottomLoginCodeFragment.OnBottomLoginCodeListener {
                            override fun dismiss() {
                                this@BottomPhoneLoginFragment.dismiss()
                            }
                        })
                    }
            }
        }
        viewModel.timerData.observe(this) {
            // Zero means the countdown is over: the button gets its normal label and is enabled;
            // any other value is shown in the countdown text and keeps it disabled.
            if (it == 0) {
                binding.tvLogin.text = getString(R.string.login_get_code)
                setLoginBtn(true)
            } else {
                binding.tvLogin.text = String.format(getString(R.string.login_countdown), it)
                setLoginBtn(false)
            }
        }
        // A "login_success" broadcast closes this sheet, whatever its Int payload.
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) {
            dismiss()
        }
        // The button starts disabled until text is typed or the timer reports zero.
        setLoginBtn(false)
    }

    /**
     * Clearing this after the first handled paste means the dial-code stripping runs at most once
     * in the fragment's life.
     */
    private var isClickPasteFirst = true
    /**
     * Set by the phone field's paste callback and read by the watcher's next afterTextChanged.
     */
    private var isClickPaste: Boolean = false

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(p0: Editable?) {
            binding.tvError.visibility = View.GONE
            if (isClickPaste && isClickPasteFirst) {
                isClickPasteFirst = false
                isClickPaste = false
                val phone = binding.etPhone.text.toString()
                // When the pasted text starts with phoneAir and the rest matches the selected
                // country's rule, the first phoneAir.length characters are dropped. For example, with phoneAir "91", pasting
                // "919876543210" leaves "9876543210". This branch is skipped if no country has
                // been picked.
                if (phone.startsWith(phoneAir) && (countryBean?.regexRule?.let { phone.substring(phoneAir.length).isPhoneNum(it) }) == true) {
                    val phoneNum =
                        binding.etPhone.text.toString().substring(phoneAir.length, phone.length)
                    i.j("phoneNum===$phoneNum")
                    // setText fires afterTextChanged again; both flags are already false by then,
                    // so the stripping is not repeated on its own result.
                    binding.etPhone.setText(phoneNum)
                }
            }
            // While the view model reports a countdown, the watcher leaves the button to
            // timerData.
            if (viewModel.countdown) return
            val phone = binding.etPhone.text.toString()
            // Any non-empty text enables the button; isPhoneNum is only logged here, and the
            // number is checked when getCode is called.
            if (phone.isNotEmpty()) {
                i.j("phone.isPhoneNum()===" + phone.isPhoneNum())
                setLoginBtn(true)
            } else {
                setLoginBtn(false)
            }
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        @JvmStatic
        fun newInstance(param1: Int? = null) =
            BottomPhoneLoginFragment().apply {
                // A null argument is stored as 1, so requestCode is always set for fragments made
                // here.
                arguments = Bundle().apply {
                    param1?.let {
                        putInt(ARG_PARAM1, it)
                    } ?: kotlin.run {
                        putInt(ARG_PARAM1, 1)
                    }
                }
            }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnBottomPhoneLoginListener(listner: OnBottomPhoneLoginListener) {
        this.listner = listner
    }

    /**
     * Called once the sheet is dismissed, through the dialog's dismiss or the fragment's own.
     */
    interface OnBottomPhoneLoginListener {
        fun dismiss()
    }

}
