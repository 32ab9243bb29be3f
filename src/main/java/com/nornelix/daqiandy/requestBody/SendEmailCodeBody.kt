package com.nornelix.daqiandy.requestBody

/**
 * Asks for an email login code; sign signs the other fields.
 */
data class SendEmailCodeBody(
    var channel: String,
    var channelName: String,
    var clientType: Int,
    var countryCode: String?,
    var email: String,
    var packageName: String?,
    var sign: String,
)
