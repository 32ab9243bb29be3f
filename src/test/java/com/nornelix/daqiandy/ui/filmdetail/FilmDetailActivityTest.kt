package com.nornelix.daqiandy.ui.filmdetail

import account.UserSession
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.addFilm
import backend.mediaUrl
import cn.jzvd.Jzvd
import com.nornelix.base.bean.User
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.WatchHistoryBean
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import testutil.idleUntil

@RunWith(RobolectricTestRunner::class)
class FilmDetailActivityTest {
    private val backend = LocalBackend().start()
    private lateinit var account: LocalBackend.Account

    @Before
    fun logIn() {
        backend.useAsCurrentServer()
        account = backend.addUser("token-f")
        UserSession.saveUser(User(uid = account.uid, token = "token-f"))
    }

    @After
    fun stop() = backend.stop()

    /** Opens the film as its caller does (here the watch-history row: an episode and a position in seconds). */
    private fun open(start: (Activity) -> Unit) = Robolectric.buildActivity(Activity::class.java).setup().get().let { caller ->
        start(caller)
        Robolectric.buildActivity(FilmDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
    }

    /**
     * The player waits 300 ms before it starts an episode, so the main looper's clock moves on while waiting, no faster
     * than the wall clock (idleUntil sleeps 20 ms a round): the player ignores a new episode within 200 ms of wall-clock
     * time of going to or leaving full screen.
     */
    private fun playing(activity: FilmDetailActivity, url: String) = idleUntil {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        activity.player.jzDataSource?.currentUrl == url
    }

    /** The player that shows the film (it may have moved to full screen). */
    private val FilmDetailActivity.player get() = viewModel.player()

    @Test
    fun playsTheHighestResolutionSwitchesAndSavesWhereTheUserStopped() {
        val film = backend.addFilm("Monsoon Road")
        val (ep1, ep2) = film.episodes
        val controller = open { FilmDetailActivity.start(it, film.movie.id, true, ep1.id!!, 95L, fromHistory = true, propSeconds = 95L) }
        val activity = controller.get()
        playing(activity, backend.mediaUrl(film, ep1, 1080))
        assertEquals("Monsoon Road", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val episodes = activity.findViewById<RecyclerView>(R.id.rlv_episode)
        assertEquals(2, episodes.adapter!!.itemCount)

        assertEquals("1080P", activity.player.clarity.text.toString())
        activity.player.clarity.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        playing(activity, backend.mediaUrl(film, ep1, 720))
        controller.pause()
        idleUntil { account.mine.history == listOf(WatchHistoryBean(film.movie.id!!, ep1.id, 95L, 1, "Monsoon Road", episodeTitle = "EP1")) }

        controller.resume()
        // Back on the screen the episode plays again; the backend's file holds no track, so it ends and leaves full screen.
        idleUntil { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); activity.player.state == Jzvd.STATE_AUTO_COMPLETE }
        episodes.measure(0, 0); episodes.layout(0, 0, 1000, 200)
        episodes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        playing(activity, backend.mediaUrl(film, ep2, 1080))
        controller.pause()
        idleUntil { account.mine.history == listOf(WatchHistoryBean(film.movie.id!!, ep2.id, 0L, 1, "Monsoon Road", episodeTitle = "EP2")) }
    }

    @Test
    fun aVipFilmRunsTheTrialThenStopsAtTheVipGate() {
        val film = backend.addFilm("Royal Affair", vip = true, previewSeconds = 30)
        val activity = open { FilmDetailActivity.start(it, film.movie.id) }.get()
        playing(activity, backend.mediaUrl(film, film.episodes[0], 1080))
        idleUntil { activity.player.binding.llVipTopToast.isShown }
        assertEquals("VIP trial ends in 1 min", activity.player.binding.tvVipTopToast.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_vip_gate).visibility)

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertEquals(View.GONE, activity.player.binding.llVipTopToast.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_vip_gate).visibility)
        activity.findViewById<View>(R.id.tv_vip_gate).performClick()
        val vip = shadowOf(activity).nextStartedActivity
        assertEquals(VipWebViewActivity::class.java.name, vip.component!!.className)
        assertEquals(film.movie.id, vip.getLongExtra("type_movie_id", 0L))
    }

    @Test
    fun aFilmTheServerLacksShowsItsMessage() {
        open { FilmDetailActivity.start(it, 4242L) }
        idleUntil { ShadowToast.getTextOfLatestToast() == "This film does not exist" }
    }
}
