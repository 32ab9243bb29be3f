package com.nornelix.daqiandy.event

/** Posted on "vip_purchase" when the VIP page closes: 1 after a purchase, 2 without one. */
data class VipPurchaseEvent(val type: Int)
