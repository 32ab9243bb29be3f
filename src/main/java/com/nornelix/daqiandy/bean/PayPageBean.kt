package com.nornelix.daqiandy.bean

/** The payment type of this app's channel (appchannelpaymentconfiguration/getPaymentType). */
data class PayPageBean(val paymentType: Int? = null)
