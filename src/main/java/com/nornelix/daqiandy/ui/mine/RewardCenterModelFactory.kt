/*
 * Zero-argument function object that builds a new RewardCenterInfo on every call.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterInfo

object RewardCenterModelFactory: () -> RewardCenterInfo {
    override fun invoke(): RewardCenterInfo {
        return RewardCenterInfo()
    }
}
