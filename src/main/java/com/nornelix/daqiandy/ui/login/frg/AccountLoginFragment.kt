/*
 * Shows a dialog for a remembered account of one login type, with its avatar or initial and its
 * phone number or email read from UserSession. The type, userId and autoShow that newInstance
 * writes into the arguments are read back in onCreate, and initData uses them. When the dialog is
 * opened through the custom show, the FragmentManager and listener are stored. The login button
 * hands loginType back to the listener. The other-account link opens the matching bottom login
 * sheet on that manager and then closes this dialog.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import analytics.EventTracker
import com.nornelix.base.bean.User
import com.nornelix.base.ext.onClick
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentAccountLoginBinding
import com.nornelix.daqiandy.ui.login.frg.email.BottomEmailSendCodeFragment
import com.nornelix.daqiandy.ui.login.frg.phone.BottomPhoneLoginFragment
import com.nornelix.daqiandy.ui.login.frg.whatsapp.BottomWhatsAppLoginFragment
import account.UserSession
import image.ImageLoader

class AccountLoginFragment : BaseDialogFragment<FragmentAccountLoginBinding>() {
    // 登录方式：0 手机，1 邮箱，2 WhatsApp
    private var loginType: Int = 0
    // 参数二
    private var userId: Int? = null

    /**
     * Read from ARG_PARAM3 and passed only to the phone and email sheets, because the WhatsApp
     * sheet takes no such flag.
     */
    private var autoShow: Boolean = false

    /**
     * Set only by show(manager, listener). If the dialog is shown any other way, it stays null,
     * and the other-account link opens no sheet but still dismisses.
     */
    var manager: FragmentManager? = null

    /**
     * Receives loginType when the login button is tapped. When it is null, the tap is only
     * tracked.
     */
    var listener: OnLoginSelectedListener? = null

    companion object {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_PARAM3 = "param3"

        const val TYPE_PHONE = 0
        const val TYPE_EMAIL = 1
        const val TYPE_WHATSAPP = 2

        @JvmStatic
        fun newInstance(loginType: Int, param2: Int? =null, showPhone:Boolean = false) =
            AccountLoginFragment().apply {
                // A null param2 is stored as 1, so onCreate reads userId as 1, never null. For
                // example, newInstance(TYPE_EMAIL) yields loginType 1, userId 1 and autoShow
                // false.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, loginType)
                    putInt(ARG_PARAM2, param2 ?: 1)
                    putBoolean(ARG_PARAM3, showPhone)
                }
            }
    }

    interface OnLoginSelectedListener {
        fun onLoginSelected(loginType: Int)
    }

    /**
     * With no avatar URL, shows the first character of the nickname, for example "abc" gives "a",
     * and a null nickname leaves the text empty. Otherwise it loads the URL into imgHead with the
     * default head icon and hides the letter with INVISIBLE, which keeps its space in the layout.
     */
    private fun bindUserHead(personalUser: User) {
        if (personalUser.userImg.isNullOrEmpty()) {
            val head = personalUser.nickname?.take(1)

            binding.tvDefaultHead.text = head
            binding.tvDefaultHead.visibility = View.VISIBLE
        } else {
            // The image is loaded only while attached to an activity, which serves as the loader's
            // context.
            activity?.let { context ->
                personalUser.userImg?.let {
                    ImageLoader.loadImage(
                        binding.imgHead,
                        context,
                        it,
                        R.mipmap.icon_user_head,
                        64
                    )
                    binding.imgHead.isVisible = true
                }
            }
            binding.tvDefaultHead.visibility = View.INVISIBLE
        }
    }

    override fun initData() {
        super.initData()
        // Each branch needs UserSession to hold a user of that type, because the !! throws
        // NullPointerException otherwise. Phone and WhatsApp show mobile, and email shows email.
        // An unknown type fills in nothing here.
        when(loginType){
            TYPE_PHONE->{
                val whatsApp = UserSession.getPhoneUser()!!
                bindUserHead(whatsApp)
                binding.tvAccount.text = whatsApp.mobile
            }

            TYPE_EMAIL->{
                val whatsApp = UserSession.getEmailUser()!!
                bindUserHead(whatsApp)
                binding.tvAccount.text = whatsApp.email
            }

            TYPE_WHATSAPP->{
                val whatsApp = UserSession.getWhatsAppUser()!!
                bindUserHead(whatsApp)
                binding.tvAccount.text = whatsApp.mobile
            }

        }

        // Type 0 marks the dialog being shown, 1 the login tap and 2 the other-account tap.
        EventTracker.instance.trackMeLoginPopupClick(type  = 0, loginType = loginType)
        val content = getString(R.string.log_into_another_account)
        val spanString = SpannableString(content)
        spanString.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvAnotherAccount.text = spanString
        binding.tvAnotherAccount.movementMethod = LinkMovementMethod.getInstance()

        binding.ctRootPop.onClick {
            dismiss()
        }

        binding.tvLogin.onClick {
            EventTracker.instance.trackMeLoginPopupClick(type  = 1, loginType = loginType)
            listener?.onLoginSelected(loginType)
        }

        // Opens the sheet for loginType with userId and a true flag, and falls back to the phone
        // sheet for any other type. It then tracks the tap and dismisses this dialog.
        binding.tvAnotherAccount.onClick {
            when(loginType){
                TYPE_PHONE->{
                    val fragment = BottomPhoneLoginFragment.newInstance(userId,autoShow,true)
                    manager?.let { fragment.show(it, "BottomPhoneLoginFragment") }
                }

                TYPE_EMAIL->{
                    val fragment = BottomEmailSendCodeFragment.newInstance(userId,autoShow,true)
                    manager?.let { fragment.show(it, "BottomEmailLoginFragment") }
                }

                TYPE_WHATSAPP->{
                    val fragment = BottomWhatsAppLoginFragment.newInstance(userId,true)
                    manager?.let { fragment.show(it, "BottomWhatsAppLoginFrag") }
                }else -> {
                    val fragment = BottomPhoneLoginFragment.newInstance(userId,autoShow,true)
                    manager?.let { fragment.show(it, "BottomPhoneLoginFragment") }
                }
            }

            EventTracker.instance.trackMeLoginPopupClick(type  = 2, loginType = loginType)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments exist, a missing type falls back to TYPE_PHONE and a missing userId to 0.
        // Without arguments, the field defaults stay.
        arguments?.let {
            loginType = it.getInt(ARG_PARAM1,TYPE_PHONE)
            userId = it.getInt(ARG_PARAM2)
            autoShow = it.getBoolean(ARG_PARAM3)
        }
    }

    /**
     * Use this instead of the plain show, so that the manager needed by the other-account link and
     * the listener are stored before the dialog appears.
     */
    fun show(manager: FragmentManager, listener: OnLoginSelectedListener? = null) {
        this.listener = listener
        this.manager = manager
        super.show(manager, "AccountLoginFragment")
    }
}
