package com.nornelix.daqiandy.bean

/**
 * A special-price VIP activity (ac/activity): its ids, type (10 a first top-up), price and original price
 * in cents, seconds left, and the image of its retain dialog.
 */
data class ActivitiesBean(
    val activityId: String? = null,
    val productId: String? = null,
    val type: Int? = null,
    val price: Long? = null,
    val originPrice: Long? = null,
    val countdown: Long? = null,
    val retainImage: String? = null,
)
