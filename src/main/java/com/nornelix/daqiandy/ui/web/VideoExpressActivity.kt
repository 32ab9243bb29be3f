/*
 * Shows a web page in a WebView and builds its URL in one of two ways: type 0 fills the "#id"
 * placeholder in the share express config template with the passed id, and any other type loads
 * the URL passed in the intent. If the template is not cached yet, the view model fetches it, and
 * the configLiveData observer then loads the page. The page calls back through JsBridge to open
 * film details, to open nested pages of this same activity, and to store share data that the share
 * button uses later. The companion launcher adds c and timestamp query parameters before it starts
 * the activity.
 */
package com.nornelix.daqiandy.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.google.gson.Gson
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.onClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VideoExpressShareBean
import com.nornelix.daqiandy.databinding.ActivityWebBinding
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.share.ShareManager
import ads.AppConfigStore
import app.config.ClockHelper
import common.ToastUtils
import utils.KeyboardUtil
import logging.Logger

class VideoExpressActivity : BaseMvvmActivity<ActivityWebBinding, VideoExpressViewModel>() {

    override val viewModel: VideoExpressViewModel by viewModels()
    /**
     * Comes from the intent extra, or else from the "title" query parameter of the intent data.
     * While it stays empty, the page's own title fills the header.
     */
    private var title: String? = null
    /**
     * Set only when the page calls setShare. Until then it is null and the share button does
     * nothing.
     */
    var shareBean: VideoExpressShareBean? = null

    @SuppressLint("JavascriptInterface")
    override fun initData() {
        binding.ivBack.onClick {
            finish()
        }
        title = intent.getStringExtra(EXTRA_WEB_TITLE)

        // 0 is also the value when the extra is missing, so the config-template path is the
        // default.
        val viewType: Int =
            intent.getIntExtra(EXTRA_WEB_VIEW_TYPE, 0)
        var url = ""
        // Defaults to an empty string, so a missing id replaces "#id" with nothing instead of the
        // text "null".
        var id: String? = intent.getStringExtra(EXTRA_URL_ID) ?: ""

        if (viewType == 0) {

            val config = AppConfigStore.getShareExpressDetails()
            // While the config is not cached, url stays empty and the real page is loaded later by
            // the configLiveData observer.
            if (config == null) {
                viewModel.fetchConfig()
            } else {
                // Example: a template value ending in "id=#id" with id "42" becomes "id=42".
                url = config.value?.replace("#id", id.toString()).toString()
                Logger.debug("url===$url")
            }
        } else {
            // A missing URL extra ends initData here, so the bridge, the observer and the share
            // handler are never set up.
            url = intent.getStringExtra(EXTRA_WEB_VIEW_URL) ?: return
        }
        if (TextUtils.isEmpty(title)) {
            try {
                val uri: Uri? = intent.data
                title = uri?.getQueryParameter("title")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(title)) {
            binding.tvWebTitle?.text = title
        }
        val localWebSettings = binding.wvWebView?.settings
        if (localWebSettings != null) {
            localWebSettings.javaScriptEnabled = true
            localWebSettings.javaScriptCanOpenWindowsAutomatically = true
            localWebSettings.pluginState = WebSettings.PluginState.ON
            localWebSettings.allowFileAccess = false
            // 将图片调整到适合webView的大小
            localWebSettings.setLoadWithOverviewMode(true);
            localWebSettings.useWideViewPort = true;
            localWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            localWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
            // Keeps every link navigation inside this WebView.
            val webViewClient = UrlOverrideClient()
            binding.wvWebView?.webChromeClient = ProgressChromeClient()
            binding.wvWebView?.webViewClient = webViewClient

            localWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // Page scripts must call the bridge under exactly this name.
        binding.wvWebView.addJavascriptInterface(JsBridge(this), "androidClilent")
        // A color of 0 is fully transparent, so the activity background shows behind the page.
        binding.wvWebView.setBackgroundColor(0)
        binding.wvWebView.loadUrl(url)

        // The lambda reassigns the captured url, so the share button below also uses the URL built
        // from the fetched config.
        viewModel.configLiveData.observe(this) { data ->
            run {
                url = data?.value?.replace("#id", id.toString()).toString()
                binding.wvWebView.loadUrl(url)
            }
        }

        // Does nothing until the page has supplied share data. It also does nothing when
        // buildShareMessage returns null.
        binding.imgShare.onClick {
            shareBean?.let {
                val activity = this@VideoExpressActivity
                val shareMessage = ShareManager.buildShareMessage(
                    null,
                    it.title,
                    it.desc,
                    it.id,
                    5,
                    url
                ) ?: return@let
                // The server is told about the share only if the failure callback has not run by
                // the time shareText returns.
                var shareFailed = false
                ShareManager.shareText(activity, shareMessage) {
                    shareFailed = true
                    ToastUtils.showToast(activity, R.string.share_faile)
                }
                if (!shareFailed) {
                    it.id?.toLong()?.let { viewModel.shareVideo(it) }
                }
            }
        }
    }

    /**
     * The page calls these methods on the WebView's JavaScript thread, not on the main thread.
     */
    inner class JsBridge(private val context: Context) {
        @JavascriptInterface
        fun openVideo(mediaId: Long) {
            FilmDetailActivity.start(
                context,
                mediaId,
                true
            )
        }

        @JavascriptInterface
        fun openWebView(bean: String) {
            // The page passes JSON. Type 1 makes the new activity load the URL directly, and the
            // title falls back to this page's title. A null url makes start return without
            // launching anything.
            val beanWebView = Gson().fromJson(bean, VideoExpressShareBean::class.java)
            start(
                context,
                null,
                beanWebView.title ?: title,
                1,
                beanWebView.url
            )
        }

        @JavascriptInterface
        fun setShare(content: String) {
            // Each call replaces any earlier share data.
            shareBean = Gson().fromJson(content, VideoExpressShareBean::class.java)
        }

        @JavascriptInterface
        fun isAndroidApp() {

        }

    }

    inner class UrlOverrideClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Returning true after loading the URL here stops the system from handing the link to
            // another app.
            view.loadUrl(url)
            return true
        }
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The bar is hidden once loading reaches 100 and shown with the current value below
            // that.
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
            // A title from the intent or the intent data takes priority over the page's title.
            if (TextUtils.isEmpty(this@VideoExpressActivity.title)) {
                binding.tvWebTitle?.text = title
            }
        }
    }

    override fun isShowStatusBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtil.hideKeyboard(this)
    }

    override fun onBackPressed() {
        // Back steps through the WebView history first and closes the activity only when there is
        // none.
        if (binding.wvWebView?.canGoBack() == true) {
            binding.wvWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object Launcher {
        const val EXTRA_URL_ID = "url_id"
        const val EXTRA_WEB_VIEW_URL = "web_view_url"
        const val EXTRA_WEB_TITLE = "web_title"
        const val EXTRA_WEB_VIEW_TYPE = "web_view_type"

        fun start(
            context: Context?,
            urlId: String?,
            webTitle: String? = null,
            webViewType: Int = 0,
            webViewUrl: String? = null,
        ) {
            // Type 0 callers must also pass a non-null webViewUrl, or nothing is launched.
            if (webViewUrl == null) {
                return
            }
            var preparedUrl = webViewUrl
            try {
                val originalUri = Uri.parse(webViewUrl)
                val cValue = originalUri.getQueryParameter("c")
                val timestampValue = originalUri.getQueryParameter("timestamp")


                val builder = originalUri.buildUpon()

                // 如果 c 参数不存在，添加 c=f1
                if (cValue.isNullOrEmpty()) {
                    builder.appendQueryParameter("c", "f1")
                }

                // 如果 timestamp 参数不存在，添加当前时间戳
                if (timestampValue.isNullOrEmpty()) {
                    val now = ClockHelper.getServerTime().toString()
                    builder.appendQueryParameter("timestamp", now)
                }

                // If parsing or building throws, the URL is passed on unchanged.
                preparedUrl = builder.toString()
            } catch (e: Exception) {
            }

            val intent = Intent(context, VideoExpressActivity::class.java)
            intent.putExtra(EXTRA_URL_ID, urlId)
            intent.putExtra(EXTRA_WEB_TITLE, webTitle)
            intent.putExtra(EXTRA_WEB_VIEW_TYPE, webViewType)
            intent.putExtra(EXTRA_WEB_VIEW_URL, preparedUrl)
            context?.startActivity(intent)
        }

    }
}
