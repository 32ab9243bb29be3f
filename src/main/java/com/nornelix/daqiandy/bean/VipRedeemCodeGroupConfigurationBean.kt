package com.nornelix.daqiandy.bean

/**
 * An official seller of premium codes (redeemcodegroupconfiguration/getByUser): its name, WhatsApp and
 * Telegram links, and the licence number that names its customer-service config item.
 */
data class VipRedeemCodeGroupConfigurationBean(
    val name: String? = null,
    val whatsAppUrl: String? = null,
    val telegramUrl: String? = null,
    val licenseNumber: String? = null,
)
