/*
 * Shows an invite web page in a WebView and gives it a JavaScript bridge named "androidClilent".
 * Through the bridge the page can start native shares (Telegram, Facebook, SMS, WhatsApp, Twitter,
 * Instagram, the system sheet and the clipboard), read fields of the current user and start a
 * login. open() fills in missing query parameters and starts the activity. initData then reads the
 * extras, sets up the WebView, loads the URL and stores its host, and WebViewClientImpl uses that
 * host to decide whether a link stays in the view. Bridge calls arrive on a WebView background
 * thread, so most share actions are posted to the WebView before they touch UI. The page is told
 * of results through its onCloseShareModal() and requestLoginSuccess() functions.
 */
package com.nornelix.daqiandy.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.setOnClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityWebViewBinding
import com.nornelix.daqiandy.ui.rewardcenter.BaseJsBridge
import com.nornelix.daqiandy.ui.share.ShareManager
import com.nornelix.daqiandy.utils.ShareUtil
import com.nornelix.daqiandy.utils.ShareUtil.RSharePlatform
import analytics.EventTracker
import app.config.ClockHelper
import account.UserSession
import common.showMessage
import common.showToast
import logging.Logger
import app.cast.ClipboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InviteUserWebViewActivity : BaseMvvmActivity<ActivityWebViewBinding, InviteUserWebViewModel>() {

    /**
     * Created anew on each showFacebookShareDialog call and registered with callbackManager.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * Created on the first Facebook share and reused for later shares.
     */
    private var callbackManager: CallbackManager? = null

    override val viewModel by viewModels<InviteUserWebViewModel>()

    /**
     * Receives the result of the Facebook share dialog. Only a successful share closes the page's
     * share modal; cancel and error only show a toast.
     */
    private val facebookCallback = object : FacebookCallback<Sharer.Result> {
        override fun onCancel() {
            this@InviteUserWebViewActivity.showToast(
                this@InviteUserWebViewActivity.getString(R.string.share_cancel)
            )
        }

        override fun onError(error: FacebookException) {
            Logger.log("onError===${error.message}")
            this@InviteUserWebViewActivity.showToast(
                this@InviteUserWebViewActivity.getString(R.string.share_faile)
            )
        }

        override fun onSuccess(result: Sharer.Result) {
            Logger.log("onSuccess")
            this@InviteUserWebViewActivity.showToast(
                this@InviteUserWebViewActivity.getString(R.string.share_success)
            )
            notifyShareModalClosed()
        }
    }

    companion object {
        fun open(context: Context?, url: String?, title: String? = null) {
            if (url == null) {
                return
            }
            var urlTemp = url
            try {
                val uri = Uri.parse(url)
                val uChannel = uri.getQueryParameter("c")
                val uTimestamp = uri.getQueryParameter("timestamp")
                val builder = uri.buildUpon()

                if (uChannel.isNullOrEmpty()) {
                    builder.appendQueryParameter("c", "f1")
                }
                if (uTimestamp.isNullOrEmpty()) {
                    builder.appendQueryParameter("timestamp", ClockHelper.getServerTimestamp().toString())
                }
                urlTemp = builder.toString()
            } catch (e: Exception) {
            }
            val intent = Intent(context, InviteUserWebViewActivity::class.java)
            intent.putExtra(URL_KEY, urlTemp)
            intent.putExtra(WEB_TITLE, title)
            context?.startActivity(intent)
        }

        const val TAG = "InviteUserWebViewActivi"
        const val URL_KEY = "url_key"
        const val WEB_TITLE = "web_title"
    }

    /**
     * Title from the extra, or else the "title" query of the intent data. When it stays empty,
     * page titles are shown instead.
     */
    private var webTitle: String? = null
    /**
     * Host of the loaded URL, compared case-insensitively in shouldOverrideUrlLoading. It stays
     * null when no URL was found.
     */
    private var pageHost: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        // Records the tap only when the activity was opened with a notification id.
        intent.getStringExtra("notification_id")?.let {
            EventTracker.trackNotificationClick(it)
        }
        binding.ivBack?.setOnClick {
            finish()
        }
        webTitle = intent.getStringExtra(WEB_TITLE)
        var url = intent.getStringExtra(URL_KEY)
        url?.let {
            // The lowercased copy is used only for the nav check, so "NAV=1" also keeps the title
            // bar. The URL that is loaded keeps its original case. Because this check runs before
            // the intent-data fallback below, a URL taken from intent data never hides the bar.
            val urlTemp = it.lowercase()
            Logger.log("urlTemp==$urlTemp")
            val uri = Uri.parse(urlTemp)
            if (uri.getQueryParameter("nav") != "1") {
                binding.llTitle.visibility = View.GONE
            }
        }
        // Falls back to the "title" query of the launching intent's data URI, for example a deep
        // link.
        if (TextUtils.isEmpty(webTitle)) {
            try {
                webTitle = intent.data?.getQueryParameter("title")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(webTitle)) {
            binding.tvWebTitle?.text = webTitle
        }
        val webSettings = binding.wvWebView?.settings
        webSettings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON
            setAllowFileAccess(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            cacheMode = WebSettings.LOAD_DEFAULT
            val client = WebViewClientImpl()
            binding.wvWebView?.webChromeClient = WebChromeClientImpl()
            binding.wvWebView?.webViewClient = client
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // Falls back to the "url" query of the intent data when no extra was given.
        if (TextUtils.isEmpty(url)) {
            try {
                url = intent.data?.getQueryParameter("url")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Must be set before any link navigation, because every link with a different host, or any
        // link at all when this is null, leaves the WebView.
        pageHost = url?.let { Uri.parse(it).host }
        url?.let { binding.wvWebView?.loadUrl(it) }
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // The page calls these methods under the name "androidClilent", so that string must match
        // the page's scripts.
        binding.wvWebView.addJavascriptInterface(
            JsBridge(this), "androidClilent"
        )

        viewModel.checkThirdPartyLogin()
    }

    /**
     * Calls the page's requestLoginSuccess() on the main thread through lifecycleScope. The script
     * result is only logged.
     */
    private fun notifyLoginSuccess() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.wvWebView.evaluateJavascript("requestLoginSuccess()") {
                Logger.print("vip requestLoginSuccess ")
            }
        }
    }

    /**
     * Shows a formatted install hint instead of sharing when the Facebook app is missing.
     */
    private fun shareToFacebook(data: String, url: String) {
        if (!ShareUtil.isInstalled(this, RSharePlatform.Facebook)) {
            val format = getString(R.string.reward_center_install_tip)
            val tips = format.format("Facebook")
            showToast(tips)
            return
        }
        showFacebookShareDialog(data, url)
    }

    private fun shareToInstagram(data: String) {
        if (!ShareUtil.isInstalled(this, RSharePlatform.Instagram)) {
            val format = getString(R.string.share_install_tip)
            val tips = format.format("Instagram")
            showToast(tips)
            return
        }
        ShareUtil.instagramShare(this, null, data)
    }

    /**
     * 分享功能
     *
     * @param shareContent 分享内容
     */
    private fun sendSmsShare(shareContent: String) {
        // Opens the SMS composer with the text as "sms_body" only on devices that report
        // telephony. Otherwise it shows a message.
        if (packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) {
            val smsToUri = Uri.parse("smsto:")
            val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
            intent.putExtra("sms_body", shareContent)
            startActivity(intent)
        } else {
            showMessage(getString(R.string.share_no_sms))
        }
    }

    /**
     * Limits the send intent to the Telegram package, so the chooser shows only that app.
     */
    fun shareToTelegram(data: String) {
        if (!ShareUtil.isInstalled(this, RSharePlatform.Telegram)) {
            val format = getString(R.string.reward_center_install_tip)
            val tips = format.format("Telegram")
            showToast(tips)
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.setPackage("org.telegram.messenger")
        intent.putExtra(Intent.EXTRA_TEXT, data)
        startActivity(Intent.createChooser(intent, ""))
    }

    private fun shareToTwitter(data: String) {
        if (!ShareUtil.isInstalled(this, RSharePlatform.Twitter)) {
            val format = getString(R.string.share_install_tip)
            val tips = format.format("Twitter")
            showToast(tips)
            return
        }
        ShareUtil.twitterShare(this, null, data)
    }

    /**
     * Unlike the other shares, this has no install check here. The modal is closed right after the
     * WhatsApp share is started, not after it finishes.
     */
    fun shareToWhatsApp(data: String) {
        ShareUtil.whatsappShare(this, null, data)
        notifyShareModalClosed()
    }

    /**
     * Runs the page's onCloseShareModal() through a javascript: URL. It is called on the main
     * thread: from posted runnables and from the Facebook callback.
     */
    fun notifyShareModalClosed() {
        binding.wvWebView.loadUrl("javascript:onCloseShareModal()")
    }

    inner class WebViewClientImpl : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val target = Uri.parse(url)
            val scheme = target.scheme?.lowercase()
            if ((scheme == "http" || scheme == "https") && target.host != null &&
                target.host.equals(pageHost, ignoreCase = true)
            ) {
                view.loadUrl(url)
                return true
            }
            try {
                // When no app handles the link, the exception is caught and the navigation is
                // still consumed, so nothing happens.
                startActivity(Intent(Intent.ACTION_VIEW, target))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    inner class WebChromeClientImpl : WebChromeClient() {
        /**
         * Hides the bar once loading reaches 100 and shows the current value below that.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            binding.pbSubTitleProgressBar?.apply {
                if (newProgress >= 100) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    progress = newProgress
                }
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // A page title is used only when no title came from the extra or the intent data.
            if (TextUtils.isEmpty(webTitle)) {
                binding.tvWebTitle?.text = title
            }
        }
    }

    /**
     * Page scripts call these methods on a WebView background thread. Because of that, UI work is
     * done through wvWebView.post or the post* helpers.
     */
    inner class JsBridge(context: Context) : BaseJsBridge(context) {
        @JavascriptInterface
        override fun back() {
            this@InviteUserWebViewActivity.finish()
        }

        @JavascriptInterface
        override fun shareTelegrams(data: String) {
            Logger.logWithTag(TAG, "shareTelegrams = $data")
            postTelegramShare(data)
        }

        @JavascriptInterface
        fun shareFacebook(data: String, url: String) {
            postFacebookShare(data, url)
            Logger.logWithTag(TAG, "shareFacebook = $data $url")
        }

        @JavascriptInterface
        override fun shareMSM(data: String) {
            postSmsShare(data)
            this@InviteUserWebViewActivity.binding.wvWebView.post {
                notifyShareModalClosed()
            }
            Logger.logWithTag(TAG, "shareMSM = $data")
        }

        @JavascriptInterface
        override fun shareWhatsApp(data: String) {
            postWhatsAppShare(data)
            Logger.logWithTag(TAG, "shareWhatsApp = $data")
        }

        @JavascriptInterface
        override fun shareToSystem(data: String) {
            ShareManager.shareText(this@InviteUserWebViewActivity, data) {
                this@InviteUserWebViewActivity.showMessage(
                    this@InviteUserWebViewActivity.getString(R.string.share_faile)
                )
            }
        }

        @JavascriptInterface
        override fun shareCopy(value: String) {
            // Copying, the toast and closing the modal all run together on the main thread.
            this@InviteUserWebViewActivity.binding.wvWebView.post {
                ClipboardUtil.copy(value)
                this@InviteUserWebViewActivity.showToast(
                    this@InviteUserWebViewActivity.getString(R.string.share_success)
                )
                notifyShareModalClosed()
            }
            Logger.logWithTag(TAG, "shareCopy = $value")
        }

        @JavascriptInterface
        override fun shareTwitter(data: String) {
            // Runs the base bridge behaviour first, then the share here with its install check.
            super.shareTwitter(data)
            shareToTwitter(data)
        }

        @JavascriptInterface
        override fun shareInstagramApp(data: String) {
            super.shareInstagramApp(data)
            shareToInstagram(data)
        }

        @JavascriptInterface
        @Suppress("UNUSED")
        fun getUserImg(): String? {
            Logger.print("vip getUserImg===${UserSession.getUser()?.userImg}")
            // Returns null when no user is signed in.
            return UserSession.getUser()?.userImg
        }

        @JavascriptInterface
        @Suppress("UNUSED")
        fun getUserNickName(): String? {
            Logger.print("vip getUserNickName===${UserSession.getUser()?.userImg}")
            return UserSession.getUser()?.nickname
        }

        @JavascriptInterface
        @Suppress("UNUSED")
        fun getUserMemberLeve(): Int {
            Logger.print("vip getUserMemberLeve===${UserSession.getUser()?.vipInfos?.vipType}")
            // Gives 0 when there is no user or no VIP info.
            return UserSession.getUser()?.vipInfos?.vipType ?: 0
        }

        @JavascriptInterface
        @Suppress("UNUSED")
        fun getFaceBookVisit(): Boolean = UserSession.isFaceBookLogin()!!

        @JavascriptInterface
        @Suppress("UNUSED")
        fun userLogin() {
            Logger.log("vip userLogin==")
            // Login must start on the main thread. Its callback tells the page about success
            // through notifyLoginSuccess.
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.startOneKeyLogin(this@InviteUserWebViewActivity) {
                    notifyLoginSuccess()
                }
            }
        }
    }

    fun showFacebookShareDialog(quote: String, url: String) {
        // The dialog's results reach facebookCallback through this shared CallbackManager.
        callbackManager = callbackManager ?: CallbackManager.Factory.create()

        shareDialog = ShareDialog(this)
        callbackManager?.let { shareDialog?.registerCallback(it, facebookCallback) }

        // The quote is sent as the share hashtag and the url as the link. Nothing is shown when
        // the SDK reports that link content cannot be shared.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            ShareLinkContent.Builder().setShareHashtag(
                ShareHashtag.Builder().setHashtag(quote).build()
            ).setContentUrl(Uri.parse(url)).build().let { shareLinkContent ->
                shareDialog?.show(shareLinkContent)
            }
        }
    }

    /**
     * Each post* helper moves a bridge call onto the main thread with WebView.post before the
     * share is launched.
     */
    fun postTelegramShare(data: String) {
        binding.wvWebView.post {
            shareToTelegram(data)
        }
    }

    fun postFacebookShare(data: String, url: String) {
        binding.wvWebView.post {
            shareToFacebook(data, url)
        }
    }

    fun postSmsShare(shareContent: String) {
        binding.wvWebView.post {
            sendSmsShare(shareContent)
        }
    }

    fun postWhatsAppShare(data: String) {
        binding.wvWebView.post {
            shareToWhatsApp(data)
        }
    }

    /**
     * Back first moves through the WebView history. It leaves the activity only when no earlier
     * page is left.
     */
    override fun onBackPressed() {
        if (binding.wvWebView != null && binding.wvWebView.canGoBack()) {
            binding.wvWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun isShowStatusBar(): Boolean {
        return true
    }
}
