package com.nornelix.daqiandy.requestBody

/**
 * Removes the TV device whose DeviceBean.id is id.
 */
data class DeleteTvDeviceBody(var id: Long)
