/*
 * Shows a bottom-sheet dialog where the user enters a phone number and picks a country dialing
 * code, then asks the view model to send a login code. When `loginEvent` emits true, it opens
 * `BottomLoginWhatsAppCodeFragment` as a child sheet. Typed text passes through
 * `phoneTextWatcher`, which strips a pasted leading dialing code once and toggles the login
 * button. Tapping login sends the trimmed number, `phoneCode` and the selected country's
 * `regexRule` to the view model. The view model's `loginEvent`, `countdownSeconds` and
 * `errorMessage` streams drive the UI in return. `selectedCountry` and `phoneCode` are shared by
 * the watcher, the country-list observer and the `select_country` event. A global layout listener
 * scrolls the privacy text above the soft keyboard; it is detached while the code sheet is open
 * and reattached when that sheet closes.
 */
package com.nornelix.daqiandy.ui.login.frg.whatsapp

import android.app.Dialog
import android.graphics.Rect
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
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.clickWithDebounce
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CountryBean
import com.nornelix.daqiandy.databinding.FragmentBottomWhatsappLoginBinding
import com.nornelix.daqiandy.event.SelectCountryEvent
import com.nornelix.daqiandy.ui.country.SelectCountryActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.widgets.PopWindowUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Locale
import kotlinx.coroutines.delay
import common.EmailValidator
import common.ToastUtils as ResourceUtil
import app.cast.DeviceUtils
import utils.KeyboardUtil
import logging.Logger
import ads.AppConfigStore
import app.cast.RegionUtil

class BottomWhatsAppLoginFragment :
    BaseBootSheetDialogMvvmFragment<FragmentBottomWhatsappLoginBinding, BottomWhatsAppLoginViewModel>() {

    private val mViewModel: BottomWhatsAppLoginViewModel by viewModels()

    /**
     * Read from the arguments and passed unchanged to the code fragment; `newInstance` always
     * stores an Int, turning null into 1.
     */
    private var requestCode: Int? = null
    /**
     * `keyboardOpen` and `keyboardClosed` both start false, so the first layout pass in either
     * direction is handled. After that they are set as opposites, so repeated layout passes in the
     * same keyboard state do not scroll again.
     */
    var keyboardOpen = false
    var keyboardClosed = false

    /**
     * Set by the `etPhone` paste callback and consumed by the next `afterTextChanged`.
     */
    private var pasted = false
    /**
     * Cleared the first time a paste is handled, so dialing-code stripping happens at most once
     * per fragment instance.
     */
    private var autoFormatEnabled = true
    private var showCheckbox = false
    private var selectedCountry: CountryBean? = null
    /**
     * Overwritten in `initView` from a string resource and again whenever a country is chosen.
     */
    var phoneCode = "91"  // 默认区号
    var helpPopWindow: PopWindowUtil? = null


    override val viewModel: BottomWhatsAppLoginViewModel get() {
        return mViewModel
    }

    // 用于将事件传递给调用者
    private var bottomPhoneLoginListener: BottomPhoneLoginListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            requestCode = it.getInt(ARG_PARAM1)
            showCheckbox = it.getBoolean(ARG_PARAM2)
        }
    }

    /**
     * The dialog's own `dismiss` always hides the keyboard and notifies the listener, so closing
     * by back press, drag or code takes the same path.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建自定义的 BottomSheetDialog
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun dismiss() {
                // 1. 隐藏键盘
                KeyboardUtil.hideSoftKeyboard(requireView())
                // 2. 通知监听者
                bottomPhoneLoginListener?.dismiss()
                // 3. 调用父类的 dismiss
                super.dismiss()
            }
        }

        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog
                .findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            // `design_bottom_sheet` is the Material container id; the `!!` throws if the dialog
            // has no such view.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // Forced to expanded on show so the sheet does not open at its peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // 设置监听器，监听拖拽动作
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging the sheet fully down reaches `STATE_HIDDEN`; routing this to the
                    // fragment's `dismiss` also hides the keyboard.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // 可以在这里处理滑动偏移
                }
            })
        }
        return dialog
    }

    // 提供一个方法让外部设置监听器
    fun setOnBottomPhoneLoginListener(listner: BottomPhoneLoginListener) {
        bottomPhoneLoginListener = listner
    }

    override fun initListener() {
        binding.title.llBack.clickWithDebounce {
            dismiss()
        }

        binding.contentRootView.clickWithDebounce {
            KeyboardUtil.hideKeyboard(binding.etPhone, context)
        }

        binding.etPhone.addTextChangedListener(phoneTextWatcher)

        binding.etPhone.setOnPasteCallback {
            pasted = true
        }

        binding.llClearNum.clickWithDebounce {
            binding.etPhone.text?.clear()
        }

        binding.tvCountryCode.clickWithDebounce {
            context?.let { SelectCountryActivity.open(it) }
        }

        binding.tvLogin.clickWithDebounce {
            context?.let {
                // `regexRule` is null until a country has been matched or picked.
                mViewModel.login(it, binding.etPhone.text?.trim().toString(), phoneCode, selectedCountry?.regexRule)
            }
        }

        // On success, the keyboard listener is paused while the child sheet is up, so its layout
        // changes do not scroll this content. The child's dismiss callback resets the countdown,
        // scrolls back to the top and reattaches the listener.
        mViewModel.loginEvent().observe(this) {
            if (it) {
                KeyboardUtil.hideKeyboard(binding.etPhone, context)
                // 跳转到获取验证码的界面
                val fragment = BottomLoginWhatsAppCodeFragment.newInstance(
                    binding.etPhone.text?.trim().toString(),
                    phoneCode,
                    requestCode,
                    mViewModel.isAgreementChecked()
                )
                fragment.show(childFragmentManager, "BottomLoginWhatsAppCode")
                removeKeyboardListener(binding.contentRootView)
                fragment.setDismissListener(object : BottomLoginWhatsAppCodeFragment.DismissListener {
                    override fun dismiss() {
                        mViewModel.resetCountdown()
                        binding.contentRootView.scrollTo(0, 0)
                        addKeyboardListener(binding.contentRootView)
                    }
                })

            }
        }

        mViewModel.countdownSeconds().observe(this) {
            // Zero restores the label and re-enables the button. Any other value shows the
            // formatted countdown and keeps the button disabled.
            if (it == 0) {

                binding.tvLogin.text = getString(R.string.login_get_code)
                it?.apply { updateLoginButton(true) }
            } else {
                binding.tvLogin.text =
                    String.format(getString(R.string.login_countdown), it)
                updateLoginButton(false)
            }
        }

        // A `login_success` post anywhere on this bus closes the sheet.
        LiveDataBus.get()
            .with("login_success", Int::class.java).observe(this) {
                dismiss()
            }
        // The button starts disabled until text is entered.
        updateLoginButton(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from `SelectCountryActivity`.
        mViewModel.resetCountdown()
    }

    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {

            // 每次输入都隐藏错误提示
            binding.tvError.visibility = View.GONE

            // 处理粘贴后的自动格式化
            if (pasted && autoFormatEnabled) {
                // Both flags are cleared before `setText`, because `setText` re-enters this
                // watcher; clearing them first stops the nested call from formatting again.
                autoFormatEnabled = false
                pasted = false

                val text = binding.etPhone.text.toString()
                val country = selectedCountry
                if (country != null) {
                    val regexRule = country.regexRule
                    // Stripping happens only when the whole text fails the regex but the part
                    // after the dialing code passes it.
                    if (regexRule != null && text.startsWith(phoneCode) &&
                        !EmailValidator.matchesRegex(text, regexRule) &&
                        EmailValidator.matchesRegex(text.substring(phoneCode.length), regexRule)) {
                        // Strips as many leading characters as phoneCode has. With phoneCode "91",
                        // a pasted "919876543210" whose remainder matches the country regex becomes
                        // "9876543210".
                        val phoneNum = text.substring(phoneCode.length, text.length)
                        Logger.i("phoneNum===$phoneNum")
                        binding.etPhone.setText(phoneNum)
                    }
                }
            }

            // While counting down, the button is left as the countdown observer set it.
            if (mViewModel.isCountingDown()) {
                // 倒计时期间禁用按钮
                return
            }

            val phone = binding.etPhone.text.toString()
            // Any non-empty text enables the button; the result of `isPhoneNum` is only logged, so
            // number checking is left to the view model's `login`.
            if (phone.isNotEmpty()) {
                Logger.i("phone.isPhoneNum()===" + EmailValidator.isPhoneNum(phone))
                updateLoginButton(true)
            } else {
                updateLoginButton(false)
            }
        }
    }

    override fun dismiss() {
        KeyboardUtil.hideKeyboard(binding.etPhone, context)
        // When a dialog exists, its `dismiss` override notifies the listener; the call is made
        // here only when there is no dialog.
        if (dialog == null) bottomPhoneLoginListener?.dismiss()
        super.dismiss()
    }

    override fun initView() {
        super.initView()
        phoneCode = getString(R.string.phone_code)
        Logger.i("requestCode===$requestCode")

        binding.title.tvTitle.text = getString(R.string.sign_up)

        // The region chooses only the two-letter prefix. Brazil gives BR, India gives IN, and
        // every other region gives BD, all followed by the same `phoneCode`.
        val defaultCountryText = if (RegionUtil.isBrazil(requireContext()))
            "BR +$phoneCode"
        else if (RegionUtil.isIndian(requireContext()))
            "IN +$phoneCode"
        else
            "BD +$phoneCode"

        binding.tvCountryCode.text = defaultCountryText

        val part1 = getString(R.string.bottom_phone_login_tip1)
        val formattedTip1 = String.format(part1, getString(R.string.app_name))
        val part2 = getString(R.string.web_title_service_regalations)
        val part3 = getString(R.string.user_message_complete_privacy_tip2)
        val part4 = getString(R.string.web_title_privacy_agreement)
        val part5 = getString(R.string.bottom_phone_login_tip2)


        // Span offsets come from the part lengths. With lengths 10, 5, 3 and 7 for tip1, part2,
        // part3 and part4, the service link covers 10..15 and the privacy link covers 18..25.
        // `part5` is appended after `agreementText` and stays unstyled.
        val agreementText = "$formattedTip1$part2$part3$part4"
        val fullText = "$agreementText$part5"
        val spannableString = SpannableString(fullText)
        val color1 = ResourceUtil.getColor(requireContext(), R.color.bottom_login_privacy_policy)
        val colorSpan1 = ForegroundColorSpan(color1)
        val color2 = ResourceUtil.getColor(requireContext(), R.color.bottom_login_privacy_policy)
        val colorSpan2 = ForegroundColorSpan(color2)

        val clickable1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // If the config store has no agreement entry, the tap does nothing.
                AppConfigStore.getAgreementUser()?.let {
                    WebViewActivity.open(
                        requireContext(), it.value, getString(R.string.web_title_service_regalations), 0, 0
                    )
                }
            }

            // The empty override keeps `ClickableSpan`'s default link colour and underline off.
            // Styling comes only from the explicit colour and underline spans added below.
            override fun updateDrawState(ds: TextPaint) {
                //去除下划线
            }
        }

        val clickable2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppConfigStore.getAgreementPrivacyPolicy()?.let {
                    WebViewActivity.open(
                        requireContext(), it.value, getString(R.string.web_title_privacy_agreement), 0, 0
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                //去除下划线
            }
        }

        // 设置各个部分的可点击效果
        spannableString.setSpan(clickable1, formattedTip1.length, formattedTip1.length + part2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            clickable2, formattedTip1.length + part2.length + part3.length, agreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置颜色
        spannableString.setSpan(colorSpan1, formattedTip1.length, formattedTip1.length + part2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            colorSpan2,
            formattedTip1.length + part2.length + part3.length,
            agreementText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 添加下划线样式
        spannableString.setSpan(UnderlineSpan(), formattedTip1.length, formattedTip1.length + part2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
            UnderlineSpan(),
            formattedTip1.length + part2.length + part3.length,
            agreementText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 将处理后的 SpannableString 设置到 TextView
        binding.tvPrivacy.text = spannableString

        // 设置 TextView 可点击
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()

        // 延迟显示键盘
        lifecycleScope.launchWhenResumed {
            delay(500)
            KeyboardUtil.showKeyboard(binding.etPhone, context)
        }

        mViewModel.errorMessage().observe(this) {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }

        mViewModel.countryList().observe(this) {
            if (!it.isNullOrEmpty()) {
                // 自动选中与当前地区匹配的国家
                val deviceCountry = context?.let { ctx -> DeviceUtils.getCountryIso(ctx) }
                if (!deviceCountry.isNullOrEmpty()) {
                    // Only the list side is lower-cased, so a match needs `getCountryIso` to
                    // return lower case. The first match is applied in the same way as
                    // `onCountrySelected`.
                    val matchedCountries = it.filter { country -> country.countryCode?.lowercase(Locale.ROOT) == deviceCountry }
                    if (matchedCountries.isNotEmpty()) {
                        selectedCountry = matchedCountries[0]
                        binding.tvCountryCode.text = "${selectedCountry!!.countryCode} +${selectedCountry!!.phoneCode}"
                        phoneCode = selectedCountry!!.phoneCode.toString()
                        mViewModel.setRegexRule(selectedCountry!!.regexRule)
                    }
                }
            }
        }

        LiveEventBus.get<Any>("select_country").observe(this) {
            // The event payload is cast unchecked; any other type throws `ClassCastException`.
            onCountrySelected(it as SelectCountryEvent)
        }

        if (showCheckbox) {
            binding.ctCheckbox.visibility = View.VISIBLE
        } else {
            binding.ctCheckbox.visibility = View.GONE
            // With the checkbox hidden, agreement is forced to false. That value later reaches the
            // code fragment through `isAgreementChecked`.
            mViewModel.setAgreementChecked(false) // 默认不勾选
        }

        // The checkbox starts from view-model state, so it survives view recreation.
        binding.checkbox.isChecked = mViewModel.isAgreementChecked()
        binding.checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
            Logger.i("checkbox====isChecked==$isChecked")
            mViewModel.setAgreementChecked(isChecked)
        }

        binding.imgHelp.clickWithDebounce {
            val helpText = getString(R.string.mark_device_tip)

            // The popup is created lazily on first tap and reused afterwards.
            if (helpPopWindow == null) {
                helpPopWindow = PopWindowUtil()
            }
            helpPopWindow?.showTipPopupWindow(binding.imgHelp, helpText, null)

        }

        addKeyboardListener(binding.contentRootView)

    }

    /**
     * Updates the label, `phoneCode` and the view-model regex together. The `!!` throws if the
     * event carries null data.
     */
    private fun onCountrySelected(event: SelectCountryEvent) {
        selectedCountry = event.data
        binding.tvCountryCode.text = "${selectedCountry!!.countryCode} +${selectedCountry!!.phoneCode}"
        phoneCode = selectedCountry!!.phoneCode.toString()
        mViewModel.setRegexRule(selectedCountry!!.regexRule)
    }

    /**
     * Kept in a field so the same instance can be passed to both `addKeyboardListener` and
     * `removeKeyboardListener`.
     */
    var mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayout()
    }

    /**
     * Hidden height is the root height minus the visible frame bottom, and more than 100 px counts
     * as keyboard open. For example, root 2000 with `rect.bottom` 1200 gives 800, which counts as
     * open. If `tvPrivacy` sits at y 1100 with height 150, the content scrolls by 1100 + 150 −
     * 1200 = 50 px.
     */
    private fun onGlobalLayout() {
        val rect = Rect()
        // 获取当前窗口可视区域大小
        binding.contentRootView.getWindowVisibleDisplayFrame(rect)
        val rootView: View = binding.contentRootView.rootView
        // 根布局中被遮挡的高度，键盘弹出时会变大
        val rootInvisibleHeight: Int = binding.contentRootView.rootView.height - rect.bottom
        Logger.d("rootView.getHeight()==" + rootView.height)
        Logger.d("rootView.getWidth()==" + rootView.width)
        Logger.d("mainInvisibleHeight==$rootInvisibleHeight")
        Logger.d("rect==$rect")
        if (rootInvisibleHeight > 100) {
            if (!keyboardOpen) {
                // 软键盘弹出
                keyboardClosed = false
                keyboardOpen = true
                // 滚动使隐私协议文本位于键盘上方
                val location = IntArray(2)
                binding.tvPrivacy.getLocationInWindow(location)
                val y = location[1] // 组件距离屏幕上边的距离，包括任务栏、标题栏
                val srollHeight = y + binding.tvPrivacy.height - rect.bottom
                Logger.d("srollHeight==$srollHeight")
                binding.contentRootView.scrollTo(0, srollHeight)
            }
        } else {
            if (!keyboardClosed) {
                keyboardClosed = true
                keyboardOpen = false
                binding.contentRootView.scrollTo(0, 0)
            }
        }
    }

    /**
     * Pairs with `addKeyboardListener` around the lifetime of the code sheet.
     */
    fun removeKeyboardListener(main: View) {
        main.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)

    }

    fun addKeyboardListener(main: View) {
        main.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * Clickable state, selected state, text colour and clear-button visibility always change
     * together.
     */
    private fun updateLoginButton(click: Boolean) {
        if (click) {
            binding.tvLogin.isClickable = true
            binding.tvLogin.isSelected = true
            binding.tvLogin.setTextColor(ResourceUtil.getColor(requireActivity(), R.color.black))
            binding.llClearNum.visibility = View.VISIBLE
        } else {
            binding.llClearNum.visibility = View.GONE
            binding.tvLogin.isClickable = false
            binding.tvLogin.isSelected = false
            binding.tvLogin.setTextColor(ResourceUtil.getColor(requireActivity(), R.color.color_565664))
        }
    }

    /**
     * The sheet container is stretched to full height. After layout, the peek height is set to the
     * view's measured height and `bottomRootView` is set to two-thirds of the screen height. The
     * integer maths divides before multiplying: 2400 px gives 1600, and so does 2401.
     */
    override fun onStart() {
        super.onStart()

        if (activity == null) {
            return
        }
        val dialog = dialog as BottomSheetDialog?
        val bottomSheetDialog = dialog!!.getDelegate()
            .findViewById<View>(R.id.design_bottom_sheet)
        bottomSheetDialog!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        val view = requireView()
        view.post {
            if (activity == null) {
                return@post
            }
            // The `!!` and casts assume the view sits directly inside the `CoordinatorLayout` that
            // holds a `BottomSheetBehavior`.
            val parent = view.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            val bottomSheetBehavior = behavior as BottomSheetBehavior<*>?
            bottomSheetBehavior!!.setPeekHeight(view.measuredHeight)
            val layBottomContainer = binding.bottomRootView
            val params2 = binding.bottomRootView.layoutParams
            params2.height = requireActivity().resources.displayMetrics.heightPixels / 3 * 2
            layBottomContainer.layoutParams = params2
        }
    }

    /**
     * Implemented by callers that need to know when the sheet closes; set through
     * `setOnBottomPhoneLoginListener`.
     */
    interface BottomPhoneLoginListener {
        fun dismiss()
    }

    companion object {
        const val TAG = "BottomWhatsAppLoginFrag"

        const val ARG_PARAM1 = "arg_param1"

        const val ARG_PARAM2 = "arg_param2"


        @JvmStatic
        fun newInstance(requestCode: Int? = null, showCheckbox: Boolean = false) =
            BottomWhatsAppLoginFragment().apply {
                arguments = Bundle().apply {
                    // A null `requestCode` is stored as 1, so `onCreate` never reads a missing
                    // key.
                    putInt(ARG_PARAM1, requestCode ?: 1)
                    putBoolean(ARG_PARAM2, showCheckbox)
                }
            }
    }
}
