package com.nornelix.daqiandy.bean

/** A created VIP order (buyVipProduct, renewVipProduct, activityVipOrder): its id, payment page, and whether the code entry shows. */
data class VipOrderBean(val orderId: Long? = null, val payUrl: String? = null, val showEntry: Boolean? = null)
