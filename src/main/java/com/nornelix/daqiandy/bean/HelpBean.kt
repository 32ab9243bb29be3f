package com.nornelix.daqiandy.bean

/** A question of the purchase page's help list, with its answer, and whether it is open. */
data class HelpBean(val title: String, val content: String, var isExpanded: Boolean = false)
