/*
 * Runs a bottom-sheet dialog where the user types an email to request a login verification code,
 * or logs in by authorizing an original device. onCreate copies the arguments into the view model,
 * and initView and initListener then wire the views to the view model's LiveData. Each email edit
 * and each countdown tick sets which buttons are enabled. When openCodeEvent fires, a child code
 * sheet opens, and the keyboard scroll listener is detached until that child's dismiss callback
 * re-attaches it. A "login_success" bus event closes this sheet.
 */
package com.nornelix.daqiandy.ui.login.frg.email

import ads.AppConfigStore
import analytics.EventTracker
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.setOnViewClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentBottomEmailLoginBinding
import com.nornelix.daqiandy.ui.login.frg.authorize.AuthorizeOtherDeviceActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.widgets.PopWindowUtil
import common.ToastUtils as ColorHelper
import common.EmailValidator
import kotlinx.coroutines.delay
import utils.KeyboardUtil
import logging.Logger

/**
 * description ：邮箱获取验证码
 */
class BottomEmailSendCodeFragment : BaseBootSheetDialogMvvmFragment<FragmentBottomEmailLoginBinding, BottomEmailSendAndLoginViewModel>() {

    /**
     * Read from ARG_PARAM1 in onCreate and passed on to the code sheet. newInstance stores 1 when
     * no source type is given.
     */
    private var sourceType: Int? = null
    private val viewModelLazy = viewModels<BottomEmailSendAndLoginViewModel>()
    /**
     * Set by the paste callback and cleared by the email watcher the next time it runs its paste
     * check.
     */
    private var pasted = false
    /**
     * One-shot switch: it is cleared on the first paste handled and nothing here sets it back, so
     * only that first paste goes through the re-set step.
     */
    private var autoFormatEnabled = true
    /**
     * Created on the first help-icon click and reused for every later click.
     */
    var tipPopup: PopWindowUtil? = null
    override val viewModel: BottomEmailSendAndLoginViewModel get() = viewModelLazy.value
    /**
     * keyboardScrolled and keyboardHidden make the layout listener act once per keyboard show and
     * once per hide, not on every layout pass.
     */
    var keyboardScrolled = false
    var keyboardHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always puts all three keys, so a bundle built there never falls back to
        // getInt's 0 or getBoolean's false.
        arguments?.apply {
            sourceType = getInt(ARG_PARAM1)
            viewModel.setAuthorizeEnabled(getBoolean(ARG_PARAM2))
            viewModel.setTrustDevice(getBoolean(ARG_PARAM3))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from AuthorizeOtherDeviceActivity.
        viewModel.refresh()
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun initView() {
        super.initView()
        binding.title.tvTitle.text = getString(R.string.sign_up)
        // The notice is five strings joined in order, and the span offsets are sums of their
        // lengths. With lengths 20, 10, 5, 8 and 12, the service link covers [20,30) and the
        // privacy link covers [35,43).
        val privacyText = String.format(
            getString(R.string.bottom_phone_login_tip1),
            getString(R.string.app_name)
        )
        val serviceText = getString(R.string.web_title_service_regalations)
        val andText = getString(R.string.user_message_complete_privacy_tip2)
        val privacy = getString(R.string.web_title_privacy_agreement)
        val otherText = getString(R.string.bottom_phone_login_tip2)
        val content = privacyText + serviceText + andText + privacy + otherText
        val ss = SpannableString(content)
        val color1 = ColorHelper.getColor(requireContext(), R.color.bottom_login_privacy_policy)
        val span1: ForegroundColorSpan = ForegroundColorSpan(color1)
        val color2 = ColorHelper.getColor(requireContext(), R.color.bottom_login_privacy_policy)
        val span2: ForegroundColorSpan = ForegroundColorSpan(color2)
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppConfigStore.getAgreementUser()?.run {
                    WebViewActivity.open(
                        requireContext(),
                        this.value,
                        getString(R.string.web_title_service_regalations)
                    )
                }
            }

            // Left empty so the default link colour and underline are not applied; the
            // ForegroundColorSpan and UnderlineSpan set below decide the look instead.
            override fun updateDrawState(ds: TextPaint) {
                // 是否下划线
            }
        }

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppConfigStore.getAgreementPrivacyPolicy()?.run {
                    WebViewActivity.open(
                        requireContext(),
                        this.value,
                        getString(R.string.web_title_privacy_agreement)
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // 是否下划线
            }
        }

        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge of
        // the range.
        ss.setSpan(
            clickableSpan1,
            privacyText.length,
            privacyText.length + serviceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            clickableSpan2,
            privacyText.length + serviceText.length + andText.length,
            privacyText.length + serviceText.length + andText.length + privacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            span1,
            privacyText.length,
            privacyText.length + serviceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            span2,
            privacyText.length + serviceText.length + andText.length,
            privacyText.length + serviceText.length + andText.length + privacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            UnderlineSpan(),
            privacyText.length,
            privacyText.length + serviceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            UnderlineSpan(),
            privacyText.length + serviceText.length + andText.length,
            privacyText.length + serviceText.length + andText.length + privacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPrivacy.setText(ss)
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // Runs once the fragment is resumed. The 500 ms delay gives the sheet time to appear
        // before the keyboard is requested for the email field.
        lifecycleScope.launchWhenResumed {
            binding.etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            delay(500)
            KeyboardUtil.instance.showKeyboard(binding.etEmail, context)
        }
        // Opens device authorization with the view model's email and trust-device flag. It does
        // nothing if the fragment is no longer attached to an activity.
        viewModel.openAuthorizeEvent().observe(this) {
            val activity = activity ?: return@observe
            AuthorizeOtherDeviceActivity.start(
                activity,
                viewModel.getEmail(),
                null,
                null,
                viewModel.isTrustDevice()
            )
        }

        // The stored checked state is applied before the listener is attached, so this initial
        // assignment does not call onAuthorizeCheckChanged.
        binding.checkbox.isChecked = viewModel.isAuthorizeChecked()
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onAuthorizeCheckChanged(buttonView, isChecked)
        }
        binding.imgHelp.setOnViewClick {
            val content = getString(R.string.mark_device_tip)
            if (tipPopup == null) {
                tipPopup = PopWindowUtil()
            }
            tipPopup?.showTipPopupWindow(binding.imgHelp, content, null)
        }
        if (viewModel.isAuthorizeVisible()) {
            binding.authorizeOriginalDevice.visibility = View.VISIBLE
        } else {
            binding.authorizeOriginalDevice.visibility = View.GONE
        }
        // When the checkbox row is hidden, authorization is forced off in the view model so a
        // stale checked value cannot reach login.
        if (viewModel.isCheckboxVisible()) {
            binding.ctCheckbox.visibility = View.VISIBLE
        } else {
            binding.ctCheckbox.visibility = View.GONE
            viewModel.setAuthorizeChecked(false)
        }

        addKeyboardListener(binding.contentRootView)
    }

    override fun dismiss() {
        // The keyboard is hidden before the dialog goes away, while binding.etEmail is still
        // valid.
        KeyboardUtil.instance.hideKeyboard(binding.etEmail, context)
        super.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        binding.title.llBack.setOnViewClick {
            dismiss()
        }
        binding.contentRootView.setOnViewClick {
            KeyboardUtil.instance.hideKeyboard(binding.etEmail, context)
        }
        // 监听文本
        binding.etEmail.addTextChangedListener(emailWatcher)
        // Only marks that a paste happened; the actual re-set is done in afterTextChanged.
        binding.etEmail.setOnPasteCallback {
            onPasteDetected()
        }
        binding.llClearNum.setOnViewClick {
            binding.etEmail.text?.clear()
        }

        binding.tvLogin.setOnViewClick {
            val email = binding.etEmail.text.toString()
            context?.run {
                viewModel.sendCode(email)
            }
        }
        // Logs the click, then logs in with the checkbox's current state as the authorization
        // choice.
        binding.authorizeOriginalDevice.setOnViewClick {
            val email = binding.etEmail.text.toString()
            EventTracker.trackOriginAuthClick(0, 3)
            viewModel.login(email, binding.checkbox.isChecked)
        }

        // On true, the keyboard is hidden and the code sheet is shown as a child with the trimmed
        // email. The dismiss callback is set, and the keyboard listener is removed so this sheet
        // does not scroll while the child sheet is on top.
        viewModel.openCodeEvent.observe(this) {
            if (it) {
                KeyboardUtil.instance.hideKeyboard(binding.etEmail, context)
                BottomLoginEmailCodeFragment.newInstance(
                    binding.etEmail.text?.trim().toString(),
                    sourceType
                ).apply {
                    show(
                        this@BottomEmailSendCodeFragment.childFragmentManager,
                        "BottomLoginEmailCodeFragment"
                    )
                    setDismissCallback(LoginCodeDismissListener())
                    this@BottomEmailSendCodeFragment.removeKeyboardListener(this@BottomEmailSendCodeFragment.binding.contentRootView)
                }
            }
        }
        // A non-zero value is the remaining count. It is shown on the send button, and
        // updateLoginButtons(false, false) disables sending while keeping the authorize button
        // active; for example, 30 shows the countdown text with 30. At 0 the send label comes back
        // and the buttons are re-evaluated from the current email.
        viewModel.countdown().observe(this) {
            if (it != 0) {
                binding.tvLogin.text = String.format(getString(R.string.login_countdown), it)
                updateLoginButtons(false, false)
            } else {
                binding.tvLogin.text = getString(R.string.login_get_code)
                val email = binding.etEmail.text.toString()
                updateLoginButtons(email.isNotEmpty() && EmailValidator.isEmail(email))
            }
        }
        // Any login success posted on the bus closes this sheet, whatever value it carries.
        LiveDataBus.get().with("login_success", Int::class.java)
            .observe(this) {
                dismiss()
            }
        // Buttons start disabled until the watcher or the countdown finds a valid email.
        updateLoginButtons(false)
    }

    private fun onPasteDetected() {
        pasted = true
    }

    private fun onAuthorizeCheckChanged(button: CompoundButton, isChecked: Boolean) {
        Logger.e("checkbox====isChecked==$isChecked")
        viewModel.setAuthorizeChecked(isChecked)
    }

    @SuppressLint("SetTextI18n")
    private val emailWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Any edit hides the error text.
            binding.tvError.visibility = View.GONE
            // The setText call runs this method again, but the paste flags are already cleared, so
            // the nested call only goes through the button checks below.
            if (pasted && autoFormatEnabled) {
                // setText 会再次触发 afterTextChanged，粘贴后只重新设置一次
                autoFormatEnabled = false
                pasted = false
                val phoneOrEmail = binding.etEmail.text.toString()
                if (EmailValidator.isEmail(phoneOrEmail)) {
                    binding.etEmail.setText(phoneOrEmail)
                }
            }
            // While the countdown runs, the countdown observer owns the button state, so edits
            // must not re-enable sending.
            if (viewModel.isCountingDown()) return
            val email = binding.etEmail.text.toString()
            if (email.isNotEmpty() && EmailValidator.isEmail(email)) {
                Logger.e("email.isEmail()===${EmailValidator.isEmail(email)}")
                updateLoginButtons(true)
            } else {
                updateLoginButtons(false)
            }
        }
    }

    /**
     * 发送successful
     * 输入邮箱或者登录successful
     * 发送按钮和登录按钮状态
     */
    @SuppressLint("SetTextI18n")
    fun updateLoginButtons(click: Boolean, isSetAuthorizeOriginalDevice: Boolean = true) {
        // The three cases are: click=true enables both buttons and shows clear; click=false with
        // the default true disables both and hides clear; click=false, false disables only sending
        // and keeps authorize active, which is the countdown case.
        if (click) {
            binding.tvLogin.isClickable = true
            binding.tvLogin.isSelected = true
            binding.llClearNum.visibility = View.VISIBLE
            binding.authorizeOriginalDevice.isClickable = true
            binding.authorizeOriginalDevice.isSelected = true
        } else {
            binding.llClearNum.visibility = View.GONE
            binding.tvLogin.isClickable = false
            binding.tvLogin.isSelected = false
            if (isSetAuthorizeOriginalDevice) {
                binding.authorizeOriginalDevice.isClickable = false
                binding.authorizeOriginalDevice.isSelected = false
            } else {
                binding.authorizeOriginalDevice.isClickable = true
                binding.authorizeOriginalDevice.isSelected = true
            }
        }
    }

    /**
     * Sets the sheet's peek height to the measured height of the view passed in. It then sizes
     * bottomRootView to two thirds of the screen height; integer division runs first, so a 1000 px
     * screen gives 333*2=666.
     */
    private fun adjustBottomSheetPeek(bottomSheet: View) {
        val activity = activity ?: return

        // Relies on the view passed in having a parent whose CoordinatorLayout params carry a
        // BottomSheetBehavior, which is the layout BottomSheetDialog builds.
        val parent = bottomSheet.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehavior = params.behavior as BottomSheetBehavior<*>
        bottomSheetBehavior.peekHeight = bottomSheet.measuredHeight

        binding.bottomRootView.apply {
            val layoutParams = this.layoutParams
            layoutParams.height = activity.resources.displayMetrics.heightPixels / 3 * 2
            this.layoutParams = layoutParams
        }
    }

    /**
     * Stretches the sheet container to full height each time the dialog starts, then defers the
     * peek adjustment.
     */
    override fun onStart() {
        super.onStart()
        activity ?: return
        val dialog: BottomSheetDialog = dialog as BottomSheetDialog

        val bottomSheet = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet!!.apply {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val rootView = view!!
        // The post runs after the next layout pass, so measuredHeight holds real values instead of
        // 0.
        rootView.post {
            adjustBottomSheetPeek(rootView)
        }
    }

    companion object {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_PARAM3 = "param3"

        /**
         * A null sourceType is stored as 1, and both flags default to false.
         */
        @JvmStatic
        fun newInstance(sourceType: Int? = null, isVisible: Boolean = false, isTrustDevice: Boolean = false) =
            BottomEmailSendCodeFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, sourceType ?: 1)
                    putBoolean(ARG_PARAM2, isVisible)
                    putBoolean(ARG_PARAM3, isTrustDevice)
                }
            }
    }


    /**
     *   键盘监听
     */
    var mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Treats the gap between the root view's height and the bottom of the visible frame as
        // hidden by the keyboard. For example, a 2400 px root with r.bottom 1500 gives 900, which
        // counts as shown.
        Logger.i("keyboard addListener OnGlobalLayoutListener")
        val r = Rect()
        binding.contentRootView.getWindowVisibleDisplayFrame(r)
        //获取屏幕的高度
        val screenHeight: Int = binding.contentRootView.rootView.height
        //计算主屏幕的高度差，通过进行屏幕高度和rect高度进行对比
        val mainInvisibleHeight: Int = screenHeight - r.bottom
        Logger.i("rootView.getHeight()==" + binding.contentRootView.rootView.height)
        Logger.i("rootView.getWidth()==" + binding.contentRootView.rootView.width)
        Logger.i("mainInvisibleHeight==$mainInvisibleHeight")
        Logger.i("rect==$r")
        // 不可见高度超过 100 像素时认为键盘已显示
        if (mainInvisibleHeight > 100) {
            if (!keyboardScrolled) {
                keyboardHidden = false // 键盘已显示状态
                keyboardScrolled = true // 滚动标志为true，只执行一次滚动逻辑
                val location = IntArray(2)
                binding.tvPrivacy.getLocationInWindow(location)
                // Scrolls so the bottom of tvPrivacy lines up with the visible bottom. With a top
                // of 1480, a height of 60 and r.bottom 1500, the scroll is 40 px.
                val srollHeight = location[1] + binding.tvPrivacy.height - r.bottom
                Logger.i("srollHeight==$srollHeight")
                binding.contentRootView.scrollTo(0, srollHeight)
            }
        } else {
            // Runs once after the keyboard goes away, resetting the scroll and allowing the next
            // show to scroll again.
            if (!keyboardHidden) {
                keyboardHidden = true // 键盘已隐藏状态
                keyboardScrolled = false // 重置滚动标志
                binding.contentRootView.scrollTo(0, 0) // 恢复初始位置
            }
        }
    }

    /**
     * Called when the code sheet closes: refreshes the view model, undoes any scroll, and
     * re-attaches the keyboard listener that was removed when the code sheet opened.
     */
    private inner class LoginCodeDismissListener : BottomLoginEmailCodeFragment.EmailCodeDismissCallback {
        override fun dismiss() {
            viewModel.refresh()
            binding.contentRootView.scrollTo(0, 0)
            addKeyboardListener(binding.contentRootView)
        }
    }

    /**
     * Registers the shared mOnGlobalLayoutListener instance, so removeKeyboardListener can take
     * off the same object.
     */
    fun addKeyboardListener(main: View) {
        main.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    fun removeKeyboardListener(main: View) {
        main.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }
}
