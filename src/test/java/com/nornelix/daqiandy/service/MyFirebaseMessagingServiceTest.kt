package com.nornelix.daqiandy.service

import account.UserSession
import android.app.NotificationManager
import android.content.Intent
import backend.LocalBackend
import backend.settings
import backend.start
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.nornelix.base.bean.PushOriginLoginBean
import com.nornelix.base.bean.User
import com.nornelix.base.dialog.LoginAuthorizationDialogFragment
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.splash.SplashActivity
import com.nornelix.daqiandy.ui.update.UpdateActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.idleUntil
import utils.ChannelUtils

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val backend = LocalBackend().start().also { it.useAsCurrentServer() }
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    private val page get() = "${backend.url}h5/help"

    @After
    fun stop() = backend.stop()

    private fun login() = backend.addUser("token-p").also { UserSession.saveUser(User(uid = it.uid, token = "token-p")) }

    /** Hands the service a data message as Firebase would, and returns what its notification's tap starts. */
    private fun receive(vararg data: Pair<String, String>): Intent {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals(data.toMap()["notificationTitle"], shadowOf(notification).contentTitle)
        return shadowOf(notification.contentIntent).savedIntent
    }

    /** A web-page message opens WebViewActivity on its URL; a login request then shows Allow/Deny on the open screen. */
    @Test
    fun webPageMessageOpensItsPageAndALoginRequestShowsTheDialog() {
        val account = login()
        val tap = receive("id" to "7", "redirectCategory" to "1", "androidLink" to page, "notificationTitle" to "New films")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, tap).setup().get()
        assertEquals(page, shadowOf(web.binding.wvWebView).lastLoadedUrl)

        val request = Gson().toJson(PushOriginLoginBean(account.uid, "me@example.com", "Pixel 9", 2))
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("redirectCategory" to "36", "extParamStr" to request, "notificationTitle" to "Login")).build())
        idleUntil { web.supportFragmentManager.findFragmentByTag(LoginAuthorizationDialogFragment.TAG) != null }
    }

    /** An activity message opens the activity messages (category 5); a match message without parameters still opens its match. */
    @Test
    fun activityAndMatchMessagesOpenTheirScreens() {
        login()
        assertEquals(5L, receive("redirectCategory" to "10", "notificationTitle" to "Events").getLongExtra("categoryId", -1))
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).cancelAll()
        assertEquals("3", receive("redirectCategory" to "20", "linkTargetId" to "3", "notificationTitle" to "Match").getStringExtra("matchType"))
    }

    /** An update message opens UpdateActivity; once the newest version has loaded, "Update now" opens its download. */
    @Test
    fun updateMessageOpensTheNewestVersionsDownload() {
        login()
        val current = ChannelUtils.getAppVersionCode(RuntimeEnvironment.getApplication())
        backend.settings.newestVersion = VersionBean(current + 1, "2.0", 1, "Faster downloads", "https://example.org/app-2.apk")
        val update = Robolectric.buildActivity(UpdateActivity::class.java, receive("redirectCategory" to "7", "notificationTitle" to "Update")).setup().get()
        idleUntil { update.binding.tvContent.text.toString() == "Faster downloads" }
        update.binding.tvUpdate.performClick()
        assertEquals("https://example.org/app-2.apk", shadowOf(update).nextStartedActivity.dataString)
    }

    /** Without a session the tap goes to SplashActivity with the message's data, and the start routes it to its page. */
    @Test
    fun tapWithoutSessionGoesThroughSplash() {
        val tap = receive("id" to "8", "redirectCategory" to "1", "androidLink" to page, "notificationTitle" to "Offer")
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val routed = generateSequence { shadowOf(main).nextStartedActivity }
            .single { it.component?.className == WebViewActivity::class.java.name }
        assertEquals(page, routed.getStringExtra("url_key"))
    }

    /** A new token reaches the backend through MainActivity's view model: bound to the device and to the logged-in account. */
    @Test
    fun newTokenReachesTheBackend() {
        val account = login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        service.onNewToken("fcm-token-1")
        idleUntil { "fcm-token-1" in backend.start.deviceTokens && backend.start.userTokens[account.uid] == "fcm-token-1" }
    }
}
