package com.nornelix.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import account.UserSession

/**
 * What every screen's view model shares: toasts, the loading dialog and the login state.
 */
open class BaseViewModel : ViewModel() {
    val toastStr = MutableLiveData<String>()
    val toastCenterStr = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()

    fun isLogin(): Boolean = UserSession.getUser() != null
}
