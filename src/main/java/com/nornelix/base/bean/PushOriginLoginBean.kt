package com.nornelix.base.bean

import java.io.Serializable

/**
 * The extParamStr of push 36: which account a new device wants to log in to, and from where.
 */
data class PushOriginLoginBean(
    var uid: Long? = null,
    var account: String? = null,
    var deviceName: String? = null,
    var accountType: Int? = null,
) : Serializable
