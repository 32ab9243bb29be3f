package com.nornelix.daqiandy.bean

/** A row of the premium benefits list: its text, whether it leads the list, whether premium has it, an icon and a note. */
data class VipPremiumBean(
    val title: String,
    val isFirst: Boolean,
    val included: Boolean,
    val iconUrl: String?,
    val note: String?,
)
