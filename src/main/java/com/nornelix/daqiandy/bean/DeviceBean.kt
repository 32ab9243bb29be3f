package com.nornelix.daqiandy.bean

/**
 * One device logged in to the account, as device/list returns it. deviceType 2 is a TV; any other
 * type (1 phone, 5 pad) counts as a phone. isCurrent marks the device whose deviceId the list
 * request carried.
 */
data class DeviceBean(
    var id: Long = 0L,
    var deviceId: String? = null,
    var deviceName: String? = null,
    var deviceType: Int = 1,
    var loginTime: Long? = null,
    var isCurrent: Boolean = false,
)
