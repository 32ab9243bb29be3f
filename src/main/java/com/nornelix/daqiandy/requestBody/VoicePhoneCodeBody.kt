package com.nornelix.daqiandy.requestBody

/**
 * Asks for a login code spoken by phone call, in language, to mobile (area code mobileArea).
 */
data class VoicePhoneCodeBody(
    var language: String?,
    var mobile: String,
    var mobileArea: String,
    var deviceId: String,
)
