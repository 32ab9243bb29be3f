/*
 * Runs the download list screen: it feeds a view model's LiveData into a RecyclerView adapter, a
 * storage usage bar and an edit-mode bottom bar, and turns taps into view model calls. Each resume
 * subscribes three observers when the user is logged in: full lists go to listObserver, while row
 * refreshes and per-task updates go to diffListObserver and taskObserver. The `diffing` flag makes
 * the latter two skip work while an async diff is replacing the list. onPause removes those three
 * observers and sets `needReload`, so the first list after the next resume is applied with setList
 * rather than diffed.
 */
package com.nornelix.daqiandy.ui.download

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.onViewClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DownloadAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.databinding.FragmentDownloadBinding
import com.nornelix.daqiandy.event.DownloadDestroyEvent
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.download.frg.BottomSelectRankFragment
import com.nornelix.daqiandy.utils.diff.DiffDownloadCallback
import com.nornelix.daqiandy.widgets.WrapContentLinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import adapterext.onItemChildClick
import adapterext.onItemClick
import analytics.EventTracker
import format.toReadableSize
import logging.Logger
import storage.StorageUtil
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class DownloadFragment :
    BaseMvvmFragment<FragmentDownloadBinding, DownloadViewModel>() {
    override val viewModel: DownloadViewModel by viewModels()
    private var adapter: DownloadAdapter = DownloadAdapter(mutableListOf())
    /**
     * Passed to viewModel.initData on the first resume that has an activity, then cleared so later
     * resumes pass false.
     */
    var firstLoad: Boolean = true
    /**
     * Set just before setDiffNewData and cleared in its completion callback; the partial-refresh
     * observers check it so they do not notify ranges on a list being swapped.
     */
    var diffing = AtomicBoolean(false) // 标记是否正在执行 setDiffNewData
    /**
     * True at start and after every onPause. Re-observing LiveData redelivers its latest value,
     * and that value is then applied whole with setList instead of being diffed.
     */
    var needReload = true

    /**
     * Receives full item lists. The first list after a (re)subscribe replaces the adapter data,
     * and later lists are diffed with DiffDownloadCallback.
     */
    private val listObserver = Observer<MutableList<MultipleDownloadItem>> { items ->
        if (needReload) {
            needReload = false
            Logger.debug("DownloadFragment setList ${adapter.data.size} ${items.size}")
            adapter.setList(items)
        } else {
            diffing.set(true)
            Logger.debug("DownloadFragment setDiffNewData setDiffNewDataset DiffNewData ${adapter.data.size} ${items.size}")
            adapter.setDiffNewData(items) {
                diffing.set(false)
                Logger.debug("DownloadFragment setDiffNewData setDiffNewDataset DiffNewData End")
            }
        }
    }

    /**
     * Ignores the emitted items and rebinds every visible row with the update payload, so rows
     * refresh their bound fields in place instead of being rebuilt.
     */
    private val diffListObserver = Observer<List<MultipleDownloadItem>> { items ->
        if (diffing.get()) return@Observer // 如果正在执行 setDiffNewData，则不执行
        Logger.debug("DownloadFragment notifyItemRangeChanged notifyItemRangeChanged notifyItemRangeChanged")
        adapter.notifyItemRangeChanged(
            0,
            adapter.itemCount,
            DownloadAdapter.updatePayload()
        ) // 增量刷新整个列表
        Logger.debug("DownloadFragment notifyItemRangeChanged notifyItemRangeChanged notifyItemRangeChanged End")
    }

    private val taskObserver = Observer<FilmEntity> { filmEntity ->
        if (diffing.get()) return@Observer // 如果正在执行 setDiffNewData，则不执行
        // A FilmEntity update is dropped when the fragment has no activity, because
        // updateFilmState needs one.
        val activity = activity ?: return@Observer
        Logger.debug("DownloadFragment DOWNLOAD_TASK == filmEntity=${filmEntity.state}")
        viewModel.updateFilmState(activity, filmEntity)
    }

    /**
     * Installs the adapter, layout manager and diff config before any observer can deliver a list.
     * The delete button starts unclickable and stays so until totalSizeLiveData emits.
     */
    override fun initData() {
        binding.tvTitle.text = getString(R.string.cache_title)
        binding.rlvDownload.adapter = adapter
        // 可选：设置其他RecyclerView属性
        binding.rlvDownload.layoutManager = WrapContentLinearLayoutManager(context)
        // 比较和结果回调都投递到主线程
        val executor = Executor { postToMainThread(it) }
        // Both executors post to the main looper, so the diff is computed on the main thread in a
        // later message. Other observers can still run before it completes, which is why `diffing`
        // exists.
        val config = BrvahAsyncDifferConfig.Builder(DiffDownloadCallback())
            .setMainThreadExecutor(executor)
            .setBackgroundThreadExecutor(executor)
            .build()
        adapter.setDiffConfig(config)
        observeLiveData()
        initListener()
        setDeleteClickable(false)
        viewModel.startSpeedTimer()
    }


    /**
     * A fresh Handler is created per call. The command is always queued, never run inline, even
     * when the caller is already on the main thread.
     */
    private fun postToMainThread(command: Runnable) {
        Handler(Looper.getMainLooper()).post(command)
    }

    /**
     * Keeps list and task updates from reaching the adapter while paused and pairs with the
     * re-registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        viewModel.downloadDataLiveData.removeObserver(listObserver)
        viewModel.downloadDiffLiveData.removeObserver(diffListObserver)
        LiveEventBus.get<FilmEntity>("download_task")
            .removeObserver(taskObserver)
        needReload = true
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, whether or not the user is logged in.
        viewModel.initFinished = true
        if (viewModel.isLogin()) {
            activity?.let {
                viewModel.initData(it, firstLoad, true)
                firstLoad = false
            }
            viewModel.downloadDataLiveData.observe(this@DownloadFragment, listObserver)
            viewModel.downloadDiffLiveData.observe(this@DownloadFragment, diffListObserver)
            LiveEventBus.get<FilmEntity>("download_task").observe(
                this@DownloadFragment,
                taskObserver
            )
        } else {
            // Logged-out users get an empty backing list and the empty view, and no list observers
            // are attached.
            viewModel.downloadData.clear()
            binding.ctEmpty.visibility = View.VISIBLE
            binding.rlvDownload.visibility = View.GONE
        }
        // currentPosition is -1 when there is nothing to play. stateLiveData resets it to -1 once
        // that row has been refreshed.
        if (viewModel.currentPosition >= 0) {
            activity?.let {
                viewModel.playCurrent(it, adapter.data)
            }
        }
    }

    /**
     * Called once from initData with the fragment as owner, so these observers, unlike the three
     * in onResume, stay attached across pause and resume.
     */
    private fun observeLiveData() {
        viewModel.refreshLiveData.observe(this@DownloadFragment) {
            adapter.setList(it)
        }
        // Entering edit mode resets the selected size and delete label and shows the bottom bar.
        // Leaving hides the bar and clears the select-all icon, and both paths pass the mode to
        // the adapter.
        viewModel.editModeLiveData.observe(this@DownloadFragment) { editModeLiveData ->
            binding.tvEdit.text = if (editModeLiveData) {
                viewModel.selectedTotalSize = 0L
                binding.tvDelete.text = (getString(R.string.download_btn_delete))
                binding.ctBottom.visibility = View.VISIBLE
                getString(R.string.download_edit_cancel)
            } else {
                binding.ctBottom.visibility = View.GONE
                binding.imgSelect.isSelected = false
                getString(R.string.download_edit)
            }
            adapter.updateEditMode(editModeLiveData)
        }
        // observeSticky delivers the most recent stop event even if it was posted before this
        // registration.
        LiveEventBus.get<DownloadDestroyEvent>(
            "download_task_stop"
        ).observeSticky(this@DownloadFragment, { downDestroyEvent ->
            Logger.info("DownloadFragment LiveBusConstant.DOWNLOAD_TASK_STOP")
            viewModel.onDownloadStop(adapter.data)
        })
        LiveDataBus.getInstance().with("download_local_clear", String::class.java).observe(this@DownloadFragment) {
            viewModel.removeMovie(it)
        }
        LiveDataBus.getInstance().with("download_local_item", MultipleDownloadItem::class.java)
            .observe(this@DownloadFragment) {
                viewModel.removeItemFromList(it)
            }
        viewModel.emptyLiveData.observe(this@DownloadFragment) {
            if (it) {
                binding.ctEmpty.visibility = View.VISIBLE
                binding.rlvDownload.visibility = View.GONE
            } else {
                binding.rlvDownload.visibility = View.VISIBLE
                binding.ctEmpty.visibility = View.GONE
            }
        }
        // A non-zero total shows the size-labelled delete text, and zero shows the plain label.
        // Any emission, zero included, makes the delete button clickable.
        viewModel.totalSizeLiveData.observe(this@DownloadFragment) {
            binding.tvDelete.text =
                if (it != 0L) {
                    String.format(getString(R.string.download_btn_delete_size), it!!.toReadableSize())
                } else {
                    getString(R.string.download_btn_delete)
                }
            setDeleteClickable(true)
        }
        viewModel.allSelectedLiveData.observe(this@DownloadFragment) {
            binding.imgSelect.isSelected = it
        }
        viewModel.selectedItemsLiveData.observe(this@DownloadFragment) {
            adapter.notifyItemRangeChanged(
                0,
                adapter.data.size,
                DownloadAdapter.updatePayload()
            )
        }

        viewModel.stateLiveData.observe(this@DownloadFragment) {
            if (it) {
                // Only the row at currentPosition is rebound, and the index is then cleared so the
                // next onResume does not replay it.
                adapter.notifyItemChanged(viewModel.currentPosition, DownloadAdapter.updatePayload())
                viewModel.currentPosition = -1
            }
        }
        // These locals are captured by the speed observer below and persist between emissions as
        // the last values shown.
        var usedSpace = 0L
        var freeSpace = 0L
        var progress = 0
        /**
         * 0  初始状态
         * 1 警告
         * 2 正常
         */
        var storeAppState = 0

        viewModel.speedLiveData.observe(this@DownloadFragment) { triple ->
            val nSpace = triple.first
            val fSpace = triple.second
            val pg = triple.third

            // Emissions equal to the last values in all three fields cause no UI work.
            if (!(usedSpace == nSpace && freeSpace == fSpace && progress == pg)) {
                usedSpace = nSpace
                freeSpace = fSpace
                progress = pg
                binding.pb.progress = progress
                // Above 90 the warning drawable and storage button are applied once, on the switch
                // into state 1. For example, 91 switches the drawable and 95 then only updates the
                // bar and texts, while a drop to 90 restores the normal drawable and hides the
                // button. The first emission of 90 or less moves from state 0 to 2.
                if (progress > 90) {
                    if (storeAppState != 1) {
                        binding.pb.progressDrawable =
                            AppCompatResources.getDrawable(
                                DqApplication.getAppContext(),
                                R.drawable.storage_warn_pb_bg
                            )
                        binding.openDeviceStorageManager.visibility = View.VISIBLE
                    }
                    storeAppState = 1
                } else if (storeAppState != 2) {
                    binding.pb.progressDrawable =
                        AppCompatResources.getDrawable(
                            DqApplication.getAppContext(),
                            R.drawable.storage_normal_pb_bg
                        )
                    binding.openDeviceStorageManager.visibility = View.GONE
                    storeAppState = 2
                }

                binding.userSpace.text = getString(R.string.used_space_1_s, StorageUtil.formatSize(usedSpace))
                binding.freeSapce.text = getString(R.string.free_space_1_s, StorageUtil.formatSize(freeSpace))
            }


        }
    }

    private fun initListener() {
        binding.viewDownloadRanking.onViewClick {
            EventTracker.trackDownloadMainClick(8)
            if (isAdded) {
                // The same tag string is used by the item-level ranking entry below.
                val tag = "BottomSelectRankFragmen"
                val bottomDialogFragment = BottomSelectRankFragment.newInstance()
                bottomDialogFragment.show(childFragmentManager, tag)
            }
        }

        binding.openDeviceStorageManager.visibility = View.GONE
        binding.openDeviceStorageManager.onViewClick {
            EventTracker.trackStoragePopup(3)
            // Only API 30 and above gets the internal storage screen, while both older branches
            // open the general settings screen.
            val intent = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    // Android 11+ (API level 30+)
                    Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    // Android 8.0+ (API level 26+)
                    Intent(Settings.ACTION_SETTINGS)
                }

                else -> {
                    // Below Android 8.0
                    Intent(Settings.ACTION_SETTINGS)
                }
            }

            // If no activity can handle the intent, the failure is only logged and the tap does
            // nothing else.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Logger.error("Failed to jump to settings page")
            }
        }
        binding.llChange.onViewClick {
            viewModel.toggleEditMode()
        }
        // In edit mode, a tap on llDetailInfo selects the item just as ll_select does; outside
        // edit mode it opens the film detail.
        adapter.onItemChildClick { adapter, view, position ->
            when (view.id) {
                R.id.llDetailInfo -> {
                    if (this@DownloadFragment.adapter.isEditMode()) {
                        this@DownloadFragment.adapter.toggleSelection(position)
                        viewModel.onItemSelect(this@DownloadFragment.adapter.data, position)
                    } else {
                        EventTracker.trackDownloadMainClick(1)
                        activity?.let {
                            viewModel.openFilmDetail(
                                it,
                                this@DownloadFragment.adapter.data,
                                position
                            )
                        }
                    }
                }

                R.id.ll_select -> {
                    this@DownloadFragment.adapter.toggleSelection(position)
                    viewModel.onItemSelect(this@DownloadFragment.adapter.data, position)
                }

                R.id.view_download_ranking1 -> {
                    EventTracker.trackDownloadMainClick(7)
                    if (isAdded) {
                        val tag = "BottomSelectRankFragmen"
                        val bottomDialogFragment = BottomSelectRankFragment.newInstance()
                        bottomDialogFragment.show(childFragmentManager, tag)
                    }
                }

                else -> {
                }
            }
        }
        // Rows whose film entity has uid -10 ignore taps. The size check keeps the index lookup in
        // range, and the cast assumes every row is a MultipleDownloadItem.
        adapter.onItemClick { adapter, view, position ->

            adapter.data.let {
                if (it.size > position) {
                    (it[position] as MultipleDownloadItem).filmEntity?.let { entity ->
                        if (entity.uid == -10L) {
                            return@onItemClick
                        }
                    }
                }
            }

            // Selection is toggled in the adapter first, then reported to the view model with the
            // same position.
            if (this@DownloadFragment.adapter.isEditMode()) {
                this@DownloadFragment.adapter.toggleSelection(position)
                viewModel.onItemSelect(this@DownloadFragment.adapter.data, position)
            } else {
                activity?.let {
                    viewModel.onItemClick(it, position)
                }
            }
        }

        binding.tvDelete.onViewClick {
            EventTracker.trackDownloadMainClick(4)
            activity?.let {
                // The view model receives the adapter's current data, so the delete works on what
                // is shown on screen.
                viewModel.deleteSelected(it, adapter.data)
            }
        }

        binding.llSelect.onViewClick {
            // Select-all works on the adapter's current list, and allSelectedLiveData then updates
            // the select icon.
            viewModel.selectAll(adapter.data)
        }
    }

    /**
     * Only clickability changes; the button's enabled state and appearance are left as they are.
     */
    private fun setDeleteClickable(value: Boolean) {
        binding.tvDelete.isClickable = value
    }
}
