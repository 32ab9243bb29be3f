package com.nornelix.daqiandy.ui.filmdetail

import account.UserSession
import android.content.Context
import android.os.CountDownTimer
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.CountdownListener
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.requestBody.DownloadBody
import com.nornelix.daqiandy.requestBody.SaveWatchHistoryBody
import com.nornelix.daqiandy.requestBody.VideoBody
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.download.DownloadManager
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import kotlinx.coroutines.launch
import network.ApiResult
import stats.StatsManager

/**
 * A film's detail and playback: the film and its episodes from the server, an episode's URL at the
 * chosen resolution played through the DetailPlayer, the watch position saved on leaving, and for
 * a preview (a VIP film for a free user) the trial countdown, after which the VIP gate shows.
 */
class FilmDetailViewModel : BaseViewModel() {
    private val repository = FilmDetailPage()

    /** The film; set by the first loadMovieDetail. */
    lateinit var movie: MovieResult
    val title = MutableLiveData<String>()
    val episodes = MutableLiveData<List<MovieResult.EpisodeBean>>()

    /** True once a preview's trial has run out. */
    val vipGate = MutableLiveData<Boolean>()
    private val playLoading = MutableLiveData<Boolean>()
    private val wifiTip = MutableLiveData<Boolean>()

    var startTime = 0L
    var enterTime = 0L

    /** Whether the screen is in front; null before its first pause or resume. */
    var isResumed: Boolean? = null
    var countdownListener: CountdownListener? = null

    /** What the end screen recommends. */
    var recommend: MovieResult.MovieBean? = null

    private lateinit var detailPlayer: DetailPlayer
    private var filmId = 0L
    private var episode: MovieResult.EpisodeBean? = null
    private var playingEpisodeId: Long? = null
    private var video: MovieResult.VideoBean? = null
    private var track: MovieResult.Track? = null
    private var videos: List<MovieResult.VideoBean> = emptyList()

    /** Resolution label to URL of the playing episode, highest first. */
    private val sources = LinkedHashMap<String, String>()
    private var history = 0L
    private var progressSeconds = 0
    private var previewSeconds = 0L
    private var countdown: CountDownTimer? = null

    fun attach(player: DetailPlayer, id: Long, historySeconds: Long) {
        detailPlayer = player
        player.viewModel = this
        filmId = id
        history = historySeconds * 1000
    }

    fun player() = detailPlayer
    fun movieId() = filmId
    fun currentEpisode() = episode
    fun selectedAudio() = track

    /** The in-stream audio track and the subtitle to hand the player: none, the server names neither. */
    fun selectedTrack(): Any? = null
    fun selectedSubtitle(): Any? = null

    fun historyTime() = history
    fun wifiTipLiveData() = wifiTip
    fun loadingLiveData() = playLoading

    /** The resolutions of the playing episode, highest first. */
    fun resolutions() = videos

    /** The playing URL's place among the sources. */
    fun currentUrlIndex(): Int? = sources.keys.indexOf(video?.resolutionDescription ?: "")

    fun resetPlayState() {
        countdown?.cancel()
        detailPlayer.epTopViewTimerShow = false
        detailPlayer.vipTopViewTimerFinish = false
    }

    fun showLoading(show: Boolean) = loadingLiveData.postValue(show)

    fun buildTitle(context: Context, episode: MovieResult.EpisodeBean) = listOfNotNull(movie.title, episode.title).joinToString(" ")

    fun recordPlayStart(time: Long) {
        viewModelScope.launch { runCatching { repository.startPlay(filmId) } }
    }

    fun saveEpisodeId(id: Long?) {
        playingEpisodeId = id
    }

    /** Casting is not available here: the player never reports a cast screen. */
    fun startCastPlayback(url: String, title: String, historyTime: Long) {}

    fun applyMedia(videos: List<MovieResult.VideoBean>?, subtitles: List<String>?) {}

    /** The resolutions the data source offers, highest first, for the clarity choice. */
    fun attachSources(dataSource: JZDataSource, videoList: List<MovieResult.VideoBean>, url: String) {
        videos = videoList
    }

    fun applyHistory(dataSource: JZDataSource, historyTime: Long) {
        detailPlayer.setUp(dataSource, 1, JZMediaExo::class.java)
        detailPlayer.seekToInAdvance = historyTime
        detailPlayer.startVideo()
    }

    fun afterPlayStart() {
        viewModelScope.launch {
            (runCatching { repository.recommend(filmId) }.getOrNull() as? ApiResult.Success)?.data?.firstOrNull()?.let { recommend = it }
        }
    }

    fun setVideoSize(size: Long?) {}

    /** A preview runs the trial countdown. */
    fun setPreview(preview: Boolean?) {
        if (preview == true) startCountdown()
    }

    fun setProgressSeconds(seconds: Int) {
        progressSeconds = seconds
    }

    /**
     * With first, loads the film and its episodes (a failure toasts the server's message and
     * answers false); then takes episode episodeId, or the first one.
     */
    suspend fun loadMovieDetail(episodeId: Long, first: Boolean, movieId: Long): Boolean {
        if (first) {
            val detail = runCatching { repository.movie(movieId) }.getOrElse { return fail(it.message) }
            if (detail is ApiResult.Failure) return fail(detail.exception.msg)
            movie = (detail as ApiResult.Success).data ?: return false
            title.value = movie.title
            runCatching { repository.enterDetail(movieId) }
            val list = runCatching { repository.episodes(movieId) }.getOrElse { return fail(it.message) }
            if (list is ApiResult.Failure) return fail(list.exception.msg)
            episodes.value = (list as ApiResult.Success).data.orEmpty()
        }
        episode = episodes.value?.let { list -> list.find { it.id == episodeId } ?: list.firstOrNull() } ?: return false
        return true
    }

    private fun fail(msg: String?): Boolean {
        toastStr.value = msg
        return false
    }

    /** Asks the server for episode's URL at videoBean's resolution and plays it. */
    fun playEpisode(
        activity: FilmDetailActivity, videoBean: MovieResult.VideoBean, episode: MovieResult.EpisodeBean,
        layout: FrameLayout, imageView: ImageView, thumbView: ImageView, track: MovieResult.Track,
    ) {
        viewModelScope.launch {
            if (playingEpisodeId == episode.id) history = position() * 1000
            this@FilmDetailViewModel.episode = episode
            video = videoBean
            this@FilmDetailViewModel.track = track
            val result = loadPlayInfo() ?: return@launch
            if (result is ApiResult.Failure) return@launch toastStr.setValue(result.exception.msg)
            previewSeconds = (result as ApiResult.Success).data?.previewSeconds ?: 0L
            val videoList = (result.data?.videos ?: episode.videos).orEmpty().sortedWith(ResolutionComparator())
            sources.clear()
            videoList.forEach { v -> v.url?.let { sources[v.resolutionDescription ?: ""] = it } }
            PlaySourceCoroutine(this@FilmDetailViewModel, result.data?.url, sources, videoBean, episode, history, false, result, videoList).run()
            history = 0L
        }
    }

    /** The playing episode's play (or download) info at the chosen resolution; null when the server can't be reached. */
    suspend fun loadPlayInfo(download: Boolean = false): ApiResult<VideoBean>? {
        val episode = episode ?: return null
        val body = VideoBody(episode.id.toString(), filmId.toString(), track?.languageId, video?.resolution, mode = 1, firstAccessTime = null)
        return runCatching { if (download) repository.downloadVideo(body) else repository.video(body) }.getOrElse { toastStr.value = it.message; null }
    }

    /** The bytes of a download, 0 when its info names none. */
    fun downloadSize(info: VideoBean) = info.videos?.firstOrNull()?.size ?: 0L

    /** The playing episode's download info once the server allows its download; null after a refusal, whose message is toasted. */
    suspend fun downloadInfo(): VideoBean? {
        val body = DownloadBody(filmId.toString(), episode?.id ?: return null)
        val allowed = runCatching { repository.canDownload(body) }.getOrElse { toastStr.value = it.message; return null }
        if (allowed is ApiResult.Failure) return null.also { toastStr.value = allowed.exception.msg }
        val info = loadPlayInfo(true)
        if (info is ApiResult.Failure) toastStr.value = info.exception.msg
        return (info as? ApiResult.Success)?.data
    }

    /** Stores the playing episode as a download of the signed-in user (type: the film's movieType), reports it and starts it. */
    suspend fun download(context: Context, info: VideoBean) {
        val episode = episode ?: return
        val now = System.currentTimeMillis()
        val film = FilmEntity(
            0, UserSession.getUser()?.uid ?: 0L, filmId.toString(), movie.movieType ?: 2, 4, 0, movie.title, info.videos?.firstOrNull()?.url ?: info.url, downloadSize(info), 0,
            episode.id ?: 0L, null, null, filmId.toString(), episodes.value.orEmpty().indexOf(episode) + 1, track?.name, movie.seasonNumber,
            null, null, null, "", null, video?.resolution ?: 0, null, info.subtitles?.firstOrNull(), null, null, null, track?.name,
            null, episode.title, now, now, video?.resolutionDescription, track?.languageId?.toString(), null, null,
        )
        DownloadManager().updateFilm(context, film)
        runCatching { repository.addDownload(DownloadBody(film.movieId, film.episodeId)) }
        DownloadService.startTask(context, film)
    }

    /** Saves where the user stopped in the playing episode. */
    fun saveHistory() {
        val episodeId = playingEpisodeId ?: return
        viewModelScope.launch { runCatching { repository.saveHistory(SaveWatchHistoryBody(filmId, episodeId, position())) } }
    }

    /** Seconds into the playing episode: the player's, or where it was told to start. */
    private fun position() = detailPlayer.currentPositionWhenPlaying.takeIf { it > 0 }?.div(1000) ?: progressSeconds.toLong()

    private fun startCountdown() {
        countdown?.cancel()
        val mid = filmId
        val eid = episode?.id
        countdown = object : CountDownTimer(previewSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                countdownListener?.onTick(seconds, "%02d:%02d".format(seconds / 60, seconds % 60), mid, eid)
            }

            override fun onFinish() {
                detailPlayer.vipTopViewTimerFinish = true
                countdownListener?.onFinish()
                Jzvd.goOnPlayOnPause()
                vipGate.value = true
            }
        }.start()
    }

    /** A recommended game opened from the end screen: counted like the Mine tab's games (source 1, the player). */
    fun recordGameClick(gameId: Long) = StatsManager.reportData(gameId, 1, 1)

    override fun onCleared() {
        countdown?.cancel()
    }
}
