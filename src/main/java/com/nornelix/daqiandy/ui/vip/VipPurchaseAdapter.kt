package com.nornelix.daqiandy.ui.vip

import app.cast.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VipSellInfo

/**
 * The VIP plans, two to a row: months and price (the limited offer's while one runs); the plan at
 * selectedPosition is marked. optionEnabled off greys the plans out.
 */
class VipPurchaseAdapter(data: MutableList<VipSellInfo>) :
    BaseQuickAdapter<VipSellInfo, BaseViewHolder>(R.layout.item_vip_purchase, data) {

    var selectedPosition = 0
    var optionEnabled = true

    fun updateSelectPosition(position: Int) {
        selectedPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: VipSellInfo) {
        val months = item.months ?: 0
        val price = item.vipSellLimitInfoListResp?.price ?: item.priceTag ?: 0
        holder.setText(R.id.tv_vip_months, context.getString(if (months > 1) R.string.s1_months else R.string.month, months.toString()))
            .setText(R.id.tv_vip_price, DeviceUtils.formatPrice(context, price))
        holder.itemView.isSelected = holder.bindingAdapterPosition == selectedPosition
        holder.itemView.isEnabled = optionEnabled
    }
}
