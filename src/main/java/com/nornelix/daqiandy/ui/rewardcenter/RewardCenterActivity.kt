package com.nornelix.daqiandy.ui.rewardcenter

import analytics.EventTracker
import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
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

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        intent.getStringExtra("notification_id")?.let { EventTracker.trackNotificationClick(it) }
        binding.wvWebView.settings.javaScriptEnabled = true
        binding.wvWebView.webViewClient = WebViewClient()
        binding.wvWebView.addJavascriptInterface(object : BaseJsBridge(this) {
            @JavascriptInterface
            override fun back() = finish()

            @JavascriptInterface
            override fun openVideo(id: Long) = FilmDetailActivity.open(this@RewardCenterActivity, id, true)
        }, "androidClilent")
        lifecycleScope.launch {
            val url = RewardCenterInfo().getInvitePageUrl(ChannelUtils.getChannel(this@RewardCenterActivity) ?: "") ?: return@launch
            binding.wvWebView.loadUrl(intent.getStringExtra("task_id")?.let { ShareManager.appendQueryParam(url, "task_id", it) } ?: url)
        }
    }
}
