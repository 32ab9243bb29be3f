/*
 * Backs the download list screen: initData loads the signed-in user's stored films from the
 * repository, turns them into MultipleDownloadItem rows and publishes them through
 * downloadDataLiveData. The rows are finished single films as type 1, unfinished ones as type 0,
 * one type-4 row per series and a type-5 placeholder at the end. Later download events arrive
 * through updateFilmState, updateFilmProgress and onDownloadStop, which patch the same rows and
 * the parallel filmList and publish through downloadDiffLiveData. Those three do nothing while
 * initFinished is true, which lasts from the start of initData until the third handler of its
 * launch runs, or while the shared deleting flag is set. Selection, edit mode, deletion and click
 * handling all work on the same downloadData list and keep a running selected size.
 */
package com.nornelix.daqiandy.ui.download

import analytics.EventTracker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.cast.SpeedMonitor
import com.arialyy.aria.core.Aria
import com.google.gson.Gson
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.download.DownloadTaskRegistry
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.episode.EpisodeDownloadActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailPage
import com.nornelix.daqiandy.ui.localplay.LocalPlayActivity
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import account.UserSession
import kotlinx.coroutines.delay
import common.EmailValidator
import logging.Logger
import ads.AdsConfig
import api.AdsApiService
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class DownloadViewModel : BaseViewModel() {

    companion object {
        const val TAG = "DownloadViewModel"
        /**
         * Shared by every instance. It turns false after any initData call with isBack false, so
         * paused downloads are restarted automatically only on the first such load that also has
         * isFirst set.
         */
        var autoStart = true
        /**
         * Set while a delete is running. updateFilmState, updateFilmProgress and onDownloadStop
         * drop incoming events while it is true, so they do not patch rows being removed. Being in
         * the companion, it is shared by all instances.
         */
        var deleting = AtomicBoolean(false)
    }

    val repository: DownloadManager by lazy { DownloadManager() }
    private val filmDetailRepository: FilmDetailPage by lazy { FilmDetailPage() }
    /**
     * Raw entities returned for the user. The update methods replace, append and remove entries in
     * it to keep series counts and sizes current. It is null until the first load.
     */
    var filmList: MutableList<FilmEntity>? = null
    /**
     * Rows shown on screen. The list is synchronized because launched blocks fill it while click
     * and event handlers read and change it. Whole-list loops still work on a snapshot, as
     * copyDownloadData shows.
     */
    var downloadData: MutableList<MultipleDownloadItem> = Collections.synchronizedList(mutableListOf())
    /**
     * Three channels carry the same rows. This one carries full loads and click changes,
     * downloadDiffLiveData carries event patches, and refreshLiveData carries lists after rows are
     * removed.
     */
    var downloadDataLiveData = UnPeekLiveData<MutableList<MultipleDownloadItem>>()
    var downloadDiffLiveData = UnPeekLiveData<List<MultipleDownloadItem>>()
    var refreshLiveData = UnPeekLiveData<List<MultipleDownloadItem>>()
    /**
     * Series ids collected during initData. The linked set keeps first-seen order, so series rows
     * follow the order of their first episode in filmList.
     */
    var movieParentIds: MutableSet<String> = linkedSetOf()
    var editModeLiveData = MutableLiveData(false)
    var emptyLiveData = MutableLiveData(true)

    private val dao: AdsApiService by lazy { AdsApiService() }
    /**
     * Starts true and is set true again by each initData. It turns false only in the third handler
     * passed to that load's launch. While it is true the event handlers ignore updates, so they
     * cannot patch a list that is still being rebuilt.
     */
    var initFinished = true
    var allSelectedLiveData = MutableLiveData(false)
    var selectedItemsLiveData = MutableLiveData<List<MultipleDownloadItem>>()
    /**
     * Running byte total of selected rows. onItemSelect adjusts it, selectAll recomputes it and
     * deleteSelected resets it; totalSizeLiveData mirrors it.
     */
    var selectedTotalSize: Long = 0L
    var totalSizeLiveData = MutableLiveData<Long>()

    /**
     * Index of the last finished row opened for playback, which playCurrent uses. It stays -1
     * until such a row is opened.
     */
    var currentPosition = -1
    var stateLiveData = MutableLiveData<Boolean>()
    /**
     * Posted by startSpeedTimer as (downloaded bytes, current size, percent).
     */
    var speedLiveData = MutableLiveData<Triple<Long, Long, Int>>()

    // Placeholder entry appended as the last list item
    fun getFake(): FilmEntity {
        Logger.debug("DownloadFragment getFake() getFake() getFake()")
        // Item type 5 wraps this entity as the last row. selectAll and updateSelectAllState skip
        // entries whose uid is -10, which is how they leave this row out of selection.
        return FilmEntity(
            -10, -1, "0", 0, 0, 0, "", "",
            0, 0, 0, null, null, null, null, null,
            null, "", null, null, "",
            "", 1, null, null, null,
            null, null, null, null, null,
            0, 0, null, null, null,
            null
        )
    }

    fun fetchUserInfo() {
        // Loads the ads config only while maxAdState is null; once it is set, the call does
        // nothing.
        if (AdsConfig.instance.maxAdState == null) {
            launch(
                {
                    AdsConfig.instance.loadAdsConfig()
                },
                { },
                { },
                false,
                false
            )
        }
    }

    fun initData(activity: FragmentActivity, isFirst: Boolean = true, isBack: Boolean = false) {
        if (isFirst) {
            // Registers with Aria only on the first call, and before the login check, so a
            // logged-out first call still registers. onCleared unregisters.
            Aria.download(this).register()
        }
        // Without a login nothing is loaded, and initFinished keeps whatever value it had.
        if (!isLogin()) {
            return
        }
        if (isFirst) {
            fetchUserInfo()
        }
        Logger.info("DownloadFragment initData ")
        // Both lists are cleared before the reload, so the rows are rebuilt from scratch on each
        // call.
        filmList?.clear()
        downloadData.clear()
        // Blocks event patching until the third handler of the launch below sets it false.
        initFinished = true
        val session = UserSession.getUser()
        launch({
                filmList = repository
                    .getFilmsByUserId(
                        activity,
                        session?.uid ?: 0L
                    ) as MutableList<FilmEntity>?
                val downloadList = filmList
                // An empty result shows the empty state and returns before the placeholder row is
                // added.
                if (downloadList.isNullOrEmpty()) {
                    emptyLiveData.postValue(true)
                    return@launch
                }
                emptyLiveData.postValue(false)
                for (film in downloadList) {
                    // Type 2 films become standalone rows. Types 1 and 3 are grouped by
                    // movieParentId into series rows below, and any other type gets no row.
                    if (film.type == 2) {
                        when (film.state) {
                            // State 0 is treated as finished: the film becomes item type 1, which
                            // onItemClick plays.
                            0 -> {
                                downloadData.add(
                                    MultipleDownloadItem(1, film)
                                )
                            }

                            // States 1 to 4 become item type 0. On the first automatic load, each
                            // paused film (state 3) is restarted after a 500 ms delay.
                            1, 2, 3, 4 ->
                                {
                                downloadData.add(MultipleDownloadItem(0, film))
                                    if (isFirst&&autoStart && !isBack) {
                                        if (film.state == 3) {
                                            delay(500)
                                            startDownload(activity, film)
                                        }
                                    }
                                }
                        }
                    } else {
                        if (film.type == 1 || film.type == 3) {
                            film.movieParentId?.let { movieParentIds.add(it) }
                        }
                    }
                }
                Logger.debug(" DownloadFragment initData2222 ${filmList?.size} ${downloadData.size}")
                // Builds one type-4 row per series. The row shows the last child whose state is
                // not 0, or the first child when every child is finished.
                for (id in movieParentIds) {
                    val filmAll = repository.getFilmsByParentId(
                            activity,
                            id
                        )
                    Logger.info("DownloadFragment filmAll.size===${filmAll.size}")
                    if (filmAll.isEmpty()) continue
                    var film = filmAll[0]
                    for (childFilm in filmAll) {
                        if (childFilm.state != 0) {
                            // Paused series episodes are restarted on the same first automatic
                            // load, without a delay.
                            if (isFirst&&autoStart && !isBack) {
                                if (childFilm.state == 3) {
                                    startDownload(activity, childFilm)
                                }
                            }
                            film = childFilm
                        }
                    }
                    // Finished files count fully, others by their download progress
                    val allTotalSize = filmAll.sumOf { film ->
                        if (film.state == 0) {
                            // Example: a finished 1000-byte child plus a 1000-byte child at
                            // downloadPosition 40 give 1000 + 400 = 1400.
                            film.total
                        } else {
                            (film.downloadPosition / 100.0 * film.total).toLong()
                        }
                    }
                    // The language label comes from the child with the smallest number. Every
                    // child needs a non-null number, or the !! throws.
                    val currentFile = filmAll.minByOrNull {
                        it.number!!
                    }
                    downloadData.add(
                        MultipleDownloadItem(
                            4,
                            film,
                            filmAll.size,
                            allTotalSize,
                            currentFile?.languageName
                        )
                    )

                }
            // The placeholder row always goes last.
            downloadData.add(MultipleDownloadItem(5, getFake()))
                // Only a load that is not a return turns off auto-start, so later loads do not
                // restart paused downloads.
                if (!isBack) {
                    autoStart = false
                }
                // Posts the live list itself, so observers hold the same object that later edits
                // change.
                downloadDataLiveData.postValue(downloadData)
            }, { }
            , { initFinished = false }, false)
    }

    fun loginIfNeeded(context: FragmentActivity) {
        // One-key login starts only when no user is logged in.
        if (isLogin()) {
            return
        } else {
            LoginModelModel.instance.oneKeyLogin(context)
        }
    }

    fun openFilmDetail(activity: FragmentActivity, data: List<MultipleDownloadItem>, position: Int) {
        // An out-of-range position is ignored.
        if (data.size <= position) return
        val item = data[position]
        FilmDetailActivity.start(
            activity,
            item.filmEntity?.movieId?.toLong(),
            isDownload = true
        )
    }

    // Size of one item: finished films count fully, unfinished ones by progress, groups by their local total
    private fun itemSize(item: MultipleDownloadItem): Long =
        item.itemType.let {
            // Types 0 and 1 are sized from their entity, and every other type from localTotalSiz.
            // Example: a type-0 row for a 2000-byte film at downloadPosition 25 counts 0.25 * 2000
            // = 500.
            if (it == 0 || it == 1) {
                val filmEntity = item.filmEntity
                if (filmEntity?.state == 0) {
                    filmEntity.total
                } else {
                    (((item.filmEntity?.downloadPosition?:0) / 100.0) * item.filmEntity?.total!!).toLong()

                }
            }else{
                item.localTotalSiz
            }
        }

    fun onItemSelect(
        data: MutableList<MultipleDownloadItem>,
        position: Int
    ) {
        // Expects the caller to have flipped selectState already: a row that is now unselected is
        // subtracted, and one that is now selected is added.
        if (data.size <= position) return
        val item = data[position]
        if (!item.selectState) {
            // 取消勾选 → 回退该项大小
            selectedTotalSize -= itemSize(item)
        } else {
            // 勾选 → 累加该项大小
            selectedTotalSize += itemSize(item)
        }
        // Clamped so that an unmatched subtraction never shows a total below zero.
        if (selectedTotalSize < 0L) selectedTotalSize = 0L
        totalSizeLiveData.postValue(selectedTotalSize)
        updateSelectAllState(data)
    }

    fun selectAll(data: MutableList<MultipleDownloadItem>) {
        // Works as a toggle. If every real row is selected it clears all of them; otherwise it
        // selects every real row and recomputes the total from scratch.
        var isAllSelect = true
        for (i in data) {
            // The placeholder row does not count when checking whether all rows are selected.
            if (!i.selectState && i.filmEntity?.uid != -10L) {
                isAllSelect = false
            }
        }
        if (isAllSelect) {
            // 取消全选 → 清 0
            selectedTotalSize = 0L
            totalSizeLiveData.postValue(selectedTotalSize)
            // Every real item was selected, so clearing each one clears the selection.
            for (i in data) {
                i.selectState = false
            }
            allSelectedLiveData.value = false
            EventTracker.instance.trackDownloadMainClick(3)
        } else {
            // 全选 → 求和所有项大小
            selectedTotalSize = 0L
            for (i in data) {
                // The placeholder stays unselected, and every other row becomes selected.
                i.selectState = i.filmEntity?.uid != -10L
                selectedTotalSize += itemSize(i)
            }
            allSelectedLiveData.value = true
            totalSizeLiveData.postValue(selectedTotalSize)
        }
        // Publishes the same list instance with its new flags.
        selectedItemsLiveData.value = data
    }

    fun updateSelectAllState(data: MutableList<MultipleDownloadItem>) {
        // allSelectedLiveData ends up true only when no row other than the placeholder is
        // unselected. A list holding only the placeholder therefore counts as all selected.
        var isAllSelect = true
        for (i in data) {
            if (i.filmEntity?.uid == -10L) {//最后一个fake item 不参与
                continue
            }
            if (i.selectState) {
                continue
            } else {
                isAllSelect = false
            }
        }
        allSelectedLiveData.value = isAllSelect
    }

    private fun startDownload(context: FragmentActivity, filmEntity: FilmEntity) {
        // Saves the entity and then starts its task through DownloadService. The second handler
        // passed to launch writes state 1, the state that updateFilmState reports as a failed
        // download.
        Logger.debug("DownloadFragment startDownload == $filmEntity")
        launch({
            repository.updateFilm(context, filmEntity)
            DownloadService.startTask(context, filmEntity)
        }, {
            updateEntityState(context, filmEntity.uid, 1)
        }, { }, false)
    }

    fun onItemClick(activity: FragmentActivity, position: Int) {
        launch({ }, { }, { }, true)
        // Positions are checked against downloadData because that is the list indexed here.
        if (downloadData.isEmpty()) {
            return
        }
        if (!(position < downloadData.size)) {
            return
        }
        val item = downloadData[position]
        when (item.itemType) {
            1 -> {
                EventTracker.instance.trackDownloadVideo(3)
                // Remembered so that playCurrent can reload this row later.
                currentPosition = position
                LocalPlayActivity.start(activity, item.filmEntity)
            }
            0 -> {
                // States 2 and 4 are treated as active, so a click pauses them; any other state
                // starts the download.
                if (item.filmEntity?.state == 2
                    || item.filmEntity?.state == 4
                ) {
                    // When DownloadTaskRegistry lists the row's m3U8TaskId as running, the click
                    // is ignored and nothing changes.
                    if (item.filmEntity?.m3U8TaskId != null && DownloadTaskRegistry.runningTaskIds
                            ?.contains(item.filmEntity?.m3U8TaskId) == true
                    ) {
                        Logger.info("stopDownloadTask===")
                        return
                    } else {
                        // The row is marked paused (3) in memory before the task is stopped and
                        // the stored state is written, so the republish below already shows it
                        // paused.
                        item.filmEntity!!.state = 3
                        DownloadService.stopTask(
                            activity,
                            item.filmEntity!!.taskId!!
                        )
                        updateEntityState(
                            activity,
                            item.filmEntity!!.uid,
                            3
                        )
                        EventTracker.instance.trackDownloadVideo(2)
                    }
                } else {
                    startDownload(activity, item.filmEntity!!)
                    // Set to 4 locally so that the republish below shows the row as active and the
                    // next click on it pauses it.
                    item.filmEntity!!.state = 4
                    EventTracker.instance.trackDownloadVideo(1)
                }
                downloadDataLiveData.value = downloadData
            }
            else -> {
                // Any other row type, including type-4 series rows, opens the episode list for its
                // movieParentId. A title flagged titleHasEncode is decoded first.
                EventTracker.instance.trackDownloadVideo(4)
                val seriesId = item.filmEntity?.movieParentId
                val title = if (item.filmEntity?.titleHasEncode == true)
                    EmailValidator.decode(item.filmEntity?.title) else item.filmEntity?.title
                EpisodeDownloadActivity.start(
                    activity, seriesId, title, item.filmEntity?.seasonNumber
                )
            }
        }
    }

    fun startSpeedTimer() {
        // Polls SpeedMonitor every 5 seconds in a loop with no exit, so it ends only if its
        // coroutine is cancelled during the delay.
        launch(
            {
                while (true) {
                    val allSize = SpeedMonitor.getTotalSize()
                    val currentSize = SpeedMonitor.getCurrentSize()
                    // Example: allSize 200 and currentSize 50 give downloadedSize 150 and percent
                    // 150 * 100 / 200 = 75.
                    val downloadedSize = allSize - currentSize
                    speedLiveData.postValue(
                        Triple(
                            downloadedSize,
                            currentSize,
                            ((downloadedSize * 100).toFloat() / allSize).toInt()
                        )
                    )
                    delay(5_000)
                }
            },
            { },
            { },
            false
        )
    }

    fun copyDownloadData(): List<MultipleDownloadItem> {
        // addAll copies through toArray, which the synchronized wrapper runs under its lock.
        // Callers then loop over a stable snapshot while other code changes downloadData. The
        // items are shared, not copied.
        val targetList: MutableList<MultipleDownloadItem> = ArrayList<MultipleDownloadItem>()
        targetList.addAll(downloadData)
        return targetList
    }

    fun onDownloadStop(result: List<MultipleDownloadItem>?) {
        // Ignored when result is null or empty, while a load is pending, or while a delete runs.
        if (result == null || result.size<=0) return
        Logger.verbose("DownloadFragment LiveBusConstant.DOWNLOAD_TASK_STOP 1")
        if (initFinished) {
            return
        }
        Logger.verbose("DownloadFragment LiveBusConstant.DOWNLOAD_TASK_STOP 2")
        if(deleting.get()){
            return
        }
        Logger.verbose("DownloadFragment LiveBusConstant.DOWNLOAD_TASK_STOP 3")
        // Every row that is not finished (state 0) is marked paused in place, and then the same
        // list goes out as a diff.
        for (filmState in result) {
            if (filmState.filmEntity?.state == 0) {
                continue
            }
            Logger.verbose("DownloadFragment LiveBusConstant.DOWNLOAD_TASK_STOP 4")
            filmState.filmEntity?.let { it.state = 3 }
        }
        Logger.verbose("DownloadFragment LiveBusConstant.DOWNLOAD_TASK_STOP 5 ")
        downloadDiffLiveData.value = result
    }


    inline fun <reified T> deepClone(data: T): T {
        // Copies by serializing to JSON and parsing the result back, so the copy shares no objects
        // with data. Only fields that Gson serializes carry over.
        return Gson().fromJson(Gson().toJson(data), T::class.java)
    }

    /**
     * Applies one entity update from a download event to the rows and to filmList, then publishes
     * downloadData as a diff.
     */
    fun updateFilmState(context: FragmentActivity, filmEntity: FilmEntity) {
        // Any update turns off the empty state, even when the guards below then drop the update.
        if (emptyLiveData.value==true) {
            emptyLiveData.value = false
        }
        if (downloadData.isEmpty()||filmList.isNullOrEmpty()) {
            Logger.debug("DownloadFragment DOWNLOAD_TAS1555555  ${downloadData.isEmpty()} ${filmList.isNullOrEmpty()}")
            return
        }
        if (initFinished) {
            Logger.debug("DownloadFragment DOWNLOAD_TAS144444  ")
            return
        }
        if(deleting.get()){
            Logger.debug("DownloadFragment DOWNLOAD_TAS1777777 ")
            return
        }
        // Loops over a snapshot, but the items are the same objects as in downloadData, so the
        // edits below appear in the list published at the end.
        for (downloadItem in copyDownloadData()) {
            // A standalone film replaces the entity of the row with the same uid. Reaching state 0
            // also turns that row into a finished type-1 row.
            if (filmEntity.type == 2) {
                Logger.debug("DownloadFragment DOWNLOAD_TAS1111  == state=${filmEntity.state} ")
                val filmState = downloadItem.filmEntity
                if (filmState != null) {
                    if (filmState.uid == filmEntity.uid) {

                        if (filmEntity.state == 0) {
                            downloadItem.itemType = 1
                        } else {
                            // State 1 resets the shown speed and posts the failure toast, and
                            // state 3 posts the pause toast. Each matching row posts the toast
                            // once.
                            if (filmEntity.state == 1) {
                                filmEntity.speed = "0B/S"
                                toastStr.postValue(context.getString(R.string.download_faild))
                                Logger.debug("DownloadFragment DOWNLOAD_TAS filmEntity.state == 1")
                            } else if (filmEntity.state == 3) {
                                Logger.debug("DownloadFragment DOWNLOAD_TAS filmEntity.state == 3")
                                toastStr.postValue(context.getString(R.string.download_pause_succeeded))
                            }
                        }
                        downloadItem.filmEntity = filmEntity
                    }
                }
            }
            // A series episode updates every row whose entity shares its movieParentId. filmList
            // gets the new entity, the row's episode count and local size are recomputed, and the
            // row's shown entity is chosen again.
            if (filmEntity.type != 2) {
                val filmState = downloadItem.filmEntity
                if (filmState?.movieParentId == filmEntity.movieParentId) {
                    var have = false
                    var childSum = 0
                    val list = filmList
                    if (list != null) {
                        // Walks backwards, replacing the entry with the same uid and counting the
                        // series' entries. Example: three stored episodes and an unknown uid give
                        // childSum 3, and the append below raises the count to 4.
                        for (i in list.size - 1 downTo 0) {
                            if (list[i].uid == filmEntity.uid) {
                                list[i] = filmEntity
                                have = true
                            }
                            if (list[i].movieParentId == filmEntity.movieParentId) {
                                childSum++
                            }
                        }
                    }
                    downloadItem.totalSiz = childSum

                    if (!have) {
                        downloadItem.totalSiz = downloadItem.totalSiz + 1
                        filmList?.add(filmEntity)
                    }
                    // Uses the same size rule as initData: finished episodes count their full
                    // total, and others count downloadPosition percent of it.
                    var localSize: Long = 0
                    for (i in filmList.orEmpty()) {
                        if (i.movieParentId == filmEntity.movieParentId) {
                            if (i.state==0){
                                localSize = localSize + i.total
                            }else{
                                localSize = localSize + ((i.downloadPosition ?:0)/ 100.0 * i.total ).toLong()
                            }
                        }
                    }
                    downloadItem.localTotalSiz = localSize
                    // The row shows the first episode in state 2. When no episode is in state 2,
                    // the row's current entity is set to 0, the state this class treats as
                    // finished.
                    val filter = filmList?.filter { it.movieParentId == filmEntity.movieParentId && it.state==2 }
                    Logger.info("filter?.isNotEmpty()----${filter?.size}")
                    if (!filter.isNullOrEmpty()) {
                        downloadItem.filmEntity = filter[0]
                    }else{
                        downloadItem.filmEntity!!.state = 0
                    }
                }
            }
        }
        Logger.debug("DownloadFragment downloadDiffLiveData.value = downloadData End")
        // The published list is downloadData itself, not the snapshot.
        downloadDiffLiveData.value = downloadData
    }

    fun deleteItem(
        activity: FragmentActivity,
        position: Int
    ) {
        // position must be in range, since it is read without a check. deleting is set before the
        // stored data is deleted and cleared by the third handler of that launch. The row leaves
        // downloadData in this call.
        val item = downloadData[position]
        deleting.set(true)
        launch({
            repository.delete(activity, item)
        }, { }, {
            deleting.set(false)
        })
        downloadData.removeAt(position)
        // Emptying the list also switches off edit mode, besides showing the empty state.
        if (downloadData.isEmpty()) {
            emptyLiveData.postValue(true)
            editModeLiveData.postValue(false)
        } else {
            refreshLiveData.postValue(downloadData)
        }
    }

    fun playCurrent(context: FragmentActivity,data: MutableList<MultipleDownloadItem>) {
        // Reloads the entity of the row at currentPosition from the repository and republishes
        // downloadData. If no stored film has that uid, the row's entity becomes null.
        if (data.size <= currentPosition) return
        val playItem = data[currentPosition]
        launch({
            playItem.filmEntity?.let { playItem.filmEntity = repository.getFilmByUid(context, it.uid) }
            downloadDataLiveData.postValue(downloadData)
        }, { }, { }, false, false)
    }

    fun removeMovie(movieParentId: String?) {
        // Drops every stored film and every row of one series, and returns at once when filmList
        // is null. deleting stays true for the whole sweep and is released on both exits.
        val list = filmList?: return
        deleting.set(true)
        // Both loops walk backwards, so a removal never shifts indices still to be visited.
        for (it in list.size - 1 downTo 0) {
            if (list[it].movieParentId == movieParentId) {
                list.removeAt(it)
            }
        }
        for (it in downloadData.size - 1 downTo 0) {
            if (downloadData[it].filmEntity?.movieParentId == movieParentId) {
                downloadData.removeAt(it)
            }
        }
        Logger.info("downloadData.size===${downloadData.size}")
        if (downloadData.size == 0) {
            emptyLiveData.value = true
            deleting.set(false)
            return
        }
        refreshLiveData.value = downloadData
        deleting.set(false)
    }

    fun updateEntityState(context: FragmentActivity,uid: Long, state: Int) {
        // Writes the new state to the stored entity with this uid, and writes nothing when no such
        // film is stored. Only the stored copy changes; the rows keep their entities.
        launch({
            repository.getFilmByUid(
                        context,
                        uid
                    )?.let {
                it.state = state
                repository.updateFilm(
                            context,
                            it
                        )
                    }
        }, { }, { })
    }

    fun removeItemFromList(multipleDownloadItem: MultipleDownloadItem) {
        // Works on deep clones, so downloadData keeps its old counts while filmList does lose the
        // episode. Each cloned row of the same series drops its count by one and has its local
        // size recomputed from filmList. Example: three finished 1000-byte episodes, one removed,
        // give totalSiz 2 and localTotalSiz 2000.
        val localData = mutableListOf<MultipleDownloadItem>()
        for (i in downloadData) {
            localData.add(deepClone(i))
        }
        for (it in localData) {
            if (it.filmEntity?.movieParentId == multipleDownloadItem.filmEntity?.movieParentId) {
                it.totalSiz = it.totalSiz - 1
                Logger.info("localData====${filmList?.size}  fileSize===${it.localTotalSiz}")
                filmList?.let { list ->
                    for (i in list.size - 1 downTo 0) {
                        if (filmList?.get(i)?.uid == multipleDownloadItem.filmEntity?.uid) {
                            filmList?.removeAt(i)
                        }
                    }
                }
                var localSize: Long = 0
                for (i in filmList.orEmpty()) {
                    if (i.movieParentId == multipleDownloadItem.filmEntity?.movieParentId) {
                        if (i.state==0){
                            localSize = localSize + i.total
                        }else{
                            localSize = localSize + ((i.downloadPosition ?:0)/ 100.0 * i.total ).toLong()
                        }
                    }
                }
                it.localTotalSiz = localSize
                Logger.info("localData====${filmList?.size}  fileSize===${localSize}  it.localTotalSiz=${it.localTotalSiz}")
            }
        }
        downloadDataLiveData.value = localData
    }

    fun updateFilmProgress(context: FragmentActivity, filmEntity: FilmEntity) {
        if (emptyLiveData.value==true) {
            emptyLiveData.value = false
        }
        if (downloadData.isEmpty()||filmList.isNullOrEmpty()) {
            Logger.debug("DownloadFragment DOWNLOAD_TAS1555555  ${downloadData.isEmpty()} ${filmList.isNullOrEmpty()}")
            return
        }
        if (initFinished) {
            Logger.debug("DownloadFragment DOWNLOAD_TAS144444  ")
            return
        }
        if(deleting.get()){
            Logger.debug("DownloadFragment DOWNLOAD_TAS1777777 ")
            return
        }
        for (downloadItem in copyDownloadData()) {
            if (filmEntity.type == 2) {
                Logger.debug("DownloadFragment DOWNLOAD_TAS1111  == state=${filmEntity.state} ")
                val filmState = downloadItem.filmEntity
                if (filmState != null) {
                    if (filmState.uid == filmEntity.uid) {

                        if (filmEntity.state == 0) {
                            downloadItem.itemType = 1
                        } else {
                            if (filmEntity.state == 1) {
                                filmEntity.speed = "0B/S"
                                toastStr.postValue(context.getString(R.string.download_faild))
                                Logger.debug("DownloadFragment DOWNLOAD_TAS filmEntity.state == 1")
                            } else if (filmEntity.state == 3) {
                                Logger.debug("DownloadFragment DOWNLOAD_TAS filmEntity.state == 3")
                                toastStr.postValue(context.getString(R.string.download_pause_succeeded))
                            }
                        }
                        downloadItem.filmEntity = filmEntity
                    }
                }
            }
            if (filmEntity.type != 2) {
                val filmState = downloadItem.filmEntity
                if (filmState?.movieParentId == filmEntity.movieParentId) {
                    var have = false
                    var childSum = 0
                    val list = filmList
                    if (list != null) {
                        for (i in list.size - 1 downTo 0) {
                            if (list[i].uid == filmEntity.uid) {
                                list[i] = filmEntity
                                have = true
                            }
                            if (list[i].movieParentId == filmEntity.movieParentId) {
                                childSum++
                            }
                        }
                    }
                    downloadItem.totalSiz = childSum

                    if (!have) {
                        downloadItem.totalSiz = downloadItem.totalSiz + 1
                        filmList?.add(filmEntity)
                    }
                    var localSize: Long = 0
                    for (i in filmList.orEmpty()) {
                        if (i.movieParentId == filmEntity.movieParentId) {
                            if (i.state==0){
                                localSize = localSize + i.total
                            }else{
                                localSize = localSize + ((i.downloadPosition ?:0)/ 100.0 * i.total ).toLong()
                            }
                        }
                    }
                    downloadItem.localTotalSiz = localSize
                    val filter = filmList?.filter { it.movieParentId == filmEntity.movieParentId && it.state==2 }
                    Logger.info("filter?.isNotEmpty()----${filter?.size}")
                    if (!filter.isNullOrEmpty()) {
                        downloadItem.filmEntity = filter[0]
                    }else{
                        downloadItem.filmEntity!!.state = 0
                    }
                }
            }
        }
        Logger.debug("DownloadFragment downloadDiffLiveData.value = downloadData End")
        downloadDiffLiveData.value = downloadData
    }


    fun toggleEditMode() {
        // Ignored while the empty state shows. Event 2 is tracked only when leaving edit mode, and
        // both LiveData values rely on their non-null initial values.
        if (emptyLiveData.value!!) return
        if (editModeLiveData.value== true){
            EventTracker.instance.trackDownloadMainClick(2)
        }
        editModeLiveData.value = !editModeLiveData.value!!
    }

    fun deleteSelected(activity: FragmentActivity, data: MutableList<MultipleDownloadItem>) {
        launch(
            {
                // Loops over a copy of data, so removals from downloadData, which may be the same
                // list, do not disturb the loop. The refresh is posted from the third handler of
                // launch.
                for (item in data.toList()) {
                    if (item.selectState) {
                        repository.delete(activity, item)
                        downloadData.remove(item)
                    }
                }
            },
            { }
        , {
            refreshLiveData.postValue(downloadData)
        })
        // The selected size is reset in this call; it does not wait for the deletes above.
        selectedTotalSize = 0L
        totalSizeLiveData.postValue(selectedTotalSize)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the register call made on initData's first run.
        Aria.download(this).unRegister()
    }
}
