/*
 * Fragment version of the loading and toast wiring: observers use viewLifecycleOwner, so they stop
 * when the fragment's view is destroyed, not the fragment itself. The loading dialog is built from
 * the host activity on first use, then reused. No event-bus dialogs are registered here.
 */
package com.nornelix.base.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.nornelix.base.R
import com.nornelix.base.view.LoadingDialog
import common.showCenterToast
import common.showToast

/**
 * fragment
 */
abstract class BaseMvvmFragment<VB : ViewBinding,VM: BaseViewModel> : BaseFragment<VB>(){
    abstract val viewModel:VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.toastStr.observe(viewLifecycleOwner) {
            showToast(it)
        }

        viewModel.toastCenterStr.observe(viewLifecycleOwner) {
            showCenterToast(it)
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) showLoadingDialog() else dismissLoadingDialog()
        }
    }

    private var dialog: LoadingDialog? = null
    open fun showLoadingDialog() {
        // Unlike the activity version, there is no finishing check, and the builder is given the
        // host activity, which can be null when the fragment is detached.
        if (dialog == null) {
            dialog = LoadingDialog.Builder(activity).setMessage(getString(R.string.base_loading))
                .setCancelable(true).create()
        }
        dialog!!.show()
    }

    open fun dismissLoadingDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * The dialog is closed before super.onDestroy, because the fragment itself stays in memory
     * after its view is gone.
     */
    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }
}
