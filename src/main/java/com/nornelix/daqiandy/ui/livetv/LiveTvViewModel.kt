package com.nornelix.daqiandy.ui.livetv

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.CricketLiveBean
import com.nornelix.daqiandy.bean.LiveTVLanguageBean
import com.nornelix.daqiandy.bean.LiveTvChannelDetailBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import kotlinx.coroutines.launch
import network.ApiResult

/**
 * The live TV tab's shared player state: the language tabs, the channel (or cricket match) playing,
 * its sources and follow state, the premium gate, the channel list for search and the full-screen
 * channel picker.
 */
class LiveTvViewModel : BaseViewModel() {
    private val repository = LiveTvRepository()
    private val languageList = MutableLiveData<MutableList<LiveTVLanguageBean>>()
    private val loadError = MutableLiveData<Boolean>()
    private val videoUrl = MutableLiveData<LiveTvChannelDetailBean>()
    private val channelDetail = MutableLiveData<LiveTvChannelDetailBean>()
    private val channelList = MutableLiveData<MutableList<Channel>>()
    private val attentionState = MutableLiveData<Boolean>()
    private val showPremium = MutableLiveData<Boolean>()
    private val cricketList = MutableLiveData<List<CricketLiveBean>?>()
    private val attentionRevert = MutableLiveData<Int>()
    private val searchResult = MutableLiveData<MutableList<Channel>>()
    private var channels: List<Channel> = emptyList()
    private var channelId = -1L
    private var castChannelId = -1L
    private var detail: LiveTvChannelDetailBean? = null
    private var needStartPlay = true
    private var firstEnter = true
    private var premium = false
    private var cricketPlay = false
    private var cricketMatchId = 0L
    private var cricketMatchName = ""
    private var playProgress = 0

    fun languageListData() = languageList
    fun loadErrorData() = loadError
    fun videoUrlData() = videoUrl
    fun channelDetailData() = channelDetail
    fun channelListData() = channelList
    fun attentionStateData() = attentionState
    fun showPremiumData() = showPremium
    fun cricketListData() = cricketList
    fun attentionRevertData() = attentionRevert
    fun searchResultData() = searchResult

    private fun <T> request(call: suspend () -> ApiResult<T>, failed: (Int) -> Unit = {}, done: (T?) -> Unit) {
        viewModelScope.launch {
            when (val result = runCatching { call() }.getOrElse { return@launch failed(-1) }) {
                is ApiResult.Success -> done(result.data)
                is ApiResult.Failure -> {
                    failed(result.error.code)
                    if (result.error.code != PREMIUM_CODE) toastStr.value = result.error.msg
                }
            }
        }
    }

    fun loadLanguageData() = request({ repository.getLanguages() }, { loadError.value = true }) {
        languageList.value = it.orEmpty().toMutableList()
    }

    /** Loads every channel, which search and the full-screen channel picker choose from. */
    fun loadData() = request({ repository.getChannels() }) { channels = it.orEmpty() }

    fun currentChannelId() = channelId
    fun updateChannelId(id: Long) {
        channelId = id
    }

    fun currentChannelDetail() = detail
    fun castChannelId() = castChannelId
    fun updateCastChannelId(id: Long) {
        castChannelId = id
    }

    fun updateNeedStartPlay(need: Boolean) {
        needStartPlay = need
    }

    fun isFirstEnter() = firstEnter
    fun updateFirstEnter(first: Boolean) {
        firstEnter = first
    }

    /** Whether the channel already selected is loaded again: only while its premium gate is up. */
    fun needReload() = premium

    fun resetPremiumState() {
        premium = false
    }

    /** The channel's detail; a premium channel the account may not watch raises the premium gate. */
    fun loadChannelDetail(context: Context, id: Long) = request({ repository.getChannelDetail(id) }, { code ->
        if (code == PREMIUM_CODE) {
            premium = true
            showPremium.value = true
        }
    }) {
        detail = it ?: return@request
        channelDetail.value = it
        if (isLogin()) {
            request({ repository.playRecord(id) }) {}
            request({ repository.getFollowStatus(id) }) { state -> attentionState.value = state == true }
        }
    }

    /** A channel picked in the full-screen picker plays next. */
    fun selectChannel(context: Context, channel: Channel) {
        channelId = channel.id ?: return
        loadChannelDetail(context, channelId)
    }

    /** Opens login; done redraws what the tap changed. */
    fun login(context: Context, done: () -> Unit) {
        LoginModelModel.instance.oneKeyLogin(context)
        done()
    }

    /** The ad slot above the tabs: an own ad, or a network placement. No ad service is reached here: nothing arrives. */
    class AdsCategory(val ownerAds: BannerBean?, val adsPlacementID: String?, val adsWidth: Int?, val adsHeight: Int?)

    private val adsCategory = MutableLiveData<AdsCategory>()
    fun adsCategoryData() = adsCategory

    /** An own ad's show (shown true) or click report; no ad service is reached here. */
    fun reportOwnAds(ads: BannerBean?, shown: Boolean) = Unit

    fun refreshVideoUrl(context: Context, id: Long, urlType: String) =
        request({ repository.getVideoUrl(id, urlType) }) { it?.let { url -> videoUrl.value = url } }

    fun refreshUserState(activity: Activity) {
        if (isLogin() && channelId > 0) request({ repository.getFollowStatus(channelId) }) { attentionState.value = it == true }
    }

    fun toggleAttention() {
        val follow = attentionState.value != true
        attentionState.value = follow
        request({ repository.follow(channelId, follow) }, { attentionState.value = !follow }) {}
    }

    fun changeAttention(id: Long?, follow: Boolean, position: Int) {
        request({ repository.follow(id ?: return@request ApiResult.Success(null), follow) }, { attentionRevert.value = position }) {}
    }

    fun onSearchFocused() {
        if (channels.isEmpty()) loadData()
    }

    fun searchChannel(text: String) {
        searchResult.value = channels.filter { it.name?.contains(text, true) == true }.toMutableList()
    }

    /** The full-screen picker lists the channels of the playing channel's category. */
    fun showMoreChannels(activity: Activity) {
        channelList.value = channels.filter { it.categoryId == detail?.categoryId }.toMutableList()
    }

    fun updatePlayProgress(progress: Int, activity: Activity?) {
        playProgress = progress
    }

    fun isCricketPlay() = cricketPlay
    fun updateCricketPlay(play: Boolean) {
        cricketPlay = play
    }

    fun cricketMatchId() = cricketMatchId
    fun updateCricketMatchId(id: Long) {
        cricketMatchId = id
    }

    fun cricketMatchName() = cricketMatchName
    fun updateCricketMatchName(name: String) {
        cricketMatchName = name
    }

    fun cricketLiveList() = cricketList.value

    private val categoryChannels = MutableLiveData<List<Channel>>()
    fun categoryChannelsData() = categoryChannels

    /** The channels of one category (ChannelActivity). */
    fun loadCategoryChannels(categoryId: Long) =
        request({ repository.getChannels() }) { list -> categoryChannels.value = list.orEmpty().filter { it.categoryId == categoryId } }

    fun loadCricketLive(id: Long) = request({ repository.getSportsDetail(id) }) { cricketList.value = it }

    companion object {
        /** The backend's answer for a premium channel the account may not watch. */
        const val PREMIUM_CODE = 10086
    }
}
