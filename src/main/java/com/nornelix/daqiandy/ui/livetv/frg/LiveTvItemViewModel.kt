/*
 * Backs a live TV list screen: it pages channel categories from the server, and on a refresh for
 * language 0 it inserts history, attention and (on unrestricted devices) cricket categories into
 * the list before posting it. Results reach the UI through LiveData fields: categoryLiveData on
 * refresh, categoryRowsLiveData on load more, stateLiveData with a success flag per request, and
 * hasMoreLiveData. start must run first, because it stores the language id that gates the extra
 * rows and the lifecycle owner passed to every launch except loadCricketHot's. A java.util.Timer
 * calls loadCricketHot every 5 seconds, with an AtomicBoolean keeping fetches from overlapping,
 * until stopTimer cancels it.
 */
package com.nornelix.daqiandy.ui.livetv.frg

import ad.AdManager
import api.AdsApiService
import analytics.EventTracker
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.cast.DeviceUtils
import app.config.VipManager
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.User
import com.nornelix.base.exption.HandleException
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.bean.LiveTvCategory
import com.nornelix.daqiandy.requestBody.LiveTvAttentionBody
import com.nornelix.daqiandy.requestBody.LiveTvWatchHistoryBody
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.ui.channel.ChannelActivity
import com.nornelix.daqiandy.ui.homepage.BannerRepository
import com.nornelix.daqiandy.ui.livetv.LiveTvRepository
import com.nornelix.daqiandy.ui.livetvdetail.LiveTvDetailActivity
import com.nornelix.daqiandy.ui.sportcircket.CricketRepository
import network.ApiResult
import utils.ChannelUtils
import logging.Logger
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class LiveTvItemViewModel : BaseViewModel() {

    val liveTvRepository: LiveTvRepository by lazy { LiveTvRepository() }

    private val homePageRepository: BannerRepository by lazy { BannerRepository() }

    /**
     * Ad-state client, used only by fetchAdsState.
     */
    private val apiService by lazy { AdsApiService() }

    private val cricketRepository: CricketRepository by lazy { CricketRepository() }

    companion object {
        /**
         * Shared by all instances through the companion object. Only loadCategories with
         * languageId 0 writes it: it is cleared and refilled on refresh and appended to on load
         * more, so it holds the server rows without the inserted history, attention and cricket
         * entries.
         */
        var cachedCategories: MutableList<LiveTvCategory> = mutableListOf()
    }


    /**
     * Keyed by STATE_REFRESH or STATE_MORE, with true for success; loadCategories builds one map
     * per call and posts it from the last block it gives to launch.
     */
    var stateLiveData = MutableLiveData<HashMap<String, Boolean>>()
    var hasMoreLiveData = MutableLiveData<Boolean>()
    var categoryLiveData = MutableLiveData<MutableList<LiveTvCategory>>()
    var categoryRowsLiveData = MutableLiveData<MutableList<LiveTvCategory>>()
    var categories = mutableListOf<LiveTvCategory>()
    /**
     * 1-based page for the next request; loadNextPage increments it before the request, and a
     * failure or empty page steps it back.
     */
    var page: Int = 1
    /**
     * Sent as the size parameter in every category request.
     */
    var pageSize: Int = 99
    /**
     * Selects how loadCategories merges the response: true rebuilds categories and inserts the
     * extra rows, false appends.
     */
    var isRefreshing: Boolean = true
    /**
     * Written by both updateHistory and loadLiveTvHistory, so whichever posts last wins; null
     * comes from a failed request, or from updateHistory when logged out.
     */
    var channelsLiveData = MutableLiveData<List<Channel>?>()
    var cricketLiveData = MutableLiveData<List<CricketHotMatchBean>?>()
    /**
     * Cached position of the cricket category; findCricketIndex recomputes only while this is
     * negative.
     */
    var cricketIndex: Int = -1
    /**
     * True while loadCricketHot has a request in flight, so timer ticks that arrive meanwhile are
     * dropped.
     */
    var loading: AtomicBoolean = AtomicBoolean(false)
    /**
     * Latest cricket match list; loadCricketHot compares new data against it so an unchanged list
     * is not reposted.
     */
    var cricketList = mutableListOf<CricketHotMatchBean>()
    var languageId = 0L
    /**
     * Set by start; the loaders that pass it to launch throw UninitializedPropertyAccessException
     * if they run before start.
     */
    lateinit var mViewLifecycleOwner: LifecycleOwner


    /**
     * Both fields must be set before the first load, since loadCategories and the other loaders
     * read them inside their coroutines.
     */
    fun start(viewLifecycleOwner: LifecycleOwner, context: Context, languageId: Long) {
        mViewLifecycleOwner = viewLifecycleOwner
        this.languageId = languageId
        // 加载分类列表（含 Cricket / Attention / History）
        loadCategories(context, languageId)
    }


    /**
     * Example: after a refresh page is 1; this makes it 2 and requests page 2, and a failed or
     * empty response sets it back to 1.
     */
    fun loadNextPage(context: Context) {
        isRefreshing = false
        page++
        loadCategories(context, languageId)
    }

    /**
     * Resetting page to 1 with isRefreshing true makes the response replace categories rather than
     * append to them.
     */
    fun refresh(context: Context) {
        isRefreshing = true
        page = 1
        loadCategories(context, languageId)
    }

    /**
     * Id and name are handled independently: a missing id skips navigation, but a present name
     * still reports the event, and the reverse.
     */
    fun openCategory(context: Context, liveTvCategory: LiveTvCategory) {
        liveTvCategory.id?.toLong()?.let {
            ChannelActivity.start(context, it, liveTvCategory.name ?: "")
        }
        liveTvCategory.name?.let {
            EventTracker.report(2, it, null)
        }
    }

    /**
     * it is an index into data and must be in range or data[it] throws; as in openCategory,
     * navigation and the event report depend on id and name separately.
     */
    fun openChannel(context: Context, data: MutableList<Channel>, it: Int) {
        data[it].id?.toLong()?.let {
            LiveTvDetailActivity.start(context, it)
        }
        data[it].name?.let {
            EventTracker.report(3, null, it)
        }
    }

    /**
     * Constant location id used by both fetchAdsState and fetchBanner.
     */
    private fun getLocationId(): Int {
        return 1016
    }

    /**
     * Example: with cricketIndex -1 and ids [5, 1001, 1002, 10003], it returns 3 and stores it,
     * and later calls return 3 without scanning even if data has changed. When nothing matches, -1
     * is stored, so the next call scans again.
     */
    fun findCricketIndex(data: MutableList<LiveTvCategory>): Int {
        if (cricketIndex >= 0) return cricketIndex
        var idx = -1
        val size = data.size
        for (i in 0 until size) {
            val c = data[i]
            if (c.id?.toLong() == 10003L) {
                idx = i
                break
            }
        }
        cricketIndex = idx
        return idx
    }

    /**
     * Clearing timer to null is what lets startTimer create a new Timer later, since startTimer
     * returns early while timer is non-null.
     */
    fun stopTimer() {
        Logger.debug("tv CricketHot===stopTimer===")
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }


    /**
     * 刷新关注频道（仅 languageId==0 生效），结果发送到 channelsLiveData
     */
    fun updateHistory(context: Context) {
        // The language check is inside the coroutine, so for other languages the launch still runs
        // but posts nothing.
        launch(
            mViewLifecycleOwner,
            {
                if(languageId == 0L){
                    Logger.debug("mViewLifecycleOwner=====updateHistory===")
                    if (!isLogin()) {
                        channelsLiveData.postValue(null)
                    } else {
                        fetchAttentionChannels().let { res ->
                            when (res) {
                                is ApiResult.Success -> channelsLiveData.postValue(res.data)
                                is ApiResult.Failure -> channelsLiveData.postValue(null)
                            }
                        }
                    }
                }
            }, {}, {}
        )
    }

    /**
     * 刷新板球热门比赛（仅 languageId==0 生效），完成后启动定时器
     */
    fun refreshCricketList() {
        // startTimer is passed as the last block rather than placed in the success branch, so it
        // is tied neither to languageId nor to the result; with false the first loadCricketHot
        // comes after 5 seconds.
        launch(
            mViewLifecycleOwner,
            {
                if(languageId == 0L){
                    fetchCricketMatches().let { res ->
                        when (res) {
                            is ApiResult.Success -> {
                                val data = res.data
                                // Clearing before adding keeps cricketList equal to the latest
                                // response, which loadCricketHot compares against; null data
                                // leaves it empty while null is posted.
                                cricketList.clear()
                                if (data != null) {
                                    cricketList.addAll(data)
                                }
                                cricketLiveData.postValue(data)
                            }

                            is ApiResult.Failure -> cricketLiveData.postValue(null)
                        }
                    }
                }
            }, {}, {startTimer(false)}
        )
    }

    /**
     * Chooses the history source by login state: logged-in users get the server watch history,
     * others get rows from the local history table, wrapped in a category with id 1001 whose
     * channels are then posted.
     */
    fun loadLiveTvHistory(context: Context) {
        launch(
            mViewLifecycleOwner,
            {
                if(languageId == 0L){
                    Logger.debug("mViewLifecycleOwner=====updateHistory===")
                    //登陆状态
                    if (isLogin()) {
                        fetchWatchHistory().let { res ->
                            when (res) {
                                is ApiResult.Success -> channelsLiveData.postValue(res.data)
                                is ApiResult.Failure -> channelsLiveData.postValue(null)
                            }
                        }
                    } else {
                        categories.size
                        val dao = AppDatabase.getInstance(context).liveTvHistoryDao()
                        val list = dao.queryList()
                        val historyCategory = LiveTvCategory(
                            channels = null,
                            id = 1001L,
                            name = context.getString(R.string.live_tv_history_title),
                            isSelected = false
                        )
                        historyCategory.getChannelList(list)
                        channelsLiveData.postValue(historyCategory.channels)
                    }
                }
            }, {}, {}
        )
    }

    /**
     * 加载直播分类列表
     */
    fun loadCategories(context: Context, languageId: Long) {
        // Created outside the coroutine so the success, error and last blocks all write to the
        // same map, which is posted once.
        val resultMap = HashMap<String, Boolean>()
        launch(
            mViewLifecycleOwner,
            {
                // page and pageSize are read when the coroutine runs, so they carry the values
                // just set by loadNextPage or refresh.
                val map = HashMap<String, String?>()
                map["clientType"] = "1"
                map["languageId"] = languageId.toString()
                val path = ChannelUtils.getPackageName(context)
                map["packageName"] = path
                map["page"] = page.toString()
                map["size"] = "$pageSize"
                map["mode"] = User.getUserPrivacyLockStatus().toString()
                map["appMarket"] = ChannelUtils.getAppMarket(DqApplication.getContext()).toString()
                val result = liveTvRepository.getLiveTvCategory(map)
                when (result) {
                    is ApiResult.Success -> {
                        val data = result.data
                        val rows = data?.rows
                        // A null or empty rows list skips both merge paths, so no category
                        // LiveData is posted; only the state map and hasMore are.
                        if (rows != null && rows.isNotEmpty()) {
                            // Load more posts only the new rows, so the observer adds them to what
                            // it has instead of replacing the list.
                            if (!isRefreshing) {
                                if (languageId == 0L) {
                                    cachedCategories.addAll(rows as MutableList<LiveTvCategory>)
                                }
                                categories.addAll(rows)
                                categoryRowsLiveData.postValue(rows as MutableList<LiveTvCategory>)
                            } else {
                                // Refresh rebuilds categories from the rows, then for language 0
                                // inserts the extra categories before posting the whole list.
                                categories.clear()
                                categories.addAll(rows)

                                // 缓存分类列表
                                if (languageId == 0L) {
                                    cachedCategories.clear()
                                    cachedCategories.addAll(rows as MutableList<LiveTvCategory>)

                                    Logger.debug("mViewLifecycleOwner=====getLiveTVCategory===")
                                    //登陆状态
                                    if (!isLogin()) {
                                        // rows is non-empty here, so count always ends at 1 and
                                        // each insert goes to index 1. Each later insert pushes
                                        // the earlier ones right, so ids [5, 7] end up as [5,
                                        // 1001, 1002, 10003, 7]: first row, history, attention,
                                        // cricket, then the remaining rows.
                                        var count = 0
                                        if (categories.size >= count + 1) {
                                            count += 1
                                        }
                                        // Matches are fetched only on unrestricted devices; a
                                        // failed fetch still adds the cricket category, with null
                                        // cricketChannels.
                                        if (!DeviceUtils.isRestrictedDevice(context)) {

                                            var list = fetchCricketMatches().let { res ->
                                                if (res is ApiResult.Success) res.data else null
                                            }

                                            categories.add(count, LiveTvCategory(
                                                channels = null,
                                                id = 10003L,
                                                name = context.getString(R.string.live_tv_cricket_title),
                                                isSelected = false,
                                                cricketChannels = list
                                            ))
                                        }

                                        // 1. 插入“我的关注”
                                        categories.add(
                                            count,
                                            LiveTvCategory(
                                                channels = null,
                                                id = 1002L,
                                                name = context.getString(R.string.live_tv_attention_title),
                                                isSelected = false
                                            )
                                        )
                                        // 2. 插入“最近观看”
                                        val dao = AppDatabase.getInstance(context).liveTvHistoryDao()
                                        // Logged out, history comes from the local table instead
                                        // of the server, and the attention category above gets no
                                        // channels.
                                        val list = dao.queryList()
                                        val historyCategory = LiveTvCategory(
                                            channels = null,
                                            id = 1001L,
                                            name = context.getString(R.string.live_tv_history_title),
                                            isSelected = false
                                        )
                                        historyCategory.getChannelList(list)
                                        categories.add(count, historyCategory)
                                    } else {
                                        // Same index arithmetic as the logged-out branch, so the
                                        // order is again first row, history, attention, cricket,
                                        // remaining rows.
                                        var count = 0
                                        if (categories.size >= count + 1) {
                                            count += 1
                                        }

                                        if (!DeviceUtils.isRestrictedDevice(context)) {
                                            var list = fetchCricketMatches().let { res ->
                                                if (res is ApiResult.Success) res.data else null
                                            }

                                            categories.add(count, LiveTvCategory(
                                                channels = null,
                                                id = 10003L,
                                                name = context.getString(R.string.live_tv_cricket_title),
                                                isSelected = false,
                                                cricketChannels = list
                                            ))
                                        }

                                        // A failed attention or history request still inserts its
                                        // category with null channels, so the row layout does not
                                        // depend on request success.
                                        fetchAttentionChannels().let { res ->
                                            val list =  if (res is ApiResult.Success) {
                                                res.data
                                            }  else null
                                            // 1. 插入“我的关注”
                                            categories.add(
                                                count,
                                                LiveTvCategory(
                                                    channels = list,
                                                    id = 1002L,
                                                    name = context.getString(R.string.live_tv_attention_title),
                                                    isSelected = false
                                                )
                                            )
                                        }

                                        var history : List<Channel>? = null
                                        fetchWatchHistory().let { res ->
                                            history =  if (res is ApiResult.Success) {
                                                res.data
                                            }  else null
                                        }
                                        // 2. 插入“最近观看”
                                        val historyCategory = LiveTvCategory(
                                            channels = history,
                                            id = 1001L,
                                            name = context.getString(R.string.live_tv_history_title),
                                            isSelected = false
                                        )
                                        categories.add(count, historyCategory)
                                    }
                                }
                                // Posts the same list object that later load-more calls append to.
                                categoryLiveData.postValue(categories)
                            }
                        }
                        // Example: loading page 3 with no rows steps page back to 2, so the next
                        // loadNextPage asks for page 3 again.
                        val isEmpty = rows.isNullOrEmpty()
                        if (isEmpty && !isRefreshing) page-- //如果为空则回复page，这样不会影响下一次加载
                        if (isRefreshing) {
                            resultMap["STATE_REFRESH"] = true //刷新成功
                        } else resultMap["STATE_MORE"] = true //加载更多成功
                        // This posts (page ?: 0) < (pages ?: 0).
                        // With pages 3 and page 3 it posts false; with pages 3 and page 2 it posts
                        // true; with no data it is 0 < 0, which is false.
                        hasMoreLiveData.postValue((data?.page ?: 0) < (data?.pages ?: 0))
                    }
                    is ApiResult.Failure -> {
                        // A failure result and an error passed to the second block are handled
                        // alike: show the message, undo the page increment on load more, and
                        // record false for the current mode.
                        toastStr.postValue(result.error.msg)
                        if (!isRefreshing) {
                            page--
                            resultMap["STATE_MORE"] = false //加载更多失败
                        } else resultMap["STATE_REFRESH"] = false//刷新失败
                    }
                }
            }, {
                toastStr.postValue(it.msg)
                if (!isRefreshing) {
                    page--
                    resultMap["STATE_MORE"] = false //加载更多失败
                } else resultMap["STATE_REFRESH"] = false//刷新失败
            }, {
                // Posting from the last block delivers each call's outcome to stateLiveData once,
                // under the key for the current mode.
                stateLiveData.postValue(resultMap)
            }
        )
    }

    /**
     * Members get a Failure built locally with code 500 and no request is sent; everyone else gets
     * the ad state for the getLocationId location.
     */
    suspend fun fetchAdsState(): ApiResult<AdsStateBean> {
        if(VipManager.getInstance().isMember()){
            return ApiResult.Failure(
                HandleException(
                    500,
                    ""
                )
            )
        }
        return apiService.getAdsState(getLocationId())
    }

    suspend fun fetchCricketMatches(): ApiResult<List<CricketHotMatchBean>?> {
        return cricketRepository.getHotMatches()
    }


    /**
     * 我的关注
     */
    suspend fun fetchAttentionChannels(): ApiResult<List<Channel>?> {
        // The attention and history bodies both carry the channel, package name and privacy lock
        // status; the lock status is also sent as mode in the category query.
        val lockCode = User.getUserPrivacyLockStatus()
        val channel = ChannelUtils.getChannel(DqApplication.getContext())
        val packageName = ChannelUtils.getPackageName(DqApplication.getContext())
        val attentionBody = LiveTvAttentionBody(channel, packageName, lockCode)
        val result = liveTvRepository.getAttentionChannels(attentionBody)
        return result
    }


    /**
     * 直播频道列表
     */
    suspend fun fetchLiveTvChannels(): ApiResult<List<Channel>?> {
        val liveTvDetail = liveTvRepository.getChannels()
        return liveTvDetail
    }


    /**
     * 观看历史
     */
    suspend fun fetchWatchHistory(): ApiResult<List<Channel>?> {
        val channel = ChannelUtils.getChannel(DqApplication.getContext())
        val packageName = ChannelUtils.getPackageName(DqApplication.getContext())
        val lockCode = User.getUserPrivacyLockStatus()
        val historyBody = LiveTvWatchHistoryBody(channel, packageName, lockCode)
        val historyChannelList = liveTvRepository.getWatchHistory(historyBody)
        return historyChannelList
    }

    /**
     * The !! on the package name throws NullPointerException if ChannelUtils returns null, so the
     * banner request needs a package name.
     */
    suspend fun fetchBanner(): ApiResult<BannerBean?> {
        val bannerLocal = getLocationId()
        val bannerMap = HashMap<String, String?>()
        bannerMap["clientType"] = "1"
        bannerMap["locationId"] = bannerLocal.toString()
        val bannerPath = ChannelUtils.getPackageName(DqApplication.getContext())
        bannerMap["packageName"] = bannerPath!!
        val bannerRes = homePageRepository.getBanner(bannerMap)
        return bannerRes
    }


    /**
     * Returns at once while a previous fetch is running; the flag is cleared in the last launch
     * block, so a failed fetch frees it too. No lifecycle owner is passed here, so timer ticks do
     * not depend on the one set in start.
     */
    fun loadCricketHot() {
        if (loading.get()) return
        loading.set(true)

        launch({
            when (val res = fetchCricketMatches()) {
                is ApiResult.Success -> {
                    // List equality compares element by element using each bean's equals, so an
                    // identical response is neither copied nor reposted. Null data and failures
                    // change nothing, unlike refreshCricketList, which posts null.
                    res.data?.let { data ->
                        if(cricketList == data){
                            Logger.debug("tv CricketHot===111")
                        }else{
                            Logger.debug("tv CricketHot===222")
                            cricketList.clear()
                            cricketList.addAll(data)
                            cricketLiveData.postValue(data)
                        }
                    }
                }

                is ApiResult.Failure -> {
                }
            }
        }, {

        }, {
            loading.set(false)
        }, false, false)
    }

    /**
     * Shown maps to event type 2 and hidden to 1; a null ad or null id reports nothing.
     */
    fun onBannerShow(ad: BannerBean?, show: Boolean) {
        if (ad != null) {
            ad.id?.let { sendBannerEvent(it.toLong(), if (show) 2 else 1) }
        }
    }


    private fun sendBannerEvent(data: Long, type: Int = 1) {
        AdManager.getInstance().reportAdEvent(data, type)
    }




    /**
     * A non-null timer means cricket polling is active.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null

    /**
     * isFast true, the default, runs the first fetch at once and false waits 5000 ms; either way
     * it then repeats every 5000 ms on the Timer's own background thread.
     */
    fun startTimer(isFast: Boolean = true) {
        // Blocks a second Timer, so repeated refreshCricketList calls do not stack polling tasks.
        if (timer != null) return
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                loadCricketHot()
            }
        }
        val delay: Long = if (isFast) {
            0
        } else {
            5000L
        }
        timer?.schedule(timerTask, delay, 5000L) // 每 5 秒刷新一次板球热门比赛
    }


}
