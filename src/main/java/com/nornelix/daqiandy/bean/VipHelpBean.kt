package com.nornelix.daqiandy.bean

/** A VIP help row that opens and closes. */
data class VipHelpBean(val title: String? = null, val content: String? = null, var isExpand: Boolean = false)
