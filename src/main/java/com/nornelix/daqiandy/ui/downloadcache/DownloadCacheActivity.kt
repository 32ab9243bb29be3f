/*
 * Shows a download or cache list driven by DownloadViewModel, with the type extra choosing the
 * title and whether the storage-settings button starts visible. Click handlers forward row,
 * select, delete and edit actions to the view model, and observers write its list, edit-mode,
 * selection, size, emptiness and disk-usage values back into the views. The full-list, progress
 * and task observers are attached in onResume and removed in onPause, so they only act while the
 * screen is in front. The updating flag ties them together: while a new list is being diffed in,
 * progress refreshes and task-state updates are skipped.
 */
package com.nornelix.daqiandy.ui.downloadcache

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.onClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DownloadAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.databinding.ActivityDownloadCacheBinding
import com.nornelix.daqiandy.event.DownloadDestroyEvent
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.download.DownloadViewModel
import com.nornelix.daqiandy.ui.download.frg.BottomSelectRankFragment
import com.nornelix.daqiandy.utils.diff.DiffDownloadCallback
import com.nornelix.daqiandy.widgets.WrapContentLinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics.EventTracker
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import listeners.setOnItemChildClick
import listeners.setOnItemClick
import logging.Logger
import ads.AppConfigStore
import app.cast.SpeedMonitor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class DownloadCacheActivity : BaseMvvmActivity<ActivityDownloadCacheBinding, DownloadViewModel>() {

    companion object {
        val EXTRA_TYPE: String = "type_input"
        val TYPE_MINE_DOWNLOAD = 1
        val TYPE_CACHE = 2

        /**
         * The default type 0 matches neither constant, so the title falls back to the cache title
         * and the storage button stays hidden unless disk usage passes 90%.
         */
        fun start(context: Context, type: Int = 0) {
            val intent = Intent(context, DownloadCacheActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }

    override val viewModel: DownloadViewModel by viewModels()

    /**
     * Set in initData before bindClickListeners reads it, and read again by the disk-usage
     * observer to restore the button's visibility once usage drops back to 90% or below.
     */
    var showStorageButton = false
    private fun setDeleteButtonClickable(click: Boolean) {
        binding.tvDelete.isClickable = click
    }

    private lateinit var downloadAdapter: DownloadAdapter
    /**
     * Lets only the first onResume pass true to viewModel.initData; every later resume passes
     * false.
     */
    var firstResume: Boolean = true
    /**
     * True from the moment a list is handed to setDiffNewData until its commit callback runs.
     * Meanwhile the progress and task observers skip their work, so they do not touch rows that
     * are being replaced.
     */
    var updating = AtomicBoolean(false)

    override fun initData() {
        var type = intent.getIntExtra(EXTRA_TYPE, 0)
        // Must be computed before bindClickListeners runs below, because that method reads
        // showStorageButton once to set the button's initial visibility.
        showStorageButton = type == TYPE_CACHE

        binding.title.llBack.onClick {
            finish()
        }
        if (type == TYPE_MINE_DOWNLOAD) {
            binding.title.tvTitle.text = getString(R.string.mine_download)
        } else {
            binding.title.tvTitle.text = getString(R.string.cache_title)
        }
        val data = ArrayList<MultipleDownloadItem>()
        // Built before observeViewModel and bindClickListeners because both reference the lateinit
        // adapter, which would throw if still uninitialized.
        downloadAdapter = DownloadAdapter(data)
        binding.rlvDownload.adapter = downloadAdapter
        binding.rlvDownload.layoutManager = WrapContentLinearLayoutManager(this)

        // Each runnable is posted to the main looper. Because the same executor is given for the
        // background slot too, diff computation also runs on the main thread, after the current
        // message finishes.
        val mainExecutor = Executor { runnable ->
            Handler(Looper.getMainLooper()).post(runnable)
        }
        // 设置列表更新的配置
        val config = BrvahAsyncDifferConfig.Builder(DiffDownloadCallback())
            .setMainThreadExecutor(mainExecutor)  // 在主线程执行
            .setBackgroundThreadExecutor(mainExecutor)
            .build()

        downloadAdapter.setDiffConfig(config)
        val appConfigStore = AppConfigStore.instance

        // Opening this screen resets the flag in AppConfigStore to false whenever it is set.
        if (appConfigStore.isDownloadingFinishUnlook()) {
            appConfigStore.setDownloadingFinishUnlook(false)
        }

        observeViewModel()
        bindClickListeners()

        // The delete button starts unclickable and is only enabled by the totalSizeLiveData
        // observer.
        setDeleteButtonClickable(false)
        viewModel.startSpeedTimer()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun bindClickListeners() {
        binding.viewDownloadRanking.onClick {
            EventTracker.instance.trackDownloadMainClick(8)
            BottomSelectRankFragment.newInstance().show(supportFragmentManager, "BottomSelectRankFragmen")
        }

        if (showStorageButton) {
            binding.openDeviceStorageManager.visibility = View.VISIBLE
        } else {
            binding.openDeviceStorageManager.visibility = View.GONE
        }
        binding.openDeviceStorageManager.onClick {
            EventTracker.instance.trackStoragePopup(3)
            // On Android R and later this opens the internal storage settings. Both older branches
            // open the general settings screen. The try block catches the case where no activity
            // handles the intent, so the tap only logs.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_SETTINGS)
            } else {
                Intent(Settings.ACTION_SETTINGS)
            }
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Logger.error("Failed to jump to settings page")
            }
        }

        binding.title.llChange.onClick {
            viewModel.toggleEditMode()
        }

        // In edit mode, llDetailInfo acts as a selection toggle; outside edit mode it opens the
        // film detail. ll_select toggles selection in every mode, and both toggles update the
        // adapter first and then the view model's selection.
        downloadAdapter.setOnItemChildClick { adapter, view, position ->
            when (view.id) {
                R.id.view_download_ranking1 -> {
                    EventTracker.instance.trackDownloadMainClick(7)
                    BottomSelectRankFragment.newInstance().show(supportFragmentManager, "BottomSelectRankFragmen")
                }
                R.id.llDetailInfo -> {
                    if (downloadAdapter.isEditMode()) {
                        downloadAdapter.toggleItemSelect(position)
                        viewModel.onItemSelect(downloadAdapter.data, position)
                    } else {
                        EventTracker.instance.trackDownloadMainClick(1)
                        viewModel.openFilmDetail(this, downloadAdapter.data, position)
                    }
                }
                R.id.ll_select -> {
                    downloadAdapter.toggleItemSelect(position)
                    viewModel.onItemSelect(downloadAdapter.data, position)
                }
            }
        }
        downloadAdapter.setOnItemClick { adapter, view, position ->

            // uid 为 -10 的条目不响应点击
            if (adapter.data.size > position) {
                // The size check keeps a stale position from throwing on the index. If the
                // position is out of range, the click still falls through to the edit and click
                // logic below.
                val data = adapter.data[position] as MultipleDownloadItem
                if (data.filmEntity?.uid == -10L) {
                    return@setOnItemClick
                }
            }

            if (downloadAdapter.isEditMode()) {
                downloadAdapter.toggleItemSelect(position)
                viewModel.onItemSelect(downloadAdapter.data, position)
            } else {
                // Unlike the other handlers, this one passes only the position and not the
                // adapter's data.
                viewModel.onItemClick(this@DownloadCacheActivity, position)
            }
        }
        binding.tvDelete.onClick {
            EventTracker.instance.trackDownloadMainClick(4)
            viewModel.deleteSelected(this@DownloadCacheActivity, downloadAdapter.data)
        }
        binding.llSelect.onClick {
            viewModel.selectAll(downloadAdapter.data)
        }
    }

    private fun observeViewModel() {
        viewModel.refreshLiveData.observe(this) {
            // setList replaces the rows directly without the diff config, unlike
            // downloadListObserver.
            downloadAdapter.setList(it)
        }

        // 编辑模式变化观察
        viewModel.editModeLiveData.observe(this) { isEditMode ->
            binding.title.tvEdit.text = if (isEditMode) {
                // Entering edit mode resets the selected size to 0 and the delete label to its
                // plain text before any item is picked.
                viewModel.selectedTotalSize = 0
                binding.tvDelete.text = getString(R.string.download_btn_delete)
                binding.ctBottom.visibility = View.VISIBLE
                getString(R.string.download_edit_cancel)
            } else {
                binding.ctBottom.visibility = View.GONE
                binding.imgSelect.isSelected = false //不在编辑模式, 全选状态=false
                getString(R.string.download_edit)
            }
            downloadAdapter.setEditMode(isEditMode)
        }

        // observeSticky also delivers a stop event posted before this screen registered.
        LiveEventBus.get<DownloadDestroyEvent>("download_task_stop").observeSticky(this) { event ->
            Logger.log("LiveBusConstant.DOWNLOAD_TASK_STOP")
            viewModel.onDownloadStop(downloadAdapter.data)
        }

        LiveDataBus.getInstance().with("download_local_clear", String::class.java).observe(this) {
            viewModel.removeMovie(it)
        }

        LiveDataBus.getInstance().with("download_local_item", MultipleDownloadItem::class.java).observe(this) {
            viewModel.removeItemFromList(it)
        }

        // 空状态观察
        viewModel.emptyLiveData.observe(this) { isEmpty ->
            if (isEmpty) {
                binding.ctEmpty.visibility = View.VISIBLE
                binding.rlvDownload.visibility = View.GONE
            } else {
                binding.rlvDownload.visibility = View.VISIBLE
                binding.ctEmpty.visibility = View.GONE
            }
        }
        // 大小观察
        viewModel.totalSizeLiveData.observe(this) {
            // A non-zero size adds the formatted total to the delete label, and zero shows the
            // plain label. Either way the button becomes clickable. A null value would throw at
            // the forced unwrap.
            if (it != 0L) {
                binding.tvDelete.text =
                    String.format(getString(R.string.download_btn_delete_size), SpeedMonitor.instance.formatSize(it!!))
            } else {
                binding.tvDelete.text = getString(R.string.download_btn_delete)
            }
            setDeleteButtonClickable(true)
        }
        // 全选状态观察
        viewModel.allSelectedLiveData.observe(this) { isAllSelected ->
            binding.imgSelect.isSelected = isAllSelected
        }
        // 选中项状态观察
        viewModel.selectedItemsLiveData.observe(this) {
            // The progress payload makes every row rebind partially to show its new selection
            // state.
            downloadAdapter.notifyItemRangeChanged(0, downloadAdapter.data.size, DownloadAdapter.progressPayload.payload)
        }
        viewModel.stateLiveData.observe(this) {
            if (it) {
                // Refreshes only the row at currentPosition, then resets it to -1. That is the
                // value onResume treats as having nothing to play.
                downloadAdapter.notifyItemChanged(viewModel.currentPosition, DownloadAdapter.progressPayload.payload)
                viewModel.currentPosition = -1
            }
        }

        // These locals are captured by the observer, so they keep their values across emissions
        // for as long as the activity lives. For example, 95% sets the warning drawable and shows
        // the button, giving state 1. A following 96% only updates the bar and texts. Then 80%
        // switches to the normal drawable and restores the button per showStorageButton, giving
        // state 2. An identical used, free and percent triple is ignored entirely.
        var previousUsedSpace = 0L
        var previousFreeSpace = 0L
        var previousStoragePercent = 0
        var storageState = 0 //1: >90%, 2: <=90%, 0: 初始状态
        viewModel.speedLiveData.observe(this) { (used, free, percent) ->
            if (previousUsedSpace != used || previousFreeSpace != free || previousStoragePercent != percent) {

                previousUsedSpace = used
                previousFreeSpace = free
                previousStoragePercent = percent

                binding.pb.progress = previousStoragePercent
                if (previousStoragePercent > 90) {
                    if (storageState != 1) {
                        binding.pb.setProgressDrawable(
                            AppCompatResources.getDrawable(
                                DqApplication.getAppContext(), R.drawable.storage_warn_pb_bg
                            )
                        )

                        binding.openDeviceStorageManager.visibility = View.VISIBLE
                    }
                    storageState = 1
                } else {
                    if (storageState != 2) {
                        binding.pb.setProgressDrawable(
                            AppCompatResources.getDrawable(
                                DqApplication.getAppContext(), R.drawable.storage_normal_pb_bg
                            )
                        )
                        if (showStorageButton) {
                            binding.openDeviceStorageManager.visibility = View.VISIBLE
                        } else {
                            binding.openDeviceStorageManager.visibility = View.GONE
                        }
                    }
                    storageState = 2
                }

                binding.userSpace.text = getString(
                    R.string.used_space_1_s,
                    SpeedMonitor.instance.formatSize(previousUsedSpace)
                )
                binding.freeSapce.text = getString(
                    R.string.free_space_1_s,
                    SpeedMonitor.instance.formatSize(previousFreeSpace)
                )
            }
        }

    }

    /**
     * The observers are kept as fields so that onPause can remove the same instances that onResume
     * registered.
     */
    private val downloadListObserver = Observer<MutableList<MultipleDownloadItem>> { items ->
        updating.set(true)
        downloadAdapter.setDiffNewData(items) {
            updating.set(false)
        }
    }
    private val downloadListUpdateObserver = Observer<List<MultipleDownloadItem>> { items ->
        if (!updating.get()) {
            // Every row is rebound with the progress payload unless a diff is still being applied.
            downloadAdapter.notifyItemRangeChanged(0, downloadAdapter.itemCount, DownloadAdapter.progressPayload.payload)
        }
    }
    private val downloadTaskObserver = Observer<FilmEntity> { entity ->
        if (!updating.get()) {
            // Task updates that arrive during a diff are dropped, not queued.
            viewModel.updateFilmState(this, entity)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching here stops list and task updates while the screen is paused. onResume
        // re-registers them, and the sticky download_task observer then receives the latest event
        // again.
        viewModel.downloadDataLiveData.removeObserver(downloadListObserver)
        viewModel.downloadDiffLiveData.removeObserver(downloadListUpdateObserver)
        LiveEventBus.get<FilmEntity>("download_task").removeObserver(downloadTaskObserver)

    }

    override fun onResume() {
        super.onResume()
        // Set before initData is called, and set on every resume.
        viewModel.initFinished = true
        viewModel.initData(this, firstResume, false)
        firstResume = false
        viewModel.downloadDataLiveData.observe(this, downloadListObserver)
        viewModel.downloadDiffLiveData.observe(this, downloadListUpdateObserver)
        LiveEventBus.get<FilmEntity>("download_task").observeSticky(this, downloadTaskObserver)
        // A currentPosition of 0 or more means a position was left set and not cleared by the
        // stateLiveData observer, so playCurrent is called with the current rows.
        if (viewModel.currentPosition >= 0) {
            viewModel.playCurrent(this, downloadAdapter.data)
        }
    }
}
