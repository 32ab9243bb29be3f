package com.nornelix.daqiandy.bean

/** The purchase page's info (vipSellPageInfo): the plans, the months of the user's last order, and an agent order. */
data class VipSellPageInfo(
    val vipSellInfos: List<VipSellInfo>? = null,
    val lastOrderMonths: Int? = null,
    val agentOrder: AgentOrder? = null,
)

/** An agent's order offered on the purchase page: its product id and amount in cents. */
data class AgentOrder(val id: Long? = null, val amount: Long? = null)
