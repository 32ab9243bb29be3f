/*
 * Runs a login step that authorizes another device. The launch intent's email, mobile, area and
 * trust flag go into a shared view model, loginType is chosen from whether a pending user exists,
 * and the first step fragment is shown. When the view model emits a login user, the activity
 * either hands off to DeviceActivity or saves the session and signals success. It then stores
 * account and remembered-login data for the login type, posts close_login_dialog and finishes. An
 * error message shows a dialog whose confirm closes the activity.
 */
package com.nornelix.daqiandy.ui.login.frg.authorize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.onClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.databinding.ActivityAuthorizeOtherDeviceBinding
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity
import com.nornelix.daqiandy.widgets.CommonKnowDialogFragment
import analytics.EventTracker
import account.UserSession
import util.FragmentTransactions
import logging.Logger

class AuthorizeOtherDeviceActivity : BaseMvvmActivity<ActivityAuthorizeOtherDeviceBinding, AuthorizedOtherDeviceViewModel>() {

    override val viewModel: AuthorizedOtherDeviceViewModel by viewModels()

    override fun initData() {
        val fragment = AuthorizeOtherDeviceStep1Fragment.newInstance()
        FragmentTransactions.addFragment(supportFragmentManager, R.id.root_view, fragment, "AuthorizeOther1")

        viewModel.errorMessage
            .observe(this) {
                // The !! throws if the view model posts a null message. Confirming the dialog
                // finishes the activity, so any error ends the whole flow rather than returning to
                // a step.
                CommonKnowDialogFragment.newInstance(it!!, getString(R.string.close)).apply {
                    setOnCommonKnowDialogListener(object : CommonKnowDialogFragment.CommonKnowDialogListener {
                        override fun confirm() {
                            finish()
                        }
                    })
                }.show(supportFragmentManager, "CommonKnowDialogFragment")
            }

        viewModel.loginUser.observe(this) {
            // The platform is stamped on the user before any save call, so every stored copy
            // carries loginType (3 or 0) as set in onCreate.
            it.loginPlatform = viewModel.loginType

            // A status 3 user is saved only as a temporary user and sent to DeviceActivity. The
            // last argument maps loginType 3 to 5 and anything else to 0, the same mapping later
            // given to EventTracker.
            if (it.status == 3) {
                UserSession.saveTempUser(it)
                Logger.d("AuthorizedOtherDeviceVi", "DeviceActivity open")
                DeviceActivity.start(
                    this@AuthorizeOtherDeviceActivity,
                    1,
                    true,
                    1,
                    if (viewModel.loginType == 3) 5 else 0
                )
            } else {
                UserSession.saveUser(it)
                viewModel.setLogin(true)
                // A null userInfoIsInitialized counts as initialized, and only an explicit 0 opens
                // UserMessageCompleteActivity. For example, 1 or null posts login_success and
                // records the event, while 0 opens profile completion.
                if (it.userInfoIsInitialized == null || it.userInfoIsInitialized != 0) {
                    LiveDataBus.getInstance().getChannel("login_success", Int::class.java)
                        .postValue(1)
                    // login_success && register_success tracker
                    EventTracker.onUserRegistered(
                        it.isRegister,
                        it.uid,
                        if (viewModel.loginType == 3) 5 else 0
                    )
                    Logger.d("AuthorizedOtherDeviceVi", "LOGIN_SUCCESS")
                } else {
                    UserMessageCompleteActivity.start(
                        this@AuthorizeOtherDeviceActivity,
                        1
                    )
                    Logger.d("AuthorizedOtherDeviceVi", "UserMessageCompleteActivity open")
                }
            }

            // Runs for every user, status 3 included. trustDevice decides whether the remembered
            // login entry for this account type (email for 3, phone otherwise) is saved or
            // removed.
            if (viewModel.loginType == 3) {
                Logger.d("AuthorizedOtherDeviceVi", "saveAccountEmail()")
                UserSession.saveAccountEmail(it)
                if (viewModel.trustDevice) {
                    Logger.d("AuthorizedOtherDeviceVi", "saveLoginEmailUser()")
                    UserSession.saveLoginEmailUser(it)
                } else {
                    Logger.d("AuthorizedOtherDeviceVi", "removeLoginEmailUser()")
                    UserSession.removeLoginEmailUser()
                }
            } else {
                Logger.d("AuthorizedOtherDeviceVi", "saveAccountPhone()")
                UserSession.saveAccountPhone(it)
                if (viewModel.trustDevice) {
                    Logger.d("AuthorizedOtherDeviceVi", "saveLoginPhoneUser()")
                    UserSession.saveLoginPhoneUser(it)
                } else {
                    Logger.d("AuthorizedOtherDeviceVi", "removeLoginPhoneUser()")
                    UserSession.removeLoginPhoneUser()
                }
            }
            DqApplication.setLoginCallback(null)

            // Listeners on this channel get 1 so the login dialog can close before this activity
            // finishes.
            LiveDataBus.getInstance().getChannel("close_login_dialog", Int::class.java)
                .postValue(1)
            finish()
        }
        binding.llBack.onClick{
            // Uses the same rule as onBackPressed: it pops a fragment step if one is on the back
            // stack, otherwise it closes the activity.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras, the view model fields keep their current values. A missing trust flag
        // reads as false.
        intent.extras?.let {
            viewModel.email = it.getString(EXTRA_EMAIL)
            viewModel.mobile = it.getString(EXTRA_MOBILE)
            viewModel.mobileArea = it.getString(EXTRA_MOBILE_AREA)
            viewModel.trustDevice =
                it.getBoolean(EXTRA_TRUST_DEVICE, false)
        }

        // A pending user selects loginType 3 and its absence selects 0. That value drives the
        // email or phone branches and the 5 or 0 codes above.
        viewModel.loginType = if (viewModel.getPendingUser() != null) {
            3
        } else {
            0
        }
    }

    companion object {
        const val EXTRA_EMAIL = "email"
        const val EXTRA_MOBILE = "mobile"
        const val EXTRA_MOBILE_AREA = "mobileArea"
        const val EXTRA_TRUST_DEVICE = "trustDevice"
        const val TAG = "AuthorizeOtherDeviceAct"

        @JvmStatic
        fun start(
            context: Context,
            email: String?,
            mobile: String?,
            mobileArea: String?,
            trustDevice: Boolean
        ) {
            // Every string extra may be null. The receiving code reads each one back with
            // getString under the same keys.
            val intent = Intent(context, AuthorizeOtherDeviceActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_MOBILE, mobile)
            intent.putExtra(EXTRA_MOBILE_AREA, mobileArea)
            intent.putExtra(EXTRA_TRUST_DEVICE, trustDevice)
            context.startActivity(intent)
        }
    }
}
