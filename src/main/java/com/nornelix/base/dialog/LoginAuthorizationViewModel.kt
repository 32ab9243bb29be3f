package com.nornelix.base.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.PushOriginLoginBean
import data.BaseRepository
import kotlinx.coroutines.launch
import network.ApiResult

/**
 * The account's answer to a new device that asks to log in to it.
 */
class LoginAuthorizationViewModel : BaseViewModel() {
    private var param: PushOriginLoginBean? = null
    private val authorizeResult = MutableLiveData<Boolean>()

    fun setParam(param: PushOriginLoginBean) {
        this.param = param
    }

    fun getParam(): PushOriginLoginBean? = param

    /** Emits the answer once the server has it, or has failed to take it. */
    fun getAuthorizeResult(): LiveData<Boolean> = authorizeResult

    fun authorize(allow: Boolean, noMoreOneHour: Boolean) {
        viewModelScope.launch {
            val body = hashMapOf("allow" to allow, "noMoreOneHour" to noMoreOneHour)
            val result = runCatching { BaseRepository().executeResp(api().authorizeOriginalPermit(body)) }
            when (val answer = result.getOrNull()) {
                is ApiResult.Failure -> toastStr.value = answer.exception.msg
                null -> toastStr.value = result.exceptionOrNull()?.message
                else -> {}
            }
            authorizeResult.value = allow
        }
    }
}
