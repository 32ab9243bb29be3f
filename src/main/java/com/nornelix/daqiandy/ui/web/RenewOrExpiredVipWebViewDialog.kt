/*
 * Shows a VIP renewal or expiry web page in a dialog anchored to the bottom of the screen.
 * newInstance adds default query parameters to the URL and stores it in the arguments, onCreate
 * reads it back into url, and initData configures the WebView, registers the JS bridge and loads
 * the page. The page can call goToPlaySystem to set showVipTipOnResume. The next onResume then
 * shows the purchase tip dialog once and clears the flag.
 */
package com.nornelix.daqiandy.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nornelix.base.ext.singleClick
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.databinding.DialogRenewOrExpiredWebviewBinding
import com.nornelix.daqiandy.ui.rewardcenter.BaseJsBridge
import com.nornelix.daqiandy.ui.vip.VipPurchaseDearUserTipDialogFragment
import app.config.ClockHelper
import account.UserSession
import utils.DensityUtils
import logging.Logger

class RenewOrExpiredVipWebViewDialog : BaseDialogFragment<DialogRenewOrExpiredWebviewBinding>() {

    var url: String? = null

    var showVipTipOnResume = false

    companion object {
        const val TAG = "RenewOrExpiredVipWebVie"

        fun newInstance(url: String) = RenewOrExpiredVipWebViewDialog().apply {
            arguments = Bundle().apply {
                var tempUrl = url
                try {
                    // build() is called on the builder to read the existing parameters before
                    // anything is appended to it.
                    val parsedUrlBuilder = Uri.parse(tempUrl).buildUpon()
                    val c = parsedUrlBuilder.build().getQueryParameter("c")
                    val timestamp = parsedUrlBuilder.build().getQueryParameter("timestamp")
                    if (c.isNullOrEmpty()) {
                        parsedUrlBuilder.appendQueryParameter("c", "f1")
                    }
                    if (timestamp.isNullOrEmpty()) {
                        parsedUrlBuilder.appendQueryParameter(
                            "timestamp",
                            ClockHelper.TimeSource.currentTimestamp().toString()
                        )
                    }
                    tempUrl = parsedUrlBuilder.build().toString()
                } catch (e: Exception) {
                    Logger.d(TAG, "url==${e.message}")
                }
                // onCreate reads this value back under the same "url" key.
                putString("url", tempUrl)
            }
        }

        private fun showCloseButton(dialog: RenewOrExpiredVipWebViewDialog) {
            dialog.binding.ivClose.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()
        // Settings and clients must be in place before loadUrl so that the first load uses them.
        initWebView()
        binding.wvWebView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            isVerticalScrollBarEnabled = false
            // The bridge is only added while attached to an activity, and page scripts must use
            // the exact name "androidClilent".
            activity?.let {
                binding.wvWebView.addJavascriptInterface(JsBridge(it), "androidClilent")
            }
            this@RenewOrExpiredVipWebViewDialog.url?.let {
                binding.wvWebView.loadUrl(it)
            }
        }
        // The close button is made visible 3 seconds after initData runs.
        binding.ivClose.postDelayed({
            showCloseButton(this@RenewOrExpiredVipWebViewDialog)
        }, 3000L)
        binding.ivClose.singleClick {
            dismiss()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        binding.wvWebView?.settings?.let {

            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.javaScriptCanOpenWindowsAutomatically = true
            it.javaScriptCanOpenWindowsAutomatically = true
            it.blockNetworkImage = false
            it.databaseEnabled = true
            // Cached content is used whenever present, even if it has expired, and the network is
            // used only on a cache miss.
            it.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            it.allowFileAccessFromFileURLs = false
            it.allowUniversalAccessFromFileURLs = false
            // 启用插件支持
            it.setPluginState(WebSettings.PluginState.ON)
            it.allowFileAccess = true
            it.loadWithOverviewMode = true
            it.useWideViewPort = true
            // The clients are assigned only when settings are non-null, inside this let.
            binding.wvWebView.webViewClient = UrlOverrideWebViewClient()
            binding.wvWebView.webChromeClient = ChromeClient()

            // 设置支持HTTPS和HTTP混合内容
            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            url = arguments?.getString("url")
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the tip is shown, so one goToPlaySystem call yields at most
        // one tip. The tip is shown only if the fragment still has an activity.
        if (showVipTipOnResume) {
            showVipTipOnResume = false
            if (activity != null) {
                val tipDialog =
                    VipPurchaseDearUserTipDialogFragment.newInstance(false)
                tipDialog.show(requireActivity().supportFragmentManager, "VipPurchaseTipDialogFra")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        val width = DensityUtils.getScreenWidth()
        // The height keeps a 375:430 ratio to the screen width plus 10dp. For example, a width of
        // 1080 gives 1080*430/375 = 1238 in integer math, plus 10dp converted to pixels.
        val height = width * 430 / 375 + DensityUtils.dp2px(context, 10f)
        val win = dialog?.window
        win?.setLayout(width, height)
        //设置显示在底部
        win?.setGravity(Gravity.BOTTOM)
    }

    inner class JsBridge(private val context: Context, private val mode: Int = 1) :
        BaseJsBridge(context, mode) {

        @JavascriptInterface
        fun getUserImg(): String? {
            Logger.log("vip getUserImg===${UserSession.getUser()?.userImg}")
            return UserSession.getUser()?.userImg
        }

        @JavascriptInterface
        fun getUserNickName(): String? {
            Logger.log("vip getUserNickName===${UserSession.getUser()?.userImg}")
            return UserSession.getUser()?.nickname
        }

        @JavascriptInterface
        fun getUserMemberLeve(): Int {
            Logger.log("vip getUserMemberLeve===${UserSession.getUser()?.vipInfos?.vipType}")
            return UserSession.getUser()?.vipInfos?.vipType ?: 0
        }

        @JavascriptInterface
        fun goToPlaySystem() {
            showVipTipOnResume = true
        }

        @JavascriptInterface
        override fun back() {

        }
    }

    inner class ChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    inner class UrlOverrideWebViewClient : WebViewClient() {
        @SuppressLint("SetJavaScriptEnabled")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
