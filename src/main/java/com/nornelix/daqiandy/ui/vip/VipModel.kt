package com.nornelix.daqiandy.ui.vip

import app.service.ApiEndpoints
import app.service.MineService
import com.king.retrofit.retrofithelper.annotation.DomainName
import com.nornelix.base.BaseResp
import com.nornelix.base.bean.VipInfo
import com.nornelix.daqiandy.bean.GoldExchangeProductBean
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.ShowEntryAndIsAgentBean
import com.nornelix.daqiandy.bean.VipOrderBean
import com.nornelix.daqiandy.bean.VipSellPageInfo
import com.nornelix.daqiandy.bean.RenewRemindBean
import com.nornelix.daqiandy.bean.VipPermission
import data.BaseRepository
import network.ApiResult
import network.ServiceCreator
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The VIP calls: the account's VIP info and permissions, the renew remind, and the purchase page's
 * plans, orders, payment status and gold-coin exchange.
 */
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
        @POST(ApiEndpoints.getVipSellPageInfoV17)
        suspend fun vipSellPageInfo(): BaseResp<VipSellPageInfo>

        @DomainName("domainName")
        @POST(ApiEndpoints.showRedeemCodeAgentEntry)
        suspend fun showEntryAndIsAgent(): BaseResp<ShowEntryAndIsAgentBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.buyVipProduct)
        suspend fun buyVipProduct(@Body body: Map<String, Any?>): BaseResp<VipOrderBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.renewVipProduct)
        suspend fun renewVipProduct(@Body body: Map<String, Any?>): BaseResp<VipOrderBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.activityVipOrder)
        suspend fun activityVipOrder(@Body body: Map<String, Any?>): BaseResp<VipOrderBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.getPayStatus)
        suspend fun payStatus(@Body body: Map<String, Any>): BaseResp<Int>

        @DomainName("domainName")
        @POST(ApiEndpoints.getGoldExchangeProduct)
        suspend fun goldExchangeProduct(): BaseResp<GoldExchangeProductBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.getCoinsBalance)
        suspend fun coinsBalance(): BaseResp<Long>

        @DomainName("domainName")
        @POST(ApiEndpoints.goldCoinExchangeVip)
        suspend fun goldCoinExchangeVip(): BaseResp<Int>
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

    /** The premium films (movie/getByPremium), for the Mine tab's row and its screen. */
    suspend fun getPremiumFilmList(params: Map<String, String>) =
        executeResState(ServiceCreator.getInstance().create(MineService::class.java).getPremiumFilms(params))

    suspend fun getVipSellPageInfo() = executeResp(api.vipSellPageInfo())

    suspend fun getShowEntryAndIsAgent() = executeResp(api.showEntryAndIsAgent())

    /** A new order (or, with renew, a renewal) of plan productId through channel; idCard and realName for the channels that ask. */
    suspend fun createOrder(channel: Int, productId: Long, renew: Boolean, idCard: String?, realName: String?): ApiResult<VipOrderBean> {
        val body = mapOf("channel" to channel, "productId" to productId, "idCard" to idCard, "realName" to realName)
        return executeResp(if (renew) api.renewVipProduct(body) else api.buyVipProduct(body))
    }

    suspend fun createActivityOrder(activityId: String, channel: Int, productId: String, idCard: String?, realName: String?) =
        executeResp(api.activityVipOrder(mapOf("activityId" to activityId, "channel" to channel, "productId" to productId, "idCard" to idCard, "realName" to realName)))

    /** The order's payment status: 1 paid, 0 not yet. */
    suspend fun getPayStatus(orderId: Long) = executeResp(api.payStatus(mapOf("orderId" to orderId)))

    suspend fun getCoinsBalance() = executeResp(api.coinsBalance())

    suspend fun getGoldExchangeProduct() = executeResp(api.goldExchangeProduct())

    /** Exchanges the product's coins for VIP; answers the days given. */
    suspend fun goldCoinExchangeVip() = executeResp(api.goldCoinExchangeVip())
}
