package com.nornelix.daqiandy.bean

/**
 * A VIP plan of the purchase page (vipSell/list, vipSellPageInfo): its id, VIP type (2 premium), months,
 * price in cents, and the price of a limited offer on it while one runs.
 */
data class VipSellInfo(
    val id: Long? = null,
    val vipType: Int? = null,
    val months: Int? = null,
    val priceTag: Long? = null,
    val vipSellLimitInfoListResp: VipSellLimitInfo? = null,
)

/** A plan's limited offer: its price in cents. */
data class VipSellLimitInfo(val price: Long? = null)
