// Stand-in for the app's backend, which can't be had here: an HTTP server on this machine's
// loopback address that keeps its state in memory and answers, in BaseResp JSON, the endpoints that
// the jobs in the build call (devices, profile, the answer to another device's login request).
// Tests and the start run it and point the app at it: LocalBackend().start().useAsCurrentServer().
package backend

import com.google.gson.Gson
import com.nornelix.base.BaseResp
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.base.bean.UserDetailMsgBean
import com.nornelix.daqiandy.bean.DeviceBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.requestBody.DeleteTvDeviceBody
import com.nornelix.daqiandy.requestBody.DeviceBody
import com.nornelix.daqiandy.requestBody.DeviceListBody
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class LocalBackend {
    /**
     * A user: the token that names it in the "token" header, its profile (with how many phones and
     * TVs it may use), its devices, and its last answer to another device's login request.
     */
    class Account(val uid: Long, var token: String) {
        val devices = CopyOnWriteArrayList<DeviceBean>()
        var profile = UserDetailMsgBean(nickname = "user$uid", status = 0, deviceCount = 2, tvDeviceCount = 1)
        var permitAnswer: Map<String, Boolean>? = null
        var mobile: String? = null
        var mobileArea: String? = null
        var email: String? = null
        /** Whether a new device needs this account's original device to allow its login. */
        var needsPermit = false
        /** False for an account created by a login until its profile is completed. */
        var profileDone = true
        val mine = MineData()
    }

    /** One request: its JSON body, its query parameters and the account its token names. */
    class Call(val account: Account?, val query: Map<String, String>, val json: String) {
        fun <T> body(type: Class<T>): T = gson.fromJson(json, type)

        /** The caller's account; with no valid token the answer is code 120000. */
        fun user(): Account = account ?: throw Failure(120000, "token invalid")
    }

    /** Thrown by a handler (or set by fail) to answer code and msg instead of data. */
    class Failure(val code: Int, val msg: String) : Exception(msg)

    internal val accounts = CopyOnWriteArrayList<Account>()
    private val handlers = ConcurrentHashMap<String, (Call) -> Any?>()
    private val failures = ConcurrentHashMap<String, Failure>()
    private val pages = ConcurrentHashMap<String, String>()
    private val ids = AtomicLong()
    val login = LoginState()
    internal val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The ad, banner and VIP endpoints and their data (AdsRoutes.kt). */
    val ads = AdsRoutes(this)

    /** The base URL, e.g. http://127.0.0.1:41234/ */
    val url get() = "http://$host/"
    private val host get() = "${server.address.address.hostAddress}:${server.address.port}"

    init {
        server.createContext("/", ::handle)
        on("film-passport/v1.9.6/device/list") { call ->
            val current = call.body(DeviceListBody::class.java).deviceId
            call.user().devices.map { it.copy(isCurrent = current != null && it.deviceId == current) }
        }
        on("film-passport/v0.2/device/removeDevice") { removeDevice(it.user(), it.body(DeviceBody::class.java).id, false) }
        on("film-passport/v1.9.6/device/removeTvDevice") { removeDevice(it.user(), it.body(DeleteTvDeviceBody::class.java).id, true) }
        on("film-passport/v0.2/user/reloadToken") { it.user().apply { token = "token-${ids.incrementAndGet()}" }.token }
        on("film-passport/v1.9.3/user/getUserProfile") { call ->
            val me = call.user()
            me.profile.copy(mobile = me.mobile, fansCount = follows(me, true).size, followedCount = follows(me, false).size)
        }
        on("film-passport/v1.9.5/user/authorizeOriginalPermit") { call ->
            call.user().permitAnswer = call.body(Map::class.java).mapKeys { it.key.toString() }.mapValues { it.value == true }
            null
        }
        installVipRoutes()
        installPopupRoutes()
        installMessageRoutes()
        installFilmRoutes()
        installLoginRoutes()
        installStartRoutes()
        installMineRoutes()
        installSettingsRoutes()
        installDownloadRoutes()
    }

    val liveTv = installLiveTvRoutes()

    /** Answers POST or GET on path (as FilmService writes it, e.g. "film-passport/v0.2/user/reloadToken") with what handler returns. */
    fun on(path: String, handler: (Call) -> Any?) {
        handlers[path] = handler
    }

    /** Serves html at path (the H5 pages the WebViews load). */
    fun page(path: String, html: String) {
        pages[path] = html
    }

    /** From now on path answers code and msg. */
    fun fail(path: String, code: Int, msg: String) {
        failures[path] = Failure(code, msg)
    }

    fun accounts(): List<Account> = accounts

    fun addUser(token: String) = Account(ids.incrementAndGet(), token).also { accounts += it }

    /** A device of account: a TV (deviceType 2) or a phone (deviceType 1). */
    fun addDevice(account: Account, deviceName: String, tv: Boolean = false): DeviceBean {
        val id = ids.incrementAndGet()
        return DeviceBean(id, "device-$id", deviceName, if (tv) 2 else 1, System.currentTimeMillis())
            .also { account.devices += it }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** Points the app's base-URL setting (ServerConfig's current server) at this backend. */
    fun useAsCurrentServer() = ServerConfig.saveCurrentServer(
        ServerUrlBean("local", "http", host, host, host, host)
    )

    private fun removeDevice(account: Account, id: Long, tv: Boolean): String? {
        if (!account.devices.removeIf { it.id == id && (it.deviceType == 2) == tv }) throw Failure(10200, "no such device")
        return null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        pages[path]?.toByteArray()?.let { html ->
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, html.size.toLong())
            return exchange.responseBody.use { it.write(html) }
        }
        val handler = handlers[path]
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1)
            return exchange.close()
        }
        val token = exchange.requestHeaders.getFirst("token")
        val query = exchange.requestURI.rawQuery?.split("&")?.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        } ?: emptyMap()
        val json = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val resp = try {
            failures[path]?.let { throw it }
            BaseResp(200, "success", handler(Call(accounts.find { it.token == token }, query, json)))
        } catch (f: Failure) {
            BaseResp<Any>(f.code, f.msg)
        }
        val bytes = gson.toJson(resp).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private companion object {
        val gson = Gson()
    }
}
