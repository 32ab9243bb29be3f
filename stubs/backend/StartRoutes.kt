// The start's part of the LocalBackend stand-in: the server list, the home and filter film lists,
// the share-init routes (finit takes the first-open report, encrypted with DqNativeSignUtil's key,
// and answers the film the install came for), and the seed the start runs on (seed.json).
package backend

import com.google.gson.Gson
import com.liwf.basedqso.DqNativeSignUtil
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.daqiandy.bean.FInitBean
import com.nornelix.daqiandy.bean.FilmBean
import com.nornelix.daqiandy.bean.MovieTagBean
import com.nornelix.daqiandy.bean.PayPageBean
import com.nornelix.daqiandy.bean.ReportAppInfoBean
import com.nornelix.daqiandy.bean.UpdatePhoneBean
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class StartState {
    val servers = CopyOnWriteArrayList<ServerUrlBean>()
    val films = CopyOnWriteArrayList<FilmBean>()
    val tags = CopyOnWriteArrayList<MovieTagBean>()
    /** The film a first open is answered with (a deferred deep link), if any. */
    var firstOpenMovieId: String? = null
    /** Each first-open report, decrypted (the device data JSON). */
    val firstOpens = CopyOnWriteArrayList<String>()
    /** Each einit report (the app's start from a device). */
    val enters = CopyOnWriteArrayList<Map<*, *>>()
    /** Each ainit report (a newly registered account's device). */
    val registers = CopyOnWriteArrayList<Map<*, *>>()
    /** The FCM tokens bound to devices (bindDeviceToken) and to accounts by uid (bindUserToken). */
    val deviceTokens = CopyOnWriteArrayList<String>()
    val userTokens = java.util.concurrent.ConcurrentHashMap<Long, String>()
    /** Each daily activity report (userActivityReport) and invite attribution, as received. */
    val activityReports = CopyOnWriteArrayList<Map<*, *>>()
    val attributions = CopyOnWriteArrayList<Map<*, *>>()
    /** The ad countdown the activity report answers, the channel's payment type (1: the native VIP page), the redeem-code agents' uids. */
    var adTimes = 30
    var paymentType = 1
    val agents = CopyOnWriteArrayList<Long>()
}

/** What seed.json holds; a film's id there names it in the seed only (firstOpenMovieId): the film routes give it its own. */
private class Seed(
    val films: List<FilmBean>? = null,
    val tags: List<MovieTagBean>? = null,
    val firstOpenMovieId: String? = null,
    /** Live TV: language name → category name → channel names. */
    val liveTv: Map<String, Map<String, List<String>>>? = null,
)

private val states = Collections.synchronizedMap(WeakHashMap<LocalBackend, StartState>())

val LocalBackend.start: StartState get() = states.getOrPut(this) { StartState() }

/** Adds the films (to the film routes too), filter categories and live channels of a seed file (stubs/backend/seed.json); the server list is this backend. */
fun LocalBackend.seed(file: File) = apply {
    val seed = Gson().fromJson(file.readText(), Seed::class.java)
    val host = url.removePrefix("http://").trimEnd('/')
    start.servers += ServerUrlBean("local", "http", host, host, host, host)
    seed.films.orEmpty().forEach { bean ->
        val id = addFilm(bean.title!!, movieType = bean.movieType ?: 1).movie.id!!
        if (bean.id.toString() == seed.firstOpenMovieId) start.firstOpenMovieId = id.toString()
        start.films += bean.copy(id = id)
    }
    start.tags += seed.tags.orEmpty()
    seed.liveTv.orEmpty().forEach { (language, categories) ->
        val languageId = liveTv.addLanguage(language)
        categories.forEach { (category, channels) ->
            val categoryId = liveTv.addCategory(languageId, category)
            channels.forEach { liveTv.addChannel(categoryId, it) }
        }
    }
}

internal fun LocalBackend.installStartRoutes() {
    on("film-api/v1.2.0/system/server/list") { start.servers.toList() }
    on("film-api/v1.9.3/category/home") { start.films.filter { it.movieType != 4 } }
    on("film-api/v1.8.7/category/getShortShowContent") { start.films.filter { it.movieType == 4 } }
    on("film-api/v1.7.1/movie/getTags") { start.tags.toList() }
    on("film-api/v1.7.1/movie/getListByTag") { call ->
        val tagId = (call.body(Map::class.java)["tagId"] as Number).toLong()
        start.films.filter { it.tagIds?.contains(tagId) == true }
    }
    on("share-init/v1.9.0/init/finit") { call ->
        val data = call.body(Map::class.java)["val"] as String
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(DqNativeSignUtil.signParamKeyFromJNI().toByteArray(), "AES"))
        start.firstOpens += String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(data)))
        FInitBean(start.firstOpenMovieId)
    }
    on("film-api/v1.8.6/configurationitem/getByGroups") { call -> settings.configs[call.query["groups"]].orEmpty() }
    on("film-passport/v1.9.3/passportConfig/get") { settings.configs["app_config"].orEmpty() }
    on("film-passport/v1.5.2/systemMessage/bindDeviceToken") { call -> start.deviceTokens += call.body(Map::class.java)["token"] as String; null }
    on("film-passport/v1.1.0/systemMessage/bindUserToken") { call -> start.userTokens[call.user().uid] = call.body(Map::class.java)["token"] as String; null }
    on("film-passport/v1.2.0/userActivityReport") { call -> start.activityReports += call.body(Map::class.java); ReportAppInfoBean(start.adTimes) }
    on("film-passport/v1.8.7/invite/attribution") { call -> start.attributions += call.body(Map::class.java); null }
    on("film-passport/v1.9.3/redeemCodeAgent/isAgent") { call -> call.user().uid in start.agents }
    on("film-passport/v1.8.6/user/haveBuyVipHistory") { call -> call.user(); false }
    on("film-pay/v1.8.3/appchannelpaymentconfiguration/getPaymentType") { PayPageBean(start.paymentType) }
    on("film-api/v1.9.1/appVersion/getMismatchDeviceDownloadUrl") { UpdatePhoneBean() }
    on("share-init/v1.9.6/init/einit") { call -> start.enters += call.body(Map::class.java); null }
    on("share-init/v1.8.7/init/ainit") { call -> start.registers += call.body(Map::class.java); null }
}
