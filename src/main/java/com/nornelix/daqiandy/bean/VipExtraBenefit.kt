package com.nornelix.daqiandy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A tile under the plans: itemType 1 the fission ticket, 2 the premium-code entry, 3 the agent order
 * (its amount in cents and product id).
 */
data class VipExtraBenefit(override val itemType: Int, val amount: Long = 0, val id: Long = 0) : MultiItemEntity
