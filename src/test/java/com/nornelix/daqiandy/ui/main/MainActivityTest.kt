package com.nornelix.daqiandy.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.seed
import backend.settings
import com.airbnb.lottie.LottieDrawable
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.ui.download.DownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filter.FilterFragment
import com.nornelix.daqiandy.ui.home.HomeFragment
import com.nornelix.daqiandy.ui.livetv.LiveTvNewFragment
import com.nornelix.daqiandy.ui.mine.MineFragment
import com.nornelix.daqiandy.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.idleUntil
import utils.ChannelUtils
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = LocalBackend().start().seed(File("stubs/backend/seed.json")).also { it.useAsCurrentServer() }

    @After
    fun stop() = backend.stop()

    /** The texts the activity shows, once laid out on a phone-sized screen. */
    private fun texts(activity: Activity): List<String> {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        activity.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        return texts(activity.window.decorView)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The launcher opens MainActivity, whose Home tab shows the seeded films and its banner; a newer version on the backend shows the update dialog. */
    @Test
    fun splashOpensHomeWithTheFilmsAndTheUpdateDialog() {
        backend.settings.newestVersion = VersionBean(99, "9.9", 1, "New things", "https://example.com/app.apk")
        backend.ads.banner(5, 1)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleUntil { "Night Harbour" in texts(main) }
        assertTrue("The River Road" in texts(main))
        idleUntil { "banner 5" in texts(main) }
        idleUntil { main.updateFragment?.dialog?.isShowing == true }
        assertTrue(splash.isFinishing)
    }

    /**
     * Each bottom tab shows its fragment and its icon (its Lottie asset); the Filter tab lists the backend's categories; an app
     * at the newest version shows no update; a language change rebuilds the tabs; lite mode starts with two tabs.
     */
    @Test
    fun bottomTabsSwitchTheirFragments() {
        val current = ChannelUtils.getAppVersionCode(RuntimeEnvironment.getApplication())
        backend.settings.newestVersion = VersionBean(current, "1.0", 1, "Current", "https://example.com/app.apk")
        val main = main()
        val expected = listOf(HomeFragment::class, FilterFragment::class, LiveTvNewFragment::class, DownloadFragment::class, MineFragment::class)
        expected.forEachIndexed { i, type ->
            main.binding.bnvMainNavigation.selectedItemId = i
            idleUntil { texts(main); main.supportFragmentManager.findFragmentByTag("f$i")?.isResumed == true }
            assertEquals(i, main.binding.flMainLayout.currentItem)
            assertTrue(type.isInstance(main.supportFragmentManager.findFragmentByTag("f$i")))
            assertNotNull((main.binding.bnvMainNavigation.menu.getItem(i).icon as LottieDrawable).composition)
            if (i == 1) idleUntil { "Action" in texts(main) }
        }
        assertNull(main.updateFragment)
        // A language change after the Download tab was open rebuilds the tabs.
        LiveDataBus.get().with("change_language", Boolean::class.java).postValue(true)
        idleUntil { main.binding.bnvMainNavigation.menu.size() == expected.size }
        val store = MMKV.mmkvWithID("LanguageManager", MMKV.MULTI_PROCESS_MODE)
        store.encode("lite_mode", true)
        try {
            assertEquals(2, main().binding.bnvMainNavigation.menu.size())
        } finally {
            store.encode("lite_mode", false)
        }
    }

    /** A first open whose report the backend answers with a film opens that film (the deferred deep link), with its episodes. */
    @Test
    fun firstOpenOpensTheFilmTheBackendReturns() {
        val main = main()
        var started: Intent? = null
        idleUntil {
            started = shadowOf(main).nextStartedActivity ?: started
            started?.component?.className == FilmDetailActivity::class.java.name
        }
        val film = Robolectric.buildActivity(FilmDetailActivity::class.java, started).setup().get()
        idleUntil { film.findViewById<TextView>(R.id.tv_title).text.toString() == "Night Harbour" }
        idleUntil { film.findViewById<RecyclerView>(R.id.rlv_episode).adapter!!.itemCount == 2 }
    }
}
