package com.nornelix.daqiandy.bean

/** A VIP tip line: shown while onOff, with its content. */
data class PaySomeConfigBean(val onOff: Boolean? = null, val content: String? = null)
