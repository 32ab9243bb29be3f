package com.nornelix.daqiandy.bean

/** redeemCodeAgent/showEntryAndIsAgent: whether the premium-code entry shows, and whether the user is an agent. */
data class ShowEntryAndIsAgentBean(val showEntry: Boolean? = null, val isAgent: Boolean? = null)
