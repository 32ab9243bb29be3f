package com.nornelix.daqiandy.ui.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VipRedeemCodeGroupConfigurationBean

/**
 * The official sellers of premium codes: name, and the WhatsApp and Telegram links it has; customer
 * service is offered while the sheet also offers payment (showPaymentMethod).
 */
class VipOfficialChannelAdapter(private val showPaymentMethod: Boolean, data: MutableList<VipRedeemCodeGroupConfigurationBean>) :
    BaseQuickAdapter<VipRedeemCodeGroupConfigurationBean, BaseViewHolder>(R.layout.item_vip_official_channel, data) {

    init {
        addChildClickViewIds(R.id.whatsapp, R.id.telegram, R.id.customer_service)
    }

    override fun convert(holder: BaseViewHolder, item: VipRedeemCodeGroupConfigurationBean) {
        holder.setText(R.id.tv_official_name, item.name)
            .setGone(R.id.whatsapp, item.whatsAppUrl.isNullOrEmpty())
            .setGone(R.id.telegram, item.telegramUrl.isNullOrEmpty())
            .setGone(R.id.customer_service, !showPaymentMethod)
    }
}
