/*
 * Lists history entries, with pull-to-refresh, paged loading and an edit mode for selecting and
 * deleting. initData builds the adapter and empty view, hooks refresh and load-more to the view
 * model, and requests the first page. It then registers observers and click listeners. State lives
 * in HistoryViewModel and comes back through LiveData, so the activity only forwards taps and
 * redraws. Row taps toggle selection or open the entry, depending on the adapter's edit mode. The
 * edit-mode observer keeps that mode in step with the view model.
 */
package com.nornelix.daqiandy.ui.history

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.onClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DownloadAdapter
import com.nornelix.daqiandy.adapter.HistoryAdapter
import com.nornelix.daqiandy.databinding.ActivityHistoryBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import adapterext.onItemChildClick
import adapterext.onItemClick
import logging.Logger

class HistoryActivity : BaseMvvmActivity<ActivityHistoryBinding, HistoryViewModel>() {

    lateinit var historyAdapter: HistoryAdapter

    private val mViewModel: HistoryViewModel by viewModels()

    override val viewModel: HistoryViewModel get() = mViewModel

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HistoryActivity::class.java))
        }
    }

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.history_title)

        // Starts empty. Rows appear only when the history LiveData emits.
        historyAdapter = HistoryAdapter(arrayListOf())
        binding.rlvHistory.adapter = historyAdapter
        binding.rlvHistory.layoutManager = LinearLayoutManager(this)
        // Inflated without a parent and given to the adapter. Its text is replaced with the
        // history-specific empty message.
        historyAdapter.setEmptyView(
            LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false).apply {
                findViewById<TextView>(R.id.tv_content).text = getString(R.string.history_empty)
            })

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        // Requested before the observers are attached. LiveData keeps its latest value and
        // delivers it once the activity is started, so the first result still reaches the list.
        viewModel.loadHistory()

        observeViewModel()
        setupListeners()
    }


    private fun setupListeners() {
        binding.title.llBack.onClick { finish() }
        // Registering ll_select routes taps on it to onItemChildClick instead of onItemClick.
        historyAdapter.addChildClickViewIds(R.id.ll_select)

        // In edit mode a row tap behaves like its select box. Otherwise the view model opens the
        // entry at that position.
        historyAdapter.onItemClick { _, _, position ->
            if (historyAdapter.isEditMode()) {
                historyAdapter.toggleSelect(position)
                viewModel.updateSelect(historyAdapter.data, position)
            } else {
                viewModel.openHistory(this, position)
            }
        }
        historyAdapter.onItemChildClick { _, view, position ->
            if (view.id == R.id.ll_select) {
                historyAdapter.toggleSelect(position)
                viewModel.updateSelect(historyAdapter.data, position)
            }
        }
        binding.title.llChange.onClick { viewModel.changeEditMode() }
        binding.title.llClear.onClick {
            // clearHistory is passed to the dialog as its callback instead of being called here.
            CommonDialogFragment.newInstance().show(
                supportFragmentManager,
                getString(R.string.history_tip),
                null,
                {
                    viewModel.clearHistory()
                }
            )
        }
        binding.tvDelete.onClick {
            // The full adapter list is passed, not just the checked rows.
            viewModel.deleteSelected(this, historyAdapter.data)
        }
        binding.llSelect.onClick { viewModel.selectAll(historyAdapter.data) }
    }

    private fun observeViewModel() {

        // Each map carries either the refresh key or the load-more key, and any map without
        // STATE_REFRESH is treated as a load-more result. For example, a map holding
        // STATE_MORE=false ends load-more as failed.
        viewModel.getRefreshStateLiveData().observe(this) { hashMap ->
            if (hashMap.containsKey("STATE_REFRESH")) {
                Logger.d("STATE_REFRESH===" + hashMap[RefreshAndMore.STATE_REFRESH.name].toString())
                // Comparing with true also sends a missing or null value to the failure branch.
                if (hashMap["STATE_REFRESH"] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                Logger.d("STATE_MORE===" + hashMap[RefreshAndMore.STATE_MORE.name].toString())
                if (hashMap["STATE_MORE"] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }

        viewModel.getItemChangedLiveData().observe(this) { data ->
            historyAdapter.setNewInstance(data.data)
            historyAdapter.notifyItemChanged(data.position)
        }
        viewModel.getHistoryListLiveData().observe(this) {
            historyAdapter.setList(it)
        }
        viewModel.getEditModeLiveData().observe(this) {
            // Entering edit mode shows the bottom delete bar and turns the title button into
            // cancel. Leaving it hides the bar and clears the select-all mark.
            binding.title.tvEdit.text = if (it) {
                binding.tvDelete.text = getString(R.string.download_btn_delete)
                binding.ctBottom.visibility = View.VISIBLE
                getString(R.string.download_edit_cancel)
            } else {
                binding.ctBottom.visibility = View.GONE
                binding.imgSelect.isSelected = false
                getString(R.string.download_edit)
            }
            // The adapter's own edit flag is set from the same value, so row taps follow the view
            // model's mode.
            historyAdapter.setEditMode(it)
        }

        // Load-more starts enabled. The no-more-data observer below closes or reopens it.
        binding.refreshLayout.setEnableLoadMore(true)

        viewModel.getNoMoreDataLiveData().observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }

        viewModel.getAllSelectedLiveData().observe(this) {
            binding.imgSelect.isSelected = it
        }
        viewModel.getSelectChangedLiveData().observe(this) {
            // Every row is notified with the select payload, so the adapter can redraw just the
            // selection state.
            historyAdapter.notifyItemRangeChanged(
                0,
                historyAdapter.data.size,
                DownloadAdapter.PAYLOAD_SELECT
            )
        }
    }
}
