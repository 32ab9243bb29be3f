/*
 * Backs the personal ("mine") screen. It fetches user detail, watch history, collections, film
 * library, likes, games, premium films, ad states and invite config through lazily created
 * repositories inside `launch` coroutines, and posts each result to a LiveData field that the
 * screen observes. When the collection or film library request succeeds with no rows, it falls
 * back to watch collections or watch libs; those fallbacks start a shared 3-second timer that
 * feeds `tickLive` until `stopTimer` or `stopTimerIfHidden` ends it. Click handlers send users who
 * are not logged in to one-key login; otherwise they report an event and open the target screen.
 * It also drives balance text formatting, a number animation and a looping scale pulse, which
 * `onCleared` tears down.
 */
package com.nornelix.daqiandy.ui.mine

import account.UserSession as UserManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import appconfig.AppConfigManager
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.User
import com.nornelix.base.bean.UserDetailMsgBean
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BuyVipTipContentBean
import com.nornelix.daqiandy.bean.Collection
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.bean.GameBean
import com.nornelix.daqiandy.bean.InviteUserCenterConfig
import com.nornelix.daqiandy.bean.LikeVideoBean
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.bean.PremiumFilmBean
import com.nornelix.daqiandy.bean.ThematicCollectionBean
import com.nornelix.daqiandy.bean.WatchCollection
import com.nornelix.daqiandy.bean.WatchHistoryBean
import com.nornelix.daqiandy.bean.WatchLib
import com.nornelix.daqiandy.bean.WatchListBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.event.VipUserInfoEvent
import com.nornelix.daqiandy.requestBody.HistoryBody
import com.nornelix.daqiandy.requestBody.LibraryBody
import com.nornelix.daqiandy.requestBody.PageSizeBody
import com.nornelix.daqiandy.requestBody.WatchLibListBody
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.collection.CollectionActivity
import com.nornelix.daqiandy.ui.collection.CollectionPage
import com.nornelix.daqiandy.ui.download.DownloadManager
import com.nornelix.daqiandy.ui.download.DownloadViewModel
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailPage
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryActivity
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryHelper
import com.nornelix.daqiandy.ui.history.HistoryPage
import com.nornelix.daqiandy.ui.homepage.BannerRepository
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.message.MessageActivity
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterInfo
import com.nornelix.daqiandy.ui.shortplay.ShortPlayActivity
import com.nornelix.daqiandy.ui.usermessage.UserMessageActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.VipModel
import com.nornelix.daqiandy.ui.watchlist.WatchlistActivity
import com.nornelix.daqiandy.ui.watchlist.WatchlistModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import event.EventReporter
import format.MoneyFormatter
import manager.AdsManager
import manager.DownloadSettings
import manager.GameRecord
import manager.InviteConfigCache
import network.ResState
import personal.LikeRepository
import repository.CommonRepository
import repository.GameRepository
import stats.StatsManager
import utils.AppUtils
import utils.LogUtils
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class MineViewModel : BaseViewModel() {
    /**
     * Posted only by `loadWatchHistory`: true when the returned rows are non-empty, false when
     * they are empty.
     */
    var hasHistory: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Each repository below is built on first access, so a screen that never triggers a given load
     * never creates that repository.
     */
    private val mineRepository by lazy { MineInfo() }
    private val historyRepository by lazy { HistoryPage() }
    private val downloadRepository by lazy { DownloadManager() }
    private val filmLibraryRepository by lazy { FilmLibraryHelper() }
    private val collectionRepository by lazy { CollectionPage() }
    val watchlistRepository by lazy { WatchlistModel() }
    private val rewardRepository by lazy { RewardCenterInfo() }
    private val gameRepository by lazy { GameRepository() }
    private val commonRepository by lazy { CommonRepository() }
    private val likeRepository by lazy { LikeRepository() }
    private val bannerRepository by lazy { BannerRepository() }
    private val vipRepository by lazy { VipModel() }
    private val filmDetailRepository by lazy { FilmDetailPage() }

    /**
     * 个人信息数据
     */
    val userLive = MutableLiveData<User>()

    /**
     * `historyList` holds the rows last posted to `historyLive`; `openWatchHistory` indexes into
     * it by adapter position, so the two must stay in step.
     */
    var historyLive: MutableLiveData<List<WatchHistoryBean>> = MutableLiveData()
    var historyList: MutableList<WatchHistoryBean> = mutableListOf()

    var userDetailLive: MutableLiveData<UserDetailMsgBean> = MutableLiveData()

    /**
     * Posted from `loadUserDetail` with the server's unread message count.
     */
    var unreadCountLive: UnPeekLiveData<Int> = UnPeekLiveData()

    /**
     * Starts true and is set from whether vip info is present, by `loadLocalUser` and
     * `loadUserDetail`.
     */
    var vipFlag = true
    var libraryLive: MutableLiveData<List<WatchListBean>> = MutableLiveData()
    var topicLive: MutableLiveData<List<ThematicCollectionBean>> = MutableLiveData()
    var collectionLive: MutableLiveData<List<ThematicCollectionBean>> = MutableLiveData()

    var topicList: MutableList<ThematicCollectionBean> = mutableListOf()


    var libraryItemsLive: MutableLiveData<List<WatchListBean>> = MutableLiveData()
    /**
     * Accumulates watch lib items across calls, while `libraryItemsLive` receives only the latest
     * call's items.
     */
    var libraryItems: MutableList<WatchListBean> = mutableListOf()

    var likeLive: MutableLiveData<List<LikeVideoBean>> = MutableLiveData()

    var isLoaded = false

    var enableLive: MutableLiveData<Boolean> = MutableLiveData()

    var gameList: MutableList<GameBean> = mutableListOf()
    var gameLive: MutableLiveData<List<GameBean>> = MutableLiveData()

    var isRefreshing = false

    var adsLive = MutableLiveData<Boolean>()

    var bannerBean: BannerBean? = null

    var isShowing = false

    var buyVipTipLive = UnPeekLiveData<BuyVipTipContentBean>()

    var loginStateLive: UnPeekLiveData<Pair<Boolean, Boolean>> = UnPeekLiveData()

    /**
     * `tickLive` receives `tickCount` values 0, 1, 2 and so on while the timer runs; `stopTimer`
     * does not reset `tickCount`, so a restarted timer continues from the last count.
     */
    val tickLive = MutableLiveData<Int>()
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var tickCount = 0

    var adsMaxLive: UnPeekLiveData<AdsMaxStateBean> = UnPeekLiveData()

    var startupLive = MutableLiveData(true)

    var selectedKeys = mutableSetOf<String>()

    var busy = AtomicBoolean(false)
    var premiumLive: MutableLiveData<List<PremiumFilmBean>> = MutableLiveData()

    var downloadingLive: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set by `loadAdsConfig` from the converted ad state; it is not exposed through LiveData.
     */
    var adsMaxState: AdsMaxStateBean? = null

    var adsShownLive: MutableLiveData<Boolean> = MutableLiveData(false)
    var inviteLive: MutableLiveData<InviteUserCenterConfig> = MutableLiveData()

    /**
     * Non-null while the scale pulse is running; `startScaleAnimation` uses it as a guard, and
     * `onCleared` cancels and clears it.
     */
    var animatorSet: AnimatorSet? = null

    companion object {
        const val TAG = "MineViewModel"
    }

    /**
     * Forwards the value and type with a fixed third argument of 2; the type defaults to 1.
     */
    private fun reportStats(data: Long, type: Int = 1) {
        StatsManager.getInstance().reportData(data, type, 2)
    }

    /** A game opened from the games row. */
    fun reportWatchEventDefault(gameId: Long) = reportStats(gameId)

    /** The banner the games entry shows. */
    fun currentBanner() = bannerBean

    /**
     * 开始轮询计时器
     */
    fun startTimer() {
        // A second call while the timer runs does nothing, so `loadWatchCollections` and
        // `loadWatchLibs` both calling this do not stack two schedules.
        if (timer != null) return
        timer = Timer()
        // A `java.util.TimerTask` can be scheduled only once, so a fresh task is needed after
        // `stopTimer`; `stopTimer` nulls the field so this branch builds a new one.
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread, so it must use `postValue`. The
                    // post-increment makes the first tick 0.
                    tickLive.postValue(tickCount++)
                }
            }
        }
        // A zero delay gives the first tick at once; after that `Timer.schedule` repeats with a
        // fixed 3000 ms delay between runs.
        timer?.schedule(timerTask, 0L, 3000L)
    }

    /**
     * 两个区域都隐藏时停止轮询
     */
    fun stopTimerIfHidden(visibilityCollection: Int, visibilityWatch: Int) {
        // Stops only when both sections are GONE; an INVISIBLE or VISIBLE section keeps the timer
        // running.
        if (visibilityCollection == View.GONE && visibilityWatch == View.GONE) {
            stopTimer()
        }
    }

    /**
     * 停止轮询计时器
     */
    fun stopTimer() {
        // A cancelled `java.util.Timer` cannot schedule again, so nulling it here lets
        // `startTimer` create a new one instead of returning early.
        timer?.apply {
            cancel()
            timer = null
        }

        timerTask?.apply {
            cancel()
            timerTask = null
        }
    }

    fun loadUserDetail(activity: FragmentActivity?) {
        // Does nothing when not logged in; no LiveData is posted.
        if (!isLogin()) return
        launch({
            val res = mineRepository.getUserDetail()
            if (res is ResState.Success) {
                val bean = res.data
                if (bean != null) {
                    // If no user is stored locally, the response is dropped and nothing is posted.
                    val user = UserManager.getUser() ?: return@launch
                    // Compares the stored vip type with the fresh one before overwriting it, so
                    // the event fires on any change, including when one side is null and the other
                    // is not.
                    if (user.vipInfos?.vipType != bean.vipInfo?.vipType) {
                        LiveEventBus.get("vip_user_pre_info", VipUserInfoEvent::class.java)
                            .post(VipUserInfoEvent(true))
                    }
                    user.userImg = bean.userImg
                    bean.gender?.let { user.gender = it }
                    user.nickname = bean.nickname.toString()
                    bean.level?.let { user.level = it }
                    user.status = bean.status!!
                    user.vipInfos = bean.vipInfo
                    UserManager.saveUser(user)
                    user.mobile = bean.mobile
                    user.fansCount = bean.fansCount
                    user.followedCount = bean.followedCount
                    user.registerTime = bean.registerTime
                    user.userPrivacyLockStatus = bean.userSecrecyConfig?.userPrivacyLockStatus
                    // Keeps the old agent flag before it is overwritten so `handleAgentChange` can
                    // compare old and new; a null `isAgent` from the server counts as false.
                    val tempIsAgent = user.isAgent
                    user.isAgent = bean.isAgent ?: false
                    user.expireDays = bean.expireDays
                    UserManager.saveUser(user)
                    handleAgentChange(activity, tempIsAgent, bean.isAgent ?: false)
                    userLive.postValue(user)
                    vipFlag = bean.vipInfo != null
                    userDetailLive.postValue(bean)
                    unreadCountLive.postValue(bean.unreadMessageCount)
                    // Runs in the same coroutine, so the buy-vip tip is fetched only after a
                    // successful detail response with a non-null bean.
                    loadBuyVipTip()
                }
            } else if (res is ResState.Error) {
                // Error responses are logged, and their message is posted to `toastStr` for the
                // screen to show.
                LogUtils.debug("loadProjectTree: ResState.===${res.exception}")
                toastStr.postValue(res.exception.msg)
            }
        }, {
            // 错误回调
        }, {}, false)
    }

    // 通过 Activity 参数显式传入
    fun loadDownloadingState(activity: FragmentActivity) {
        if (!isLogin()) {
            return
        }
        LogUtils.info("startDownloadingState==${DownloadViewModel.autoStart}")
        val user = UserManager.getUser()
        launch({
            // A null or empty download list posts (false, false).
            val data = downloadRepository.getDownloadList(activity, user!!.uid) as MutableList<FilmEntity>?
            if (data.isNullOrEmpty()) {
                loginStateLive.postValue(Pair(false, false))
                return@launch
            }

            val hasDownloading = data.any { it.state == 2 }
            // The pair holds whether downloads are enabled in settings and whether any entity has
            // state 2. For example, with entity states 1, 2 and 3 and the setting on, it posts
            // (true, true).
            loginStateLive.postValue(Pair(DownloadSettings.isEnabled(), hasDownloading))

        }, { it.printStackTrace() }, {}, false)
    }

    fun onDownloadsChanged(downloads: List<MultipleDownloadItem>?) {
    }

    fun loadAdsEnable() {
        if (!isLogin()) return
        launch({
            // Queries ad state for id 1064. The game list is loaded only when the result is
            // non-null and enabled, so `gameLive` stays unset otherwise.
            val adEnable = AdsManager.fetchAdsState(1064, false, false, false)
            adEnable?.let {
                adsLive.postValue(adEnable.enable)
                if (adEnable.enable) loadGameList()
            }
        }, { it.printStackTrace() }, {}, false, false)
    }

    fun loadAdsState() {
        launch({
            val adBean = AdsManager.requestAdsState(1059)
            adBean?.let {
                // Nothing is posted when the response or its converted bean is null.
                val infoBean = it.changeAdsMaxStateBean()
                if (infoBean != null) {
                    adsMaxLive.postValue(infoBean)
                }
            }
        }, { it.printStackTrace() }, {}, false, false)
    }

    /**
     * 获取专属影片区
     */
    fun loadPremiumFilms() {
        // When premium is disabled, the section is reported off with `false` and no request is
        // made; otherwise `true` is posted before the request starts.
        if (!AppConfigManager.getInstance().isPremiumEnabled()) {
            downloadingLive.postValue(false)
            return
        }
        downloadingLive.postValue(true)
        launch({
            val hashMap = HashMap<String, String>()
            hashMap["clientType"] = "1"
            hashMap["packageName"] = AppUtils.getPackageName(DqApplication.getInstance())
            hashMap["disablePage"] = false.toString()
            hashMap["mode"] = User.getUserPrivacyLockStatus().toString()
            hashMap["appMarket"] = AppUtils.getAppMarket(DqApplication.getInstance()).toString()
            val res = vipRepository.getPremiumFilmList(hashMap)
            if (res is ResState.Success) {
                val data = res.data?.rows
                // Null or empty rows post nothing, so `premiumLive` keeps its previous value.
                if (data?.isNotEmpty() == true) {
                    premiumLive.postValue(data.toMutableList())
                }
            }
        }, { it.printStackTrace() }, {}, false, false)
    }

    fun loadWatchHistory() {
        if (!isLogin()) return
        val body = HistoryBody()
        launch({
            // 网络请求，并处理响应
            val res = historyRepository.getHistoryList(body)

            if (res is ResState.Success) {
                val result = res.data
                if (result != null) {
                    result.rows?.apply {
                        // Replaces `historyList` with the returned rows; null rows leave both the
                        // list and the LiveData unchanged.
                        historyList = this as MutableList<WatchHistoryBean>
                        hasHistory.postValue(!historyList.isNullOrEmpty())
                        historyLive.postValue(historyList)
                    }
                }
            } else if (res is ResState.Error) {
                LogUtils.debug("loadProjectTree: ResState.===${res.exception}")
                toastStr.postValue(res.exception.msg)
            }

        }, {
            // 错误回调
        }, {}, false)
    }

    fun loadCollections() {
        if (!isLogin()) return
        // Requests page 1 with 5 items.
        val body = PageSizeBody(1, 5)
        launch({
            val res = collectionRepository.getCollectionList(body)

            if (res is ResState.Success) {
                val result = res.data
                if (result != null) {
                    result.rows?.apply {
                        // Each collection is wrapped with type 1, and one trailing item of type 0
                        // with a null bean is appended. For example, 3 rows post 4 items with the
                        // last of type 0, and empty rows post the single type-0 item.
                        val items = mutableListOf<ThematicCollectionBean>()
                        this.forEach {
                            items.add(ThematicCollectionBean(1, it))
                        }
                        items.add(ThematicCollectionBean(0, null))
                        collectionLive.postValue(items)
                    }
                }
                // Triggers on both empty and null rows; with null rows nothing was posted to
                // `collectionLive` above.
                if (result?.rows.isNullOrEmpty()) {
                    loadWatchCollections()
                }
            } else if (res is ResState.Error) {
                LogUtils.debug("loadProjectTree: ResState.===${res.exception}")
                toastStr.postValue(res.exception.msg)
            }

        }, {
            // 错误回调
        }, {}, false)
    }

    fun loadFilmLibrary() {
        if (!isLogin()) return
        launch({
            // Requests page 1 with 5 items, filtered by nothing but the page.
            val body = LibraryBody(1, 5)
            val res = filmLibraryRepository.getFilmLibrary(
                body
            )
            if (res is ResState.Success) {
                val result = res.data
                if (result != null) {
                    result.rows?.apply {
                        // Each library row is wrapped with type 1, and a trailing type-0 item with
                        // a null bean is appended, the same way as in `loadCollections`.
                        val items = mutableListOf<WatchListBean>()
                        this.forEach {
                            items.add(WatchListBean(1, it))
                        }
                        items.add(WatchListBean(0, null))
                        libraryLive.postValue(items)
                    }
                }
                // Empty or null rows fall back to the watch lib list.
                if (result?.rows.isNullOrEmpty()) {
                    loadWatchLibs()
                }
            } else if (res is ResState.Error) {
                LogUtils.debug("loadProjectTree: ResState.===${res.exception}")
                toastStr.postValue(res.exception.msg)
            }
        }, {
            // 错误回调
        }, {}, false)
    }

    fun loadWatchCollections() {
        launch({
            // Requests page 1 with 12 items, passing the user's privacy lock status as the mode.
            val body = WatchLibListBody(1, 12, mode = User.getUserPrivacyLockStatus())
            val res = watchlistRepository.getWatchCollectionList(
                body
            )
            if (res is ResState.Success) {
                val result = res.data
                if (result != null) {
                    val datas = result.rows
                    if (datas?.isNotEmpty() == true) {
                        val data = datas as MutableList<WatchCollection>
                        val size = data.size
                        // With fewer than 3 rows nothing is posted and the timer is not started.
                        if (size < 3) return@launch
                        val items = mutableListOf<ThematicCollectionBean>()
                        data.forEach {
                            // 影片列表
                            val cover = Collection(listOf(it.coverImage ?: ""), null, null, null, null, false)
                            items.add(ThematicCollectionBean(1, cover))
                        }
                        // topicList keeps earlier entries across calls, while topicLive
                        // receives only this call's items.
                        topicList.addAll(items)
                        topicLive.postValue(items)
                        startTimer()
                    }
                }
            } else if (res is ResState.Error) {
                toastStr.postValue(res.exception.msg)
            }
        }, {
            // 错误回调
        }, {}, false)
    }

    fun loadWatchLibs() {
        HashMap<String, String>()
        launch({
            // 网络请求，并处理响应
            val body = WatchLibListBody(1, 12, mode = User.getUserPrivacyLockStatus())
            val res = watchlistRepository.getWatchLibList(
                body
            )
            if (res is ResState.Success) {
                val result = res.data
                if (result != null) {
                    val datas = result.rows
                    if (datas?.isNotEmpty() == true) {
                        // The same pattern as `loadWatchCollections`: 12 rows are requested and at
                        // least 3 are needed before anything is posted or the timer starts.
                        val data = datas as MutableList<WatchLib>
                        val size = data.size
                        if (size < 3) return@launch
                        val items = mutableListOf<WatchListBean>()
                        data.forEach {
                            // 影片列表
                            val cover = FilmLibrary(
                                it.coverHorizontalImage,
                                it.coverVerticalImage,
                                null,
                                null,
                                null,
                                null,
                                it.score,
                                it.title,
                                null,
                                null,
                                false
                            )
                            items.add(WatchListBean(1, cover))
                        }
                        libraryItems.addAll(items)
                        libraryItemsLive.postValue(items)
                        startTimer()
                    }
                }
                if (result?.rows != null) {
                    if (result.rows.isNullOrEmpty()) {

                    }
                }
            } else if (res is ResState.Error) {
                toastStr.postValue(res.exception.msg)
            }
        }, {
            // 错误回调
        }, {}, false, false)
    }

    // 喜欢的视频（需登录）
    fun loadLikeVideos() {
        // Does nothing when not logged in.
        if (!isLogin()) return
        launch({
            val body = HashMap<String, String>()
            body["page"] = "1"
            body["size"] = "10"
            body["uid"] = UserManager.getUser()!!.uid.toString()
            body["currUid"] = UserManager.getUser()!!.uid.toString()
            // A new random value is sent on every call, so no two requests carry identical
            // parameters.
            body["cache"] = UUID.randomUUID().toString()
            body["mode"] = User.getUserPrivacyLockStatus().toString()
            body["appMarket"] = AppUtils.getAppMarket(DqApplication.getInstance()).toString()

            val res = likeRepository.getLikeList(
                body
            )
            // Posts an empty list on empty or null rows and on an error response, so observers get
            // an update in every case except a thrown exception, which the empty failure callback
            // swallows.
            if (res is ResState.Success) {
                val data = res.data?.rows
                if (data?.isNotEmpty() == true) {
                    likeLive.postValue(data.toMutableList())
                } else {
                    likeLive.postValue(mutableListOf())
                }
            } else if (res is ResState.Error) {
                likeLive.postValue(mutableListOf())
            }
        }, {
            // 错误回调
        }, {}, false, false)
    }

    /**
     * 加载游戏列表
     */
    fun loadGameList() {
        launch({
            val map = HashMap<String, String>()
            map["channel"] = AppUtils.getChannel(DqApplication.getInstance())
            map["clientType"] = "1"
            map["packageName"] = AppUtils.getPackageName(DqApplication.getInstance())
            val res = gameRepository.getGameList(map)
            if (res is ResState.Success) {
                val result = res.data
                result?.apply {
                    // Moves the last played game to the front. For example, ids [5, 7, 9] with
                    // last game 9 become [9, 5, 7]; with no match the order is unchanged.
                    val gameId = GameRecord.getLastGameId()
                    // 转为可变List
                    val dataList = this.toMutableList()
                    val targetGame = dataList.find { it.id == gameId }
                    targetGame?.let {
                        // 找到后移动到第0个
                        val index = dataList.indexOf(it)
                        if (index >= 0) {
                            dataList.removeAt(index)  // 从原位置删除
                        }
                        dataList.add(0, it)  // 移到第0个位置
                    }
                    // `gameList` is cleared and refilled in place, and the same list instance is
                    // posted, so observers see later reloads mutate it.
                    gameList.clear()
                    gameList.addAll(dataList)
                    gameLive.postValue(gameList)
                }
            } else if (res is ResState.Error) {
                LogUtils.info("error=${res.exception.msg}")
            }
        }, {
            // 错误回调
        }, {}, false, false)
    }

    fun openUserMessage(context: Activity) {
        // When not logged in, it starts one-key login and stops; the entrance is reported only for
        // logged-in users.
        if (!isLogin()) {
            LoginModelModel.getInstance().oneKeyLogin(context)
            return
        }
        EventReporter.reportEntrance(2, true)
        // 用户消息页
        UserMessageActivity.start(context)
    }

    // ---------------- 点击事件处理 ----------------

    fun checkLoginState(activity: FragmentActivity) {
        isLogin()
    }

    fun onFunctionDeveloping(context: FragmentActivity) {
        if (isLogin()) {
            // Uses `setValue`, so it must be called on the main thread. When not logged in, it
            // starts login instead of showing the toast.
            toastCenterStr.value = context.getString(R.string.function_developing)
        } else {
            LoginModelModel.getInstance().oneKeyLogin(context)
        }
    }

    fun openCollection(context: FragmentActivity) {
        if (!isLogin()) {
            LoginModelModel.getInstance().oneKeyLogin(context)
            return
        }
        // Reports the click only after the login check passes, so login redirects are not counted.
        EventReporter.reportClick(4)
        CollectionActivity.start(context)
    }

    fun handleAgentChange(activity: FragmentActivity?, tempIsAgent: Boolean, isAgent: Boolean) {
        // Acts only when the agent flag actually changed and the activity is a `MainActivity` that
        // is not finishing; it then asks that activity's view model to refresh its agent data.
        if (tempIsAgent == isAgent) return
        if (activity is MainActivity) {
            if (activity.isFinishing) return
            activity.viewModel.refreshAgentLiveData()
        }
    }

    suspend fun loadBuyVipTip() {
        // Suspends in the caller's coroutine; null data or a non-success result posts nothing.
        val res = mineRepository.getBuyVipTipContent()
        if (res is ResState.Success) {
            res.data?.apply {
                buyVipTipLive.postValue(this)
            }
        }
    }

    fun loadLocalUser(activity: FragmentActivity?) {
        // Uses `setValue` synchronously, so it must run on the main thread. Without a stored user
        // nothing changes and the login state is not set to false.
        val user = UserManager.getUser()
        if (user != null) {
            setLogin(true)
            vipFlag = user.vipInfos != null
            userLive.value = user
        }
    }

    fun loadData() {
        launch({
        }, {}, {}, false, false)
    }

    fun refreshData(context: Context) {
        launch({
        }, {}, {}, false, false)
    }

    fun openThematicCollection(context: Context?, bean: ThematicCollectionBean) {
        val collection = bean.bean
        // Target type 1 opens the video feature screen and type 2 the character topic screen; any
        // other type, or a null bean, opens nothing.
        when (collection?.targetType) {
            1 -> {
                VideoFeatureActivity.start(
                    context,
                    collection.targetId
                )
            }
            2 -> {
                CharacterTopicActivity.start(
                    context,
                    collection.targetId
                )
            }
        }
    }

    fun openDownloadCache(context: FragmentActivity) {
        // Not logged in leads to login; otherwise the click is reported before the cache screen
        // opens in its mine-download mode.
        if (!isLogin()) {
            LoginModelModel.getInstance().oneKeyLogin(context)
            return
        }
        EventReporter.reportClick(9)

        DownloadCacheActivity.start(
            context,
            DownloadCacheActivity.TYPE_MINE_DOWNLOAD
        )
    }

    fun openFilmLibrary(context: FragmentActivity) {
        if (!isLogin()) {
            // `onFunctionDeveloping` re-checks login and, since the user is still not logged in,
            // starts one-key login.
            onFunctionDeveloping(context)
            return
        }
        EventReporter.reportClick(3)

        FilmLibraryActivity.start(context)
    }

    fun openMessage(context: FragmentActivity) {
        // Same login gate as the other entries; the click is reported only for logged-in users.
        if (!isLogin()) {
            LoginModelModel.getInstance().oneKeyLogin(context)
            return
        }
        EventReporter.reportClick(8)
        MessageActivity.start(context)
    }

    //----------------数字动画----------------
    fun setBalanceText(textView: TextView, balance: Double) {
        // 格式化显示
        val formatBalance = DecimalFormat("#,##0.00").format(balance)
        // `DecimalFormat("#,##0.00")` groups thousands and keeps two decimals using the default
        // locale's symbols; for example, 1234.5 becomes "1,234.50" before `MoneyFormatter` wraps
        // it.
        textView.text = MoneyFormatter.format(DqApplication.getInstance(), formatBalance)
    }

    /**
     * 动画方式更新
     * @param textView
     * @param startValue
     * @param endValue
     * @param duration
     */
    fun animateNumber(
        textView: TextView,
        startValue: Double,
        endValue: Double,
        duration: Long = 3000
    ) {
        // 使用 ValueAnimator 实现数字跳动动画
        val animator = ValueAnimator.ofFloat((startValue * 100).toInt() / 100f, (endValue * 100).toInt() / 100f)

        // Both ends are truncated to cents before becoming floats; for example, 12.349 becomes
        // 1234 and then 12.34. Each frame is formatted the same way as in `setBalanceText`.
        animator.duration = duration
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            val formatBalance = DecimalFormat("#,##0.00").format(animatedValue)
            textView.text = MoneyFormatter.format(DqApplication.getInstance(), formatBalance)
        }

        // Starts a new animator on every call without keeping a reference to it.
        animator.start()
    }

    //-----------------动画开始-----------
    fun startScaleAnimation(view: View) {
        // 放大动画
        if (animatorSet != null) return
        // Each cycle holds at rest for 500 ms, scales up to 1.2 over 500 ms, then scales back to
        // 1.0 over 500 ms, for 1.5 s per cycle.
        val scaleXIn = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f)
        scaleXIn.duration = 500L
        scaleXIn.startDelay = 500L

        val scaleYIn = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f)
        scaleYIn.duration = 500L
        scaleYIn.startDelay = 500L


        // 恢复动画
        val scaleXOut = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)
        scaleXOut.duration = 500L

        val scaleYOut = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)
        scaleYOut.duration = 500L
        val set = AnimatorSet()
        set.play(scaleXIn).with(scaleYIn)
        // The shrink pair is chained after `scaleXIn`, so it starts when the growth finishes.
        set.play(scaleXOut).with(scaleYOut).after(scaleXIn)
        // 添加动画监听器
        set.addListener(object : AnimatorListenerAdapter() {
            // Restarting on end makes the pulse loop until the set is cancelled; the start delay
            // applies again on each restart.
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后再次开始
                set.start()
            }
        })
        animatorSet = set

        set.start()
    }

    override fun onCleared() {
        // Listeners are removed before cancelling because `AnimatorSet.cancel` also calls
        // `onAnimationEnd`, which would otherwise restart the set.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        super.onCleared()
    }

    fun playGame(bean: GameBean, context: Context?) {
        // Runs the game action inside a coroutine; any exception is printed and otherwise ignored.
        launch({ GamePlayAction(bean, this@MineViewModel, context)() }, {
            it.printStackTrace()
        }, {}, false, false)
    }

    fun openWatchHistory(context: Context, position: Int) {
        // The position must be a valid index into `historyList`; an out-of-range position throws.
        val bean = historyList[position]
        EventReporter.reportPositionClick(10, position)
        StatsManager.getInstance()
            .reportEvent(1, bean.mid.toString())
        // Type 4 opens the short play screen. Both branches require eid to be non-null; a film
        // without seconds opens at the start.
        if (bean.movieType == 4) {
            ShortPlayActivity.start(context, bean.mid, bean.eid!!)
        } else {
            FilmDetailActivity
                .start(
                    context,
                    bean.mid,
                    true,
                    bean.eid!!,
                    bean.seconds ?: 0L,
                    fromHistory = true,
                    propSeconds = bean.seconds ?: 0L
                )
        }
    }

    fun loadAdsConfig(context: Context) {
        // When ads are disabled by app config, no query runs and neither `adsMaxState` nor
        // `adsShownLive` changes.
        if (AppConfigManager.getInstance().isAdsDisabled()) {
            return
        }
        launch({
            // Stores the converted state for id 1056 and posts its enable flag; a null response
            // changes nothing.
            val native = AdsManager.queryAdsState(1056)
            native?.let {
                adsMaxState = it.changeAdsMaxStateBean()
                adsShownLive.postValue(it.enable)
            }
        }, {
            it.printStackTrace()
        }, {}, false, false)
    }

    fun openWatchlistWatching(activity: FragmentActivity?) {
        activity?.let {
            // Tab 1 is the watching list, and `openWatchlistCollected` uses tab 0; a null activity
            // opens nothing.
            WatchlistActivity.start(it, 1)
        }
    }

    fun openWatchlistCollected(activity: FragmentActivity?) {
        activity?.let {
            WatchlistActivity.start(it, 0)
        }

    }

    fun loadInviteConfig() {
        launch({
            // 先查缓存
            val cached = InviteConfigCache.get(1000 * 60 * 10L) // 10分钟过期
            if (cached != null) {
                enableLive.postValue(cached.entryVisible == true)
                return@launch
            }
            // 调用接口
            val channel = AppUtils.getChannel(DqApplication.getInstance())
            val res = rewardRepository.getInviteConfig(channel!!)
            if (res is ResState.Success) {
                res.data?.apply {
                    // Stamps the fetch time before saving so the next cache check measures age
                    // from this fetch; a null `entryVisible` counts as hidden.
                    this.cacheTime = System.currentTimeMillis()
                    InviteConfigCache.save(this)
                    enableLive.postValue(entryVisible == true)
                }
            }
        }, {}, {}, false, false)
    }


    fun loadInviteUserCenter() {
        launch({
            // Unlike `loadInviteConfig`, it is not cached; it posts whenever the data is non-null.
            val res = rewardRepository.getInviteUserCenterConfig()
            if (res is ResState.Success) {
                res.data?.apply {
                    inviteLive.postValue(this)
                }
            }
        }, {
            it.printStackTrace()
        }, {}, false, false)
    }
}
