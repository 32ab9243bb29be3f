/*
 * Shows the renew-or-expired VIP web dialog once `VipManager` returns an ad state for the id
 * chosen in `MainActivity`'s VIP observer. The id only decides which `VipManager` shown-flag is
 * set before the dialog opens.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.ui.web.RenewOrExpiredVipWebViewDialog
import app.config.VipManager
import language.LanguageManager
import logging.Logger

class VipAdsCallback(private val adsId: Int, private val activity: MainActivity) :
    Function1<AdsStateBean, Unit> {

    /**
     * A null url shows nothing and sets no flag. Otherwise each "#locale" in the H5 URL becomes
     * the current language value, or the text "null" when no language is set.
     */
    override fun invoke(it: AdsStateBean) {
        val url = it.url
        if (url != null) {
            val h5Url = ServerConfig.getCurrent().createH5Url() + url
            val languageBean = LanguageManager.getCurrentLanguage()
            val realUrl = h5Url.replace("#locale", languageBean?.value.toString())
            when (adsId) {
                1066 -> {
                    VipManager.getInstance().setNewPayDialogShown(true)
                    Logger.debug("vipRemain AdsBean AdsIdConstant.VIP_NEW_PAY_DIALOG = $realUrl")
                }
                1067 -> {
                    VipManager.getInstance().setExpirePayDialogShown(true)
                    Logger.debug("vipRemain AdsBean AdsIdConstant.VIP_EXPIRE_PAY_DIALOG = $realUrl")
                }
            }
            RenewOrExpiredVipWebViewDialog.newInstance(realUrl).show(
                activity.supportFragmentManager,
                "RenewOrExpiredVipWebVie"
            )
        }
    }
}
