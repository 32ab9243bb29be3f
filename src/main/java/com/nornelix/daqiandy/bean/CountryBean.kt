package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * A country of the phone-login picker: its code ("IN"), dialling code and the regex a number must
 * match.
 */
data class CountryBean(
    var countryCode: String? = null,
    var phoneCode: String? = null,
    var regexRule: String? = null,
) : Serializable
