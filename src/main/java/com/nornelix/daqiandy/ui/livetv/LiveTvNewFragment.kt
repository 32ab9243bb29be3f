/*
 * Plays live TV channels and cricket streams in an embedded NormalPlayer, with language tabs, a
 * channel popup and an optional search bar over the channel list. LiveEventBus events from the
 * per-language pages and from the popup update the view model's current channel id and call
 * loadChannelDetail. The result then passes through channelDetailData into startChannelPlay,
 * loadChannelPlay (which refreshes expired URLs) and playChannel. Player callbacks in
 * playerListener start and stop the watch-time clock held in lookStartTime, open the clarity
 * picker, and handle casting and follow toggles. channelDetail, sourceIndex and bitRates are
 * shared by the clarity picker, data-source building and URL refresh, so the chosen track index
 * carries over to the next reload. The parental-lock, premium, cast and empty-state overlays are
 * switched by visibility on fixed views.
 */
package com.nornelix.daqiandy.ui.livetv

import ad.AdManager
import analytics.EventTracker
import app.cast.DeviceUtils as DeviceUtil
import app.cast.DeviceUtils
import ads.AppConfigStore
import popup.ClarityPopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.nornelix.base.adapter.FragmentStatePager2Adapter
import com.nornelix.base.bean.User
import com.nornelix.base.ext.click
import com.nornelix.base.ext.observeVisibility
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.ChannelTvSearchAdapter
import com.nornelix.daqiandy.adapter.ClarityAdapter
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.CricketLiveBean
import com.nornelix.daqiandy.bean.LiveTVLanguageBean
import com.nornelix.daqiandy.bean.LiveTvChannelDetailBean
import com.nornelix.daqiandy.bean.MediaItem
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.SelectionBitRateBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.FragmentLiveTvNewBinding
import com.nornelix.daqiandy.dialog.LiveTVChannelSelectPopWindow
import com.nornelix.daqiandy.event.LiveTvChangeChannelEvent
import com.nornelix.daqiandy.event.LiveTvCricketEvent
import com.nornelix.daqiandy.event.LiveTvSearchResultEvent
import com.nornelix.daqiandy.event.LiveTvSearchViewStateEvent
import com.nornelix.daqiandy.event.SelectChannelEvent
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomSelectDefinitionFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.UnConnectGoogleDialogFragment
import com.nornelix.daqiandy.ui.livetv.frg.BasePlayerMvvmFragment
import com.nornelix.daqiandy.ui.livetv.frg.LiveTvItemNewFragment
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.widgets.ScaleTransitionPager2TitleView
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import com.nornelix.daqiandy.widgets.player.NormalPlayer
import com.nornelix.daqiandy.widgets.player.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.listener.OnItemClickListener
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import listeners.AdapterListeners
import playback.PlaybackMonitor
import app.config.VipManager
import language.LanguageManager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import utils.KeyboardUtil
import logging.Logger

/**
 * Hosts the player, the language pager and the search list; the generic arguments bind the layout
 * binding and the view model that the base class exposes as binding and viewModel.
 */
@UnstableApi
class LiveTvNewFragment :
    BasePlayerMvvmFragment<FragmentLiveTvNewBinding, LiveTvViewModel>() {
    override val viewModel: LiveTvViewModel by viewModels()

    /**
     * Registered in initListener and handed to VipWebViewActivity by the premium button, so the
     * purchase result comes back to the handler there.
     */
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Wall-clock milliseconds at which the current watch period began. It is reset in
     * onStatePlaying, after each rotation report, and when a different channel is picked in the
     * popup.
     */
    var lookStartTime = 0L
    /**
     * True between onStatePlaying and onStateStop. It gates the rotation report and the
     * popup-switch report, so paused time is not sent from those paths.
     */
    var isPlaying = false
    /**
     * Stays null until the first channel-change event arrives. Only true, combined with privacy
     * lock status 2, hides the player.
     */
    var parentalControl: Boolean? = null
    /**
     * Detail of the channel now playing, set only in startChannelPlay. Replay, go-live,
     * completion, clarity switch and URL refresh all reuse it.
     */
    private var channelDetail: LiveTvChannelDetailBean? = null
    /**
     * Index of the chosen clarity track. It indexes detail.videos and also becomes the data
     * source's currentUrlIndex. loadChannelPlay resets it to 0 when it is past the end of the
     * videos list.
     */
    private var sourceIndex: Int = 0
    /**
     * De-duplicated tracks from the last time the clarity picker opened. When non-empty,
     * createDataSource uses their names as URL keys instead of the single auto key.
     */
    var bitRates: List<SelectionBitRateBean>? = null
    var searchAdapter: ChannelTvSearchAdapter? = null
    var languageList = mutableListOf<LiveTVLanguageBean>()
    /**
     * Kept so that each new popup first removes the previous observer. Without this, every
     * landscape popup would add another observer and one selection would switch channels several
     * times.
     */
    private var selectChannelObserver: Observer<SelectChannelEvent>? = null
    /**
     * Undo actions for optimistic follow toggles in the search list, keyed by adapter position. A
     * second toggle at the same position replaces the earlier entry. An entry is removed and run
     * when attentionRevertData emits its position.
     */
    private val attentionReverts = mutableMapOf<Int, () -> Unit>()

    /**
     * Sets up the title and search bar, wires the player listener, shows the empty view, registers
     * observers and listeners, and then requests languages and channel data, in that order.
     */
    override fun initData() {
        // With no arguments this is null, which does not equal INPUT_TYPE_TITLE, so the title bar
        // stays hidden and search is never set up.
        val inputType = arguments?.getInt(ARG_INPUT_TYPE, INPUT_TYPE_DEFAULT)
        if (inputType == INPUT_TYPE_TITLE) {
            binding.ctTitle.visibility = View.VISIBLE
            setSearchMode(false)
            initSearch()
        } else {
            binding.ctTitle.visibility = View.GONE
        }

        Logger.log("judgeShowCastViewForAdStatus=====2222")
        binding.dpPlayer.showCast = true
        setCastPlayerView(binding.dpPlayer)
        player().jzVideoListener = playerListener
        // The empty view with its refresh button stays up until the language list arrives; that
        // observer hides it.
        binding.emptyView.tvRefresh.visibility = View.VISIBLE
        binding.emptyView.tvContent.text = getString(R.string.rlv_empty_data)
        setEmptyVisible(true)
        observeViewModel()
        initListener()
        viewModel.loadLanguageData()
        viewModel.loadData()
    }

    /**
     * On rotation during playback, reports the period watched before the change and starts a new
     * period. For example, a start at 10,000 ms and a rotation at 75,500 ms give lookTime 65,
     * because integer division drops the half second. Here st is taken from the new orientation:
     * portrait gives 1 and landscape gives 2.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Without playback nothing is reported and lookStartTime is left alone, so onStatePlaying
        // sets the next start.
        if (!isPlaying) return
        val isLand = DeviceUtil.isLandscape(activity)
        val endTime = System.currentTimeMillis()
        val lookTime = (endTime - lookStartTime) / 1000
        val epId = viewModel.currentChannelId()
        val st = if (!isLand) 1 else 2
        Logger.log("lookTime===tv==onConfigurationChanged===lookTime==$lookTime==epId==$epId===isLand==$isLand==st==$st====startTime==$lookStartTime")
        AdManager.instance.reportPlayTime(
            lookStartTime,
            null,
            epId,
            6,
            st,
            lookTime,
            viewModel.currentChannelDetail()?.name
        )
        // Restarts the clock so the next report covers only time after this rotation.
        lookStartTime = System.currentTimeMillis()
    }

    /**
     * The system-mute mark is set before super.onPause, so it is already in place when the base
     * pause runs. Leaving the screen also drops search focus and hides the results list.
     */
    override fun onPause() {
        binding.dpPlayer.setMarkIsSystemMute(true)
        super.onPause()
        PlaybackMonitor.instance.pause()
        clearSearchFocus()
    }

    /**
     * Re-applies the parental lock on every resume. With lock status 2 and a locked channel, the
     * container is made INVISIBLE, which keeps its layout space, and onPause is called to halt
     * playback even though the fragment is resuming.
     */
    override fun onResume() {
        super.onResume()
        if (User.userPrivacyLockStatus == 2 && parentalControl == true) {
            binding.tvForbiddenView.visibility = View.VISIBLE
            binding.playerContainer.visibility = View.INVISIBLE
            onPause()
        } else {
            binding.tvForbiddenView.visibility = View.GONE
            binding.playerContainer.visibility = View.VISIBLE
        }
        val isMuted =
            AppConfigStore.getMuteState() == 1 || AppConfigStore.getMuteState() == 0
        binding.dpPlayer.initMute(isMuted)

        // On fold screens the tabs are hidden and swiping is turned off. The change is posted, so
        // it runs after work already queued on the tab view.
        if (DeviceUtils.isFoldScreen(requireContext())) {
            binding.miTitleTabs.post {
                binding.miTitleTabs.visibility = View.GONE
                binding.vp.isUserInputEnabled = false
            }
        }

        // Members get ads and the premium layer hidden. For non-members this leaves whatever
        // visibility was last set.
        if (VipManager.instance.isMember()) {
            binding.adsView.visibility = View.GONE
            binding.llPremium.visibility = View.GONE
        }
        activity?.let { viewModel.refreshUserState(it) }
    }

    /**
     * Callbacks from NormalPlayer, installed on the player in initData.
     */
    private val playerListener = object : NormalPlayer.JzVideoListener {
        override fun backClick() {
            player().clickBack()
        }

        // Builds the clarity list from the ExoPlayer-backed tracks, keeping the first track for
        // each trackName. For example, tracks named 720p, 720p, 480p give two entries at indices 0
        // and 1, and the one equal to sourceIndex is marked selected. It does nothing for other
        // media interfaces or when there are no tracks.
        override fun clarity(isPortrait: Boolean) {
            val jzdPlayer = player().mediaInterface
            if (jzdPlayer !is JZMediaExo) return
            val trackNames = mutableListOf<String?>()
            val uniqueBitRates = mutableListOf<SelectionBitRateBean>()
            jzdPlayer.bitRates?.forEach { bitRate ->
                if (!trackNames.contains(bitRate.trackName)) {
                    trackNames.add(bitRate.trackName)
                    uniqueBitRates.add(bitRate)
                }
            }
            Logger.log("bitRates===$uniqueBitRates")
            // Saved so that createDataSource keys the stream URL by these track names on the next
            // build.
            bitRates = uniqueBitRates

            if (uniqueBitRates.isNotEmpty()) {
                val resolutionList = mutableListOf<MovieResult.VideoBean>()
                uniqueBitRates.forEachIndexed { index, bitRate ->
                    resolutionList.add(
                        MovieResult.VideoBean(
                            bitRate.groupIndex,
                            bitRate.trackName,
                            0L,
                            index == sourceIndex,
                            0
                        )
                    )
                }
                // Selecting a track remembers its index and switches the player to it
                val listener: (Int) -> Unit = { position ->
                    sourceIndex = position
                    resolutionList.forEachIndexed { index, bean ->
                        bean.isSelected = index == position
                    }
                    channelDetail?.let { detail ->
                        if (isPortrait) {
                            playChannel(detail)
                        } else {
                            playChannel(detail)
                        }
                    }
                }
                // In landscape the picker is a popup anchored top-right over the player; in
                // portrait it is a bottom sheet.
                if (DeviceUtil.isLandscape(context)) {
                    activity?.let {
                        val adapter = ClarityAdapter(resolutionList)
                        val popupWindow = ClarityPopupWindow(it, adapter)
                        popupWindow.showAtLocation(player(), Gravity.TOP or Gravity.END, 0, 0)
                        AdapterListeners.setOnItemClick(adapter) { _, _, position ->
                            listener.invoke(position)
                            popupWindow.dismiss()
                        }
                    }
                } else {
                    // The bottom sheet is fed the state field, so the selected flag is copied into
                    // state as 1, and 0 for the rest.
                    resolutionList.forEach {
                        it.state = if (it.isSelected == true) 1 else 0
                    }
                    val bottomSelectDefinitionFragment = BottomSelectDefinitionFragment.newInstance()
                    bottomSelectDefinitionFragment.showDialog(
                        childFragmentManager,
                        resolutionList.toMutableList()
                    ) { _, _, position ->
                        listener.invoke(position)
                        bottomSelectDefinitionFragment.dismiss()
                    }
                }
            }
        }

        override fun updateLightEnd() {

        }

        override fun isLock(isLock: Boolean) {

        }

        // A logged-in user's tap toggles follow through the view model. Otherwise the player icon
        // is flipped back and login starts. From fullscreen the player first returns to normal
        // screen and login opens 1000 ms later.
        override fun onClickAttention(attention: Boolean) {
            if (viewModel.isLogin()) {
                viewModel.toggleAttention()
            } else {
                binding.dpPlayer.setAttentionState(!attention)
                if (player().screen == Jzvd.SCREEN_FULLSCREEN) {
                    player().gotoNormalScreen()
                    player().postDelayed(
                        {
                            activity?.let {
                                LoginModelModel.instance.oneKeyLogin(it)
                            }
                        }, 1000
                    )
                } else {
                    activity?.let {
                        LoginModelModel.instance.oneKeyLogin(it)
                    }
                }
            }
        }

        // Records which channel is being cast before opening the route chooser. onQuitCastScreen
        // and the change-channel event compare against this id.
        override fun throwingScreenClick() {
            viewModel.updateCastChannelId(viewModel.currentChannelId())
            player().binding.mediaRouteButton.performClick()
            Logger.log("judgeShowCastViewForAdStatus=====点击投屏")
        }

        // Fires when the start button shown on first entry is tapped. It clears the need-start
        // flag and loads the current channel's detail, which then plays through channelDetailData.
        override fun onLiveStartPlay() {
            Logger.log("onLiveStartPlay====111")
            activity?.let { context ->
                EventTracker.trackEvent(9, null, null)
                viewModel.updateNeedStartPlay(false)
                val epId = viewModel.currentChannelId()
                viewModel.loadChannelDetail(context, epId)
            }
        }

        override fun clickFullScreen() {

        }

        override fun onPauseClick() {

        }

        override fun onPortraitPauseClick() {

        }

        // Only when the cast channel is still the current one does local playback reload and the
        // cast overlay hide. The cast id is then set to -1 in every case, so the next
        // change-channel event cannot match it.
        override fun onQuitCastScreen(position: Long) {
            val epId = viewModel.currentChannelId()
            if (viewModel.castChannelId() == epId) {
                activity?.let { context ->
                    viewModel.loadChannelDetail(context, epId)
                }
                setCastViewVisible(false)
            }
            viewModel.updateCastChannelId(-1L)
        }

        // Returns null until the player has a data source and the view model has a detail.
        // Duration goes from milliseconds to whole seconds and back; for example, 90,500 ms
        // becomes 90 and then 90,000 ms. The cover image is added twice, so indices 0 and 1 both
        // exist for the metadata. The stream is sent as a live HLS stream.
        override fun buildMediaInfo(): MediaInfo? {
            val jzDataSource = player().jzDataSource ?: return null
            val bean = viewModel.currentChannelDetail() ?: return null
            val source = jzDataSource.currentUrl.toString()
            val cover = bean.coverImage
            val thumb = bean.coverImage
            val mediaItem = MediaItem()
            mediaItem.contentType = "application/x-mpegURL"
            mediaItem.duration = (player().duration / 1000).toInt()
            mediaItem.addImage(cover)
            mediaItem.addImage(thumb)
            mediaItem.setStudio("Google IO - 2014")
            mediaItem.subTitle = bean.name
            mediaItem.title = jzDataSource.title
            mediaItem.url = source
            val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW)
            movieMetadata.putString(
                MediaMetadata.KEY_TITLE,
                mediaItem.title
            )
            movieMetadata.putString(
                MediaMetadata.KEY_SUBTITLE,
                mediaItem.studio
            )
            movieMetadata.addImage(WebImage(Uri.parse(mediaItem.getImage(0))))
            movieMetadata.addImage(WebImage(Uri.parse(mediaItem.getImage(1))))

            Logger.log("judgeShowCastViewForAdStatus====buildMediaInfo==Duration==${mediaItem.duration * 1000L}===${mediaItem.url}")
            return MediaInfo.Builder(mediaItem.url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetadata)
                .setStreamDuration(mediaItem.duration * 1000L)
                .build()
        }

        // Only state 3 shows the cast overlay, which also pauses the local player; any other state
        // hides it.
        override fun onCastState(state: Int) {
            Logger.log("judgeShowCastViewForAdStatus=====onCastState====state==$state")
            if (state == 3) {
                setCastViewVisible(true)
            } else {
                setCastViewVisible(false)
            }
        }

        override fun onProgressChanged(type: Int, progress: Int, controllerProgress: Int) {
            super.onProgressChanged(type, progress, controllerProgress)
            viewModel.updatePlayProgress(progress, activity)
        }

        // When the stream completes, the current channel goes back through loadChannelPlay, so an
        // expired URL is refreshed before it plays again.
        override fun onStateComplete() {
            super.onStateComplete()
            Logger.log("onStateComplete=====")
            channelDetail?.let { detail ->
                loadChannelPlay(detail)
            }
        }

        // Closes the watch period; reportLookTime measures from lookStartTime to now.
        override fun onStateStop() {
            isPlaying = false
            reportLookTime()
        }

        override fun onStatePlaying() {
            isPlaying = true
            lookStartTime = System.currentTimeMillis()
            Logger.log("lookTime===tv==onStatePlaying===startTime==$lookStartTime")
        }

        // A cricket replay reloads the stream by match id and returns, so the replay event below
        // is tracked only for channels.
        override fun replayClick(epid: Long, isPlayClick: Boolean) {
            if (viewModel.isCricketPlay()) {
                viewModel.loadCricketLive(viewModel.cricketMatchId())
                return
            }
            channelDetail?.let { detail ->
                loadChannelPlay(detail)
            }
            EventTracker.trackLiveEvent(15)
        }

        override fun onClickCastHelp() {
            if (activity != null) {
                val unConnectGoogleDialogFrgment = UnConnectGoogleDialogFragment()
                unConnectGoogleDialogFrgment.show(
                    childFragmentManager,
                    "UnConnectGoogleDialogFragment"
                )
            }
        }

        // For cricket this restarts the first stream of the last loaded list; for a channel it
        // reloads the current detail.
        override fun onGoLive() {
            if (viewModel.isCricketPlay()) {
                viewModel.cricketLiveList()?.let { list ->
                    list.getOrNull(0)?.let {
                        playCricket(it)
                    }
                }
            } else {
                channelDetail?.let { detail ->
                    loadChannelPlay(detail)
                }
            }
        }

        override fun onOnMoreChannel() {
            activity?.let { viewModel.showMoreChannels(it) }
        }

        override fun onMute(mute: Boolean) {

        }
    }

    /**
     * The refresh button reloads only the language list; the channel data loaded in initData is
     * not requested again.
     */
    private fun initListener() {
        binding.emptyView.tvRefresh.click {
            viewModel.loadLanguageData()
        }
        // Only RESULT_OK with purchase_type_success and type_input 29 hides the premium layer and
        // resumes the player. The failure branch and every other result leave the screen as it is.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                when (it.resultCode) {
                    Activity.RESULT_OK -> {
                        // A missing extra becomes an empty string, which matches neither purchase
                        // branch.
                        val purchaseType = it?.data?.getStringExtra("purchase_type") ?: ""
                        val typeInput = it?.data?.getIntExtra("type_input", 0)
                        Logger.log("VipWebViewActivity===$purchaseType $typeInput")

                        when (purchaseType) {
                            "purchase_type_failed" -> {

                            }

                            "purchase_type_success" -> {
                                if (typeInput != null && typeInput == 29) {
                                    binding.llPremium.visibility = View.GONE
                                    resumePlayer()
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        // Opens the VIP page with input type 29, the same value the result handler above checks
        // for.
        binding.btnPremium.click {
            EventTracker.trackEvent(8, null, null)
            activity?.let { context ->
                VipWebViewActivity.start(
                    context,
                    launcher = resultLauncher,
                    inputType = 29
                )
            }
        }
    }

    /**
     * Ignored while the activity is finishing or destroyed, and it does nothing in portrait. The
     * popup is shown through post, so showAtLocation runs after work already queued on the player
     * view.
     */
    private fun showChannelSelect(data: MutableList<Channel>) {
        if (activity?.isFinishing == true) return
        if (activity?.isDestroyed == true) return
        if (DeviceUtil.isLandscape(activity)) {
            val window = LiveTVChannelSelectPopWindow(requireActivity(), data)
            player().post {
                window.showAtLocation(player(), Gravity.TOP or Gravity.END, 0, 0)
            }

            // The popup reports its choice on this bus key. The observer is bound to the fragment
            // lifecycle.
            val selectChannelBus = LiveEventBus.get<SelectChannelEvent>("live_tv_select_channel")
            selectChannelObserver?.let { selectChannelBus.removeObserver(it) }
            val observer = Observer<SelectChannelEvent> { event ->
                window.dismiss()
                // Picking the channel already playing only dismisses the popup. Otherwise the old
                // channel's watch time, while it plays, is reported before switching and the clock
                // restarts. isDesc is 1 when the new channel shares the current category.
                val select = event.data.id == viewModel.currentChannelId()
                if (select.not()) {
                    val isDesc =
                        event.data.categoryId == viewModel.currentChannelDetail()?.categoryId
                    if (isDesc) {
                        EventTracker.trackLiveEvent(14, isDesc = 1)
                    } else {
                        EventTracker.trackLiveEvent(14, isDesc = 0)
                    }

                    if (isPlaying) reportLookTime()
                    lookStartTime = System.currentTimeMillis()
                    activity?.let { viewModel.selectChannel(it, event.data) }
                    event.data.name?.let {
                        EventTracker.trackLiveEvent(13, channelName = it)
                    }
                }
            }
            selectChannelObserver = observer
            selectChannelBus.observe(this, observer)
        }
    }

    /**
     * Reports the seconds since lookStartTime for the current channel. Here st is 1 in landscape
     * and 2 in portrait. It does not reset lookStartTime; callers that start a new period do that
     * themselves.
     */
    private fun reportLookTime() {
        val endTime = System.currentTimeMillis()
        val lookTime = (endTime - lookStartTime) / 1000
        val epId = viewModel.currentChannelId()
        val isLand = DeviceUtil.isLandscape(activity)
        val st = if (isLand) 1 else 2
        Logger.log("lookTime===tv==onStateStop===lookTime==$lookTime==epId==$epId===isLand==$isLand==st==$st")
        AdManager.instance.reportPlayTime(
            lookStartTime,
            null,
            epId,
            6,
            st,
            lookTime,
            viewModel.currentChannelDetail()?.name
        )
    }

    /**
     * Every observer here is tied to the fragment lifecycle (this), so all of them stay registered
     * for as long as the fragment lives.
     */
    fun observeViewModel() {
        viewModel.languageListData().observe(this@LiveTvNewFragment) { list ->
            setEmptyVisible(false)
            setupLanguageTabs(list)
        }

        // Only true shows the empty view; false leaves the current view as it is.
        viewModel.loadErrorData().observe(this@LiveTvNewFragment) {
            if (it == true) {
                setEmptyVisible(true)
            }
        }
        // Answers refreshVideoUrl from loadChannelPlay. The new URL is written into the slot at
        // sourceIndex with a fresh 25-minute expiry, and then the channel plays. If sourceIndex is
        // past the end of the list, nothing is stored but playChannel still runs.
        viewModel.videoUrlData().observe(this@LiveTvNewFragment) { detail ->
            channelDetail?.videos?.let {
                if (it.size > sourceIndex) {
                    it[sourceIndex].videoUrl = detail.videoUrl
                    it[sourceIndex].expireTime = castExpireTime()
                }
                playChannel(channelDetail!!)
            }
        }
        // The parental lock is checked first. Next, a channel that is being cast shows only the
        // cast overlay. A channel that is already current and needs no reload is ignored. Any
        // other channel clears the overlays and premium state and becomes current.
        LiveEventBus.get<LiveTvChangeChannelEvent>("live_tv_select_channel_play")
            .observe(this) { event ->
                parentalControl = event.parentalControl
                if (User.userPrivacyLockStatus == 2 && parentalControl == true) {
                    binding.tvForbiddenView.visibility = View.VISIBLE
                    binding.playerContainer.visibility = View.INVISIBLE
                    onPause()
                } else {
                    if (viewModel.castChannelId() == event.id) {
                        setCastViewVisible(true)
                        return@observe
                    }

                    if (event.id == viewModel.currentChannelId()) {
                        if (!viewModel.needReload()) return@observe
                    }
                    setCastViewVisible(false)
                    binding.llPremium.visibility = View.GONE
                    viewModel.resetPremiumState()
                    binding.tvForbiddenView.visibility = View.GONE
                    binding.playerContainer.visibility = View.VISIBLE

                    if (viewModel.currentChannelId() == event.id) {
                        if (!viewModel.needReload()) return@observe
                    }
                    viewModel.updateChannelId(event.id)
                    // On first entry the player only shows its start button and waits for
                    // onLiveStartPlay; later changes load the detail at once.
                    if (viewModel.isFirstEnter()) {
                        viewModel.updateFirstEnter(false)
                        binding.dpPlayer.setStartPlayerVisible(true)
                    } else {
                        viewModel.updateNeedStartPlay(false)
                        binding.dpPlayer.setStartPlayerVisible(false)
                        activity?.let { viewModel.loadChannelDetail(it, viewModel.currentChannelId()) }
                    }
                }
            }

        // launchWhenResumed holds a detail that arrives in the background until the fragment
        // resumes, so playback starts only when the screen is visible.
        viewModel.channelDetailData().observe(this@LiveTvNewFragment) { detail ->
            lifecycleScope.launchWhenResumed {
                startChannelPlay(detail)
            }
        }

        // The popup is likewise shown only once resumed, where showChannelSelect can check the
        // activity state.
        viewModel.channelListData().observe(this@LiveTvNewFragment) { list ->
            lifecycleScope.launchWhenResumed {
                showChannelSelect(list)
            }
        }
        // Without an own ad, a network ad is loaded by placement id, and the view appears only
        // when its native callback fires. With an own ad, the video URL is preferred over the
        // image, the view is shown at once, and the ad is reported with true; the listener reports
        // it with false.
        viewModel.adsCategoryData().observe(this@LiveTvNewFragment) { category ->
            if (category.ownerAds == null) {
                category.adsPlacementID?.let { adsId ->
                    activity?.let {
                        binding.adsView.addAdsView(it, adsId, 0f)
                    }
                    binding.adsView.setOnAdsNativeListener {
                        binding.adsView.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.adsView.setOwnAdsContent(
                    category.ownerAds?.videoUrl ?: category.ownerAds?.imageUrl,
                    category.adsWidth,
                    category.adsHeight,
                    category.ownerAds?.imageUrl
                )
                binding.adsView.setOnAdsListener {
                    viewModel.reportOwnAds(category.ownerAds, false)
                }
                binding.adsView.visibility = View.VISIBLE
                viewModel.reportOwnAds(category.ownerAds, true)
            }
        }
        // Keeps ad playback in step with the ad view's visibility.
        binding.adsView.observeVisibility { _, visibility ->
            Logger.log("onVisibilityChange===LiveTvNewFragment广告==$visibility")
            if (visibility) {
                binding.adsView.resume()
            } else {
                binding.adsView.pause()
            }
        }
        viewModel.attentionStateData().observe(this@LiveTvNewFragment) {
            binding.dpPlayer.setAttentionState(it)
        }
        // The paywall pauses the player before showing the premium layer.
        viewModel.showPremiumData().observe(this@LiveTvNewFragment) {
            pausePlayer()
            binding.llPremium.visibility = View.VISIBLE
            EventTracker.trackEvent(7, null, null)
        }

        // After login the premium layer is hidden only for members; non-members keep it.
        LiveDataBus.get().with("login_success", Int::class.java)
            .observe(this@LiveTvNewFragment) { type ->
                if (VipManager.instance.isMember()) {
                    binding.llPremium.visibility = View.GONE
                }
            }

        LiveDataBus.get().with("logout", String::class.java)
            .observe(this@LiveTvNewFragment) {
                viewModel.resetPremiumState()
            }

        // An event for the match already set is only logged. A new match clears the forbidden and
        // premium overlays, stores the name and id, and loads the stream, which then arrives
        // through cricketListData.
        LiveEventBus.get<LiveTvCricketEvent>("live_tv_cricket_play")
            .observe(this) { event ->
                if (viewModel.cricketMatchId() == event.id) {
                    Logger.log("LIVE_TV_CRICKET_PLAY===1111")
                } else {
                    if (binding.tvForbiddenView.visibility == View.VISIBLE) {
                        binding.tvForbiddenView.visibility = View.GONE
                        binding.playerContainer.visibility = View.VISIBLE
                    }
                    if (binding.llPremium.visibility == View.VISIBLE) {
                        binding.llPremium.visibility = View.GONE
                    }
                    viewModel.updateCricketMatchName(event.matchName)
                    viewModel.updateCricketMatchId(event.id)
                    viewModel.loadCricketLive(event.id)
                }
            }

        // Plays the first stream once resumed; a null or empty list does nothing.
        viewModel.cricketListData().observe(this@LiveTvNewFragment) { list ->
            lifecycleScope.launchWhenResumed {
                list?.getOrNull(0)?.let { playCricket(it) }
            }
        }
    }

    /**
     * Returns null when the fragment is detached, the activity is finishing, or there are no
     * videos. Keys come from the known tracks, or a single auto key when there are none. For
     * example, tracks 720p and 480p give {720p to url, 480p to url}, with currentUrlIndex set to
     * sourceIndex.
     */
    private fun createDataSource(detail: LiveTvChannelDetailBean): JZDataSource? {

        if (activity == null || (activity != null && activity!!.isFinishing) || (isAdded.not())
        ) return null
        val videos = detail.videos ?: return null
        if (videos.isEmpty()) return null
        val uriMap = LinkedHashMap<String?, String>()
        val url = videos[0].videoUrl!!
        if (bitRates.isNullOrEmpty()) {
            val key = getString(R.string.live_tv_detail_auto)
            uriMap[key] = url
        } else {
            bitRates?.forEach { bitRate ->
                uriMap[bitRate.trackName] = url
            }
        }
        val jzDataSource = JZDataSource(uriMap, detail.name)
        jzDataSource.currentUrlIndex = sourceIndex
        jzDataSource.headerMap = detail.headerParameters
        val header = detail.headerParameters
        Logger.log("Referer===${header?.get("Referer")}")
        binding.dpPlayer.setCastBtnView(false)
        return jzDataSource
    }

    /**
     * 60 × 25 × 1000 = 1,500,000 ms, so this is now plus 25 minutes.
     */
    private fun castExpireTime(): Long {
        return System.currentTimeMillis() + 60 * 25 * 1000
    }

    /**
     * If this player is not the global current JZVD, it is set up fresh, keeping its screen mode
     * (with -1 mapped to 0). It then starts unless auto-play is explicitly false or the Wi-Fi
     * dialog is shown. Otherwise only the URL changes, from position 0.
     */
    private fun playChannel(detail: LiveTvChannelDetailBean) {
        val jzDataSource = createDataSource(detail) ?: return
        if (player() != Jzvd.CURRENT_JZVD) {
            player().setUp(
                jzDataSource,
                if (player().screen == -1) 0 else player().screen,
                JZMediaExo::class.java
            )
            if (isAutoPlay() != false && !player().showWifiDialogIfNeeded()) player().startVideo()
        } else {
            player().changeUrl(jzDataSource, 0L)
        }
        binding.dpPlayer.setTitle(jzDataSource.title)
    }

    /**
     * Clamps sourceIndex first; for example, index 2 with two videos becomes 0. An expired URL
     * with both a channel id and a resolution is refreshed, and playback follows through
     * videoUrlData. An expired URL missing either field plays as it is.
     */
    private fun loadChannelPlay(detail: LiveTvChannelDetailBean) {
        val videos = detail.videos ?: return
        if (videos.isEmpty()) return

        if (videos.size <= sourceIndex) {
            sourceIndex = 0
        }
        val playData = videos[sourceIndex]

        if (LanguageManager.isExpired(playData.expireTime) && detail.id != null && playData.resolution != null) {
            activity?.let {
                detail.id?.let { channelId ->
                    playData.resolution?.let { urlType ->
                        viewModel.refreshVideoUrl(
                            it,
                            channelId,
                            urlType
                        )
                    }
                }
            }
        } else {
            playChannel(detail)
        }
    }

    /**
     * Entry point for every channel detail. It leaves cricket mode and clears the match id to 0,
     * so a later cricket event for any real match is treated as new. It also stamps each video
     * with a fresh 25-minute expiry before playing.
     */
    private fun startChannelPlay(detail: LiveTvChannelDetailBean) {
        channelDetail = detail
        viewModel.updateCricketPlay(false)
        binding.dpPlayer.isCricketPlay = false
        viewModel.updateCricketMatchId(0L)
        updatePlayerControls()
        val expireTime = castExpireTime()
        detail.videos?.forEach { video ->
            video.expireTime = expireTime
        }
        loadChannelPlay(detail)
    }

    /**
     * Clears the channel id to 0, so the next change-channel event for any real id counts as a new
     * channel. A null URL becomes an empty string. changeLive forces a full setUp even when this
     * player is already current.
     */
    fun playCricket(cricket: CricketLiveBean, changeLive: Boolean = false) {
        viewModel.updateChannelId(0L)
        viewModel.updateCricketPlay(true)
        binding.dpPlayer.setStartPlayerVisible(false)
        binding.dpPlayer.isCricketPlay = true
        updatePlayerControls()
        val uriMap = LinkedHashMap<String?, String>()
        val url = cricket.url ?: ""
        uriMap["cricket_live"] = url

        binding.dpPlayer.setTitle(viewModel.cricketMatchName())
        val jzDataSource = JZDataSource(uriMap, viewModel.cricketMatchName())
        cricket.referer?.let {
            jzDataSource.headerMap.put("Referer", it)
        }
        jzDataSource.currentUrlIndex = 0
        if (player() == Jzvd.CURRENT_JZVD && !changeLive) {
            player().changeUrl(jzDataSource, 0L)
        } else {
            player().setUp(
                jzDataSource,
                if (player().screen != -1) player().screen else 0,
                JZMediaExo::class.java
            )
            if (isAutoPlay() == false) return
            if (!player().showWifiDialogIfNeeded()) player().startVideo()
        }
    }

    /**
     * Builds the search list. Tapping a row copies its name into the box with the cursor at the
     * end, hides the results, and broadcasts the chosen channel on the bus.
     */
    fun initSearchAdapter() {
        searchAdapter = ChannelTvSearchAdapter(mutableListOf())
        val emptyView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false)
        emptyView.findViewById<TextView>(R.id.tv_content)
            .setText(getString(R.string.history_empty))
        searchAdapter?.setEmptyView(emptyView)
        binding.rlvSearch.adapter = searchAdapter
        binding.rlvSearch.layoutManager = LinearLayoutManager(activity)

        searchAdapter?.let {
            AdapterListeners.setOnItemClick(
                it,
                object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val search =
                            searchAdapter?.data?.get(position) ?: return
                        Logger.log("livetv===search====555===search===$search")
                        binding.etSearch.setText(search.name)
                        binding.etSearch.setSelection(search.name?.length ?: 0)
                        clearSearchFocus()
                        LiveEventBus.get<LiveTvSearchResultEvent>("live_tv_search_result")
                            .post(LiveTvSearchResultEvent(search))
                    }

                }
            )
        }
        searchAdapter?.let {
            AdapterListeners.setOnItemChildClick(it) { adapter, view, position ->
                if (view.id == R.id.img_attention) {
                    // A logged-out tap starts login and redraws the row afterwards; the follow
                    // state itself is not changed.
                    if (!viewModel.isLogin()) {
                        activity?.let { context ->
                            viewModel.login(context) {
                                searchAdapter?.notifyItemChanged(position)
                            }
                        }
                    } else {
                        // The follow flag is flipped at once and a revert is stored before the
                        // request. The revert looks the bean up by identity, so it redraws the
                        // right row even if the list has changed since.
                        searchAdapter?.data?.get(position)?.let { bean ->
                            bean.attentionState = bean.attentionState.not()
                            attentionReverts[position] = {
                                bean.attentionState = bean.attentionState.not()
                                searchAdapter?.data?.indexOfFirst { it === bean }
                                    ?.takeIf { it >= 0 }
                                    ?.let { searchAdapter?.notifyItemChanged(it) }
                            }
                            viewModel.changeAttention(bean.id, bean.attentionState, position)
                            searchAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }

        // The view model emits the position of a failed follow change; removing the entry means
        // each revert runs at most once.
        viewModel.attentionRevertData().observe(this) { pos ->
            attentionReverts.remove(pos)?.invoke()
        }
    }

    /**
     * Tapping the search bar enters search mode and asks for focus once the fragment is resumed.
     * Cancel clears the text, which hides the results through afterTextChanged, and leaves search
     * mode.
     */
    private fun initSearch() {
        initSearchAdapter()
        binding.llSearchPre.click {
            EventTracker.trackEvent(5, null, null)
            setSearchMode(true)
            lifecycleScope.launchWhenResumed {
                binding.etSearch.requestFocus()
            }
        }
        binding.tvCancel.click {
            binding.etSearch.text.clear()
            setSearchMode(false)
        }
        binding.etSearch.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                viewModel.onSearchFocused()
            }
            Logger.log("OnFocusChange===hasFocus===$hasFocus")
        }
        binding.rlvSearch.observeVisibility { _, _ -> }


        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit searches on the trimmed text; blank or whitespace-only text hides the
            // results instead.
            override fun afterTextChanged(s: Editable?) {
                val text = binding.etSearch.text.trim().toString()
                if (text.isNotEmpty()) {
                    binding.rlvSearch.visibility = View.VISIBLE
                    viewModel.searchChannel(text)
                } else {
                    binding.rlvSearch.visibility = View.GONE
                }
            }

        })
        // The keyboard search action hides the keyboard and repeats the same search. Only that
        // action returns true, so other actions keep their default handling.
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                Logger.log("onEditorAction===actionId===$actionId")
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity?.let {
                        KeyboardUtil.hideKeyboard(it)
                    }
                    val text = binding.etSearch.text.trim().toString()
                    if (text.isNotEmpty()) {
                        binding.rlvSearch.visibility = View.VISIBLE
                        viewModel.searchChannel(text)
                    } else {
                        binding.rlvSearch.visibility = View.GONE
                    }
                    return true
                }
                return false
            }
        })
        // Each result set replaces the adapter list; an empty list shows the empty view set in
        // initSearchAdapter.
        viewModel.searchResultData().observe(this) {
            searchAdapter?.setList(it)
        }
        LiveEventBus.get<LiveTvSearchViewStateEvent>("live_tv_search_view")
            .observe(this) {
                clearSearchFocus()
            }
    }

    /**
     * Creates one LiveTvItemNewFragment per language, using its value or 0L when null, with 15 dp
     * dividers between tabs. Swiping is always off, so pages change only through tab clicks.
     * isSaveEnabled false keeps the pager from restoring saved page state into the new adapter.
     */
    private fun setupLanguageTabs(list: MutableList<LiveTVLanguageBean>) {
        if (DeviceUtils.isFoldScreen(requireContext())) {
            binding.miTitleTabs.visibility = View.GONE
            binding.vp.isUserInputEnabled = false
        } else {
            binding.miTitleTabs.visibility = View.VISIBLE
        }
        languageList.clear()
        languageList.addAll(list)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = TabNavigatorAdapter(tagList = list)
        commonNavigator.isFollowTouch = false
        binding.miTitleTabs.navigator = commonNavigator

        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        commonNavigator.titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(requireContext(), 15.0)
            }
        }

        bindIndicator(binding.miTitleTabs, binding.vp)
        binding.miTitleTabs.onPageSelected(0)
        val mFragments = mutableListOf<Fragment>()
        list.forEach {
            mFragments.add(LiveTvItemNewFragment.newInstance(it.value ?: 0L))
        }
        val mFragmentAdapter =
            FragmentStatePager2Adapter(mFragments, this)
        binding.vp.adapter = mFragmentAdapter
        binding.vp.setCurrentItem(0)
        binding.vp.isSaveEnabled = false
        binding.vp.isUserInputEnabled = false
    }

    /**
     * Forwards only page selection, not scroll offsets, so the indicator jumps between tabs, which
     * matches isFollowTouch being false.
     */
    fun bindIndicator(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                magicIndicator.onPageSelected(position)
            }
        })
    }

    fun clearSearchFocus() {
        binding.etSearch.clearFocus()
        binding.rlvSearch.visibility = View.GONE
    }

    /**
     * The results list is hidden in both modes; it reappears only when typed text is not blank.
     */
    fun setSearchMode(isSearch: Boolean) {
        if (isSearch) {
            binding.llSearchPre.visibility = View.GONE
            binding.llSearch.visibility = View.VISIBLE
            binding.tvCancel.visibility = View.VISIBLE
            binding.rlvSearch.visibility = View.GONE
        } else {
            binding.llSearchPre.visibility = View.VISIBLE
            binding.llSearch.visibility = View.GONE
            binding.tvCancel.visibility = View.GONE
            binding.rlvSearch.visibility = View.GONE
        }
    }

    /**
     * A title click sets the pager page, and the callback from bindIndicator then moves the
     * indicator.
     */
    inner class TabNavigatorAdapter(val tagList: List<LiveTVLanguageBean>) :
        CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return tagList.size
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            return WrapPagerIndicator(context)
        }

        override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
            val simplePagerTitleView = ScaleTransitionPager2TitleView(context)
            val tagName = tagList[pos].name
            simplePagerTitleView.text = tagName
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            simplePagerTitleView.normalColor = resources.getColor(R.color.film_rank_tab_unselect)
            simplePagerTitleView.selectedColor = resources.getColor(R.color.color_000000)
            simplePagerTitleView.setPaddingLeftAndRight(Utils.dp2px(20f).toInt())
            simplePagerTitleView.minScale = 1f
            simplePagerTitleView.click {
                binding.vp.currentItem = pos
            }
            return simplePagerTitleView
        }
    }

    /**
     * Showing the cast overlay pauses local playback; hiding it does not resume playback.
     */
    fun setCastViewVisible(isVisible: Boolean) {
        if (isVisible) {
            pausePlayer()
            binding.tvCastView.visibility = View.VISIBLE
        } else {
            binding.tvCastView.visibility = View.GONE
        }
    }

    /**
     * Cricket streams hide the follow, clarity and more-channel controls; channels show all three.
     */
    fun updatePlayerControls() {
        if (viewModel.isCricketPlay()) {
            binding.dpPlayer.setAttentionView(false)
            binding.dpPlayer.setClarityVisible(false)
            binding.dpPlayer.setMoreChannelVisible(false)
        } else {
            binding.dpPlayer.setAttentionView(true)
            binding.dpPlayer.setClarityVisible(true)
            binding.dpPlayer.setMoreChannelVisible(true)
        }
    }


    /**
     * The empty view and the main content group are always shown one at a time.
     */
    fun setEmptyVisible(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.group.visibility = View.GONE
        } else {
            binding.emptyView.root.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
        }
    }

    /**
     * newInstance stores the input type in the arguments; INPUT_TYPE_TITLE makes initData show the
     * title bar and set up search.
     */
    companion object {
        const val ARG_INPUT_TYPE = "input_type"
        const val INPUT_TYPE_DEFAULT = 0
        const val INPUT_TYPE_TITLE = 1

        @JvmStatic
        fun newInstance(inputType: Int = INPUT_TYPE_DEFAULT): LiveTvNewFragment {
            val fragment = LiveTvNewFragment()
            val bundle = Bundle().apply {
                putInt(ARG_INPUT_TYPE, inputType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
