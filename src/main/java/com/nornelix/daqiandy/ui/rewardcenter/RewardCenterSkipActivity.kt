/*
 * Hosts a web page in a WebView and gives the page's JavaScript a bridge into the app. The
 * companion's launch puts the URL under EXTRA_URL, and initData reads it back, sets up the
 * WebView, installs the clients and bridge, and loads it. UrlWebViewClient records each page's
 * host in pageHost, which the user-data getters check through isInviteHost before returning
 * anything. Links to the start host stay in the WebView and links to other hosts go to outside
 * apps. Back presses walk the WebView history before closing the screen.
 */
package com.nornelix.daqiandy.ui.rewardcenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.EventTracker
import app.cast.BitmapEncoder
import com.nornelix.base.base.BaseActivity
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityRewardCenterBinding
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.share.ShareManager
import account.UserSession
import common.ToastUtils
import logging.Logger

class RewardCenterSkipActivity :
    BaseActivity<ActivityRewardCenterBinding>() {

    /** The host of the page shown, set as each page starts, since the bridge is called off the main thread. */
    @Volatile
    private var pageHost: String? = null

    override fun initData() {
        // A missing extra leaves url null, so the WebView is set up but never loads a page.
        val url = intent.getStringExtra(EXTRA_URL)
        binding.wvWebView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            // The second assignment overwrites the first, so LOAD_DEFAULT is the cache mode in
            // effect.
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        val mUrlWebViewClient = UrlWebViewClient()
        binding.wvWebView.webChromeClient = ProgressChromeClient()
        binding.wvWebView.webViewClient = mUrlWebViewClient
        binding.wvWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        val jsBridge = JsBridge(this)
        binding.wvWebView.addJavascriptInterface(jsBridge, "androidClilent")
        // Color 0 is fully transparent ARGB, so the activity's own background shows until the page
        // paints.
        binding.wvWebView.setBackgroundColor(0)
        url?.let {
            binding.wvWebView.loadUrl(it)
        }

    }

    /**
     * The screen closes only once the WebView has no earlier page to return to.
     */
    override fun onBackPressed() {
        if (binding.wvWebView.canGoBack()) {
            binding.wvWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }



    inner class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden; any lower value shows it again, so a new page load brings
            // it back.
            if (newProgress >= 100) {
                binding.pbSubTitleProgressBar.visibility = View.GONE
            } else {
                binding.pbSubTitleProgressBar.visibility = View.VISIBLE
                binding.pbSubTitleProgressBar.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    inner class UrlWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Updated before the page's scripts run, so getToken, getUserId and getUserPhone check
            // the page actually shown, not the start URL.
            pageHost = Uri.parse(url).host
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val startHost = Uri.parse(intent.getStringExtra(EXTRA_URL) ?: "").host
            if (startHost != null && Uri.parse(url).host.equals(startHost, ignoreCase = true)) {
                view.loadUrl(url)
            } else {
                // runCatching drops the exception thrown when no installed app can handle the URL.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
            // Returning true means the WebView never navigates on its own; the branch above
            // decides every case.
            return true
        }
    }

    // Exposed to the page's JavaScript as "androidClilent".
    inner class JsBridge(context: Context) : BaseJsBridge(context) {
        val hostContext: Context = context
        @JavascriptInterface
        override fun share(url: String) {
            // The trailing lambda shows the R.string.share_faile toast; ShareManager decides when
            // it is called.
            ShareManager.shareText(this@RewardCenterSkipActivity,
                ShareManager.buildShareText(
                null,
                null,
                shareContent =getString(R.string.reward_center_share),
                shareType = 11,
                URL= url
            ),{
                    ToastUtils.showToast(
                        this@RewardCenterSkipActivity,
                        getString(R.string.share_faile)
                    )
                })
        }

        @JavascriptInterface
        override fun openVideo(id: Long) {
            hostContext.let {
                FilmDetailActivity.open(it, id, true)
            }
        }

        @JavascriptInterface
        override fun isAndroidApp() {

        }

        @JavascriptInterface
        override fun getToken(): String {
            // Returns an empty string, never null, when the host check fails or no user is signed
            // in.
            return if (isInviteHost(pageHost)) UserSession.currentUser()?.token ?: "" else ""
        }

        @JavascriptInterface
        override fun getUserId(): Long {
            // -1 stands for no value here, both for a failed host check and for no signed-in user.
            return if (isInviteHost(pageHost)) UserSession.currentUser()?.uid?:-1L else -1L
        }

        @JavascriptInterface
        override fun copy(value: String) {
            val cmb = hostContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText(null, value))
            ToastUtils.showToast(this@RewardCenterSkipActivity,getString(R.string.share_copy))
            EventTracker.trackEvent(
                7
            )
        }

        @JavascriptInterface
        fun spin(){
            EventTracker.trackEvent(
                6
            )
        }

        @JavascriptInterface
        fun getUserPhone()=if (isInviteHost(pageHost)) UserSession.currentUser()?.mobile else null

        @JavascriptInterface
        fun getAppIcon():String?{
            // Decodes the round launcher icon from resources on each call and passes the bitmap to
            // BitmapEncoder for a Base64 string.
            return BitmapEncoder.encodeToBase64(BitmapFactory.decodeResource(resources,R.mipmap.icon_app_round))
        }

        @JavascriptInterface
        fun getDailyReward(){
            EventTracker.trackEvent(
                2
            )
        }
        @JavascriptInterface
        fun getDailyTaskReward(taskName:String){
            EventTracker.trackEvent(
                3,
                null,
                taskName
            )
        }

        @JavascriptInterface
        override fun openWebView(bean: String) {
        }

        @JavascriptInterface
        override fun back() {
            finish()
        }

        @JavascriptInterface
        override fun openFullWebview(url: String) {
            Logger.debug("openFullWebview===${url}")
            // Starts another instance of this activity, so the new page gets its own back stack
            // entry, and back returns to the current one.
            launch(hostContext,url)
        }
    }

    companion object  Launcher {

        /**
         * The same key is read in initData and again in shouldOverrideUrlLoading to find the start
         * host.
         */
        const val EXTRA_URL="url"

        fun launch(
            context: Context,
            url: String?=null
        ) {
            context.startActivity(Intent(context, RewardCenterSkipActivity::class.java).apply {
                putExtra(EXTRA_URL,url)
            })
        }
    }
}
