package api

import app.service.ApiEndpoints
import com.king.retrofit.retrofithelper.annotation.DomainName
import com.nornelix.base.BaseResp
import com.nornelix.daqiandy.bean.AdsStateBean
import app.config.VipManager
import com.nornelix.daqiandy.requestBody.AdUserGroupBody
import data.BaseRepository
import network.ApiResult
import network.ServiceCreator
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The ad calls of the backend: ad slot configurations (banner locations), whether the user is in
 * ad user groups, and the report of a watched rewarded ad.
 */
class AdsApiService : BaseRepository() {
    @JvmSuppressWildcards
    interface Api {
        @DomainName("domainName")
        @POST(ApiEndpoints.getBannerLocationByIds)
        suspend fun getBannerLocations(@Body ids: List<Int>): BaseResp<List<AdsStateBean>>

        @DomainName("domainName")
        @POST(ApiEndpoints.getBannerLocationById)
        suspend fun getBannerLocation(@Body body: Map<String, Int>): BaseResp<AdsStateBean>

        @DomainName("domainName")
        @POST(ApiEndpoints.isInUserGroupBatch)
        suspend fun isInUserGroupBatch(@Body body: AdUserGroupBody): BaseResp<Boolean>

        @DomainName("domainName")
        @POST(ApiEndpoints.watchAdVideoComplete)
        suspend fun watchAdVideoComplete(@Body body: Map<String, Any?>): BaseResp<Any>
    }

    private val api = ServiceCreator.getInstance().create(Api::class.java)

    suspend fun fetchAdsList(ids: List<Int>) = executeResp(api.getBannerLocations(ids))

    suspend fun fetchAdStates(ids: List<Int>) = fetchAdsList(ids)

    suspend fun getAdsState(locationId: Int) = executeResp(api.getBannerLocation(mapOf("id" to locationId)))

    suspend fun checkAdUserGroup(body: AdUserGroupBody): ApiResult<Boolean> = executeResp(api.isInUserGroupBatch(body))

    suspend fun getAdUserGroup(body: AdUserGroupBody) = checkAdUserGroup(body)

    /** Back on the home tab: the VIP remind ad slots (1066, 1067) are read again. */
    fun refresh() = VipManager.getInstance().loadAdStates()

    suspend fun watchAdVideoComplete(body: Map<String, Any?>) = executeResp(api.watchAdVideoComplete(body))
}
