// Part of the stand-in backend (see LocalBackend.kt): the routes of the Mine tab and the screens it
// opens, with their state. Per account: watch history, library, kept collections, likes, coins and
// vouchers, games bought, followed users. Per backend: the rankings, premium films, games, the
// invite configuration, the special-price activities and the TV login codes waiting to be scanned.
package backend

import com.nornelix.daqiandy.bean.ActivitiesBean
import com.nornelix.daqiandy.bean.BuyVipTipContentBean
import com.nornelix.daqiandy.bean.Collection
import com.nornelix.daqiandy.bean.FansBean
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.bean.GameBean
import com.nornelix.daqiandy.bean.GameBuyBean
import com.nornelix.daqiandy.bean.InviteConfigBean
import com.nornelix.daqiandy.bean.InviteUserCenterConfig
import com.nornelix.daqiandy.bean.LikeVideoBean
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.bean.PremiumFilmBean
import com.nornelix.daqiandy.bean.QrLoginBean
import com.nornelix.daqiandy.bean.WatchCollection
import com.nornelix.daqiandy.bean.WatchHistoryBean
import com.nornelix.daqiandy.bean.WatchLib
import com.nornelix.daqiandy.requestBody.AttentionBody
import com.nornelix.daqiandy.requestBody.DeleteWatchHistoryBody
import com.nornelix.daqiandy.requestBody.GamePayBody
import com.nornelix.daqiandy.requestBody.QrLoginBody
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/** What one account keeps. */
class MineData {
    val history = CopyOnWriteArrayList<WatchHistoryBean>()
    val library = CopyOnWriteArrayList<FilmLibrary>()
    val collections = CopyOnWriteArrayList<Collection>()
    val likes = CopyOnWriteArrayList<LikeVideoBean>()
    val follows = CopyOnWriteArraySet<Long>()
    val vouchers = CopyOnWriteArraySet<String>()
    val gamesBought = CopyOnWriteArraySet<Long>()
    var coins = 0L
    var invite = InviteUserCenterConfig(visible = false)
}

/** A TV showing a login QR code: its code, its name, and the user who logged it in. */
class TvLogin(val code: String, val deviceName: String) {
    var scanned = false
    var uid: Long? = null
}

/** What the backend keeps for everyone. */
class MineState {
    val libraryRank = CopyOnWriteArrayList<WatchLib>()
    val collectionRank = CopyOnWriteArrayList<WatchCollection>()
    val premium = CopyOnWriteArrayList<PremiumFilmBean>()
    val games = CopyOnWriteArrayList<GameBean>()
    val tvLogins = CopyOnWriteArrayList<TvLogin>()
    /** The special-price VIP activities on offer (ac/activity). */
    val activities = CopyOnWriteArrayList<ActivitiesBean>()
    var vipTip = BuyVipTipContentBean("Join VIP")
    var inviteConfig = InviteConfigBean(entryVisible = false, path = "h5/invite")
}

private val states = WeakHashMap<LocalBackend, MineState>()

val LocalBackend.mine: MineState get() = synchronized(states) { states.getOrPut(this) { MineState() } }

/** A TV now showing the login code code, to be scanned. */
fun LocalBackend.addTvLogin(code: String, deviceName: String) = TvLogin(code, deviceName).also { mine.tvLogins += it }

/** The accounts that follow of (fans) or that of follows. */
internal fun LocalBackend.follows(of: LocalBackend.Account, fans: Boolean) =
    accounts().filter { if (fans) of.uid in it.mine.follows else it.uid in of.mine.follows }

private fun <T> page(rows: List<T>, page: Number?, size: Number?): PageBean<T> {
    val p = page?.toInt() ?: 1
    val s = size?.toInt() ?: 10
    val pages = (rows.size + s - 1) / s
    return PageBean(rows.drop((p - 1) * s).take(s), p, pages, rows.size)
}

private fun LocalBackend.Call.map() = body(Map::class.java).mapKeys { it.key.toString() }

private fun LocalBackend.Call.pageOf(rows: List<*>) = map().let { page(rows, it["page"].toString().toDoubleOrNull(), it["size"].toString().toDoubleOrNull()) }

internal fun LocalBackend.installMineRoutes() {
    fun account(uid: Any?) = accounts().find { it.uid.toString() == uid.toString().removeSuffix(".0") } ?: throw LocalBackend.Failure(10300, "no such user")
    fun likeRow(title: String?, mid: Long, type: Int?, cover: String?) = LikeVideoBean(mid, type, title, cover)

    on("film-passport/v1.9.3/user/buyVipTipContent") { mine.vipTip }
    on("user-layer/v1.9.0/ac/activity") { mine.activities }
    on("film-api/v0.1/watchHistory/list") { it.pageOf(it.user().mine.history) }
    on("film-api/v1.3.0/watchHistory/removeByMids") { call ->
        val mids = call.body(DeleteWatchHistoryBody::class.java).mids
        call.user().mine.history.removeIf { it.mid in mids }
        null
    }
    on("film-api/v0.1/watchHistory/removeAll") { it.user().mine.history.clear(); null }
    on("film-api/v0.1/movielibrary/get") { it.pageOf(it.user().mine.library) }
    on("film-api/v1.1.0/movielibrary/getRank") { it.pageOf(mine.libraryRank) }
    on("film-api/v0.1/moviefavorites/get") { it.pageOf(it.user().mine.collections) }
    on("film-api/v1.1.0/moviefavorites/getRank") { it.pageOf(mine.collectionRank) }
    on("film-api/v0.1/movie/likeList") { it.pageOf(account(it.map()["uid"]).mine.likes) }
    on("film-api/v0.1/watchHistory/otherUserlist") { call ->
        call.pageOf(account(call.map()["uid"]).mine.history.map { likeRow(it.title, it.mid, it.movieType, it.coverHorizontalImage) })
    }
    on("film-api/v0.1/movielibrary/otherUserlist") { call ->
        call.pageOf(account(call.map()["uid"]).mine.library.map { likeRow(it.title, it.movieId ?: 0L, it.movieType, it.coverVerticalImage) })
    }
    on("film-api/v1.7.0/movie/getByPremium") { it.pageOf(mine.premium) }
    on("film-api/v1.9.6/game/getList") { mine.games }
    on("film-passport/v1.9.5/order/gameBuy") { call ->
        val body = call.body(GamePayBody::class.java)
        val data = call.user().mine
        val game = mine.games.find { it.id.toString() == body.gameOrderId } ?: throw LocalBackend.Failure(10400, "no such game")
        when {
            game.id in data.gamesBought -> Unit
            !body.voucherCode.isNullOrEmpty() ->
                if (!data.vouchers.remove(body.voucherCode)) throw LocalBackend.Failure(10402, "voucher not valid")
            data.coins < game.coins -> throw LocalBackend.Failure(10401, "not enough coins")
            else -> data.coins -= game.coins
        }
        data.gamesBought += game.id!!
        GameBuyBean("game-order-${game.id}", game.url, data.coins)
    }
    on("film-passport/v1.8.7/invite/config") { mine.inviteConfig }
    on("film-passport/v1.9.7/invite/userCenterEntry") { it.user().mine.invite }
    fun fans(viewer: LocalBackend.Account?, of: LocalBackend.Account, fans: Boolean) =
        follows(of, fans).map { FansBean(it.uid, it.profile.nickname, it.profile.userImg, viewer != null && it.uid in viewer.mine.follows) }
    on("film-passport/v0.4/fansList") { it.pageOf(fans(it.user(), it.user(), true)) }
    on("film-passport/v0.4/followedList") { it.pageOf(fans(it.user(), it.user(), false)) }
    on("film-passport/v0.4/othersFansList") { it.pageOf(fans(it.account, account(it.map()["uid"]), true)) }
    on("film-passport/v0.4/othersFollowedList") { it.pageOf(fans(it.account, account(it.map()["uid"]), false)) }
    on("film-passport/v0.4/attentions") { call ->
        val body = call.body(AttentionBody::class.java)
        val follows = call.user().mine.follows
        if (body.attention) follows += account(body.uid).uid else follows -= body.uid
        null
    }
    fun tvLogin(call: LocalBackend.Call) = call.body(QrLoginBody::class.java).castleTs.let { code ->
        mine.tvLogins.find { it.code == code && it.uid == null } ?: throw LocalBackend.Failure(10500, "QR code expired")
    }
    on("film-passport/v1.8.9/tvuser/qrLogin") { call ->
        call.user()
        tvLogin(call).let { it.scanned = true; QrLoginBean(it.deviceName) }
    }
    on("film-passport/v1.8.9/tvuser/qrLoginConfirm") { call ->
        val tv = tvLogin(call)
        if (!tv.scanned) throw LocalBackend.Failure(10501, "QR code not scanned")
        tv.uid = call.user().uid
        null
    }
}
