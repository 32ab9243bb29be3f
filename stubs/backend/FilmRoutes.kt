// The films' part of the LocalBackend stand-in: the films added to it with their episodes and
// resolutions, each resolution's URL on this server (a small MP4 file under /media/), the play info
// (a VIP film plays as a preview of previewSeconds for a user without a valid VIP), the films
// recommended beside one, the film lists of features and people, and watchHistory/save into the account's Mine history.
package backend

import com.nornelix.daqiandy.bean.FilmListBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.bean.WatchHistoryBean
import com.nornelix.daqiandy.requestBody.MovieIdBody
import com.nornelix.daqiandy.requestBody.SaveWatchHistoryBody
import com.nornelix.daqiandy.requestBody.VideoBody
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.concurrent.ConcurrentHashMap

/** A film on the server: its detail, its episodes, for a VIP film the preview length, and whether it may be downloaded. */
class Film(val movie: MovieResult, val episodes: List<MovieResult.EpisodeBean>, val vip: Boolean, val previewSeconds: Long, val downloadable: Boolean = true)

private val filmStore = ConcurrentHashMap<LocalBackend, MutableMap<Long, Film>>()
private val LocalBackend.films get() = filmStore.getOrPut(this) { ConcurrentHashMap() }
private val filmLists = ConcurrentHashMap<LocalBackend, MutableMap<String, FilmListBean>>()

private var ids = 1000L

/**
 * Adds a film (movieType 4: a short play) of episodes episodes, each at the given resolutions
 * (as 1080 gives "1080P").
 */
fun LocalBackend.addFilm(
    title: String, episodes: Int = 2, movieType: Int = 1, resolutions: List<Int> = listOf(720, 1080, 480),
    vip: Boolean = false, previewSeconds: Long = 0L, downloadable: Boolean = true,
): Film {
    val movie = MovieResult(id = ++ids, title = title, movieType = movieType)
    val list = (1..episodes).map { n ->
        MovieResult.EpisodeBean(id = ++ids, title = "EP$n", videos = resolutions.map { MovieResult.VideoBean(it, "${it}P") })
    }
    return Film(movie, list, vip, previewSeconds, downloadable).also { films[movie.id!!] = it }
}

/** A feature (category) or a person, titled, of the given films; answers its id. */
fun LocalBackend.addFilmList(title: String, films: List<Film>): Long = (++ids).also { id ->
    filmLists.getOrPut(this) { ConcurrentHashMap() }[id.toString()] = FilmListBean(title, films.map { it.bean() })
}

private fun Film.bean() = MovieResult.MovieBean(movie.id, movie.title, movie.movieType)

/** Where the file of a film's episode at a resolution is served. */
fun LocalBackend.mediaUrl(film: Film, episode: MovieResult.EpisodeBean, resolution: Int) = "${url}media/${film.movie.id}/${episode.id}/$resolution.mp4"

internal fun LocalBackend.film(id: Long?) = films[id] ?: throw LocalBackend.Failure(10404, "This film does not exist")

/** The film and episode a play or download request names. */
internal fun LocalBackend.episode(body: VideoBody): Pair<Film, MovieResult.EpisodeBean> {
    val film = film(body.movieId.toLongOrNull())
    return film to (film.episodes.find { it.id.toString() == body.episodeId } ?: throw LocalBackend.Failure(10405, "This episode does not exist"))
}

/** Whether the caller gets the film only as a preview: a VIP film and no valid VIP. */
internal fun LocalBackend.preview(film: Film, call: LocalBackend.Call) = film.vip && ads.validVip(call.account?.uid) == null

internal fun LocalBackend.installFilmRoutes() {
    server.createContext("/media/") { exchange ->
        exchange.responseHeaders.add("Content-Type", "video/mp4")
        exchange.sendResponseHeaders(200, mp4.size.toLong())
        exchange.responseBody.use { it.write(mp4) }
    }
    on("film-api/v1.1/movie") { film(it.query["id"]?.toLongOrNull()).movie }
    on("film-api/v1.2.0/movie/enterDetail") { film(it.body(MovieIdBody::class.java).movieId); null }
    on("film-api/v1.8.7/movie/getEpisodes") { film(it.body(MovieIdBody::class.java).movieId).episodes }
    on("film-api/v1.2.0/movie/startPlay") { film(it.body(MovieIdBody::class.java).movieId); null }
    on("film-api/v1.9.6/movie/getVideo") { call ->
        val body = call.body(VideoBody::class.java)
        val (film, episode) = episode(body)
        val resolution = body.resolution ?: episode.videos!!.maxOf { it.resolution!! }
        if (episode.videos!!.none { it.resolution == resolution }) throw LocalBackend.Failure(10406, "No such resolution")
        val preview = preview(film, call)
        val videos = episode.videos.map { it.copy(url = mediaUrl(film, episode, it.resolution!!)) }
        VideoBean(mediaUrl(film, episode, resolution), videos, null, preview, if (preview) film.previewSeconds else null)
    }
    on("film-api/v0.1/movie/getRecommend") { call ->
        val id = call.body(MovieIdBody::class.java).movieId
        films.values.filter { it.movie.id != id }.map { it.bean() }
    }
    for (path in listOf("film-api/v0.1/category/getCategoryContent", "film-api/v0.1/movieworker/getDetailInfo")) {
        on(path) { filmLists[this]?.get(it.query["id"]) ?: throw LocalBackend.Failure(10404, "Nothing found") }
    }
    on("film-api/v0.1/watchHistory/save") { call ->
        val entry = call.body(SaveWatchHistoryBody::class.java)
        val film = film(entry.movieId)
        val episode = film.episodes.find { it.id == entry.episodeId }
        call.user().mine.history.apply {
            removeIf { it.mid == entry.movieId }
            add(0, WatchHistoryBean(entry.movieId, entry.episodeId, entry.seconds, film.movie.movieType, film.movie.title, episodeTitle = episode?.title))
        }
        null
    }
}

/** A playable MP4 file that holds no track: an ftyp and a moov box with a movie header. */
private val mp4: ByteArray = run {
    fun box(type: String, payload: ByteArray) = ByteArrayOutputStream().also { out ->
        DataOutputStream(out).apply { writeInt(8 + payload.size); writeBytes(type); write(payload) }
    }.toByteArray()
    val ftyp = box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2mp41".toByteArray())
    val mvhd = ByteArrayOutputStream().also { out ->
        DataOutputStream(out).apply {
            writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(0)
            writeInt(0x00010000); writeShort(0x0100); write(ByteArray(10))
            intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { writeInt(it) }
            write(ByteArray(24)); writeInt(1)
        }
    }.toByteArray()
    ftyp + box("moov", box("mvhd", mvhd))
}
