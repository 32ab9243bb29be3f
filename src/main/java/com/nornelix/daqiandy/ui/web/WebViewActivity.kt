/*
 * Hosts a web page in a WebView and lets the page drive native actions through a JavaScript
 * bridge: closing the screen, logging in, reading the signed-in user's image, nickname and member
 * level, and sharing text to WhatsApp, Facebook, SMS, Telegram, Twitter, Instagram, the clipboard
 * or the system share sheet. Callers start it through open(), which stamps query parameters onto
 * the URL, and initData() then configures the WebView, picks the title and loads the page. File
 * uploads take a longer path: the page's chooser request stores a ValueCallback in WebViewModel, a
 * permission request follows, and the permission handlers either start the ViewModel's chooser or
 * answer the callback with null, while a LiveData observer delivers picked files. Bridge calls
 * arrive off the UI thread, so most share actions are posted to the WebView before touching views
 * or starting activities, and several end by calling the page's onCloseShareModal().
 */
package com.nornelix.daqiandy.ui.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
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
import com.nornelix.base.ext.onClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.databinding.ActivityWebViewBinding
import com.nornelix.daqiandy.ui.rewardcenter.BaseJsBridge
import com.nornelix.daqiandy.ui.share.ShareManager
import com.nornelix.daqiandy.utils.ShareUtil
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.CommonTitleContentDialogFragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.PictureFileUtils
import analytics.EventTracker
import app.cast.ClipboardUtil
import app.cast.LoginManager2
import app.config.ClockHelper
import java.io.File
import java.util.Locale
import account.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.showTip
import common.showToast
import utils.ChannelUtils
import logging.Logger
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class WebViewActivity : BaseMvvmActivity<ActivityWebViewBinding, WebViewModel>() {

    companion object {
        const val URL_KEY = "url_key"
        const val WEB_TITLE_KEY = "web_title"
        const val ENTER_TYPE_KEY = "enter_type"
        const val TAG = "WebViewActivity"
        const val VALUE_SEVEN = 7
        const val VALUE_ZERO = 0
        /**
         * Adds c=f1 when c is absent or empty, adds the current ClockHelper time as timestamp when
         * that is absent or empty, and appends mt on every call, even if the URL already carries
         * one. Example: for a URL whose query is c=x and mt = 2, the sent URL ends in
         * ?c=x&timestamp=<now>&mt=2. If parsing or building throws, the error is logged and the
         * untouched uri is sent. A null uri returns at once; a null context builds the Intent but
         * starts nothing.
         */
        fun open(context: Context?, uri: String?, title: String? = null, enterType: Int = 1, mt: Int = 0) {
            if (uri == null) return
            var reqUrl: String = uri
            try {
                var parse = Uri.parse(reqUrl)
                val c = parse.getQueryParameter("c")
                val t = parse.getQueryParameter("timestamp")
                val build = parse.buildUpon()
                if (c == null || c.isEmpty()) {
                    build.appendQueryParameter("c", "f1")
                }
                if (t == null || t.isEmpty()) {
                    build.appendQueryParameter("timestamp", ClockHelper.currentTimeMillis().toString())
                }
                build.appendQueryParameter("mt", mt.toString())
                reqUrl = build.build().toString()
            } catch (e: Exception) {
                Logger.debug(TAG, "url==" + e.message)
            }

            val it = Intent(context, WebViewActivity::class.java)
            it.putExtra(URL_KEY, reqUrl)
            it.putExtra(WEB_TITLE_KEY, title)
            it.putExtra(ENTER_TYPE_KEY, enterType)
            context?.startActivity(it)
        }
    }

    /**
     * Caller-supplied title, from the extra or the launch URI's title parameter; while it stays
     * empty, the page's own title is shown instead.
     */
    private var title: String? = null
    /**
     * Read from ENTER_TYPE_KEY with a default of 1 and handed to JsBridge, which passes it on to
     * BaseJsBridge.
     */
    var enterType = 1
    /**
     * A new dialog is built on every Facebook share and registered with the shared
     * callbackManager.
     */
    private var shareDialog:ShareDialog? = null
    /**
     * Created lazily on the first Facebook share and then reused; onActivityResult forwards
     * results to it so that shareCallback is reached.
     */
    private var callbackManager: CallbackManager? = null

    override val viewModel by viewModels<WebViewModel>()

    override fun initData() {
        // Delivers the chooser's pick to the page: only the first entry is used, turned into a
        // file Uri, and the stored callback is cleared so the next chooser request starts fresh.
        // An empty list leaves the stored callback as it is.
        viewModel.fileChooserResult().observe(this) { uris ->
            if (uris.isNotEmpty()) {
                // Content-scheme entries are resolved to a filesystem path first; anything else is
                // treated as a path already.
                var file = if (PictureMimeType.isContent(uris[0])) {
                    File(PictureFileUtils.getPath(DqApplication.getAppContext(), Uri.parse(uris[0])))
                } else {
                    File(uris[0])
                }
                val result = arrayOf(Uri.fromFile(file))
                viewModel.fileCallback()?.onReceiveValue(result)
                viewModel.setFileCallback(null)
            }
        }
        binding.ivBack?.onClick {
            this@WebViewActivity.finish()
        }
        // Launches from a notification carry its id, which is reported once per screen creation.
        intent.getStringExtra("notification_id")?.let {
            EventTracker.instance.trackNotificationClick(it)
        }
        title = intent.getStringExtra(WEB_TITLE_KEY)
        var url = intent.getStringExtra(URL_KEY)
        enterType = intent.getIntExtra(ENTER_TYPE_KEY, 1)
        // Deep-link launches have no title extra, so the title query parameter of the launch URI
        // is tried; a parse failure only prints the stack trace.
        if (TextUtils.isEmpty(title)) {
            try {
                title = intent.data?.getQueryParameter("title")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(title)) {
            binding.tvWebTitle?.text = title
        }
        // Both clients are attached inside this settings block: ChromeClient handles progress,
        // titles and file choosing, UrlOverrideClient decides whether a link loads here or in
        // another app.
        binding.wvWebView.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptCanOpenWindowsAutomatically = true
            blockNetworkImage = false
            databaseEnabled = true
            // LOAD_CACHE_ELSE_NETWORK serves cached resources even when expired and goes to the
            // network only when nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true
            val mClient: WebViewClient = UrlOverrideClient()
            binding.wvWebView.webChromeClient = ChromeClient()
            binding.wvWebView.webViewClient = mClient
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // As with the title, a missing url extra falls back to the url query parameter of the
        // launch URI.
        if (TextUtils.isEmpty(url)) {
            try {
                val data: Uri? = intent.data
                url = data?.getQueryParameter("url")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        url?.let {
            // Lowercasing affects only this check, so NAV=1 also keeps the title bar; the page
            // itself is loaded with the URL's original case.
            val urlTemp = it.lowercase(Locale.ROOT)
            Logger.info("urlTemp==$urlTemp")
            // 链接未带 nav=1 时隐藏标题栏
            if (Uri.parse(urlTemp).getQueryParameter("nav") != "1") {
                binding.llTitle.visibility = View.GONE
            }
        }
        // With no URL from either source, nothing is loaded and the WebView stays blank.
        if (url != null) {
            binding.wvWebView.loadUrl(url)
        }
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // Page scripts reach JsBridge under the name androidClilent, so the page must use exactly
        // that spelling.
        binding.wvWebView.addJavascriptInterface(JsBridge(this, enterType), "androidClilent")
    }

    /**
     * Drives the progress bar, the fallback title and the file chooser for the page.
     */
    inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden; any lower value shows it and sets its progress, so it
            // reappears on each new navigation.
            if (newProgress >= 100) {
                binding.pbSubTitleProgressBar?.visibility = View.GONE
            } else {
                binding.pbSubTitleProgressBar?.visibility = View.VISIBLE
                binding.pbSubTitleProgressBar?.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The page's title is used only while no caller title exists; it is not stored, so
            // each new page title replaces the shown text.
            if (TextUtils.isEmpty(getWebTitle())) {
                binding.tvWebTitle?.text = title
            }
        }

        /**
         * Returning true tells WebView the app owns this request, so the stored valueCallback must
         * later get onReceiveValue, with files from the observer in initData or with null from the
         * denial and cancel handlers.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            valueCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            viewModel.setFileCallback(valueCallback)
            // Android 14 and up ask for the media set including READ_MEDIA_VISUAL_USER_SELECTED,
            // Android 13 for the media set, and older versions for storage; each set has its own
            // handlers below.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    PermissionHelper.requestMediaVisualPermission(this@WebViewActivity)
                }

                Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 -> {
                    PermissionHelper.requestMediaPermission(this@WebViewActivity)
                }

                else -> {
                    PermissionHelper.requestStoragePermission(this@WebViewActivity)
                }
            }
            return true
        }

    }

    private fun getWebTitle() = this.title

    /**
     * Keeps same-host links in the WebView and hands links to other hosts to the system.
     */
    inner class UrlOverrideClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val currentHost = view.url?.let { Uri.parse(it).host }
            // Example: on a page from host a, a link to host a loads here while a link to host b
            // fires ACTION_VIEW; with no current URL everything loads here.
            if (currentHost == null || Uri.parse(url).host == currentHost) {
                view.loadUrl(url)
            } else {
                try {
                    // With no app able to open the link, the exception is printed and the tap does
                    // nothing.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Always true, because every URL is either loaded explicitly above or handed off.
            return true
        }
    }

    inner class JsBridge(context: Context, val enterType: Int = 1) : BaseJsBridge(context, enterType) {
        val hostContext: Context = context

        @JavascriptInterface
        override fun back() {
            this@WebViewActivity.finish()
        }

        @JavascriptInterface
        override fun shareWhatsApp(data: String) {
            runWhatsAppShare(data)
            Logger.debug(TAG, "shareWhatsApp = $data")
        }

        /**
         * On Android 13 and up the runtime notification permission is requested; on older versions
         * a dialog leading to the notification settings appears only when notifications are
         * disabled.
         */
        @JavascriptInterface
        fun getNotificationPermission() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                Logger.debug(TAG, "getNotificationPermission() > 32")
                PermissionHelper.requestNotificationPermission(this@WebViewActivity)
            } else {
                Logger.debug(TAG, "getNotificationPermission() <= 32")
                if (!LoginManager2.isNotificationEnabled(this@WebViewActivity)) {
                    this@WebViewActivity.let {
                        val title = it.getString(
                            R.string.title_notificaiton_permission,
                            it.getString(R.string.app_name)
                        )
                        val content =
                            it.getString(R.string.content_notificaiton_permission)
                        // Cancel does nothing beyond closing the dialog; confirm opens the system
                        // notification settings through LoginManager2.
                        CommonTitleContentDialogFragment.newInstance().show(
                            it.supportFragmentManager,
                            title,
                            content, NotificationSettingsCancelListener(),
                            object : CommonTitleContentDialogFragment.ConfirmListener {
                                override fun confirm() {
                                    LoginManager2.openNotificationSettings(it)
                                }
                            }, null, it.getString(R.string.permission_setting)
                        )
                    }
                }
            }
        }

        /**
         * Once checkLogin reports success, the page's requestLoginSuccess() is evaluated so it can
         * refresh its logged-in state.
         */
        @JavascriptInterface
        fun userLogin() {
            Logger.info("vip userLogin==")

            this@WebViewActivity.lifecycleScope.launch(Dispatchers.Main) {
                viewModel.checkLogin(this@WebViewActivity){
                    binding.wvWebView.evaluateJavascript("requestLoginSuccess()") {
                        // 执行 JS 后的回调
                        Logger.debug("MovieTicket", "vip requestLoginSuccess")
                    }
                }
            }
        }

        @JavascriptInterface
        fun getUserImg(): String? {
            Logger.debug("vip getUserImg===${UserSession.currentUser()?.userImg}")
            return UserSession.currentUser()?.userImg
        }

        @JavascriptInterface
        fun getUserNickName(): String? {
            Logger.debug("vip getUserNickName===${UserSession.currentUser()?.userImg}")
            return UserSession.currentUser()?.nickname
        }

        @JavascriptInterface
        fun getUserMemberLeve(): Int {
            Logger.debug("vip getUserMemberLeve===${UserSession.currentUser()?.vipInfos?.vipType}")
            return UserSession.currentUser()?.vipInfos?.vipType ?: 0
        }

        /**
         * Copying and the toast run on the UI thread through the WebView's queue, after which the
         * share modal is closed.
         */
        @JavascriptInterface
        override fun shareCopy(value: String) {
            binding.wvWebView.post {
                showShareCopySuccess(value, this@WebViewActivity)
            }
            Logger.debug(TAG, "shareCopy = $value")
        }

        @JavascriptInterface
        fun shareFacebook(data: String, url: String) {
            postFacebookShare(data, url)
            Logger.debug(TAG, "shareFacebook = $data $url")
        }

        @JavascriptInterface
        override fun shareMSM(data: String) {
            shareViaSms(data)
            binding.wvWebView.post { closeShareModal() }
            Logger.debug(TAG, "shareMSM = $data")
        }

        @JavascriptInterface
        override fun shareTelegrams(data: String) {
            Logger.debug(TAG, "shareTelegrams = $data")
            shareViaTelegram(data)
        }

        @JavascriptInterface
        override fun shareToSystem(data: String) {
            ShareManager.shareText(this@WebViewActivity, data){
                showTip(msg = this@WebViewActivity.getString(R.string.share_faile))
            }
        }

        @JavascriptInterface
        override fun shareTwitter(data: String) {
            super.shareTwitter(data)
            shareToTwitter(data)
        }

        @JavascriptInterface
        override fun shareInstagramApp(data: String) {
            super.shareInstagramApp(data)
            shareToInstagram(data)
        }

        @JavascriptInterface
        fun getFaceBookVisit(): Boolean {
            return UserSession.isFacebookVisited()!!
        }
    }

    /**
     * Posted to the WebView so the share and the modal close run on the UI thread, in that order.
     */
    fun runWhatsAppShare(data: String) {
        binding.wvWebView.post {
            ShareUtil.shareWhatsApp(this@WebViewActivity, null, data)
            closeShareModal()
        }
    }

    /**
     * Shares url as a link with data as its hashtag. Results reach shareCallback only because
     * onActivityResult forwards to callbackManager.
     */
    fun showFacebookShareDialog(data:String,url:String){
        // 创建 CallbackManager 实例
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }

        shareDialog  = ShareDialog(this@WebViewActivity)
        // shareCallback is declared with a star type, so it is cast to the Sharer.Result form the
        // dialog expects.
        shareDialog?.registerCallback(callbackManager!!, shareCallback as FacebookCallback<Sharer.Result>)


        // When the dialog cannot show link content, nothing happens and no toast appears.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val shareLinkContent = ShareLinkContent.Builder()
                .setShareHashtag(ShareHashtag.Builder().setHashtag(data).build())
                .setContentUrl(Uri.parse(url))
                .build()
            shareDialog?.show(shareLinkContent)
        }

    }

    fun postFacebookShare(data: String, url: String) {
        // Bridge calls arrive off the UI thread; the post moves the install check and dialog onto
        // it.
        binding.wvWebView.post { runFacebookShare(data, url, ) }
    }

    private fun runFacebookShare(data: String, url: String) {
        // Without the Facebook app a formatted install tip is shown and no dialog is built.
        if (!ShareUtil.isInstalled(
                this,
                ShareUtil.RSharePlatform.Facebook
            )
        ) {
            val tipString = getString(R.string.reward_center_install_tip)
            val format = String.format(tipString, "Facebook")
            showToast(msg = format)
            return
        }
        showFacebookShareDialog(data,url)
    }

    /**
     * Receives the activity explicitly and uses it for the toast and for closing the share modal.
     */
    private fun showShareCopySuccess(value: String, activity: WebViewActivity) {
        ClipboardUtil.copy(value)
        activity.showToast(msg = activity.getString(R.string.share_success))
        activity.closeShareModal()
    }

    fun shareViaSms(shareContent: String) {
        binding.wvWebView.post { runSmsShare(shareContent) }
    }

    /**
     * Devices without telephony get a tip instead; otherwise an smsto: intent with the text in
     * sms_body opens the SMS app with no recipient.
     */
    private fun runSmsShare(shareContent: String) {
        if (this.packageManager != null && this.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val sendTo = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            sendTo.putExtra("sms_body", shareContent)
            startActivity(sendTo)
        } else {
            showTip(msg = this@WebViewActivity.getString(R.string.share_no_sms))
        }
    }

    fun shareViaTelegram(data: String) {
        binding.wvWebView.post { runTelegramShare(data) }
    }

    /**
     * After the install check, ACTION_SEND is pinned to the Telegram package, so the chooser lists
     * only Telegram targets.
     */
    private fun runTelegramShare(data: String) {
        if (!ShareUtil.isInstalled(
                this,
                ShareUtil.RSharePlatform.Telegram
            )
        ) {
            val tipString = getString(R.string.reward_center_install_tip)
            val format = String.format(tipString, "Telegram")
            showToast(msg = format)
            return
        }
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.setPackage("org.telegram.messenger")
        share.putExtra(
            Intent.EXTRA_TEXT,
            data
        )
        startActivity(Intent.createChooser(share, ""))
    }

    /**
     * Unlike Telegram, the Instagram and Twitter install tips use the share_install_tip string.
     */
    private fun shareToInstagram(data: String) {
        if (!ShareUtil.isInstalled(
                this,
                ShareUtil.RSharePlatform.Instagram
            )
        ) {
            val tipString = getString(R.string.share_install_tip)
            val format = String.format(tipString, "Instagram")
            showToast(msg = format)
            return
        }
        ShareUtil.shareInstagram(this, null, data)
    }

    private fun shareToTwitter(data: String) {
        if (!ShareUtil.isInstalled(
                this,
                ShareUtil.RSharePlatform.Twitter
            )
        ) {
            val tipString = getString(R.string.share_install_tip)
            val format = String.format(tipString, "Twitter")
            showToast(msg = format)
            return
        }
        ShareUtil.shareTwitter(this, null, data)
    }

    @OnShowRationale(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Shown before the storage request. Confirm resumes the system request; cancel aborts it and
     * answers the page's chooser with null, and the screen then finishes once the dialog is
     * dismissed.
     */
    fun showStorageRationale(request: PermissionRequest) {
        // Local flag shared by the two listeners: set in cancel, read in dismiss, so only a cancel
        // leads to finish().
        var isCancel = false
        val commonDialog: CommonDialogFragment = CommonDialogFragment.newInstance()
        commonDialog?.let {
            val title: String = this.getString(R.string.permission_tip8)
            it.show(
                this.supportFragmentManager, title,
                object : CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        request.cancel()
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true

                    }

                },
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        request.proceed()
                    }
                }, null, this.getString(R.string.permission_show)
            )
        }

        // Registered after show(); finish() depends on the dismiss listener firing after cancel
        // has set the flag.
        commonDialog?.setDismissListener(object : CommonDialogFragment.DismissListener {
            override fun dismiss() {
                if (isCancel)
                    this@WebViewActivity.finish()
            }
        })
    }

    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Same flow as showStorageRationale, for the media permission set requested on Android 13.
     */
    fun showMediaRationale(request: PermissionRequest) {
        var isCancel = false
        val commonDialog: CommonDialogFragment = CommonDialogFragment.newInstance()
        commonDialog?.let {
            val title: String = this.getString(R.string.permission_tip8)
            it.show(
                this.supportFragmentManager, title,
                object : CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        request.cancel()
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true

                    }

                },
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        request.proceed()
                    }
                }, null, this.getString(R.string.permission_show)
            )
        }

        commonDialog?.setDismissListener(object : CommonDialogFragment.DismissListener {
            override fun dismiss() {
                if (isCancel)
                    this@WebViewActivity.finish()
            }
        })
    }

    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Same flow as showStorageRationale, for the media set with READ_MEDIA_VISUAL_USER_SELECTED
     * requested on Android 14 and up.
     */
    fun showMediaVisualRationale(request: PermissionRequest) {
        var isCancel = false
        val commonDialog: CommonDialogFragment = CommonDialogFragment.newInstance()
        commonDialog?.let {
            val title: String = this.getString(R.string.permission_tip8)
            it.show(
                this.supportFragmentManager, title,
                object : CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        request.cancel()
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true

                    }

                },
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        request.proceed()
                    }
                }, null, this.getString(R.string.permission_show)
            )
        }

        commonDialog?.setDismissListener(object : CommonDialogFragment.DismissListener {
            override fun dismiss() {
                if (isCancel)
                    this@WebViewActivity.finish()
            }
        })
    }

    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    /**
     * Runs once storage access is granted; the ViewModel's chooser result comes back through the
     * observer in initData.
     */
    fun onStoragePermissionNeeded() {
        viewModel.startFileChooser(this)
    }

    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    /**
     * A denial still answers the stored callback with null, so the page's file input is released.
     */
    fun onStoragePermissionDenied() {
        // 拒绝权限时的回调
        showTip(msg = getString(R.string.permission_denied))
        viewModel.fileCallback()?.onReceiveValue(null)
        viewModel.setFileCallback(null)
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    /**
     * Both buttons answer the page's callback with null; confirm also opens this app's details
     * page in Settings. The dismiss listener does nothing, so unlike the rationale dialogs the
     * screen stays open.
     */
    fun onStorageNeverAskAgain() {
        var isCancel = false
        val commonDialog: CommonDialogFragment = CommonDialogFragment.newInstance()
        commonDialog?.let {
            val title: String = this.getString(R.string.permission_tip8_1)
            it.show(
                this.supportFragmentManager, title,
                object : CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true
                    }

                },
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The package name comes from ChannelUtils and is built into a package:
                        // URI for the app details screen.
                        val uri = Uri.fromParts("package", ChannelUtils.packageName(this@WebViewActivity), null)
                        intent.data = uri
                        startActivity(intent)
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true
                    }
                }, null, this.getString(R.string.permission_setting)
            )
        }

        commonDialog?.setDismissListener(object : CommonDialogFragment.DismissListener {
            override fun dismiss() {
                if (isCancel) {
                }

            }
        })
    }

    @NeedsPermission(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Runs once the media permissions are granted and starts the same chooser as the storage path.
     */
    fun onMediaPermissionNeeded() {
        viewModel.startFileChooser(this)
    }

    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Same as onStoragePermissionDenied, for the media set.
     */
    fun onMediaPermissionDenied() {
        // 拒绝权限时的回调
        showTip(msg = getString(R.string.permission_denied))
        viewModel.fileCallback()?.onReceiveValue(null)
        viewModel.setFileCallback(null)
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Same dialog and outcomes as onStorageNeverAskAgain, for the media set.
     */
    fun onMediaNeverAskAgain() {
        var isCancel = false
        val commonDialog: CommonDialogFragment = CommonDialogFragment.newInstance()
        commonDialog?.let {
            val title: String = this.getString(R.string.permission_tip8_1)
            it.show(
                this.supportFragmentManager, title,
                object : CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true
                    }

                },
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", ChannelUtils.packageName(this@WebViewActivity), null)
                        intent.data = uri
                        startActivity(intent)
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true
                    }
                }, null, this.getString(R.string.permission_setting)
            )
        }

        commonDialog?.setDismissListener(object : CommonDialogFragment.DismissListener {
            override fun dismiss() {
                if (isCancel) {
                }

            }
        })
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Same dialog and outcomes as onStorageNeverAskAgain, for the media set including
     * READ_MEDIA_VISUAL_USER_SELECTED.
     */
    fun onMediaVisualNeverAskAgain() {
        var isCancel = false
        val commonDialog: CommonDialogFragment = CommonDialogFragment.newInstance()
        commonDialog?.let {
            val title: String = this.getString(R.string.permission_tip8_1)
            it.show(
                this.supportFragmentManager, title,
                object : CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true
                    }

                },
                object : CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", ChannelUtils.packageName(this@WebViewActivity), null)
                        intent.data = uri
                        startActivity(intent)
                        viewModel.fileCallback()?.onReceiveValue(null)
                        viewModel.setFileCallback(null)
                        isCancel = true
                    }
                }, null, this.getString(R.string.permission_setting)
            )
        }

        commonDialog?.setDismissListener(object : CommonDialogFragment.DismissListener {
            override fun dismiss() {
                if (isCancel) {
                }

            }
        })
    }

    @NeedsPermission(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Runs once the media set with READ_MEDIA_VISUAL_USER_SELECTED is granted and starts the
     * chooser.
     */
    fun onMediaVisualPermissionNeeded() {
        viewModel.startFileChooser(this)
    }

    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Same as onStoragePermissionDenied, for that media set.
     */
    fun onMediaVisualPermissionDenied() {
        // 拒绝权限时的回调
        showTip(msg = getString(R.string.permission_denied))
        viewModel.fileCallback()?.onReceiveValue(null)
        viewModel.setFileCallback(null)
    }

    /**
     * Granting or denying POST_NOTIFICATIONS triggers no further action on this screen.
     */
    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    fun onPostNotificationsNeeded() {

    }

    @OnPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
    fun onPostNotificationsDenied() {
    }

    override fun isShowStatusBar(): Boolean {
        return true
    }

    /**
     * Forwarding to callbackManager first is what lets the Facebook share dialog report to
     * shareCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back steps through the WebView's history first and leaves the screen only when there is
     * none.
     */
    override fun onBackPressed() {
        if (binding.wvWebView?.canGoBack() == true) {
            binding.wvWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Grant results go to PermissionHelper together with this activity and the request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestResult(this, requestCode, grantResults)
    }

    /**
     * Calls the page's onCloseShareModal() function; pages without it are unaffected.
     */
    fun closeShareModal() {
        binding.wvWebView?.loadUrl("javascript:onCloseShareModal()")
    }


    /**
     * Used by the notification-settings dialog; cancelling just closes the dialog.
     */
    inner class NotificationSettingsCancelListener : CommonTitleContentDialogFragment.CancelListener{
        override fun cancel() {
        }
    }

    /**
     * Cancel and error only show a toast and leave the share modal open; success also closes it.
     */
    private val shareCallback : FacebookCallback<*> = object : FacebookCallback<Any?>{
        override fun onCancel() {
            Logger.info("onCancel")
            showToast(msg = getString(R.string.share_cancel))
        }

        override fun onError(error: FacebookException) {
            Logger.info("onError===${error.message}")
            showToast(msg = getString(R.string.share_faile))
        }

        override fun onSuccess(result: Any?) {
            Logger.info("onSuccess")
            showToast(msg = getString(R.string.share_success))
            closeShareModal()
        }

    }

}
