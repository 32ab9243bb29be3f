package com.nornelix.daqiandy.bean

/**
 * A page of configuration items, as configurationitem/get returns it.
 */
data class ConfigBean(var rows: List<ConfigItem>? = null)
