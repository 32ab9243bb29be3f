/*
 * Zero-argument function object that builds a new VipModel on every call.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.vip.VipModel

object VipModelFactory: () -> VipModel {
    override fun invoke(): VipModel {
        return VipModel()
    }
}
