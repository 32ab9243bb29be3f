// The live TV and cricket part of the LocalBackend stand-in: languages, categories and channels that
// tests add, per-account follows and watch history, sources that point at a short WAV stream this
// backend serves itself, and the hot cricket matches.
package backend

import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.bean.CricketLiveBean
import com.nornelix.daqiandy.bean.LiveTVLanguageBean
import com.nornelix.daqiandy.bean.LiveTvCategory
import com.nornelix.daqiandy.bean.LiveTvCategoryPage
import com.nornelix.daqiandy.bean.LiveTvChannelDetailBean
import com.nornelix.daqiandy.requestBody.LiveTvChannelBody
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** What the live TV routes keep; tests add to it and read what the app changed. */
class LiveTvData {
    class Category(val id: Long, val languageId: Long, val name: String, val parentalControl: Boolean)
    class Entry(val channel: Channel, val premium: Boolean)

    val languages = CopyOnWriteArrayList<LiveTVLanguageBean>()
    val categories = CopyOnWriteArrayList<Category>()
    val channels = CopyOnWriteArrayList<Entry>()
    val hotMatches = CopyOnWriteArrayList<CricketHotMatchBean>()
    /** Channel ids each account (by uid) follows, and those it played, latest last. */
    val follows = ConcurrentHashMap<Long, MutableSet<Long>>()
    val history = ConcurrentHashMap<Long, MutableList<Long>>()
    /** The stream paths the player fetched. */
    val streamRequests = CopyOnWriteArrayList<String>()
    private val ids = AtomicLong(100)

    /** Language 0 is the page that also lists the history, the follows and the cricket matches. */
    fun addLanguage(name: String, id: Long = ids.incrementAndGet()) = id.also { languages += LiveTVLanguageBean(name, it) }

    fun addCategory(languageId: Long, name: String, parentalControl: Boolean = false) =
        ids.incrementAndGet().also { categories += Category(it, languageId, name, parentalControl) }

    fun addChannel(categoryId: Long, name: String, premium: Boolean = false): Channel =
        Channel(ids.incrementAndGet(), name, null, categoryId).also { channels += Entry(it, premium) }

    fun addHotMatch(seriesName: String, home: String, away: String): CricketHotMatchBean =
        CricketHotMatchBean(ids.incrementAndGet(), seriesName, CricketHotMatchBean.Team(home), CricketHotMatchBean.Team(away))
            .also { hotMatches += it }

    internal fun channelsOf(ids: Collection<Long>, followed: Set<Long>) =
        ids.mapNotNull { id -> channels.find { it.channel.id == id } }.map { it.channel.copy(attentionState = it.channel.id in followed) }
}

/** 0.2 s of 8 kHz mono 8-bit silence as a WAV file. */
private val wav: ByteArray = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN).apply {
    put("RIFF".toByteArray()); putInt(36 + 1600); put("WAVEfmt ".toByteArray()); putInt(16)
    putShort(1); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
    put("data".toByteArray()); putInt(1600)
    repeat(1600) { put(0x80.toByte()) }
}.array()

internal fun LocalBackend.installLiveTvRoutes(): LiveTvData {
    val data = LiveTvData()
    val live = "film-live-tv/"
    server.createContext("/live-stream/") { exchange ->
        data.streamRequests += exchange.requestURI.path
        exchange.responseHeaders.add("Content-Type", "audio/wav")
        exchange.sendResponseHeaders(200, wav.size.toLong())
        exchange.responseBody.use { it.write(wav) }
    }
    fun entry(call: LocalBackend.Call): LiveTvData.Entry {
        val id = call.body(LiveTvChannelBody::class.java).channelId
        val entry = data.channels.find { it.channel.id == id } ?: throw LocalBackend.Failure(10200, "no such channel")
        // No account here is VIP, so a premium channel's sources are refused.
        if (entry.premium) throw LocalBackend.Failure(PREMIUM_CODE, "premium channel")
        return entry
    }
    fun followed(call: LocalBackend.Call) = data.follows.getOrPut(call.user().uid) { ConcurrentHashMap.newKeySet() }
    fun detail(entry: LiveTvData.Entry) = entry.channel.let {
        val stream = "${url}live-stream/${it.id}.wav"
        LiveTvChannelDetailBean(it.id, it.name, it.coverImage, it.categoryId, entry.premium,
            listOf(LiveTvChannelDetailBean.Video(stream, "auto")), videoUrl = stream)
    }
    on("${live}v1.1.0/livetv/language/get") { data.languages }
    on("${live}v1.9.7/livetv/category/get") { call ->
        val all = data.categories.filter { it.languageId.toString() == call.query["languageId"] }
        val size = call.query["size"]?.toInt() ?: 99
        val page = call.query["page"]?.toInt() ?: 1
        val rows = all.drop((page - 1) * size).take(size).map { c ->
            LiveTvCategory(data.channels.map { it.channel }.filter { it.categoryId == c.id }, c.id, c.name,
                parentalControl = c.parentalControl)
        }
        LiveTvCategoryPage(rows, page, (all.size + size - 1) / size)
    }
    on("${live}v1.8.9/livetv/channel/get") { data.channels.map { it.channel } }
    on("${live}v1.8.9/livetv/channel/getDetail") { detail(entry(it)) }
    on("${live}v1.1.0/livetv/channel/getVideoUrl") { detail(entry(it)) }
    on("${live}v1.1.0/livetv/channel/playRecord") { call ->
        val id = entry(call).channel.id!!
        data.history.getOrPut(call.user().uid) { CopyOnWriteArrayList() }.apply { remove(id); add(id) }
        null
    }
    on("${live}v1.8.4/livetv/follow") { call ->
        val body = call.body(LiveTvChannelBody::class.java)
        if (body.follow == true) followed(call) += body.channelId else followed(call) -= body.channelId
        null
    }
    on("${live}v1.8.4/livetv/getFollowStatus") { call -> call.body(LiveTvChannelBody::class.java).channelId in followed(call) }
    on("${live}v1.8.4/livetv/getFollow") { call -> followed(call).let { data.channelsOf(it, it) } }
    on("${live}v1.8.4/livetv/getWatchHistory") { call ->
        data.channelsOf(data.history[call.user().uid].orEmpty().reversed(), followed(call))
    }
    on("${live}v1.1.0/livetv/watchHistoryTop5") { call ->
        data.channelsOf(data.history[call.user().uid].orEmpty().reversed().take(5), followed(call))
    }
    on("${live}v1.8.9/livetv/channel/getSportsDetail") { call ->
        val id = call.body(LiveTvChannelBody::class.java).channelId
        if (data.hotMatches.none { it.id == id }) throw LocalBackend.Failure(10200, "no such match")
        listOf(CricketLiveBean("${url}live-stream/match-$id.wav"))
    }
    on("film-sport/v1.6.0/match/getHot") { data.hotMatches }
    return data
}

/** The code a premium channel's sources are refused with when the account is not VIP. */
const val PREMIUM_CODE = 10086
