// The local backend's part for the VIP payment-channel sheet, the pages' popups and the H5 pages
// (installPopupRoutes, state in backend.popups): the official premium-code sellers, each page's
// popups (pu/popup) and the taps on them (pu/click), and the video-express behaviour uploads.
package backend

import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.bean.VipRedeemCodeGroupConfigurationBean
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PopupState {
    val redeemCodeGroups = CopyOnWriteArrayList<VipRedeemCodeGroupConfigurationBean>()

    /** Page (3 Mine, 4 VIP) to its popups. */
    val popups = ConcurrentHashMap<Int, List<CommonPopupDialogBean>>()
    val popupClicks = CopyOnWriteArrayList<Map<*, *>>()
    val behaviorUploads = CopyOnWriteArrayList<String>()
}

private val states = Collections.synchronizedMap(WeakHashMap<LocalBackend, PopupState>())

val LocalBackend.popups: PopupState get() = states.getOrPut(this) { PopupState() }

internal fun LocalBackend.installPopupRoutes() {
    on("film-pay/v1.8.6/redeemcodegroupconfiguration/getByUser") { it.user(); popups.redeemCodeGroups }
    on("user-layer/v1.9.3/pu/popup") { call ->
        call.user()
        popups.popups[(call.body(Map::class.java)["page"] as Number).toInt()].orEmpty()
    }
    on("user-layer/v1.9.3/pu/click") { call -> popups.popupClicks += call.body(Map::class.java); null }
    on("film-api/v1.1.0/movieexpress/uploadBehaviorData") { call -> popups.behaviorUploads += call.json; null }
}
