package com.nornelix.base.dialog

import account.UserSession

/**
 * The account is on the blacklist: it is logged out.
 */
class KickedOutDialogFragment : TipDialogFragment() {

    override fun message(): String = arguments?.getString(ARG_MESSAGE) ?: ""

    override fun onConfirm() {
        UserSession.clear()
        dismiss()
    }

    companion object {
        fun newInstance(message: String) = KickedOutDialogFragment().withMessage(message)
    }
}
