package com.nornelix.base.bean

/**
 * A language the app supports; value is its tag ("en-US").
 */
data class LanguageBean(var value: String? = null)
