package com.nornelix.daqiandy.ui.rewardcenter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.JavascriptInterface
import account.UserSession
import app.cast.ClipboardUtil
import com.google.gson.Gson
import com.nornelix.daqiandy.bean.VideoExpressShareBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.ui.share.ShareManager
import com.nornelix.daqiandy.ui.web.WebViewActivity

/**
 * The calls the H5 pages make on window.androidClilent. Each page's bridge overrides the ones it
 * answers; `share` and `shareToSystem` share through the system sheet, `copy` and `shareCopy` copy the text,
 * `openWebView` opens a page ({"url", "title"}) in WebViewActivity; the rest do nothing here.
 */
open class BaseJsBridge(private val context: Context, @Suppress("UNUSED_PARAMETER") mode: Int = 1) {

    /** Shares the app link built from the server's "share_app" template. */
    @JavascriptInterface
    open fun share(url: String) {
        shareToSystem(ShareManager.buildShareMessage(null, null, null, type = 4) ?: return)
    }

    @JavascriptInterface
    open fun shareToSystem(data: String) {
        (context as? Activity)?.let { ShareManager.shareText(it, data) {} }
    }

    @JavascriptInterface
    open fun back() {}

    @JavascriptInterface
    open fun shareWhatsApp(data: String) {}

    @JavascriptInterface
    open fun shareMSM(data: String) {}

    @JavascriptInterface
    open fun shareTelegrams(data: String) {}

    @JavascriptInterface
    open fun shareCopy(value: String) = ShareManager.copyToClipboard(value)

    @JavascriptInterface
    open fun shareTwitter(data: String) {}

    @JavascriptInterface
    open fun shareInstagramApp(data: String) {}

    @JavascriptInterface
    open fun openSystemBrowser(url: String) {}

    @JavascriptInterface
    open fun openVideo(id: Long) {}

    @JavascriptInterface
    open fun isAndroidApp() {}

    @JavascriptInterface
    open fun getToken(): String = UserSession.getUser()?.token ?: ""

    @JavascriptInterface
    open fun getUserId(): Long = UserSession.getUser()?.uid ?: -1L

    @JavascriptInterface
    open fun copy(value: String) = ClipboardUtil.copy(value)

    @JavascriptInterface
    open fun openWebView(bean: String) {
        Gson().fromJson(bean, VideoExpressShareBean::class.java).let { WebViewActivity.open(context, it.url, it.title) }
    }

    @JavascriptInterface
    open fun openFullWebview(url: String) {}
}

/** Whether host is the backend's invite domain, where the reward center's pages live: only those get the user's token, id and phone. */
fun isInviteHost(host: String?) =
    host?.equals(Uri.parse(ServerConfig.getCurrentServer().createInviteDomain()).host, ignoreCase = true) == true
