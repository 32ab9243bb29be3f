/*
 * Shows a bottom-sheet dialog where the user enters a phone number to request a login code, or
 * asks to authorize the original device. A text watcher trims a pasted country prefix and turns
 * the login and authorize actions on or off as the field fills or empties. The country comes from
 * the view model's country list, matched against the system country, or from a "select_country"
 * bus event; either path updates countryCode, the label and the view model's regex rule. A
 * global-layout listener scrolls the content so the privacy text stays above the keyboard. When a
 * code is sent, BottomLoginCodeFragment opens as a child, and this listener is paused until that
 * child is dismissed.
 */
package com.nornelix.daqiandy.ui.login.frg.phone

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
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
import com.nornelix.base.ext.setOnClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CountryBean
import com.nornelix.daqiandy.databinding.FragmentBottomPhoneLoginBinding
import com.nornelix.daqiandy.event.SelectCountryEvent
import com.nornelix.daqiandy.ui.country.SelectCountryActivity
import com.nornelix.daqiandy.ui.login.frg.authorize.AuthorizeOtherDeviceActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.widgets.PopWindowUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics.EventTracker
import ads.AppConfigStore
import app.cast.DeviceUtils
import common.ToastUtils
import common.isPhoneNum
import common.matchesRegexRule
import utils.CountryUtils
import utils.KeyboardUtil
import logging.Logger
import kotlinx.coroutines.delay

class BottomPhoneLoginFragment : BaseBootSheetDialogMvvmFragment<FragmentBottomPhoneLoginBinding, BottomPhoneLoginViewModel>() {

    /**
     * Created on the first help tap and reused for later taps.
     */
    var popWindow: PopWindowUtil? = null

    /**
     * Notified from the custom dialog's dismiss, before the dialog itself closes.
     */
    private var listener: DismissListener? = null

    /**
     * These two flags latch the layout listener so it scrolls once each time the keyboard appears
     * and resets once each time it hides. Both start false, so the first layout without a keyboard
     * still runs the reset branch.
     */
    var keyboardScrolled: Boolean = false
    var keyboardHidden: Boolean = false

    /**
     * Stays null until onCreate reads the arguments. It is then forwarded to
     * BottomLoginCodeFragment.
     */
    private var requestCode: Int? = null

    /**
     * Replaced in initView by R.string.phone_code, and later by the selected country's phoneCode.
     * It is the prefix stripped from pasted numbers and the area code sent with every request.
     */
    var countryCode: String = "91"
    /**
     * Set by the paste callback and consumed by the next afterTextChanged.
     */
    private var pasted: Boolean = false

    /**
     * Supplies the regexRule for paste trimming and requests. It is null until a country is
     * matched or picked.
     */
    private var selectedCountry: CountryBean? = null // 当前选中的国家

    /**
     * Set false after the first paste and never set true again here, so prefix trimming runs at
     * most once per fragment instance.
     */
    private var phoneInputEnabled: Boolean = true // 标记是否启用电话输入验证

    override val viewModel: BottomPhoneLoginViewModel by viewModels()

    /**
     * 添加输入框监听
     */
    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}
        // The error label is hidden on every edit. Paste trimming runs next, then the button state
        // is updated unless a request is in flight.
        override fun afterTextChanged(editable: Editable?) {
            binding.tvError.visibility = View.GONE
            // 检查是否满足规则

            if (pasted && phoneInputEnabled) {
                phoneInputEnabled = false // 只处理首次粘贴
                pasted = false // 粘贴标记为 false，防止再次触发

                val phoneNum = binding.etPhone.text.toString()
                val rule = selectedCountry?.regexRule

                // All four checks must pass before trimming: a rule is known, the text starts with
                // the code, the whole text fails the rule, and the remainder passes it.
                if (rule != null && phoneNum.startsWith(countryCode) && !phoneNum.matchesRegexRule(rule) &&
                    phoneNum.substring(countryCode.length).matchesRegexRule(rule)) {
                    // Drops the first countryCode.length characters. With countryCode "91", a
                    // pasted "919876543210" whose remainder matches the rule becomes "9876543210".
                    val subPhoneNum = phoneNum.substring(countryCode.length, phoneNum.length)
                    Logger.info("phoneNum===$subPhoneNum")
                    // setText re-enters afterTextChanged synchronously. Both flags were already
                    // cleared above, so the nested call skips trimming and only updates the button
                    // state.
                    binding.etPhone.setText(subPhoneNum)
                }
            }

            // While loading, the button state is left alone, but the error label above is still
            // hidden.
            if (viewModel.isLoading) {
                return
            }
            val currentPhoneNum = binding.etPhone.text.toString()
            // The button is enabled for any non-empty text. isPhoneNum is only logged and does not
            // gate the button.
            if (currentPhoneNum.isNotEmpty()) { // 处理按钮显示
                Logger.info("phone.isPhoneNum()===${currentPhoneNum.isPhoneNum()}")
                applyLoginState(true)
            } else {
                applyLoginState(false)
            }
        }
    }

    companion object {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_PARAM3 = "param3"

        /**
         * @param requestCode 请求码
         * @param showAuthorizeDevice 是否显示“授权原设备”
         * @param showCheckbox 是否显示协议勾选框
         */
        @JvmStatic
        fun newInstance(requestCode: Int? = null, showAuthorizeDevice: Boolean = false, showCheckbox: Boolean = false) =
            BottomPhoneLoginFragment().apply {
                arguments = Bundle().apply {
                    // A null request code is stored as 1.
                    putInt(ARG_PARAM1, requestCode ?: 1)
                    putBoolean(ARG_PARAM2, showAuthorizeDevice)
                    putBoolean(ARG_PARAM3, showCheckbox)
                }
            }
    }

    private var showAuthorizeDevice: Boolean = false

    private var showCheckbox: Boolean = false

    /**
     * 监听键盘的显示与隐藏，确保滑动的距离最小化，同时处理键盘隐藏时的回退逻辑。
     */
    var mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The keyboard height is the root height minus the bottom of the visible frame. Example:
        // root 2400 with r.bottom 1500 gives 900.
        val r = Rect()
        binding.contentRootView.getWindowVisibleDisplayFrame(r)

        val rootView = binding.contentRootView.rootView

        // 其中r.bottom存储的动态显示的视图底部坐标，  rootView.getHeight()得到的总布局高度
        // 两者的差值就是底部被键盘占据的高度
        val mainInvisibleHeight = binding.contentRootView.rootView.height - r.bottom

        Logger.debug("rootView.getHeight()==${rootView.height}")
        Logger.debug("rootView.getWidth()==${rootView.width}")
        Logger.debug("mainInvisibleHeight==$mainInvisibleHeight")
        Logger.debug("rect==$r")

        // 轻微变化不处理
        if (mainInvisibleHeight > 100) {

            // More than 100 px hidden counts as a shown keyboard. The scroll lifts tvPrivacy's
            // bottom edge to the visible bottom. Example: top 1600, height 80, r.bottom 1500 gives
            // a scroll of 180.
            if (!keyboardScrolled) {
                keyboardHidden = false // 键盘显示时重置状态
                keyboardScrolled = true
                val location = IntArray(2)
                binding.tvPrivacy.getLocationInWindow(location)    //获取文字在当前窗口内的绝对坐标
                val viewHeight = binding.tvPrivacy.height

                //键盘弹出后需要滑动的距离(滑动高度)为：文本的高度+文本到屏幕顶部的距离-屏幕高度+键盘高度
                val srollHeight = (location[1] + viewHeight - r.bottom)
                Logger.debug("srollHeight==$srollHeight")
                binding.contentRootView.scrollTo(0, srollHeight)
            }
        } else if (!keyboardHidden) {
            // Runs only once per hide. Each later layout with the keyboard down is skipped until
            // the show branch clears the flag again.
            keyboardHidden = true // 键盘隐藏时重置状态
            keyboardScrolled = false
            binding.contentRootView.scrollTo(0, 0)  // 键盘隐藏时恢复初始位置
        }
    }

    /**
     * 设置登录按钮的显示状态
     */
    private fun applyLoginState(enabled: Boolean, isSetAuthorizeOriginalDevice: Boolean = true) {
        // Enabling turns on login, the authorize action and the clear button. When disabling,
        // isSetAuthorizeOriginalDevice=false keeps authorize active while login is off, which the
        // countdown relies on.
        if (enabled) {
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
     * 添加键盘监听，计算键盘的高度，并调整窗口的位置以避免键盘遮挡控件
     */
    fun addKeyboardListener(view: View) {
        // Paired with removeKeyboardListener. loginCodeEvent removes the listener while the code
        // sheet is up and adds it back when that sheet closes.
        view.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * 移除键盘监听
     */
    fun removeKeyboardListener(view: View) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    fun setOnBottomPhoneLoginListener(listner: DismissListener) {
        listener = listner
    }

    /**
     * 自定义bottom sheet dialog，增加隐藏键盘操作
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every close path ends here. The keyboard is hidden through requireView, then the
        // listener is notified, then the dialog closes.
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun dismiss() {
                KeyboardUtil.hideKeyboardFrom(requireView())
                listener?.dismiss() // 回调通知 dismiss 事件
                super.dismiss()
            }
        }
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            // 弹出时展开，隐藏时关闭
            val d: BottomSheetDialog = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the Material container for the content. The !! below throws
            // if it is not found.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // The sheet opens fully expanded. Dragging it to STATE_HIDDEN calls the fragment's
            // dismiss, which reaches the dialog dismiss above.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED // 设置为展开状态
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            dismiss() // 清理监听等
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        return dialog
    }

    override fun initView() {
        super.initView()

        // The label prefix follows the device region: BR for Brazil, BD for Bangladesh, IN
        // otherwise. The number comes from the resource.
        countryCode = getString(R.string.phone_code)

        Logger.info("requestCode===$requestCode")

        binding.title.tvTitle.text = getString(R.string.sign_up)
        binding.tvCountryCode.text = if (DeviceUtils.isBrazil(requireContext())) {
            "BR +$countryCode"
        } else if (DeviceUtils.isBangladesh(requireContext())) {
            "BD +$countryCode"
        } else {
            "IN +$countryCode"
        }
        //服务协议及隐私政策
        val str1 = getString(R.string.bottom_phone_login_tip1)
        val appName = getString(R.string.app_name)
        // Only tip1 takes the app name. The other pieces are used verbatim.
        val s1 = String.format(str1, appName)
        val s2 = getString(R.string.web_title_service_regalations)
        val s3 = getString(R.string.user_message_complete_privacy_tip2)
        val s4 = getString(R.string.web_title_privacy_agreement)
        val s5 = getString(R.string.bottom_phone_login_tip2)

        // ss ends after the privacy title, so span ranges are prefix sums. With lengths 10, 6, 3
        // and 8, the service span is [10,16) and the privacy span is [19,27); s5 trails unstyled.
        val ss = s1 + s2 + s3 + s4
        val sss = ss + s5

        val spStr = SpannableString(sss)
        val foregroundSpan = ForegroundColorSpan(ToastUtils.getColor(requireContext(), R.color.bottom_login_privacy_policy))
        val foregroundSpan2 = ForegroundColorSpan(ToastUtils.getColor(requireContext(), R.color.bottom_login_privacy_policy))
        val clickableSpan1 = object : ClickableSpan() {
            // An empty body skips the default link color and underline. Color and underline come
            // from the separate spans below.
            override fun updateDrawState(ds: TextPaint) {
                //去掉方法中的父类代码,去除下划线
            }

            override fun onClick(widget: View) {
                // If no agreement is configured, the tap does nothing.
                AppConfigStore.getAgreementUser()?.let {
                    WebViewActivity.open(requireContext(), it.value, getString(R.string.web_title_service_regalations))
                }
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                //去掉方法中的父类代码,去除下划线
            }

            override fun onClick(widget: View) {
                AppConfigStore.getAgreementPrivacyPolicy()?.let {
                    WebViewActivity.open(requireContext(), it.value, getString(R.string.web_title_privacy_agreement))
                }
            }
        }
        spStr.setSpan(clickableSpan1, s1.length, s1.length + s2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spStr.setSpan(clickableSpan2, s1.length + s2.length + s3.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spStr.setSpan(foregroundSpan, s1.length, s1.length + s2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spStr.setSpan(foregroundSpan2, s1.length + s2.length + s3.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val s1Span = UnderlineSpan() // 给服务协议添加下划线
        val s4Span = UnderlineSpan() // 给隐私政策添加下划线
        spStr.setSpan(s1Span, s1.length, s1.length + s2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spStr.setSpan(s4Span, s1.length + s2.length + s3.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvPrivacy.text = spStr
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()

        // The block suspends while the fragment is not resumed, then waits 500 ms before showing
        // the keyboard.
        lifecycleScope.launchWhenResumed {
            delay(500)
            KeyboardUtil.showKeyboard(binding.etPhone, context)
        }
        // Shown until the next edit, which the text watcher uses to hide it.
        viewModel.errorMessage.observe(this) {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }
        // 监听国家列表变化
        viewModel.countryList.observe(this) { countries ->
            if (!countries.isNullOrEmpty()) {
                // 获取系统当前国家代码
                val currentCountryCode = context?.let { CountryUtils.getCountryCode(it) }
                // Only the country's code is lowercased; the system code is compared as returned.
                // The first match wins, and nothing changes if none match.
                if (!currentCountryCode.isNullOrEmpty()) {
                    // 根据系统国家代码过滤国家
                    val initialCountry = countries.filter {
                        it.countryCode?.lowercase() == currentCountryCode
                    }
                    if (initialCountry.isNotEmpty()) {
                        selectedCountry = initialCountry[0]
                        // Same three steps as the select-country handler below: label, area code,
                        // then the rule handed to the view model.
                        binding.tvCountryCode.text = "${selectedCountry!!.countryCode} +${selectedCountry!!.phoneCode}"
                        countryCode = selectedCountry!!.phoneCode.toString()
                        viewModel.setRegexRule(selectedCountry!!.regexRule)
                    }
                }
            }
        }

        // 监听国家选择事件
        LiveEventBus.get<SelectCountryEvent>("select_country").observe(this) { event ->
            selectedCountry = event.data
            binding.tvCountryCode.text = "${selectedCountry!!.countryCode} +${selectedCountry!!.phoneCode}"
            countryCode = selectedCountry!!.phoneCode.toString()
            viewModel.setRegexRule(selectedCountry!!.regexRule)
        }

        // The next screen gets the email, mobile, area and trust values held by the view model.
        viewModel.authorizeDeviceEvent.observe(this) {
            activity?.let {
                AuthorizeOtherDeviceActivity.start(
                    it,
                    viewModel.email,
                    viewModel.mobile,
                    viewModel.mobileArea,
                    viewModel.trustDevice
                )
            }
        }

        // A hidden checkbox forces the agreement to false, so an earlier checked value cannot
        // carry into requests.
        if (showCheckbox) {
            binding.ctCheckbox.visibility = View.VISIBLE
        } else {
            binding.ctCheckbox.visibility = View.GONE
            viewModel.setAgreementChecked(false)
        }
        // Set before the listener is attached, so this assignment does not call
        // setAgreementChecked.
        binding.checkbox.isChecked = viewModel.isAgreementChecked
        // 监听勾选状态的变化
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            Logger.info("checkbox====isChecked==$isChecked")
            viewModel.setAgreementChecked(isChecked)
        }

        binding.imgHelp.setOnClick {
            val message = getString(R.string.mark_device_tip)
            if (null == popWindow) {
                popWindow = PopWindowUtil()
            }
            popWindow?.showTipPopupWindow(binding.imgHelp, message, null)
        }

        if (showAuthorizeDevice) {
            binding.authorizeOriginalDevice.visibility = View.VISIBLE
        } else {
            binding.authorizeOriginalDevice.visibility = View.GONE
        }

        // Registered at the end of initView. Paused and restored around the code sheet in
        // initListener.
        addKeyboardListener(binding.contentRootView)
    }

    override fun initListener() {
        binding.title.llBack.setOnClick {
            dismiss()
        }

        // Tapping blank content closes the keyboard.
        binding.contentRootView.setOnClick {
            KeyboardUtil.hideKeyboard(binding.etPhone, context)
        }
        // 添加输入框监听
        binding.etPhone.addTextChangedListener(phoneTextWatcher)

        // 标记粘贴动作
        binding.etPhone.setOnPasteCallback {
            // Only marks the paste; the trimming itself waits for afterTextChanged.
            pasted = true
        }
        binding.llClearNum.setOnClick {
            // Clearing fires the watcher, which disables login and hides this button.
            binding.etPhone.text?.clear()
        }
        binding.tvCountryCode.setOnClick {
            context?.let { SelectCountryActivity.open(it) }
        }

        binding.tvLogin.setOnClick {
            context?.let {
                // The trimmed text is sent along with the current area code and rule; a null
                // context skips the call.
                viewModel.sendLoginCode(
                    it,
                    binding.etPhone.text?.trim().toString(),
                    countryCode,
                    selectedCountry?.regexRule
                )
            }
        }

        binding.authorizeOriginalDevice.setOnClick {
            EventTracker.onAuthOriginalClick(0, 0)
            // The first argument is null, and the checkbox state is read directly from the view.
            viewModel.authorizeOriginalDevice(
                null,
                binding.etPhone.text?.trim().toString(),
                countryCode,
                binding.checkbox.isChecked,
                selectedCountry?.regexRule
            )
        }

        // Only true opens the code sheet as a child. When that sheet closes, the view model
        // refreshes, the scroll resets and the keyboard listener returns.
        viewModel.loginCodeEvent.observe(this) {
            if (it) {
                KeyboardUtil.hideKeyboard(binding.etPhone, context)
                val bottomLoginCodeFragment =
                    BottomLoginCodeFragment.newInstance(
                        binding.etPhone.text?.trim().toString(),
                        countryCode,
                        requestCode,
                        viewModel.isAgreementChecked
                    )
                bottomLoginCodeFragment.show(childFragmentManager, "BottomLoginCodeFragment")
                removeKeyboardListener(binding.contentRootView)
                bottomLoginCodeFragment.setDismissListener(object : BottomLoginCodeFragment.CodeDismissListener {
                    override fun dismiss() {
                        viewModel.refresh()
                        binding.contentRootView.scrollTo(0, 0)  // 键盘隐藏时恢复初始位置
                        addKeyboardListener(binding.contentRootView)
                    }
                })
            }
        }

        viewModel.countdown.observe(this) {
            // A non-zero value is formatted into the button text, with login off and authorize
            // left active. Zero restores the label and re-derives the state from the text.
            if (it != 0) {
                binding.tvLogin.text = String.format(getString(R.string.login_countdown), it)
                applyLoginState(false, false)
            } else {
                binding.tvLogin.text = getString(R.string.login_get_code)
                applyLoginState(binding.etPhone.text.toString().isNotEmpty())
            }
        }

        // Any login_success post closes this sheet.
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) {
            dismiss()
        }

        // Starts disabled until the watcher or countdown enables it.
        applyLoginState(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing. newInstance always writes all three keys.
            requestCode = it.getInt(ARG_PARAM1)
            showAuthorizeDevice = it.getBoolean(ARG_PARAM2)
            showCheckbox = it.getBoolean(ARG_PARAM3)
        }
    }

    override fun dismiss() {
        // The keyboard is hidden before the dialog closes, so it does not linger over the host
        // screen.
        KeyboardUtil.hideKeyboard(binding.etPhone, context)
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).delegate.findViewById<View>(R.id.design_bottom_sheet)!!.apply {
            //设置view的高度
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The sheet container was set to MATCH_PARENT above. The post runs after layout so
        // measuredHeight is final, and returns early if the fragment is detached.
        val contentView = view!!
        contentView.post {
            if (activity == null) {
                return@post
            }
            val height = contentView.measuredHeight
            val bottomSheetBehavior = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = bottomSheetBehavior.behavior as BottomSheetBehavior<*>?
            behavior!!.peekHeight = height
            binding.bottomRootView.layoutParams = binding.bottomRootView.layoutParams.apply {
                // Integer division happens first: 2400 gives 800 × 2 = 1600, and 2000 gives 666 ×
                // 2 = 1332.
                this.height = requireActivity().resources.displayMetrics.heightPixels / 3 * 2
            }
        }
    }

    /**
     * Implemented by the host and called once from the dialog's dismiss.
     */
    interface DismissListener {
        fun dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from SelectCountryActivity.
        viewModel.refresh()
    }
}
