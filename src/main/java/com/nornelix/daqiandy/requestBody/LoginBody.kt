package com.nornelix.daqiandy.requestBody

/**
 * A login with a code sent to mobile (SMS or WhatsApp), with the device it is made from.
 */
data class LoginBody(
    var mobile: String,
    var code: String,
    var imei: String?,
    var deviceId: String?,
    var deviceName: String?,
    var deviceType: Int,
    var version: String,
    var versionName: String,
    var mobileArea: String?,
    var userAgent: String?,
    var referrerUid: String?,
    var utmSource: String?,
    var deviceNo: String?,
    var country: String?,
    var serviceOauthDeviceId: String?,
)
