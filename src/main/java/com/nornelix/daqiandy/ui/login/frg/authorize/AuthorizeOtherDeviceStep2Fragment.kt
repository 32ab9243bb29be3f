/*
 * Drives the send and resend button on the second step of authorizing another device, using state
 * held by the host activity's view model. initData records an analytics event, sets the button to
 * its enabled send state, follows the resend countdown, starts that countdown and sends a new
 * request on click. Each step reaches the view model through getActivityViewModel and is skipped
 * when that returns null.
 */
package com.nornelix.daqiandy.ui.login.frg.authorize

import androidx.fragment.app.viewModels
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.ext.onViewClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentAuthorizeOtherDeviceTip2Binding
import analytics.EventTracker
import logging.Logger

class AuthorizeOtherDeviceStep2Fragment : BaseMvvmFragment<FragmentAuthorizeOtherDeviceTip2Binding, BaseViewModel>() {


    companion object {
        const val TAG = "AuthorizeOther2"

        fun createInstance(): AuthorizeOtherDeviceStep2Fragment {
            return AuthorizeOtherDeviceStep2Fragment()
        }
    }

    override val viewModel: BaseViewModel by viewModels()



    override fun initData() {
        // Analytics step 3 is recorded when the screen sets up; status falls back to -1 when no
        // view model is reachable.
        EventTracker.instance.trackOriginAuthClick(3, getActivityViewModel()?.status ?: -1)
        binding.sendAuthorize.text = getString(R.string.send)
        binding.sendAuthorize.isEnabled = true
        binding.sendAuthorize.isSelected = true
        // For a countdown of 5 the button shows the resend text with 5 and is disabled; at 0 it
        // returns to the enabled send state.
        getActivityViewModel()?.resendCountdown?.observe(this) { countdown ->
            //更新UI
            if (countdown!! > 0) {
                binding.sendAuthorize.text = getString(R.string.resend_1_ss, countdown.toString())
                binding.sendAuthorize.isEnabled = false
                binding.sendAuthorize.isSelected = false
            } else {
                // 恢复按钮的启用状态和文本
                binding.sendAuthorize.text = getString(R.string.send)
                binding.sendAuthorize.isEnabled = true
                binding.sendAuthorize.isSelected = true
            }
        }

        getActivityViewModel()?.loginSuccessResult?.observe(this) {
            Logger.d(TAG, "applyOriginalPermit login success ")
        }

        getActivityViewModel()?.startCountdown()

        binding.sendAuthorize.onViewClick {
            // Step 4 is recorded before the resend request is made.
            EventTracker.instance.trackOriginAuthClick(4, getActivityViewModel()?.status ?: -1)
            getActivityViewModel()?.resendAuthorize()
        }

    }
    private fun getHostActivity(): AuthorizeOtherDeviceActivity? {
        // Returns null when the fragment is not added or its activity is not
        // AuthorizeOtherDeviceActivity.
        return if (isAdded) activity as? AuthorizeOtherDeviceActivity else null
    }

    private fun getActivityViewModel(): AuthorizedOtherDeviceViewModel? {
        return getHostActivity()?.viewModel
    }
}
