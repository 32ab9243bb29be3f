package com.nornelix.base.bean

/**
 * The logged-in user's profile as getUserProfile returns it.
 */
data class UserDetailMsgBean(
    var nickname: String? = null,
    var userImg: String? = null,
    var mobile: String? = null,
    var gender: Int? = null,
    var level: Int? = null,
    var status: Int? = null,
    var registerTime: String? = null,
    var fansCount: Int? = null,
    var followedCount: Int? = null,
    var isAgent: Boolean? = null,
    var isMember: Boolean = false,
    var expireDays: Int? = null,
    var unreadMessageCount: Int? = null,
    var vipInfo: VipInfo? = null,
    var userSecrecyConfig: UserSecrecyConfig? = null,
    /** How many phones and how many TVs the account may use at the same time. */
    var deviceCount: Int = 0,
    var tvDeviceCount: Int = 0,
)

data class UserSecrecyConfig(var userPrivacyLockStatus: Int? = null)
