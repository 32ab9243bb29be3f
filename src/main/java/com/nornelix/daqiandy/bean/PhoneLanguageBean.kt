package com.nornelix.daqiandy.bean

/**
 * A language the voice login code can be spoken in; value is what sendVoiceLoginCode takes.
 */
data class PhoneLanguageBean(var value: String? = null)
