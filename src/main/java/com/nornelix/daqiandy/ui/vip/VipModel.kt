package com.nornelix.daqiandy.ui.vip

import app.service.ApiEndpoints
import app.service.MineService
import com.king.retrofit.retrofithelper.annotation.DomainName
import com.nornelix.base.BaseResp
import com.nornelix.base.bean.VipInfo
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.PayPageBean
import com.nornelix.daqiandy.bean.PaySomeConfigBean
import com.nornelix.daqiandy.bean.RenewRemindBean
import com.nornelix.daqiandy.bean.VipPermission
import data.BaseRepository
import network.ApiResult
import network.ServiceCreator
import retrofit2.http.Body
import retrofit2.http.POST

/** The VIP calls of VipManager and the tabs: the account's VIP info and permissions, and the renew remind. */
class VipModel : BaseRepository() {
    @JvmSuppressWildcards
    interface Api {
        @DomainName("domainName")
        @POST(ApiEndpoints.listVipPermissions)
        suspend fun listVipPermissions(@Body body: Map<String, Any>): BaseResp<List<VipPermission>>

        @DomainName("domainName")
        @POST(ApiEndpoints.getUserVipInfoById)
        suspend fun getVipInfo(): BaseResp<VipInfo>

        @DomainName("domainName")
        @POST(ApiEndpoints.renewRemind)
        suspend fun renewRemind(@Body params: Map<String, String>): BaseResp<RenewRemindBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.getPaymentType)
        suspend fun getPayPage(@Body params: Map<String, String?>): BaseResp<PayPageBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.isRedeemCodeAgent)
        suspend fun checkAgent(): BaseResp<Boolean>
    }

    private val api = ServiceCreator.getInstance().create(Api::class.java)

    /** The account's permissions among those of the VIP types given. */
    suspend fun fetchVipStatus(vipTypes: List<Int>): ApiResult<LocalVipPermissions> =
        when (val result = executeResp(api.listVipPermissions(mapOf("vipTypes" to vipTypes)))) {
            is ApiResult.Success -> ApiResult.Success(LocalVipPermissions(result.data))
            is ApiResult.Failure -> result
        }

    suspend fun getVipPermissions(vipType: String) = executeResp(api.listVipPermissions(mapOf("vipTypes" to listOf(vipType.toInt()))))

    suspend fun getVipInfo() = executeResp(api.getVipInfo())

    suspend fun fetchRenewRemind(params: Map<String, String>) = executeResp(api.renewRemind(params))

    /** The payment type of the app's channel. */
    suspend fun getPayPage(channel: String?) = executeResp(api.getPayPage(mapOf("channel" to channel)))

    /** Whether the user sells redeem codes (redeemCodeAgent/isAgent). */
    suspend fun checkAgent() = executeResp(api.checkAgent())

    /** The VIP tip lines: the backend's buy-VIP line (user/buyVipTipContent), on while it has content. */
    suspend fun getPaySomeConfigList(ids: List<Int>): ApiResult<List<PaySomeConfigBean>> =
        when (val result = executeResp(ServiceCreator.getInstance().create(MineService::class.java).getBuyVipTipContent())) {
            is ApiResult.Success -> ApiResult.Success(listOfNotNull(result.data).map { PaySomeConfigBean(!it.content.isNullOrEmpty(), it.content) })
            is ApiResult.Failure -> result
        }

    /** The premium films (movie/getByPremium), for the Mine tab's row and its screen. */
    suspend fun getPremiumFilmList(params: Map<String, String>) =
        executeResState(ServiceCreator.getInstance().create(MineService::class.java).getPremiumFilms(params))
}
