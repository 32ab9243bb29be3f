/*
 * Connects the view model's toast and loading LiveData to the UI and drives the BaseLogicActivity
 * event registration from the lifecycle: global events in onCreate, dialog observers added in
 * onResume and removed in onPause. One loading dialog is created on first use and reused.
 */
package com.nornelix.base.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.nornelix.base.R
import com.nornelix.base.view.LoadingDialog
import common.showCenterToast
import common.showToast

/**
 * Activity基类
 */
abstract class BaseMvvmActivity<VB : ViewBinding,VM : BaseViewModel> : BaseLogicActivity<VB,VM>()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.toastStr.observe(this) {
            showToast(it)
        }

        viewModel.toastCenterStr.observe(this) {
            showCenterToast(it)
        }
        viewModel.loadingLiveData.observe(this) {
            if (it) showLoadingDialog() else dismissLoadingDialog()
        }
        onCreateObserverEvent()
    }

    private var dialog: LoadingDialog? = null

    open fun showLoadingDialog() {
        // Nothing is shown once the activity is finishing, because a dialog shown then would
        // belong to a closing window.
        if (isFinishing) return
        if (dialog == null) {
            dialog =
                LoadingDialog.Builder(this).setMessage(getString(R.string.base_loading)).setCancelable(true)
                    .create()
        }
        dialog!!.show()
    }

    open fun dismissLoadingDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        onPauseRemoveObserverEvent()
    }

    override fun onResume() {
        super.onResume()
        onResumeObserverEvent()
    }

    override fun onDestroy() {
        // The loading dialog is closed before super.onDestroy tears the activity down.
        dismissLoadingDialog()
        super.onDestroy()
        if (!supportFragmentManager.isDestroyed && mLogOutDialogFragment != null) {
            // `dialog?.isShowing == null` holds only when no loading dialog was ever created.
            if (dialog?.isShowing == null) {
                mLogOutDialogFragment?.dismiss()
            }
            // Clearing the listener keeps a later dismissal from writing to this destroyed
            // activity's field.
            mLogOutDialogFragment?.setDismissListener(null)
        }
    }
}
