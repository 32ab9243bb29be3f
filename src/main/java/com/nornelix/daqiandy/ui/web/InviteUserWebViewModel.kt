/*
 * Reads the server's login-type configuration to decide whether one-key login is enabled, and
 * starts a one-key login that reports back through a callback. The fetch result goes into a flag
 * in UserSession. Login success comes back as a "login_success" event on LiveDataBus, and only the
 * event carrying this attempt's request code triggers the callback.
 */
package com.nornelix.daqiandy.ui.web

import androidx.fragment.app.FragmentActivity
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.ui.login.frg.LoginTypeFetcher
import network.ApiResult
import account.UserSession
import kotlin.math.abs
import kotlin.random.Random

class InviteUserWebViewModel: BaseViewModel() {

    private val loginFragment by lazy { LoginTypeFetcher() }

    fun checkThirdPartyLogin() {
        launch({
            // A failed fetch, or a success with null or empty data, leaves the stored flag
            // unchanged.
            when (val result = loginFragment.fetchLoginTypeConfigs()) {
                is ApiResult.Success -> {
                    val data = result.data
                    if (!data.isNullOrEmpty()) {
                        var needOneKeyLogin = false
                        data.forEach {
                            // Any entry with loginType 3 turns the flag on. If the list is
                            // non-empty but has no such entry, false is stored.
                            if (it.loginType == 3) {
                                needOneKeyLogin = true
                            }
                        }
                        UserSession.setOneKeyLoginEnabled(needOneKeyLogin)
                    }
                }

                is ApiResult.Failure -> {}
            }
        }, {}, {})
    }

    fun startOneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        // This code tags the attempt so the observer below reacts only to the success event posted
        // for this same request.
        val requestCode = abs(Random(System.currentTimeMillis().toInt()).nextInt()) + 1
        val loginSuccessEvent = LiveDataBus.get().with("login_success", Int::class.java)
        // The observer is registered before the login starts and is tied to the activity's
        // lifecycle. Events with other request codes are ignored.
        loginSuccessEvent.observe(context) {
            if (requestCode == it) {
                callback()
            }
        }
        LoginModelModel.getInstance().oneKeyLogin(context, requestCode)
    }

}
