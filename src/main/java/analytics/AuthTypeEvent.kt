/*
 * Puts the given authorization type string under the auth_type key of each event.
 */
package analytics

import tracking.EventParams

/**
 * 添加授权类型参数的事件数据
 * @param authType 授权类型
 */
class AuthTypeEvent(private val authType: String) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putString("auth_type", authType)
    }
}
