package com.nornelix.daqiandy.ui.rewardcenter

import account.UserSession
import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import backend.LocalBackend
import com.nornelix.base.bean.User
import com.nornelix.daqiandy.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.idleUntil

/** The reward center's pages: their bridge hands the session to the backend's invite pages only, not to a page elsewhere. */
@RunWith(RobolectricTestRunner::class)
class RewardCenterTest {
    private val backend = LocalBackend().start().also { it.useAsCurrentServer() }

    @After
    fun stop() = backend.stop()

    private fun bridge(page: Activity) =
        shadowOf(page.findViewById<WebView>(R.id.wv_web_view)).getJavascriptInterface("androidClilent") as BaseJsBridge

    /** Opens url in the page's web view as a page that loads (Robolectric's web view reports no load by itself). */
    private fun open(page: Activity, url: String) = page.findViewById<WebView>(R.id.wv_web_view).apply {
        shadowOf(this).performSuccessfulPageLoadClientCallbacks()
        loadUrl(url)
        shadowOf(page.mainLooper).idle()
    }

    @Test
    fun tokenGoesToInvitePagesOnly() {
        val account = backend.addUser("token-s")
        UserSession.saveUser(User(uid = account.uid, token = "token-s"))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RewardCenterSkipActivity.launch(caller, backend.url + "h5/spin")
        val full = Robolectric.buildActivity(RewardCenterSkipActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        open(full, backend.url + "h5/spin")
        assertEquals("token-s", bridge(full).getToken())
        assertEquals(account.uid, bridge(full).getUserId())
        RewardCenterSkipActivity.launch(caller, "https://example.org/spin")
        val other = Robolectric.buildActivity(RewardCenterSkipActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        open(other, "https://example.org/spin")
        assertEquals("", bridge(other).getToken())
        assertEquals(-1L, bridge(other).getUserId())

        // The reward center itself: its invite page gets the token, a page that a link leads elsewhere does not.
        val center = Robolectric.buildActivity(RewardCenterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RewardCenterActivity::class.java)).setup().get()
        val web = center.findViewById<WebView>(R.id.wv_web_view)
        idleUntil { shadowOf(web).lastLoadedUrl == backend.url + "h5/invite" }
        open(center, backend.url + "h5/invite")
        assertEquals("token-s", bridge(center).getToken())
        open(center, "https://example.org/elsewhere")
        assertEquals("", bridge(center).getToken())
    }
}
