/*
 * Dialog that shows a VersionBean's release notes and a button that opens its download link.
 * show(manager, version) stores the version before showing, so initData can read it. Without a
 * version or link the dialog dismisses itself.
 */
package com.nornelix.daqiandy.ui.update

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.nornelix.base.ext.click
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.databinding.FragmentUpdateBinding
import links.LinkOpener
import java.io.File

class UpdateFragment : BaseDialogFragment<FragmentUpdateBinding>() {

    var versionBean: VersionBean? = null

    var downloading = false

    var downloadFile: File? = null

    companion object {

        @JvmStatic
        fun newInstance() = UpdateFragment()
    }

    override fun initData() {
        super.initData()
        binding.tvContent.text = versionBean?.updateContent
        // The notes are set before this check, but a null version or empty link dismisses the
        // dialog and skips wiring the buttons.
        if (null == versionBean || versionBean?.downloadRedirectUrl.isNullOrEmpty()) {
            dismiss()
            return
        }
        // 0 and 1 show the close control; 2 makes it INVISIBLE, which keeps its space; any other
        // value leaves the layout default.
        when (versionBean?.updateType) {
            0, 1 -> {
                binding.llClose.visibility = View.VISIBLE
            }

            2 -> {
                binding.llClose.visibility = View.INVISIBLE
            }
        }
        binding.tvUpdate.click {
            // The check above already rejected a null or empty link, so the !! holds unless
            // versionBean changes after initData.
            LinkOpener.open(requireContext(), versionBean?.downloadRedirectUrl!!, false)
        }
        binding.llClose.click {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        setBackEnable()
        dialog?.let {
            val size = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(size)
            it.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun show(transaction: FragmentManager, version: VersionBean) {
        this.versionBean = version
        super.show(transaction, "UpdateFragment")
    }


    private fun reset() {
    }

    override fun dismiss() {
        super.dismiss()
    }
}
