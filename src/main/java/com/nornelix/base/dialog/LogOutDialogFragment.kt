package com.nornelix.base.dialog

import account.UserSession
import com.nornelix.base.R

/**
 * The account was logged in on another device: this one is logged out.
 */
class LogOutDialogFragment : TipDialogFragment() {

    override fun message(): String =
        getString(R.string.base_logged_in_elsewhere, arguments?.getString(ARG_MESSAGE) ?: "")

    override fun onConfirm() {
        UserSession.clear()
        dismiss()
    }

    companion object {
        fun newInstance(deviceModel: String) = LogOutDialogFragment().withMessage(deviceModel)
    }
}
