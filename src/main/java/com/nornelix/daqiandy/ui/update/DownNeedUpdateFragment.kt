/*
 * Dialog fragment that loads the latest version into versionBean during initData, then on each
 * onResume calls CanceledOnTouchOutside and setBackEnable and sizes the dialog window to wrap its
 * content.
 */
package com.nornelix.daqiandy.ui.update

import android.util.DisplayMetrics
import android.view.ViewGroup
import ads.InviteConfigRepo
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.databinding.FragmentDownNeedUpdateBinding
import java.io.File

class DownNeedUpdateFragment :
    BaseDialogFragment<FragmentDownNeedUpdateBinding>() {

    var versionBean: VersionBean? = null

    var downloading = false

    var downloadFile: File? = null

    companion object {
        @JvmStatic
        fun newInstance() = DownNeedUpdateFragment()
    }

    override fun initData() {
        super.initData()
        // May be null; versionBean is nullable, so nothing here has to check the result.
        versionBean = InviteConfigRepo.latestVersion()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        setBackEnable()
        dialog?.let {
            val size = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(size)
            // Runs only when a dialog exists; the !! throws if that dialog has no window.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun reset() {
    }
}
