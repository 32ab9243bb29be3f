package com.nornelix.daqiandy.bean

/**
 * A payment channel (paymentchannel/getByUser): id, title, redirectType (1 an H5 payment page, 2 a server
 * order), whether the user's ID card is on file, and the real name and CPF the user enters for it.
 */
data class VipPaymentChannelBean(
    val id: Int? = null,
    val title: String? = null,
    val redirectType: Int? = null,
    val hasIdCard: Boolean? = null,
    var idCard: String? = null,
    var realName: String? = null,
)
