package com.nornelix.base.view

import android.content.Intent
import android.net.Uri
import com.nornelix.base.R
import com.nornelix.base.dialog.TipDialogFragment

/**
 * This build is not the genuine app: the button opens the download page of the genuine one.
 */
class AppForceUpdateFragment : TipDialogFragment() {

    override fun message(): String = getString(R.string.base_fake_app)

    override fun onConfirm() {
        val url = arguments?.getString(ARG_MESSAGE)
        if (!url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        fun newInstance(downloadUrl: String) = AppForceUpdateFragment().withMessage(downloadUrl)
    }
}
