package com.nornelix.daqiandy.ui.setting

import account.UserSession
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.ui.share.ShareManager

/**
 * The invite share sheet's platforms and link: SMS, copy, Twitter and WhatsApp always; Facebook and
 * Instagram for a user who came from Facebook.
 */
class ShareInviteUserViewModel : BaseViewModel() {
    val messageType = 1
    val facebookType = 2
    val copyLinkType = 3
    val twitterType = 4
    val whatsAppType = 5
    val instagramType = 6

    private fun platform(icon: Int, name: Int, type: Int) = PlatformBean(icon, DqApplication.getInstance().getString(name), type)

    val facebookPlatform = platform(R.drawable.ic_platform_fb, R.string.share_facebook, facebookType)
    val instagramPlatform = platform(R.drawable.ic_share_instagram, R.string.share_instagram, instagramType)

    val shareFacebookLiveData = MutableLiveData<Boolean>()

    fun createPlatformList() = mutableListOf(
        platform(R.drawable.ic_platform_whatsapp, R.string.share_whatsapp, whatsAppType),
        platform(R.drawable.ic_share_twitter, R.string.share_twitter, twitterType),
        platform(R.drawable.ic_platform_phone, R.string.share_sms, messageType),
        platform(R.drawable.setting_copy, R.string.share_copy_link, copyLinkType),
    )

    /** The invite link (invite domain, shareLinkPath and the user's encrypted info), or null without one. */
    fun createShareLink() = ShareManager.buildInviteLink()

    fun refreshShareFacebookState() {
        shareFacebookLiveData.value = UserSession.isFaceBookLogin()
    }
}
