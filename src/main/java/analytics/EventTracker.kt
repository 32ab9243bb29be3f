package analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.EventParams

/**
 * Builds analytics events from a name and one of the `(EventParams) -> Unit` classes of this
 * package, and logs them to Firebase Analytics (GA).
 */
object EventTracker {
    val instance get() = this

    fun logEvent(name: String, params: (EventParams) -> Unit) {
        val eventParams = EventParams()
        params(eventParams)
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(name, eventParams.bundle)
    }

    /** An event the server side also counts (first_open); sent like the others. */
    fun logEventServer(name: String, params: (EventParams) -> Unit) = logEvent(name, params)

    /** A tap on a bottom tab: its position and title. */
    fun reportTabClick(position: Int, title: String) = logEvent("tab_click") {
        it.putLong("position", position.toLong())
        it.putString("title", title)
    }

    /** A tap on the home top bar's item type (6 is the start's signature report, with its digest as value). */
    fun trackHomeTopBarClick(type: Int, value: String) = logEvent("home_top_bar_click") {
        it.putLong("type", type.toLong())
        it.putString("value", value)
    }

    /** A live TV tap: type is the control, name the category or channel, matchId a cricket match. */
    fun trackLiveTvEvent(type: Int, category: String?, name: String?, matchId: Long? = null) = logEvent("live_tv_click") {
        it.putLong("type", type.toLong())
        category?.let { c -> it.putString("category", c) }
        name?.let { n -> it.putString("name", n) }
        matchId?.let { m -> it.putLong("match_id", m) }
    }

    fun report(type: Int, category: String?, name: String?) = trackLiveTvEvent(type, category, name)

    fun trackEvent(type: Int, category: String? = null, name: String? = null) = trackLiveTvEvent(type, category, name)

    /** A live TV player tap: isDesc the sort order chosen, channelName the channel. */
    fun trackLiveEvent(type: Int, isDesc: Int? = null, channelName: String? = null) =
        trackLiveTvEvent(type, isDesc?.toString(), channelName)

    /** A step of the new device's request for the original device's permission (1 shown, 2 sent, 3 waiting, 4 resent). */
    fun trackOriginAuthClick(step: Int, origin: Int) = logEvent("origin_auth_click") {
        it.putLong("step", step.toLong())
        it.putLong("origin", origin.toLong())
    }

    /** A tap or view on the VIP page's intro parts (type: 3/4 premium code shown/tapped, 8 payment notice shown, ...). */
    fun trackVipIntroClick(type: Int) = logEvent("vip_intro_click") { it.putLong("type", type.toLong()) }

    /** A finished login: register_success for a new account, login_success otherwise. */
    fun onUserRegistered(isRegister: Boolean?, uid: Long, platform: Int) =
        logEvent(if (isRegister == true) "register_success" else "login_success") {
            it.putLong("uid", uid)
            it.putLong("platform", platform.toLong())
        }

    /** A share sheet's action (clickType 1 copy link, 2 share the APK, 3 more) on share page [page]. */
    fun reportShareClick(page: Int, clickType: Int) = logEvent("share_click") {
        it.putLong("page", page.toLong())
        ShareTypeEvent(clickType)(it)
    }

    /** The login prompt on the Mine tab (type: which entry). */
    fun trackMeLoginClick(type: Int) = logEvent("me_login_click") { it.putLong("type", type.toLong()) }

    /** The login popups: type 0 shown, 1 login tapped, 2 another account, 3 a platform picked; loginType 0 phone, 1 email, 2 WhatsApp. */
    fun trackMeLoginPopupClick(type: Int, loginType: Int) = logEvent("me_login_popup_click") {
        it.putLong("type", type.toLong())
        it.putLong("login_type", loginType.toLong())
    }

    /** "Ask the original device" tapped on a login sheet (type, source). */
    fun onAuthOriginalClick(type: Int, source: Int) = logEvent("auth_original_click") {
        it.putLong("type", type.toLong())
        it.putLong("source", source.toLong())
    }

    /** A rewarded ad requested: pageType 0 common, 1 game entry; scene is the ad's placement. */
    fun trackRdShow(pageType: Int, scene: String) = logEvent("rd_show") {
        it.putLong("page_type", pageType.toLong())
        it.putString("scene", scene)
    }

    /** A network's rewarded ad was not ready, so the self-operated one is shown instead. */
    fun trackBasicVipAds() = logEvent("basic_vip_ads") {}

    /** A recommendation on the player's end screen opened: type 1, game 1 for a game, 0 for a film. */
    fun trackPlayerEndPageEvent(type: Int, game: Int) = logEvent("player_end_page") {
        it.putLong("type", type.toLong())
        it.putLong("game", game.toLong())
    }

    /** A tap on a push notification that opened a screen. */
    fun trackNotificationClick(notificationId: String) = logEvent("notification_click", NotificationEvent(notificationId, true))

    /** A push received; reported to GA when the push asks for it (reportGa), with whether notifications may show. */
    fun trackNotificationReceived(notificationId: String, reportGa: Boolean, reportCk: Boolean, shown: Boolean) {
        if (reportGa) logEvent("notification_receive", NotificationEvent(notificationId, shown))
    }

    /** A tap on the Downloads tab or cache screen: 1 detail, 2 edit done, 3 unselect all, 4 delete, 7/8 ranking. */
    fun trackDownloadMainClick(action: Int) = logEvent("download_main_click") { it.putLong("action", action.toLong()) }

    /** A tap on a download: 1 start, 2 pause, 3 play, 4 open a series. */
    fun trackDownloadVideo(action: Int) = logEvent("download_video") { it.putLong("action", action.toLong()) }

    /** The low-storage prompt: 1 shown, 2 to the downloads, 3 to the storage settings. */
    fun trackStoragePopup(action: Int) = logEvent("storage_popup") { it.putLong("action", action.toLong()) }

    fun trackRankPopupShow(source: Int) = logEvent("rank_popup_show") { it.putLong("source", source.toLong()) }

    /** A ranking picked in the download ranking sheet (type 1 TV, 2 movie, 3 shows). */
    fun trackDownloadRankPopup(action: Int, type: Int) = logEvent("download_rank_popup") {
        it.putLong("action", action.toLong())
        it.putLong("type", type.toLong())
    }

    /** The VIP page's events: a VIP event type with the page's entry type, source and film. */
    fun reportVipEvent(type: Int, inputType: Int, sourceType: Int, value: String?, num: Int, sourceInfo: String?) = logEvent("vip_event") {
        it.putLong("type", type.toLong())
        it.putLong("input_type", inputType.toLong())
        it.putLong("source_type", sourceType.toLong())
        it.putString("value", value ?: "")
        it.putLong("num", num.toLong())
        it.putString("source_info", sourceInfo ?: "")
    }

    fun reportVipPageView(inputType: Int, sourceType: Int, sourceInfo: String?) = reportVipEvent(2, inputType, sourceType, null, 0, sourceInfo)

    fun reportVipLoadError(inputType: Int, sourceType: Int, sourceInfo: String?) = reportVipEvent(3, inputType, sourceType, null, 0, sourceInfo)

    fun reportEvent(type: Int, sourceType: Int) = reportVipEvent(type, sourceType, sourceType, null, 0, null)

    fun trackEvent(type: Int, sourceType: Int) = reportEvent(type, sourceType)

    /** A tap on the VIP page: its type, and the source, film and plan when known. */
    fun trackVipIntroNativeClick(type: Int, sourceType: Int, sourceId: Long? = null, productId: Long? = null) = logEvent("vip_intro_native_click") {
        it.putLong("type", type.toLong())
        it.putLong("source_type", sourceType.toLong())
        it.putLong("source_id", sourceId ?: -1)
        it.putLong("product_id", productId ?: -1)
    }

    fun trackTicketClick(type: Int, source: Int) = trackVipIntroNativeClick(type, source)

    fun trackVipPurchase(pageCode: Int, vipType: Int) = logEvent("vip_purchase") {
        it.putLong("page_code", pageCode.toLong())
        it.putLong("vip_type", vipType.toLong())
    }

    fun trackChangeOfMindAction(action: Int) = logEvent("change_of_mind") { it.putLong("action", action.toLong()) }

    fun trackPaymentSuccessShow(type: Int) = logEvent("payment_success_show") { it.putLong("type", type.toLong()) }

    fun trackVipPaymentChannelShow(type: Int, pageId: Int, sourceTag: String?, operationId: String?) = logEvent("payment_channel_show") {
        it.putLong("type", type.toLong())
        it.putLong("page_id", pageId.toLong())
        it.putString("source_tag", sourceTag ?: "")
        it.putString("operation_id", operationId ?: "")
    }

    fun trackPaymentChannelClick(entrance: Int, type: Int, channel: Int, paymentChannelName: String?, monthNum: Long, productId: Long?) =
        logEvent("payment_channel_click") {
            it.putLong("entrance", entrance.toLong())
            it.putLong("type", type.toLong())
            it.putLong("channel", channel.toLong())
            it.putString("channel_name", paymentChannelName ?: "")
            it.putLong("month_num", monthNum)
            it.putLong("product_id", productId ?: -1)
        }
}
