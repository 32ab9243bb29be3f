/*
 * Shows a two-pane live TV picker for one channel group: a left list of categories and a right
 * pane that holds either a channel list or, for the cricket category, a list of hot matches. The
 * view model delivers categories, channels and cricket matches through LiveData. The observers
 * fill the adapters, restore the last picked channel from LiveTvHistoryStore and post play events
 * on LiveEventBus. Left clicks swap the right list and choose a load path by category id, while
 * right clicks save the choice to the history store before posting a play event. Parental control,
 * empty states and the cricket panel are all switched by view visibility, and the view model's
 * timer runs only while the cricket panel is visible and the fragment is resumed.
 */
package com.nornelix.daqiandy.ui.livetv.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.bean.User
import com.nornelix.base.ext.onViewClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.LiveTvChannelLeftAdapter
import com.nornelix.daqiandy.adapter.LiveTvChannelRightAdapter
import com.nornelix.daqiandy.adapter.LiveTvCricketHotAdapter
import com.nornelix.daqiandy.bean.LiveTvCategory
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.FragmentLiveTvItemNewBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.LiveTvChangeChannelEvent
import com.nornelix.daqiandy.event.LiveTvCricketEvent
import com.nornelix.daqiandy.event.LiveTvSearchResultEvent
import com.nornelix.daqiandy.event.LiveTvSearchViewStateEvent
import com.nornelix.daqiandy.event.SelectChannelEvent
import com.nornelix.daqiandy.ui.livetv.LiveTvHistoryStore
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule.CricketScheduleActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import listeners.AdapterListeners
import analytics.EventTracker
import listener.ItemClickListener
import logging.Logger
import kotlin.jvm.JvmStatic

/**
 * The selected category is kept in selectedCategory, and every click and bus handler reads it to
 * decide which category id to save with a channel and whether parental control applies.
 */
class LiveTvItemNewFragment : BaseMvvmFragment<FragmentLiveTvItemNewBinding, LiveTvItemViewModel>() {
    /**
     * Key of this fragment's channel group, read from arguments in onCreate and passed as the
     * first key of every LiveTvHistoryStore call, so fragments for different groups keep separate
     * last-channel records; it stays 0 when no arguments were set.
     */
    private var channelGroupId: Long = 0L
    override val viewModel: LiveTvItemViewModel by viewModels()
    /**
     * The three adapters are created in initLeftList and initRightList, which initData runs before
     * observeLiveData; an observer that touched them earlier would throw because they are
     * lateinit.
     */
    lateinit var liveTvChannelLeftAdapter: LiveTvChannelLeftAdapter
    lateinit var liveTvChannelRightAdapter: LiveTvChannelRightAdapter
    lateinit var liveTvCricketHotAdapter: LiveTvCricketHotAdapter
    /**
     * Guards showEmptyView so the left list's empty view is inflated and attached only on the
     * first category delivery.
     */
    var emptyShown = false
    /**
     * Category whose channels fill the right pane; it is set by left clicks, by the first category
     * delivery and by search or select events. The channel and cricket observers also write their
     * lists into this object, so the left adapter's copy of the category changes along with it.
     */
    var selectedCategory:LiveTvCategory? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: Long) =
            LiveTvItemNewFragment().apply {
                // Stores the group id under "param1", the same key onCreate reads back.
                arguments = Bundle().apply {
                    putLong("param1", param1)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getLong gives 0 when the key is absent, matching the field's default.
            channelGroupId = it.getLong("param1")
        }
    }

    override fun initData() {
        // The adapters are built before the view model starts and before observers are attached;
        // LiveData replays its latest value to a new observer, so data set during start still
        // reaches the adapters.
        initLeftList()
        initRightList()
        viewModel.start(this.viewLifecycleOwner, requireContext(),channelGroupId)
        observeLiveData()
    }

    /**
     * Every observer here uses the fragment itself as lifecycle owner, so each one stays attached
     * until the fragment is destroyed rather than until its view is.
     */
    private fun observeLiveData() {
        // After a login, the right and cricket selections are cleared, the timer is stopped, the
        // cricket panel is hidden and the data reloads; the activity check skips all of it while
        // the fragment is detached.
        LiveDataBus.getInstance().with("login_success",Int::class.java).observe(this) {
            activity?.let {
                liveTvChannelRightAdapter.selectedPosition = -1
                liveTvCricketHotAdapter.setSelectedPosition(-1)
                viewModel.stopTimer()
                setRightPanelVisible(false)
                viewModel.refresh(it)
            }
        }
        LiveDataBus.getInstance().with("logout",String::class.java).observe(this) {
            activity?.let {
                // On logout, the history store is cleared before the reload, so no last-channel
                // record from the earlier session is restored by the observers below.
                LiveTvHistoryStore.store().clear()
                liveTvChannelRightAdapter.selectedPosition = -1
                liveTvCricketHotAdapter.setSelectedPosition(-1)
                viewModel.stopTimer()
                setRightPanelVisible(false)
                viewModel.refresh(it)
            }
        }
        binding.emptyView.tvRefresh.visibility = View.VISIBLE
        // The empty view's refresh button reloads after clearing only the right selection; the
        // cricket selection and the timer are left as they are.
        binding.emptyView.tvRefresh.onViewClick {
            activity?.let {
                liveTvChannelRightAdapter.selectedPosition = -1
                viewModel.refresh(it)
            }
        }
        // The map is keyed by RefreshAndMore names: if it holds the STATE_REFRESH key it is
        // treated as a refresh result, otherwise as a load-more result, and the value true means
        // success.
        viewModel.stateLiveData.observe(this){ map ->
            if (map.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                Logger.debug("STATE_REFRESH===" + map[RefreshAndMore.STATE_REFRESH.name].toString())
                if (map[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                    // Success alone does not hide the empty state; for example, a successful
                    // refresh that leaves viewModel.categories with 0 items still shows the empty
                    // view.
                    if (viewModel.categories.size > 0) {
                        showEmptyState(false)
                    } else {
                        showEmptyState(true)
                    }
                }else{
                    // A failed refresh always ends with the empty state shown.
                    binding.refreshLayout.finishRefresh(false)
                    showEmptyState(true)
                }
            }else {
                Logger.debug("STATE_MORE===" +map[RefreshAndMore.STATE_MORE.name].toString())
                // Comparing with == true treats a missing or null entry the same as a failure.
                if (map[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                }else{
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }
        binding.refreshLayout.setEnableLoadMore(true)
        // hasMoreLiveData switches the no-more-data footer; resetNoMoreData lets loading resume
        // after an earlier finishLoadMoreWithNoMoreData.
        viewModel.hasMoreLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.resetNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }

        // Each delivery replaces the whole left list and selects its first item, so it relies on
        // the list holding at least one category.
        viewModel.categoryLiveData.observe(this) { categories ->
            liveTvChannelLeftAdapter.setList(categories)
            binding.rlvChannelLeft.layoutManager?.scrollToPosition(0)
            // Only the first delivery attaches the left empty view, because emptyShown guards it.
            showEmptyView()
            showHistoryEmptyView()
            // The right pane always starts with the first category's channels, before any saved
            // choice is applied.
            liveTvChannelRightAdapter.setList(categories[0].channels)
            liveTvChannelLeftAdapter.selectedPosition = 0
            selectedCategory = categories[0]
            //判断是否需要开启家长管控
            if (selectedCategory?.parentalControl == true) {
                applyParentalControl(true)
            }else {
                applyParentalControl(false)
                // Once the history store reports isLoaded, the first channel is selected, saved
                // and played at once; otherwise refreshParentalControls restores whatever channel
                // the store holds for the selected left item.
                if (LiveTvHistoryStore.store().isLoaded()) {
                    liveTvChannelRightAdapter.selectedPosition = 0
                    // The save and the play event happen only when the category id, its channel
                    // list, a first channel and that channel's id all exist; otherwise the first
                    // row stays selected but nothing plays.
                    if (categories[0].id != null) {
                        if (categories[0].channels != null) {
                            if (categories[0].channels!!.size > 0) {
                                if (categories[0].channels!![0].id != null) {
                                    LiveTvHistoryStore.store().saveSelection(
                                        channelGroupId,
                                        categories[0].id!!,
                                        categories[0].channels!![0].id!!
                                    )
                                    LiveEventBus.get<LiveTvChangeChannelEvent>("live_tv_select_channel_play")
                                        .post(
                                            LiveTvChangeChannelEvent(
                                                categories[0].channels!![0].id!!,
                                                categories[0].parentalControl ?: categories[0].channels!![0].parentalControl
                                            )
                                        )
                                }
                            }
                        }
                    }
                }else {
                    refreshParentalControls()
                }
            }
        }

        // Paged rows are appended to the left list without touching the current selection or the
        // right pane.
        viewModel.categoryRowsLiveData.observe(this) { categories ->
            liveTvChannelLeftAdapter.addData(categories)
        }

        // Pull-to-refresh is turned off, and with auto load-more off the next page loads only from
        // an explicit pull-up rather than on reaching the end of the list.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        // Each refresh clears the right selection first, since the reloaded list may not keep the
        // same rows.
        binding.refreshLayout.setOnRefreshListener {
            activity?.let {
                liveTvChannelRightAdapter.selectedPosition = -1
                viewModel.refresh(it)
            }
        }

        binding.refreshLayout.setOnLoadMoreListener {
            activity?.let { viewModel.loadNextPage(it) }
        }

        // liveEventBus
        LiveEventBus.get<Boolean>("parental_controls").observe(this) {
            lifecycleScope.launchWhenResumed {
                Logger.debug("LiveTvHelper====家长控制刷新数据===$channelGroupId")
                activity?.let {
                    liveTvChannelRightAdapter.selectedPosition = -1
                    viewModel.refresh(it)
                }
            }
        }

        // The loaded channels are written into selectedCategory and shown, and then the channel
        // saved for this group and category is selected. The loop does not stop at a match, so the
        // last matching row wins; for example, a saved id found at index 3 sets selectedPosition
        // to 3, and with no saved record the selection is left unchanged.
        viewModel.channelsLiveData.observe(this) { channels ->
            //获取频道id的坐标
            selectedCategory?.channels = channels
            liveTvChannelRightAdapter.setList(channels)
            if(selectedCategory?.id !=null){
                if(selectedCategory?.channels !=null){
                    if(selectedCategory?.channels?.isNotEmpty() == true){
                        val b =  LiveTvHistoryStore.store().contains(channelGroupId,selectedCategory?.id!!)
                        if(b){
                            val channelId =  LiveTvHistoryStore.store().lastChannelId(channelGroupId,selectedCategory?.id!!)
                            for (i in selectedCategory?.channels!!.indices){
                                if(selectedCategory?.channels!![i].id !=null && selectedCategory?.channels!![i].id == channelId){
                                    liveTvChannelRightAdapter.selectedPosition = i
                                }
                            }
                        }
                    }
                }
            }
        }

        viewModel.cricketLiveData.observe(this) {
            //获取频道id的坐标
            selectedCategory?.cricketHotMatchBeans = it

            // The index is checked for a value of at least 0 before use, and the row is updated
            // and redrawn only when its id matches.
            val index = viewModel.findCricketIndex(liveTvChannelLeftAdapter.data)

            if(index>=0){
               val category = liveTvChannelLeftAdapter.data[index] as LiveTvCategory
               // 10003 is the cricket category
               if(category.id!=null && category.id  == 10003L){
                   category.cricketHotMatchBeans = it
                   liveTvChannelLeftAdapter.notifyItemChanged(index)
               }
            }

            // Saved matches are restored the same way as channels: cricket clicks store the match
            // id in the same history slot, so lastChannelId is compared against match ids here.
            liveTvCricketHotAdapter.setList(it)
            if(selectedCategory?.id !=null){
                if(selectedCategory?.cricketHotMatchBeans !=null){
                    if(selectedCategory?.cricketHotMatchBeans?.isNotEmpty() == true){
                        val b =  LiveTvHistoryStore.store().contains(channelGroupId,selectedCategory?.id!!)
                        if(b){
                            val channelId =  LiveTvHistoryStore.store().lastChannelId(channelGroupId,selectedCategory?.id!!)
                            for (i in selectedCategory?.cricketHotMatchBeans!!.indices){
                                if(selectedCategory?.cricketHotMatchBeans!![i].id !=null && selectedCategory?.cricketHotMatchBeans!![i].id == channelId){
                                    liveTvCricketHotAdapter.setSelectedPosition(i)
                                }
                            }
                        }
                    }
                }
            }
        }

        // A search result selects the category whose id equals the event's categoryId, scrolls to
        // it, shows its channels, then selects, saves and plays the matched channel exactly as a
        // manual right click would.
        LiveEventBus.get<LiveTvSearchResultEvent>("live_tv_search_result").observe(this) { event ->
            var leftPosition = -1
            //查找匹配的分类
            val categoryDataSource = liveTvChannelLeftAdapter.data
            for (i in categoryDataSource.indices) {
                // selectedCategory changes only on a match, so when no category matches, the
                // handler returns with the previous selection untouched.
                if (categoryDataSource[i].id == event?.data?.categoryId) {
                    leftPosition = i
                    selectedCategory = categoryDataSource[i]
                }
            }
            Logger.debug("livetv===search====111===leftPosition===$leftPosition")
            if (leftPosition == -1) return@observe
            liveTvChannelLeftAdapter.selectedPosition = leftPosition
            binding.rlvChannelLeft.scrollToPosition(leftPosition)
            val categoryDataRightSource = categoryDataSource[leftPosition].channels
            var rightPosition = -1
            //查找右侧匹配的频道
            for (i in 0 until (categoryDataRightSource?.size ?: 0)) {
                if (categoryDataRightSource?.get(i)?.id == event?.data?.id) {
                    rightPosition = i
                }
            }
            Logger.debug("livetv===search====222===rightPosition===$rightPosition")

            // The right list is replaced before the channel check, so even an unmatched channel
            // still leaves the found category's channels on screen.
            liveTvChannelRightAdapter.setList(categoryDataRightSource)
            if (rightPosition == -1) return@observe
            //判断是否需要开启家长管控
            if (selectedCategory?.parentalControl == true) {
                applyParentalControl(true)
            } else {
                applyParentalControl(false)
                liveTvChannelRightAdapter.selectedPosition = rightPosition
                if (selectedCategory?.id != null) {
                    if (selectedCategory?.channels != null) {
                        if (selectedCategory?.channels!!.isNotEmpty()) {
                            Logger.debug("livetv===search====3333")
                            liveTvChannelRightAdapter.selectedPosition = rightPosition
                            // The index is safe to reuse because the adapter was just filled from
                            // categoryDataRightSource, the list the position was found in.
                            val channel =  liveTvChannelRightAdapter.data[rightPosition]
                            if (selectedCategory?.id!=null && channel.id!=null) {
                                Logger.debug("livetv===search====444")
                                LiveTvHistoryStore.store().saveSelection(channelGroupId,selectedCategory?.id!!,channel.id!!)
                                // As with manual clicks, the category's parentalControl takes
                                // priority and the channel's flag is used only when the category's
                                // is null.
                                LiveEventBus.get<LiveTvChangeChannelEvent>("live_tv_select_channel_play").post(
                                    LiveTvChangeChannelEvent(channel.id!!,selectedCategory?.parentalControl ?: channel.parentalControl)
                                )
                            }
                        }

                    }

                }
            }
        }

        // The same lookup as the search handler, but this event only moves the selection: it saves
        // nothing to the history store and posts no play event.
        LiveEventBus.get<SelectChannelEvent>("live_tv_select_channel").observe(this) { event ->
            var leftPosition = -1
            //查找匹配的分类
            val categoryDataSource = liveTvChannelLeftAdapter.data
            for (i in categoryDataSource.indices) {
                if (categoryDataSource[i].id == event?.data?.categoryId) {
                    leftPosition = i
                    selectedCategory = categoryDataSource[i]

                }
            }
            Logger.debug("livetv===full====111===leftPosition===$leftPosition")

            if (leftPosition == -1) return@observe
            liveTvChannelLeftAdapter.selectedPosition = leftPosition
            binding.rlvChannelLeft.scrollToPosition(leftPosition)
            val categoryDataRightSource = categoryDataSource[leftPosition].channels
            var rightPosition = -1
            //查找右侧匹配的频道
            for (i in 0 until (categoryDataRightSource?.size ?: 0)) {
                if (categoryDataRightSource?.get(i)?.id == event?.data?.id) {
                    rightPosition = i
                }

            }
            Logger.debug("livetv===full====222===rightPosition===$rightPosition")

            liveTvChannelRightAdapter.setList(categoryDataRightSource)
            if (rightPosition == -1) return@observe
            //判断是否需要开启家长管控
            if (selectedCategory?.parentalControl == true) {
                applyParentalControl(true)
            } else {
                applyParentalControl(false)
                liveTvChannelRightAdapter.selectedPosition = rightPosition
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Parental state and the saved channel are re-read on every resume, since the lock status
        // or the history may have changed while the fragment was paused.
        refreshParentalControls()
        // The marquee text is selected and focused in a posted runnable, so the change runs after
        // the view has been laid out.
        binding.tvTopTip.post {
            binding.tvTopTip.isSelected = true
            binding.tvTopTip.requestFocus()
        }

        // The timer is tied to the cricket panel: it starts here only if the panel is shown, and
        // onPause stops it under the same condition.
        if(binding.llLiveTvRight.visibility == View.VISIBLE){
            viewModel.startTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        if(binding.llLiveTvRight.visibility == View.VISIBLE){
            viewModel.stopTimer()
        }
    }

    /**
     * The channel area is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * empty view covers it.
     */
    fun showEmptyState(show: Boolean) {
        if (show) {
            binding.llChannel.visibility = View.INVISIBLE
            binding.emptyView.root.visibility = View.VISIBLE
        } else {
            binding.llChannel.visibility = View.VISIBLE
            binding.emptyView.root.visibility = View.GONE
        }
    }

    /**
     * A left click picks the category, swaps the right list, resets the selections, hides the
     * cricket panel and applies parental control, then loads data according to the category id.
     */
    fun initLeftList() {
        liveTvChannelLeftAdapter = LiveTvChannelLeftAdapter(mutableListOf())
        binding.rlvChannelLeft.layoutManager = LinearLayoutManager(context)
        binding.rlvChannelLeft.adapter = liveTvChannelLeftAdapter
        AdapterListeners.setOnItemClick(liveTvChannelLeftAdapter, object : ItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The left click posts view state 0 and the right click posts 1 on the same bus
                // key.
                LiveEventBus.get<LiveTvSearchViewStateEvent>("live_tv_search_view").post(LiveTvSearchViewStateEvent(0))
                selectedCategory = liveTvChannelLeftAdapter.data[position] as LiveTvCategory
                liveTvChannelLeftAdapter.selectedPosition = position
                liveTvChannelRightAdapter.setList(selectedCategory?.channels)
                showHistoryEmptyView()

                // Both right-side selections are cleared and the cricket panel is hidden before
                // the id branch, and only the 10003L branch shows the panel again.
                liveTvChannelRightAdapter.selectedPosition = -1
                liveTvCricketHotAdapter.setSelectedPosition(-1)
                setRightPanelVisible(false)
                //判断是否需要开启家长管控
                if (selectedCategory?.parentalControl == true) {
                    applyParentalControl(true)
                } else {
                    applyParentalControl(false)
                }

                EventTracker.instance.trackLiveTvEvent(10, null, selectedCategory?.name)
                // 1001L reloads through loadLiveTvHistory, 1002L through updateHistory, and 10003L
                // refreshes the cricket list; every other id restores its saved channel from the
                // history store. All branches except 10003L stop the timer.
                when (selectedCategory?.id) {
                    1001L -> {
                        viewModel.stopTimer()
                        //更新历史数据
                        activity?.let {
                            viewModel.loadLiveTvHistory(it)
                        }
                    }
                    1002L -> {
                        viewModel.stopTimer()
                        activity?.let {
                            viewModel.updateHistory(it)
                        }
                    }
                    10003L -> {
                        setRightPanelVisible(true)
                        viewModel.refreshCricketList()
                    }
                    else-> {
                        viewModel.stopTimer()
                        //选中上次点击的频道
                        //判断频道
                        if(selectedCategory?.id != null){
                            if(selectedCategory?.channels!= null){
                                if(selectedCategory?.channels?.isNotEmpty() == true){
                                    val b =  LiveTvHistoryStore.store().contains(channelGroupId,selectedCategory?.id!!)
                                    if(b){
                                        val channelId =  LiveTvHistoryStore.store().lastChannelId(channelGroupId,selectedCategory?.id!!)
                                        for (i in selectedCategory?.channels!!.indices){
                                            if(selectedCategory?.channels!![i].id!=null && selectedCategory?.channels!![i].id == channelId){
                                                liveTvChannelRightAdapter.selectedPosition = i
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

            }
        })
    }

    /**
     * A right click always moves the selection, but it is saved and played only when both the
     * category id and the channel id are non-null.
     */
    fun initRightList() {
        liveTvChannelRightAdapter = LiveTvChannelRightAdapter(mutableListOf())
        binding.rlvChannelRight.layoutManager = LinearLayoutManager(context)
        binding.rlvChannelRight.adapter = liveTvChannelRightAdapter
        AdapterListeners.setOnItemClick(liveTvChannelRightAdapter, object : ItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                LiveEventBus.get<LiveTvSearchViewStateEvent>("live_tv_search_view").post(LiveTvSearchViewStateEvent(1))
                liveTvChannelRightAdapter.selectedPosition = position
                val channel =  liveTvChannelRightAdapter.data[position]
                //不为空
                if(selectedCategory?.id!=null && channel.id!=null){
                    EventTracker.instance.trackLiveTvEvent(11, null, channel.name)
                    // The saved key is (group, category, channel), which is the triple that the
                    // restore loops in this file look up.
                    LiveTvHistoryStore.store().saveSelection(channelGroupId,selectedCategory?.id!!,channel.id!!)
                    LiveEventBus.get<LiveTvChangeChannelEvent>("live_tv_select_channel_play").post(
                        LiveTvChangeChannelEvent(channel.id!!,selectedCategory?.parentalControl ?: channel.parentalControl)
                    )
                }

            }
        })

        // The cricket list gets a footer and an empty view that both open CricketScheduleActivity,
        // so the schedule stays reachable even when there are no hot matches.
        liveTvCricketHotAdapter = LiveTvCricketHotAdapter(mutableListOf())

        val cricketBottom = LayoutInflater.from(requireContext()).inflate(R.layout.layout_cricket_bottom, null, false)
        val llCircketAll = cricketBottom.findViewById<LinearLayout>(R.id.ll_cricket_all)
        llCircketAll.onViewClick {
            EventTracker.instance.trackLiveTvEvent(14, null, null)
            activity?.let {
                CricketScheduleActivity.start(it)
            }
        }
        liveTvCricketHotAdapter.addFooterView(cricketBottom)

        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_live_tv_cricket_empty, null, false)
        val tvConfirm = emptyView.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.onViewClick {
            activity?.let {
                CricketScheduleActivity.start(it)
            }
        }
        liveTvCricketHotAdapter.setEmptyView(emptyView)


        binding.rlvLiveTv.layoutManager = LinearLayoutManager(context)
        binding.rlvLiveTv.adapter = liveTvCricketHotAdapter
        // A cricket click saves the match id into the same history slot as channel ids and posts a
        // cricket play event, with an empty string when seriesName is null.
        AdapterListeners.setOnItemClick(liveTvCricketHotAdapter, object : ItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                liveTvCricketHotAdapter.setSelectedPosition(position)
                val cricket = liveTvCricketHotAdapter.data[position]
                //不为空
                if (selectedCategory?.id != null && cricket.id != null) {
                    EventTracker.instance.trackLiveTvEvent(12, null, null,cricket.id)
                    LiveTvHistoryStore.store().saveSelection(channelGroupId,selectedCategory?.id!!,cricket.id!!)
                    LiveEventBus.get<LiveTvCricketEvent>("live_tv_cricket_play")
                        .post(LiveTvCricketEvent(cricket.id!!,cricket.seriesName ?:""))
                }

            }
        })

        // Only taps on ll_match_detail are handled; the position is bounds-checked against the
        // current data before the match detail screen opens.
        AdapterListeners.setOnItemChildClick(liveTvCricketHotAdapter) { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val id = view.id
            if (id == R.id.ll_match_detail) {
                val cricketSize = liveTvCricketHotAdapter.data.size

                if (cricketSize > position && position >= 0) {
                    val cricketHotMatchBean = liveTvCricketHotAdapter.data[position]
                    EventTracker.instance.trackLiveTvEvent(13, null, null,cricketHotMatchBean.id)
                    activity?.let {
                        CricketDetailActivity.start(it, cricketHotMatchBean.id)
                    }

                }

            }

        }
    }

    /**
     * Puts the history_empty text into the left list's empty view, once per fragment because of
     * the emptyShown guard.
     */
    private fun showEmptyView() {
        if (emptyShown) {
            return
        }
        emptyShown = true
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false)
        val tvContent = emptyView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = getString(R.string.history_empty)
        liveTvChannelLeftAdapter.setEmptyView(emptyView)
    }

    /**
     * Works only when a left item is selected. It clears the right selection and restores the
     * saved channel for that category. When a record exists it calls applyParentalControl(false)
     * whatever the category's own parentalControl flag is, and without a record it leaves the
     * parental views as they were.
     */
    private fun refreshParentalControls() {
        Logger.debug("LiveTvHelper====家长控制刷新数据===$channelGroupId===setParentControl")
       //获取左侧的选中的index
        if(liveTvChannelLeftAdapter.selectedPosition>=0){
            liveTvChannelRightAdapter.selectedPosition = -1
            val category =  liveTvChannelLeftAdapter.data[liveTvChannelLeftAdapter.selectedPosition] as LiveTvCategory
            if(category.id != null ){
                if(category.channels!= null){
                    if(category.channels?.isNotEmpty() == true){
                        val b =  LiveTvHistoryStore.store().contains(channelGroupId,category.id!!)
                        if(b){
                            applyParentalControl(false)
                            val channelId =  LiveTvHistoryStore.store().lastChannelId(channelGroupId,category.id!!)
                            for (i in category.channels!!.indices){
                                if(category.channels!![i].id!=null && category.channels!![i].id == channelId){
                                    liveTvChannelRightAdapter.selectedPosition = i
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The flag has two effects: the channel list is swapped for the forbidden view only when
     * userPrivacyLockStatus is 2 and contentForbidden is true, while the top bar follows
     * contentForbidden alone. For example, a status of 1 with forbidden set to true shows both the
     * channel list and the top bar.
     */
    fun applyParentalControl(contentForbidden: Boolean) {
        if (User.userPrivacyLockStatus == 2 && contentForbidden) {
            binding.llChannelRight.visibility = View.GONE
            binding.tvForbiddenView.visibility = View.VISIBLE
        } else {
            binding.llChannelRight.visibility = View.VISIBLE
            binding.tvForbiddenView.visibility = View.GONE
        }
        if (contentForbidden) {
            binding.llChannelRightTop.visibility = View.VISIBLE
        } else {
            binding.llChannelRightTop.visibility = View.GONE
        }
    }

    /**
     * Showing the cricket panel hides both the channel list and the forbidden view, but hiding it
     * restores only the channel list, so callers follow it with applyParentalControl to set the
     * forbidden view again.
     */
    fun setRightPanelVisible(visible: Boolean) {
        if (visible) {
            binding.llLiveTvRight.visibility = View.VISIBLE
            binding.llChannelRight.visibility = View.GONE
            binding.tvForbiddenView.visibility = View.GONE
        } else {
            binding.llLiveTvRight.visibility = View.GONE
            binding.llChannelRight.visibility = View.VISIBLE
        }
    }

    /**
     * Removes any earlier empty view and attaches one chosen by the selected category id. For
     * 1002L, logged-in users get layout_live_tv_empty and everyone else gets a login prompt whose
     * button starts oneKeyLogin. The view inflated first is used only by the 1001L branch and the
     * default branch, each with its own text.
     */
    private fun showHistoryEmptyView() {
        liveTvChannelRightAdapter.removeEmptyView()
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_history_empty, null, false)
        val tvContent = emptyView.findViewById<TextView>(R.id.tv_content)

        when (selectedCategory?.id) {
            1002L -> {
                if(viewModel.isLogin()){
                    val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_live_tv_empty, null, false)
                    val tvContent = emptyView.findViewById<TextView>(R.id.tv_content)
                    liveTvChannelRightAdapter.setEmptyView(emptyView)
                }else {
                    val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_login, null, false)
                    val tvContent = emptyView.findViewById<TextView>(R.id.tv_login)
                    tvContent.isSelected = true
                    tvContent.onViewClick {
                        activity?.let { LoginModelModel.getInstance().oneKeyLogin(it) }
                    }
                    liveTvChannelRightAdapter.setEmptyView(emptyView)
                }
            }
            1001L -> {
                tvContent.text = getString(R.string.live_tv_no_history)
                liveTvChannelRightAdapter.setEmptyView(emptyView)
            }
            else -> {
                tvContent.text = getString(R.string.history_empty)
                liveTvChannelRightAdapter.setEmptyView(emptyView)
            }
        }


    }
}
