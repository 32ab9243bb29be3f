/*
 * Holds a private suspending helper that resets the VIP manager's adsLoading flag.
 */
package com.nornelix.daqiandy.ui.homepage

import app.config.VipManager

private suspend fun resetAdFlag() {
    VipManager.instance.adsLoading.set(false)
}
