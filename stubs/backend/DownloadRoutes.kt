// The download endpoints of the backend stand-in (see LocalBackend.kt): whether a film may be
// downloaded (its Film's downloadable), the account's download history, an episode's download info
// (getVideo2: its files on this server and the video's size; a preview for a VIP film and a user
// without a valid VIP), and the video and subtitle files themselves (a film's play info, getVideo, is
// FilmRoutes'). The files come from a small file server of their own on the loopback address, which
// answers byte ranges with the exact header names Aria reads (Content-Length, Content-Range), so that
// Aria really downloads and resumes them.
package backend

import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.requestBody.DownloadBody
import com.nornelix.daqiandy.requestBody.VideoBody
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Download history per account: the bodies of moviedownloadhistory/add. */
internal val downloadHistory = ConcurrentHashMap<LocalBackend.Account, CopyOnWriteArrayList<Map<*, *>>>()
private val fileServers = ConcurrentHashMap<LocalBackend, ServerSocket>()
private val rankLists = ConcurrentHashMap<LocalBackend, ConcurrentHashMap<Int, List<String>>>()

/** The film names of each ranking list (by rankingListType) that tests add, best first. */
val LocalBackend.ranks get() = rankLists.getOrPut(this) { ConcurrentHashMap() }

/** How long the file server waits between the 1 KB pieces of a file; a test that pauses midway slows it. */
@Volatile var videoPieceDelayMs = 100L

/** The bytes of the video served for a film id (16 KB, the same for a given id). */
fun videoBytes(id: String) = ByteArray(16 * 1024) { (it * 31 + id.hashCode()).toByte() }

fun subtitleText(id: String) = "1\n00:00:00,000 --> 01:00:00,000\nSubtitle of film $id\n"

/** Where this backend's files are: <prefix><film id>.mp4 and <prefix><film id>.srt */
val LocalBackend.videoUrlPrefix get() = "http://127.0.0.1:${fileServers.getValue(this).localPort}/video/"

internal fun LocalBackend.installDownloadRoutes() {
    val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    fileServers[this] = socket
    thread(isDaemon = true) {
        while (true) socket.accept().let { client -> thread(isDaemon = true) { serveFile(client) } }
    }
    on("film-api/v1.9.7/movie/getMovieTagRank") { call ->
        ranks[(call.body(Map::class.java)["rankingListType"] as Number).toInt()].orEmpty().map { mapOf("name" to it) }
    }
    on("film-api/v1.9.2/moviedownloadhistory/canDownload") { call ->
        call.user()
        film(call.body(DownloadBody::class.java).movieId?.toLongOrNull()).downloadable || throw LocalBackend.Failure(10407, "This film can't be downloaded")
    }
    on("film-api/v1.9.6/movie/getVideo2") { call ->
        val body = call.body(VideoBody::class.java)
        val (film, episode) = episode(body)
        val file = listOf(MovieResult.VideoBean(body.resolution, size = videoBytes(episode.id.toString()).size.toLong()))
        VideoBean("$videoUrlPrefix${episode.id}.mp4", file, listOf("$videoUrlPrefix${episode.id}.srt"), preview(film, call))
    }
    on("film-api/v1.7.0/moviedownloadhistory/add") { call ->
        downloadHistory.getOrPut(call.user()) { CopyOnWriteArrayList() } += call.body(Map::class.java)
        null
    }
    on("film-api/v1.7.0/moviedownloadhistory/getUserDownloadDetail") { downloadHistory[it.user()].orEmpty() }
}

private fun serveFile(client: Socket) = runCatching { client.use { serve(it) } }

private fun serve(client: Socket) {
    val reader = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
    val (method, path) = reader.readLine().split(" ")
    val range = generateSequence { reader.readLine() }.takeWhile { it.isNotEmpty() }
        .firstOrNull { it.startsWith("range:", ignoreCase = true) }
    val name = path.substringAfterLast('/')
    val id = name.substringBeforeLast('.')
    val bytes = if (name.endsWith(".srt")) subtitleText(id).toByteArray() else videoBytes(id)
    val from = range?.substringAfter("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
    val head = if (range != null) "206 Partial Content\r\nContent-Range: bytes $from-${bytes.size - 1}/${bytes.size}" else "200 OK"
    val out = client.getOutputStream()
    out.write("HTTP/1.1 $head\r\nContent-Type: video/mp4\r\nAccept-Ranges: bytes\r\nContent-Length: ${bytes.size - from}\r\nConnection: close\r\n\r\n".toByteArray())
    // Sent in 1 KB pieces videoPieceDelayMs apart, so that a download can be paused midway.
    if (method != "HEAD") for (start in from until bytes.size step 1024) {
        out.write(bytes, start, minOf(1024, bytes.size - start)); out.flush(); Thread.sleep(videoPieceDelayMs)
    }
}
