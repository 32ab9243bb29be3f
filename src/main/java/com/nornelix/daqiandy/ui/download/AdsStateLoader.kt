/*
 * Fetches an ads bean with fixed arguments and stores its converted max state on the shared
 * AdsConfig, or null when none comes back.
 */
package com.nornelix.daqiandy.ui.download

import ads.AdsConfig
import com.nornelix.daqiandy.bean.AdsStateBean

class AdsStateLoader {
    suspend fun run() {
        val adsStateBean = AdsConfig.instance.fetchAdsBean(1046, true, true, false) as AdsStateBean?
        AdsConfig.instance.maxAdState = adsStateBean?.changeAdsMaxStateBean()
    }
}
