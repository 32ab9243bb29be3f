package com.nornelix.base.dialog

import account.UserSession
import com.nornelix.base.R
import com.nornelix.base.utils.LiveDataBus

/**
 * The account was logged in on another device: this one is logged out.
 */
class LogOutDialogFragment : TipDialogFragment() {

    override fun message(): String =
        getString(R.string.base_logged_in_elsewhere, arguments?.getString(ARG_MESSAGE) ?: "")

    override fun onConfirm() {
        UserSession.clear()
        // MainActivity's LOG_OUT_HOME_MINE: it shows Mine logged out and posts "logout".
        LiveDataBus.get().with("log_out_home_mine", Boolean::class.java).postValue(true)
        dismiss()
    }

    companion object {
        fun newInstance(deviceModel: String) = LogOutDialogFragment().withMessage(deviceModel)
    }
}
