// The ad, banner and VIP-state endpoints of the backend stand-in (see LocalBackend): ad slot
// configurations (banner locations), banners and weighted banners by location, ad user groups,
// the report of a watched rewarded ad, and the account's VIP info, permissions and renew remind.
package backend

import com.nornelix.base.bean.VipInfo
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.RenewRemindBean
import com.nornelix.daqiandy.bean.VipPermission
import com.nornelix.daqiandy.requestBody.AdUserGroupBody
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AdsRoutes(backend: LocalBackend) {
    /** Ad slot configurations by id. */
    val slots = ConcurrentHashMap<Int, AdsStateBean>()
    val banners = CopyOnWriteArrayList<BannerBean>()
    /** User group id to the uids of its members. */
    val groups = ConcurrentHashMap<Int, MutableSet<Long>>()
    /** The permissions each VIP type gives. */
    val permissions = CopyOnWriteArrayList<VipPermission>()
    val vipInfos = ConcurrentHashMap<Long, VipInfo>()
    /** The offer the renew remind carries. */
    @Volatile
    var renewDiscount: String? = null
    /** Each watchAdVideoComplete report, with the uid of its account (0 without one). */
    val watched = CopyOnWriteArrayList<Pair<Long, Map<*, *>>>()

    fun slot(bean: AdsStateBean) = bean.also { slots[it.id] = it }

    /** A banner of a location, with its video and its share of shows. */
    fun banner(id: Long, locationId: Int, videoUrl: String? = null, showPercent: Double? = null) = BannerBean(
        id, null, locationId, null, null, null, "banner $id", null, null, null, null, videoUrl, null, null, null, null,
        null, showPercent, null
    ).also { banners += it }

    fun vip(account: LocalBackend.Account, vipType: Int, endDate: Long) {
        vipInfos[account.uid] = VipInfo(vipType, endDate.toString(), 0)
    }

    fun validVip(uid: Long?) = vipInfos[uid]?.takeIf { (it.endDate?.toLong() ?: 0) > System.currentTimeMillis() }

    init {
        backend.on("film-api/v1.8.6/bannerlocation/getByIds") { call ->
            call.body(Array<Int>::class.java).mapNotNull { slots[it] }
        }
        backend.on("film-api/v1.3.0/bannerlocation/getById") { call ->
            slots[(call.body(Map::class.java)["id"] as Number).toInt()]
        }
        backend.on("film-api/v0.1/banner/getBannerByClientAndLocation") { call ->
            val params = call.body(Map::class.java)
            banners.firstOrNull { it.locationId.toString() == params["locationId"] && it.id.toString() != params["ignoreBannerId"] }
        }
        backend.on("film-api/v1.9.4/banner/getBannersWithRate") { call ->
            banners.filter { it.locationId.toString() == call.body(Map::class.java)["locationId"] }
        }
        backend.on("user-layer/v1.9.0/ug/isInUserGroupBatch") { call ->
            val uid = call.account?.uid
            call.body(AdUserGroupBody::class.java).groupIds.any { groups[it]?.contains(uid) == true }
        }
        backend.on("film-task/v1.3.0/task/watchAdVideoComplete") { call ->
            watched += (call.account?.uid ?: 0L) to call.body(Map::class.java)
            null
        }
        backend.on("film-passport/v1.7.0/user/getUserVipInfoById") { vipInfos[it.user().uid] }
        backend.on("film-passport/v1.3.0/vipPermissions/list") { call ->
            val types = (call.body(Map::class.java)["vipTypes"] as List<*>).map { (it as Number).toInt() }
            val vipType = validVip(call.user().uid)?.vipType
            permissions.filter { it.vipType == vipType && it.vipType in types }
        }
        backend.on("film-passport/v1.9.7/order/renewRemind") { call ->
            val end = validVip(call.user().uid)?.endDate?.toLong()
            RenewRemindBean(remind = end != null && end - System.currentTimeMillis() <= 7 * 24 * 3600 * 1000L, renewDiscount, end)
        }
    }
}
