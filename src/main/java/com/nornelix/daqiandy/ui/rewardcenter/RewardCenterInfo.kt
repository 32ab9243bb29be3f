package com.nornelix.daqiandy.ui.rewardcenter

import app.service.MineService
import com.nornelix.daqiandy.bean.InviteConfigBean
import com.nornelix.daqiandy.bean.InviteUserCenterConfig
import com.nornelix.daqiandy.config.ServerConfig
import data.BaseRepository
import network.ResState
import network.ServiceCreator

/**
 * The invite (earn money) configuration: the invite page's, and the user centre entry's.
 */
class RewardCenterInfo : BaseRepository() {
    private val mine = ServiceCreator.getInstance().create(MineService::class.java)

    suspend fun getInviteConfig(channel: String): ResState<InviteConfigBean> =
        executeResState(mine.getInviteConfig(mapOf("channel" to channel)))

    /** The invite (earn money) page: the invite domain and the config's path; null when the backend names none. */
    suspend fun getInvitePageUrl(channel: String): String? =
        (getInviteConfig(channel) as? ResState.Success)?.data?.path?.let { ServerConfig.getCurrentServer().createInviteDomain() + it }

    suspend fun getInviteUserCenterConfig(): ResState<InviteUserCenterConfig> = executeResState(mine.getInviteUserCenterEntry())
}
