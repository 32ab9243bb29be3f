/*
 * Shows a dialog asking the user to allow or refuse a login attempt by an account on another
 * device. The attempt's details arrive as a PushOriginLoginBean in the arguments. newInstance
 * stores the bean, onCreate hands it to the view model, and initListener fills the text and wires
 * both buttons to authorize. initData closes the dialog once the view model publishes an
 * authorization result, and every dismissal then triggers the external DismissCallback. Showing,
 * allowing and refusing each report an event code together with the mapped account type.
 */
package com.nornelix.base.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.nornelix.base.BaseApplication
import com.nornelix.base.R
import com.nornelix.base.bean.PushOriginLoginBean
import com.nornelix.base.databinding.DialogLoginAuthorizationFragmentBinding
import com.nornelix.base.ext.onClick
import com.nornelix.base.view.BaseDialogMvvmFragment

class LoginAuthorizationDialogFragment :
    BaseDialogMvvmFragment<DialogLoginAuthorizationFragmentBinding, LoginAuthorizationViewModel>() {
    /**
     * Called from onDismiss on every close, including the close forced in onResume and the one
     * after an authorization result.
     */
    private var dismissListener: DismissCallback? = null

    private val authorizationViewModel by viewModels<LoginAuthorizationViewModel>()

    fun getDismissListener(): DismissCallback? = dismissListener


    fun interface DismissCallback {
        fun click()
    }


    /**
     * 设置外部回调
     */
    fun setClickListener(dismissListener: DismissCallback?) {
        this.dismissListener = dismissListener
    }

    override fun getViewModel(): LoginAuthorizationViewModel = authorizationViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            context.isFinishing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing or hold another type, the cast throws and setParam is
        // skipped. Later reads then depend on their ?: fallbacks, giving empty strings and -1.
        try {
            //  启动参数
            getViewModel().setParam(arguments?.getSerializable(ARG_PARAM) as PushOriginLoginBean)
        } catch (e: Exception) {
        }
    }

    /**
     * This runs on every dismissal, whatever caused it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.click()
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        if (dialog != null) {
            //  弹窗宽度 290dp
            val density = BaseApplication.getInstance().resources.displayMetrics.density
            // The width converts 290dp to pixels. For example, density 2.75 gives 797.5, which
            // truncates to 797 px. The height follows the content.
            dialog!!.window!!.setLayout((density * 290).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Checked on every resume, so the dialog closes if the login state was lost while it was
        // hidden.
        if (!getViewModel().isLogin()) {
            dismiss()
        }
    }

    override fun initView() {
        super.initView()
        //  右侧间距
        val density = BaseApplication.getInstance().resources.displayMetrics.density
        // Converts 8dp to pixels, for example 24 px at density 3.
        val paddingMargin = (8 * density).toInt()
        binding.noMore1HourCheckbox.compoundDrawablePadding = paddingMargin
    }

    override fun initListener() {
        super.initListener()

        binding.content.text = getString(
            R.string.the_account_1_s_is_trying_to_log_in_to_2_s,
            getViewModel().getParam()?.account ?: "",
            getViewModel().getParam()?.deviceName ?: ""
        )

        binding.allow.onClick {
            //  弹窗点击，上传事件
            BaseApplication.getInstance().reportEvent(4,mapAccountType( getViewModel().getParam()?.accountType ?: -1))
            // Both buttons pass the checkbox state. Neither button closes the dialog itself; the
            // result observer in initData does that.
            getViewModel().authorize(true, binding.noMore1HourCheckbox.isChecked)
        }
        binding.notAllow.onClick {
            //  弹窗拒绝，上传事件
            BaseApplication.getInstance().reportEvent(5,mapAccountType( getViewModel().getParam()?.accountType ?: -1))
            getViewModel().authorize(false, binding.noMore1HourCheckbox.isChecked)
        }
    }
    /**
     * Maps 1 to 3 and 2 to 0. Any other value, including the -1 fallback for a missing param, maps
     * to -1.
     */
    fun mapAccountType(loginType: Int): Int {
        return when(loginType){
            1 -> 3
            2 -> 0
            else -> -1
        }
    }

    override fun initData() {
        super.initData()
        BaseApplication.getInstance().reportEvent(3,mapAccountType( getViewModel().getParam()?.accountType ?: -1))
        // Any emitted value dismisses the dialog, regardless of its content.
        getViewModel().getAuthorizeResult().observe(this) {
            //  返回上一个页面
            dismiss()
        }
    }


    companion object {
        const val TAG: String = "AuthorizationLogin"

        const val ARG_PARAM = "param"

        /**
         * 启动方法
         */
        fun newInstance(param: PushOriginLoginBean): LoginAuthorizationDialogFragment {
            // The bean travels in the arguments Bundle, so it is restored along with the fragment
            // when the fragment is recreated.
            val dialogFragment = LoginAuthorizationDialogFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM, param)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
