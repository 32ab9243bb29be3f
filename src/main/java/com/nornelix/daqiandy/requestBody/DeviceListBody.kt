package com.nornelix.daqiandy.requestBody

/**
 * Asks for the account's devices; deviceId is this device's, which the list marks as current.
 */
data class DeviceListBody(var deviceId: String? = null)
