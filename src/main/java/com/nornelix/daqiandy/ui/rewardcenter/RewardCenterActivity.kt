package com.nornelix.daqiandy.ui.rewardcenter

import analytics.EventTracker
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.nornelix.base.base.BaseActivity
import com.nornelix.daqiandy.databinding.ActivityRewardCenterBinding
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.share.ShareManager
import kotlinx.coroutines.launch
import utils.ChannelUtils

/**
 * The reward centre that push 22 opens ("task_id"): the invite (earn money) page of RewardCenterInfo's
 * config in a web view, with the pages' "androidClilent" bridge; the task goes to the page as task_id.
 */
class RewardCenterActivity : BaseActivity<ActivityRewardCenterBinding>() {

    /** The host of the page shown, set as each page starts, since the bridge is called off the main thread. */
    @Volatile
    private var pageHost: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        intent.getStringExtra("notification_id")?.let { EventTracker.trackNotificationClick(it) }
        binding.wvWebView.settings.javaScriptEnabled = true
        binding.wvWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageHost = Uri.parse(url).host
                super.onPageStarted(view, url, favicon)
            }
        }
        binding.wvWebView.addJavascriptInterface(object : BaseJsBridge(this) {
            @JavascriptInterface
            override fun back() = finish()

            @JavascriptInterface
            override fun openVideo(id: Long) = FilmDetailActivity.open(this@RewardCenterActivity, id, true)

            @JavascriptInterface
            override fun getToken() = if (isInviteHost(pageHost)) super.getToken() else ""

            @JavascriptInterface
            override fun getUserId() = if (isInviteHost(pageHost)) super.getUserId() else -1L
        }, "androidClilent")
        lifecycleScope.launch {
            val url = RewardCenterInfo().getInvitePageUrl(ChannelUtils.getChannel(this@RewardCenterActivity) ?: "") ?: return@launch
            binding.wvWebView.loadUrl(intent.getStringExtra("task_id")?.let { ShareManager.appendQueryParam(url, "task_id", it) } ?: url)
        }
    }
}
