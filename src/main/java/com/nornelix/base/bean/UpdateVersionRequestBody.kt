package com.nornelix.base.bean

/**
 * The version check's request: which app, on which device, at which version and channel.
 */
data class UpdateVersionRequestBody(
    var appId: String,
    var clientType: String,
    var deviceId: String?,
    var versionName: String,
    var versionCode: Int,
    var channel: String,
)
