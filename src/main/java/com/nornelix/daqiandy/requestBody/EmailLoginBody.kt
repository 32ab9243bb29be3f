package com.nornelix.daqiandy.requestBody

/**
 * A login with a code sent to email, with the device and app it is made from.
 */
data class EmailLoginBody(
    var code: String,
    var imei: String?,
    var deviceId: String?,
    var deviceName: String?,
    var deviceType: Int,
    var type: Int,
    var channel: String?,
    var packageName: String,
    var inviteCode: String?,
    var userAgent: String?,
    var referrerUid: String?,
    var channelName: String,
    var countryCode: String?,
    var version: String?,
    var email: String,
    var serviceOauthDeviceId: String,
)
