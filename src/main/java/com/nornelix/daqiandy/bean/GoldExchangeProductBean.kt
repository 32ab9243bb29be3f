package com.nornelix.daqiandy.bean

/** vipSell/getGoldExchangeProduct: the coins a VIP exchange costs and the days it gives. */
data class GoldExchangeProductBean(val amount: Long? = null, val days: Int? = null)
