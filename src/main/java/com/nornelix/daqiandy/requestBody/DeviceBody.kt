package com.nornelix.daqiandy.requestBody

/**
 * Removes (unbinds) the phone device whose DeviceBean.id is id.
 */
data class DeviceBody(var id: Long)
