/*
 * Builds the account screen: profile header, invite-reward card, VIP area, and horizontal lists
 * for history, watchlist, likes, topic collections, games and premium films. initData sets section
 * titles, registers every observer, builds the adapters and starts the first loads through
 * MineViewModel; after that, the ViewModel's LiveData and several bus events drive what each
 * section shows, and onResume reloads everything through refreshAllData. Popups from the popup
 * manager (imported as EventBus) collect in popupQueue and are shown one at a time by
 * showNextPopup. Camera and storage permissions go through the PermissionsDispatcher helper class.
 * Two activity-result launchers handle the QR scan result and a VIP purchase result.
 */
package com.nornelix.daqiandy.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import account.UserSession
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.bean.User
import com.nornelix.base.ext.clickWithTrigger
import com.nornelix.base.ext.onVisibilityChanged
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.GamesAdapter
import com.nornelix.daqiandy.adapter.HomePremiumFilmAdapter
import com.nornelix.daqiandy.adapter.LikeListAdapter
import com.nornelix.daqiandy.adapter.MineDownloadAdapter
import com.nornelix.daqiandy.adapter.MineHistoryAdapter
import com.nornelix.daqiandy.adapter.ThematicCollectionAdapter
import com.nornelix.daqiandy.adapter.WatchListAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.ActivitiesBean
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.bean.GameBean
import com.nornelix.daqiandy.bean.InviteUserCache
import com.nornelix.daqiandy.bean.InviteUserCenterConfig
import com.nornelix.daqiandy.bean.LikeVideoBean
import com.nornelix.daqiandy.bean.ThematicCollectionBean
import com.nornelix.daqiandy.bean.WatchHistoryBean
import com.nornelix.daqiandy.bean.WatchListBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.databinding.FragmentMineBinding
import com.nornelix.daqiandy.member.VipFilmHelper
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.frg.CommonOperationDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.OperationDialogListener
import com.nornelix.daqiandy.ui.filmlike.FilmLikeActivity
import com.nornelix.daqiandy.ui.history.HistoryActivity
import com.nornelix.daqiandy.ui.qrcode.QRCodeScanActivity
import com.nornelix.daqiandy.ui.qrcodelogin.QRCodeLoginActivity
import com.nornelix.daqiandy.ui.setting.SettingActivity
import com.nornelix.daqiandy.ui.shortplay.ShortPlayActivity
import com.nornelix.daqiandy.ui.vip.MineVipLayoutListener
import com.nornelix.daqiandy.ui.vip.PremiumVipFilmActivity
import com.nornelix.daqiandy.ui.vip.SpecialPriceListener
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.ui.web.InviteUserWebViewActivity
import com.nornelix.daqiandy.utils.HorizontalItemDecoration
import com.nornelix.daqiandy.utils.highlightText
import com.nornelix.daqiandy.utils.setTextSizeSpan
import com.nornelix.daqiandy.widgets.BuildConfigDialogFragment
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.player.Utils
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.camera.scan.CameraScan
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.cast.DeviceUtils
import image.ImageLoader
import ext.RecyclerViewUtils
import common.ToastUtils
import ads.InviteConfigRepo
import itemclick.setOnItemSingleClickListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import popup.PopupManager as EventBus
import analytics.EventTracker
import utils.ChannelUtils
import utils.DensityUtils
import utils.KeyboardUtil
import logging.Logger
import app.config.VipManager

/**
 * @desc 个人信息页面
 */
@RuntimePermissions
class MineFragment : BaseMvvmFragment<FragmentMineBinding, MineViewModel>(), MineVipLayoutListener, SpecialPriceListener {
    /**
     * Fragment-scoped ViewModel; every load call below and every LiveData observed in
     * observeViewModel goes through this instance.
     */
    override val viewModel: MineViewModel by viewModels()

    /**
     * Assigned in initHistoryList; the historyLive observer uses it, so it must be set before that
     * observer gets a value.
     */
    private lateinit var mineHistoryAdapter: MineHistoryAdapter

    private lateinit var watchListAdapter: WatchListAdapter

    private lateinit var likeListAdapter: LikeListAdapter

    private lateinit var thematicCollectionAdapter: ThematicCollectionAdapter

    private lateinit var gamesAdapter: GamesAdapter

    private lateinit var downloadAdapter: MineDownloadAdapter

    /**
     * Non-null while a queued popup dialog is on screen; showNextPopup checks it so that only one
     * dialog shows at a time, and the dialog's close and cancel callbacks set it back to null.
     */
    var operationDialog: CommonOperationDialogFragment? = null

    /**
     * Holds the coroutine that collects popupFlow(3); it runs in lifecycleScope, so it stops when
     * the fragment's lifecycle ends.
     */
    var collectJob: Job? = null

    /**
     * Set to null when the logout event arrives.
     */
    var webView: WebView? = null

    var needsRefresh: Boolean = false

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. It is passed to every VipWebViewActivity.start call below.
     * Only RESULT_OK with the extra "purchase_type" equal to "purchase_type_success" refreshes
     * mineVipLayout; a missing extra becomes "" and, like a cancel, leaves the layout alone.
     */
    var vipPurchaseLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val resultData = data?.getStringExtra("purchase_type") ?: ""
            Logger.info("VipWebViewActivity===$resultData")
            if (resultData == "purchase_type_success") {
                binding.mineVipLayout.refresh()
            }
        }
    }

    /**
     * Read by the rlvWatch layout manager's canScrollHorizontally: libraryItemsLive sets it false
     * while the add overlay shows, and libraryLive sets it back to true when the real list
     * arrives.
     */
    var watchScrollEnabled: Boolean = true

    /**
     * 是否允许专题收藏列表横向滑动
     */
    var collectionScrollEnabled: Boolean = true

    /**
     * 弹窗队列
     */
    val popupQueue = mutableListOf<CommonPopupDialogBean>()

    /**
     * Makes sure request(3) is sent to the popup manager at most once for this fragment instance,
     * whichever of initData or the login_success observer reaches it first.
     */
    var syncFlag = AtomicBoolean(false)

    /**
     * Created with no data and filled by the premiumLive observer; initPremiumList attaches it to
     * the premium RecyclerView.
     */
    val premiumFilmAdapter = HomePremiumFilmAdapter(null)

    /**
     * Receives the result of every activity started through launchActivity, which here is
     * QRCodeScanActivity. The scanned text is parsed as a URI and its castleTs and openType query
     * parameters are read. For example, a result with openType=login and castleTs=abc opens
     * QRCodeLoginActivity with "abc". contactUs or system opens the whole scanned URI with
     * ACTION_VIEW. Any other openType, a missing one included, shows the failure toast.
     */
    val scanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val scanResult = CameraScan.parseScanResult(data)
                    Logger.info("result===$scanResult")
                    var openType: String? = null
                    var token: String? = null
                    try {
                        val uri = Uri.parse(scanResult)
                        token = uri.getQueryParameter("castleTs")
                        openType = uri.getQueryParameter("openType")
                        Logger.info("result===$scanResult===token====$token==id===${id}")
                        when (openType) {
                            "login" -> {
                                // A login code without a token, or with an empty one, is treated
                                // as a failed scan.
                                if (!token.isNullOrEmpty()) {
                                    activity?.let {
                                        QRCodeLoginActivity.start(it, token)
                                    }
                                } else {
                                    ToastUtils.showToast(
                                        this@MineFragment,
                                        getString(R.string.qr_code_fail)
                                    )
                                }
                            }

                            "contactUs", "system" -> {
                                // startActivity throws when no installed app handles the URI; that
                                // error is only logged, with no toast.
                                try {
                                    val uri = Uri.parse(scanResult)
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    startActivity(intent)
                                } catch (error: Exception) {
                                    error.printStackTrace()
                                    Logger.error("openSystemWeb====error==$error")
                                }
                            }

                            else -> {
                                ToastUtils.showToast(
                                    this@MineFragment,
                                    getString(R.string.qr_code_fail)
                                )
                            }
                        }

                    } catch (e: Exception) {
                        // Any exception while parsing or dispatching the scan ends in the same
                        // failure toast as an unknown openType.
                        e.printStackTrace()
                        ToastUtils.showToast(
                            this@MineFragment,
                            getString(R.string.qr_code_fail)
                        )
                    }
                }
            }
        }

    /**
     * Runs the setup in order: section titles first, then the initial user load, then observers,
     * click listeners and adapters, then data loads. The observers are registered before most
     * adapters exist, so this relies on LiveData delivering values only once the lifecycle is
     * active. By then all the init calls below have finished.
     */
    override fun initData() {
        binding.itemHistoryTitle.tvLabelTitle.text = getString(R.string.mine_history)//历史

        binding.itemWatchTitle.tvLabelTitle.text = getString(R.string.mine_lib)//收藏

        binding.itemMyVideoLikeList.tvLabelTitle.text = getString(R.string.my_video_like_list)

        binding.itemCollectionTitle.tvLabelTitle.text =
            getString(R.string.mine_collection)//专题收藏

        // The not-logged-in tip is a format string that takes the app name as its one argument.
        binding.tvAppName.text =
            String.format(getString(R.string.mine_login_tip1), getString(R.string.app_name))//未登录提示

        binding.itemGameTitle.tvLabelTitle.text = getString(R.string.mine_game)//小游戏

        binding.itemVipPremium.tvLabelTitle.text = getString(R.string.home_premium_title)

        viewModel.loadUserDetail(activity)
        initPremiumList()
        observeViewModel()
        initListener()
        initHistoryList()
        initWatchList()
        initCollection()

        initGame()
        initMovieLikeList()

        loadData()
        viewModel.loadInviteUserCenter()
        viewModel.loadInviteConfig()
        // The view is hidden here, so the click handler below has no effect while it stays gone.
        binding.tvChangeBaseUrl.visibility = View.GONE
        binding.tvChangeBaseUrl.clickWithTrigger {
            BuildConfigDialogFragment.newInstance().show(childFragmentManager, "BuildConfigDialogFragment")
        }
        binding.mineVipLayout.setMMineVipLayoutLister(this@MineFragment)
        viewModel.loadLocalUser(activity)

        // For a logged-in user this asks the popup manager for popups with 3; the answer arrives
        // through the popupFlow(3) collector set up in observeViewModel.
        if (viewModel.isLogin()) {
            if (syncFlag.get()) return
            syncFlag.set(true)
            EventBus.getInstance().request(3)
        }
    }

    /**
     * Connects the ViewModel's LiveData and the app-wide buses to the views. Every observer uses
     * this fragment as lifecycle owner, so none of them fires before the fragment is started or
     * after it is destroyed.
     */
    private fun observeViewModel() {
        collectJob = lifecycleScope.launch {
            // Each batch from the flow is added to the end of popupQueue, and showNextPopup is
            // called to display the head of the queue if nothing is showing yet.
            EventBus.getInstance().popupFlow(3).collect {
                popupQueue.addAll(it)
                showNextPopup()
            }
        }

        viewModel.inviteLive.observe(this) { config ->
            applyInviteCenterConfig(config)
        }

        // Registers with VipFilmHelper under the key "MineFragment", the class's simple name.
        VipFilmHelper.getInstance().register(this, MineFragment::class.java.simpleName)

        viewModel.downloadingLive.observe(this) { downloading ->
            binding.itemVipPremium.root.isVisible = downloading
            if (downloading) {
                EventTracker.reportPremiumEvent(2)
            }
        }

        viewModel.premiumLive.observe(this) {
            premiumFilmAdapter.setList(it)
        }

        //未读消息数
        viewModel.unreadCountLive.observe(this) {
            // A count of zero or less hides the red dot with INVISIBLE, which keeps its layout
            // space so nearby views do not shift.
            if (it > 0) {
                binding.tvRed.visibility = View.VISIBLE
            } else {
                binding.tvRed.visibility = View.INVISIBLE
            }
        }

        //用户信息
        viewModel.userLive.observe(this) {
            // A user emission binds the profile, hides the login overlay and reports login event
            // 1.
            bindUserProfile(it)
            updateLoginPrompt(true)
            EventTracker.reportLoginEvent(1)
        }

        LiveDataBus.get().with("login_success", Int::class.java).observe(
            this
        ) {
            // Only positive values count as a login. They reload the user detail and every
            // section, then send the one popup request if syncFlag is still false.
            if (it > 0) {
                needsRefresh = true
                viewModel.loadUserDetail(activity)
                refreshAllData()
                viewModel.loadLocalUser(activity)
                if (!syncFlag.get()) { // 只执行一次
                    syncFlag.set(true)
                    EventBus.getInstance().request(3)
                }
            }
        }

        //家长管控变化时刷新
        var currentClickTime = 0L
        LiveEventBus.get<Boolean>("parental_controls").observe(this) {
            if (System.currentTimeMillis() - currentClickTime < 500) {
                return@observe
            }
            // The time is recorded before the isAdded and activity checks, so an event dropped by
            // those checks still starts a new 500 ms window.
            currentClickTime = System.currentTimeMillis()
            if (!isAdded) {
                return@observe
            }
            if (activity == null) {
                return@observe
            }
            viewModel.loadFilmLibrary()
            viewModel.loadPremiumFilms()
        }

        //个人中心数据
        LiveDataBus.get().with("update_user_msg", User::class.java).observe(
            this
        ) {
            updateUserProfile(it)
        }

        LiveDataBus.get().with("logout", String::class.java).observe(
            this
        ) {
            webView = null
            // On logout the login overlay is shown again; the lists stay as they are until the
            // next refresh.
            updateLoginPrompt(false)
        }
        viewModel.historyLive.observe(this) {
            // A mutable copy of the list replaces the adapter's data, and the whole list is
            // redrawn.
            mineHistoryAdapter.setNewInstance(it.toMutableList())
            mineHistoryAdapter.notifyDataSetChanged()
        }
        viewModel.buyVipTipLive.observe(this) {
            binding.mineVipLayout.setUnVipStr(it)
        }
        viewModel.hasHistory.observe(this) {
            setHistoryVisible(it)
        }

        LoginModelModel.getInstance().loading1LiveData.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }

        }

        LiveDataBus.get().with("update_push_message", Boolean::class.java).observe(
            this
        ) {
            viewModel.loadUserDetail(activity)
        }

        viewModel.libraryLive.observe(this) {
            // libraryLive and libraryItemsLive share watchListAdapter: the real watchlist hides
            // the add overlay and allows scrolling, while libraryItemsLive shows the overlay and
            // locks scrolling.
            binding.llWatchAdd.visibility = View.GONE
            watchScrollEnabled = true
            watchListAdapter.setList(it)
        }

        viewModel.collectionLive.observe(this) {
            // collectionLive and topicLive switch thematicCollectionAdapter the same way: real
            // collections hide llCollectionAdd and enable scrolling, topic items show it and
            // disable scrolling.
            binding.llCollectionAdd.visibility = View.GONE
            collectionScrollEnabled = true
            thematicCollectionAdapter.setList(it)
        }

        viewModel.topicLive.observe(this) {
            binding.llCollectionAdd.visibility = View.VISIBLE
            collectionScrollEnabled = false
            thematicCollectionAdapter.setList(it)
        }

        // 喜欢列表的订阅
        viewModel.likeLive.observe(this) {
            // An empty list hides the header and the list but does not clear the adapter, so old
            // items stay in it while hidden.
            if (it.isEmpty()) {
                binding.itemMyVideoLikeList.root.visibility = View.GONE
                binding.rlvLike.visibility = View.GONE
            } else {
                binding.itemMyVideoLikeList.root.visibility = View.VISIBLE
                binding.rlvLike.visibility = View.VISIBLE
                likeListAdapter.setList(it)
            }
        }

        viewModel.libraryItemsLive.observe(this) {
            binding.llWatchAdd.visibility = View.VISIBLE
            watchScrollEnabled = false
            watchListAdapter.setList(it)
        }

        //内容数据补充
        viewModel.tickLive.observe(this) {

            // On each tick, for the watchlist and then for the collection list, the list only
            // changes when display items exist, the add overlay is shown and the RecyclerView is
            // on screen.
            if (viewModel.libraryItems.size > 0) { //是否需要更新Library
                if (binding.llWatchAdd.isVisible) { //当前可见
                    if (isViewVisible(binding.rlvWatch)) { //列表是否在屏幕上可见

                        // The list cycles: after an insert gives [A, x, y, z, B] (size 5), the
                        // next two ticks remove the first item (5 to 4, then 4 to 3). At size 3
                        // the test fails, so the item batch is inserted again before the last
                        // item.
                        if (watchListAdapter.data.size > 3) {
                            watchListAdapter.removeAt(0)
                        } else {
                            //Library未满三个，直接追加即可
                            val newList = watchListAdapter.data
                            // Example: data [A, B] (size 2) and 3 library items. pos is 1, the
                            // items go in at index 1, giving [A, x, y, z, B], and positions 1 to 3
                            // are notified as inserted.
                            val pos = newList.size - 1
                            newList.addAll(
                                watchListAdapter.data.size - 1, viewModel.libraryItems
                            )
                            watchListAdapter.setNewInstance(newList)
                            watchListAdapter.notifyItemRangeInserted(
                                pos, viewModel.libraryItems.size
                            )
                        }

                    }
                }

            }

            if (viewModel.topicList.size > 0) {  //是否需要更新CollectionList
                if (binding.llCollectionAdd.isVisible) { //当前可见
                    if (isViewVisible(binding.rlvCollection)) { //列表是否在屏幕上可见

                        if (thematicCollectionAdapter.data.size > 3) {
                            thematicCollectionAdapter.removeAt(0)
                        } else {
                            // Same cycle as the watchlist above: above three items the first is
                            // removed, otherwise topicList is inserted before the last item.
                            val newList = thematicCollectionAdapter.data

                            val pos = newList.size - 1

                            newList.addAll(
                                thematicCollectionAdapter.data.size - 1, viewModel.topicList
                            )
                            thematicCollectionAdapter.setNewInstance(newList)
                            thematicCollectionAdapter.notifyItemRangeInserted(
                                pos, viewModel.topicList.size
                            )
                        }
                    }
                }
            }

            // Both overlay visibilities are passed so the ViewModel can stop ticking when neither
            // list shows its add overlay.
            viewModel.stopTimerIfHidden(binding.llCollectionAdd.visibility, binding.llWatchAdd.visibility)
        }


        viewModel.gameLive.observe(this) {
            gamesAdapter.setList(it)
        }

        viewModel.adsLive.observe(this) {
            setGamesVisible(it)
        }

        viewModel.adsMaxLive.observe(this) {
            // Only a status of exactly true shows the VIP layout, applies the member ad rule and
            // binds the special-price layout to lifecycleScope with this fragment as listener.
            // false or null changes nothing.
            if (it.status == true) {
                binding.mineVipLayout.visibility = View.VISIBLE
                binding.mineVipLayout.refresh()
                updateAdsVisibility()
                binding.specialPriceMineLayout.bind(lifecycleScope, this@MineFragment)
                binding.specialPriceMineLayout.getDataFormService()
            }
        }

        // The native ad is paused whenever its view is not visible and resumed when it is visible
        // again.
        binding.adsView.onVisibilityChanged { _, isVisible ->
            if (isVisible) {
                binding.adsView.resume()
            } else {
                binding.adsView.pause()
            }
        }

        viewModel.adsShownLive.observe(this) {
            Logger.info("NativeAdsView====$it")
            // Only true shows the ad view and calls initAds; false leaves the view in whatever
            // state it is already in.
            if (it) {
                binding.adsView.visibility = View.VISIBLE
                initAds()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the PermissionsDispatcher helper, which then calls the matching
        // @NeedsPermission, @OnPermissionDenied or @OnNeverAskAgain method.
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * The invite page URL is the current server config's invite domain with the saved config's
     * path appended; without a saved config the click does nothing. After the page opens,
     * isShowAnimator is cleared in the cache, so the next applyCachedInvite with an unchanged
     * invite count hides the gift animation.
     */
    private fun onLeanMoneyClick(view: View) {
        // 进入邀请好友页面
        EventTracker.reportInviteEvent(1)
        activity?.let {
            val bean = InviteConfigRepo.getInviteConfig()
            if (bean != null) {
                val url = ServerConfig.currentConfig().createInviteDomain() + bean.path
                InviteUserWebViewActivity.open(it, url)
                val cache = InviteConfigRepo.getCache()
                if (cache != null) {
                    cache.isShowAnimator = false
                    InviteConfigRepo.saveCache(cache)
                }
            }
        }
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onAvatarClick() {
        // Opens the user message page through the ViewModel; nothing happens when the fragment has
        // no activity.
        activity?.let { viewModel.openUserMessage(it) }
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onLoginClick() {
        activity?.let { viewModel.onFunctionDeveloping(it) }
    }

    /**
     * 权限被拒绝通用处理（包括存储、相机等）
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun handleStoragePermissionDenied() {
        if (viewModel.isLogin()) {
            ToastUtils.showTip(this@MineFragment, getString(R.string.permission_denied))
        } else {
            activity?.let { viewModel.onFunctionDeveloping(it) }
        }
    }

    // 相机权限拒绝回调
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun handleCameraPermissionDenied() {
        if (viewModel.isLogin()) {
            ToastUtils.showTip(this@MineFragment, getString(R.string.permission_denied))
        } else {
            activity?.let { viewModel.onFunctionDeveloping(it) }
        }
    }

    /**
     * 权限被永久拒绝时引导去设置页
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onPermissionNeverAskAgain() {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip1),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    if (viewModel.isLogin()) {
                        ToastUtils.showTip(this@MineFragment, getString(R.string.permission_denied))
                    } else {
                        activity?.let { viewModel.onFunctionDeveloping(it) }
                    }
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", ChannelUtils.getPackageName(context), null)
                    startActivity(intent)
                }
            },
            confirmText = getString(R.string.permission_setting)
        )
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip1),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    if (viewModel.isLogin()) {
                        ToastUtils.showTip(this@MineFragment, getString(R.string.permission_denied))
                    } else {
                        activity?.let { viewModel.onFunctionDeveloping(it) }
                    }
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", ChannelUtils.getPackageName(context), null)
                    startActivity(intent)
                }
            },
            confirmText = getString(R.string.permission_setting)
        )
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun showPermissionRationale(request: PermissionRequest) {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            },
            confirmText = getString(R.string.permission_show)
        )
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    fun showCameraRationale(request: PermissionRequest) {
        CommonDialogFragment.newInstance().show(
            childFragmentManager,
            getString(R.string.permission_tip),
            object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            },
            object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            },
            confirmText = getString(R.string.permission_show)
        )
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun openQrScanner() {
        EventTracker.reportQrScan(0)
        launchActivity(QRCodeScanActivity::class.java)
    }

    /**
     * The download-area click starts the camera permission check, which leads to the QR scanner.
     */
    private fun onDownloadClick(view: View) {
        if (activity != null) {
            MineFragmentPermissionsDispatcher.openQrScannerWithPermissionCheck(this)
        }
    }

    /**
     * Every activity started here returns its result to scanLauncher's callback, with the custom
     * enter and exit animations from the ActivityOptionsCompat.
     */
    fun launchActivity(cls: Class<*>) {
        activity?.let {
            val compat = ActivityOptionsCompat.makeCustomAnimation(
                it, R.anim.activity_code_in, R.anim.activity_code_out
            )
            val intent = Intent(it, cls)
            scanLauncher.launch(intent, compat)
        }
    }

    /**
     * Shows the invite-reward card for logged-in users only. When config.visible is exactly true,
     * the card either offers the random claim (canStep1) or shows the balance, and the invite
     * cache is updated either way. Otherwise the card is hidden.
     */
    private fun applyInviteCenterConfig(config: InviteUserCenterConfig) {
        //未登录不显示
        if (viewModel.isLogin().not()) {
            binding.layoutLeanMoney.visibility = View.GONE
            return
        }
        val visible = config.visible == true
        if (visible) {
            //如果已经显示过了，就不再上报
            if (binding.layoutLeanMoney.visibility != View.VISIBLE) {
                EventTracker.reportInviteEvent(0)
            }
            binding.layoutLeanMoney.visibility = View.VISIBLE
            val canStep1 = config.canStep1 == true
            if (canStep1) {
                //可以领取随机余额
                binding.tvWithDraw.text = getString(R.string.claim)

                // Builds the range text from 1 to minWithdraw; for example a minWithdraw of 5
                // gives "1~5", passed through formatMoney.
                val moneyString = DeviceUtils.formatMoney(DqApplication.getInstance(), "1~${config.minWithdraw}")

                binding.llBalance.visibility = View.GONE
                binding.earnMoneyTextNotBlance.visibility = View.VISIBLE

                binding.earnMoneyTextNotBlance.text = getString(R.string.claim_a_random_gift_of_1_s_withdrawable_cash, moneyString)

                // 金额部分的颜色和字号
                binding.earnMoneyTextNotBlance.highlightText(
                    moneyString,
                    ToastUtils.getColor(DqApplication.getInstance(), R.color.white),
                    ToastUtils.getColor(DqApplication.getInstance(), R.color.color_ffd40e)
                )
                binding.earnMoneyTextNotBlance.setTextSizeSpan(moneyString, 14)

                binding.giftAdd1.visibility = View.GONE

                // A null inviteCount or balance is stored as 0; isShowAnimator becomes true only
                // when the invite count is above zero.
                val cache1 = InviteUserCache(
                    userId = UserSession.getUser()?.uid ?: 0L,
                    inviteCount = config.inviteCount ?: 0,
                    isShowAnimator = (config.inviteCount
                        ?: 0) > 0,//如果邀请人数大于0，就显示金额动画
                    blance = config.balance ?: 0.0
                )
                InviteConfigRepo.saveCache(cache1)

            } else {//显示余额
                binding.tvWithDraw.text = getString(R.string.withdraw)

                binding.llBalance.visibility = View.VISIBLE
                binding.earnMoneyTextNotBlance.visibility = View.GONE

                // Without a cache, or with a cache for another user id (0 when no user is signed
                // in), the config is shown and saved as new. Otherwise the cache is compared with
                // the config.
                val cache = InviteConfigRepo.getCache()
                if (cache == null) {
                    // 没有缓存：直接显示并缓存接口数据
                    cacheInviteConfig(config)

                } else {
                    viewModel.setBalanceText(binding.tvBalance, config.balance ?: 0.0)

                    if (cache.userId != (UserSession.getUser()?.uid ?: 0L)) {
                        // 缓存不属于当前用户：重新缓存
                        cacheInviteConfig(config)

                    } else {
                        // 根据缓存数据和当前配置比对显示
                        applyCachedInvite(config, cache)
                    }
                }
            }

            // The scale animation and the money SVGA start in both the claim and the balance
            // branches.
            viewModel.startScaleAnimation(binding.flTvWithDraw)

            SVGAParser.shareParser().decodeFromAssets("svga/money-me.svga", object :
                SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.earnMoneySvga.visibility = View.VISIBLE
                    binding.earnMoneySvga.setImageDrawable(SVGADrawable(videoItem))
                    binding.earnMoneySvga.startAnimation()
                }

                // On decode failure the card stays without its SVGA animation.
                override fun onError() {

                }
            })

        } else {
            // A hidden or null visible flag hides the card only if it is currently shown.
            if (binding.layoutLeanMoney.visibility == View.VISIBLE) {
                binding.layoutLeanMoney.visibility = View.GONE
            }
        }
    }

    /**
     * 缓存邀请配置信息并更新UI显示
     * @param config 邀请配置数据
     */
    fun cacheInviteConfig(config: InviteUserCenterConfig) {
        // 更新余额显示
        viewModel.setBalanceText(binding.tvBalance, config.balance ?: 0.0)

        // 如果邀请人数大于0，显示礼物动画
        if (config.inviteCount != null && config.inviteCount!! > 0) {
            showGiftAnimation()
        }
        //缓存邀请用户的数据
        val cache1 = InviteUserCache(
            userId = UserSession.getUser()?.uid ?: 0L,
            inviteCount = config.inviteCount ?: 0,//邀请数量
            isShowAnimator = (config.inviteCount
                ?: 0) > 0,//如果邀请人数大于0，就显示金额动画
            blance = config.balance ?: 0.0//余额
        )
        // This saved cache is what applyCachedInvite compares against when the next config
        // arrives.
        InviteConfigRepo.saveCache(cache1)
    }

    /**
     * 根据缓存数据和当前配置更新邀请信息UI
     * @param config 当前邀请配置
     * @param cache 缓存的邀请数据
     */
    fun applyCachedInvite(
        config: InviteUserCenterConfig,
        cache: InviteUserCache
    ) {
        // A null config count counts as 0. Example: cache count 2 and config count 3 play the gift
        // animation and set isShowAnimator, which is then saved below.
        if (cache.inviteCount < config.inviteCount ?: 0) {//邀请人数大于缓存的人数，就显示动画
            showGiftAnimation()
            cache.isShowAnimator = true
        } else {//邀请人数一样，根据上次的动画显示状态显示
            if (cache.isShowAnimator) {
                showGiftAnimation()
            } else {
                binding.giftAdd1.visibility = View.GONE
            }
        }

        // The balances are compared with exact Double equality. Example: cached 1.5 and new 2.0
        // differ, so tvBalance counts up from 0.0 to 2.0; equal values are set directly.
        if (cache.blance == config.balance ?: 0.0) {//如果当前金额和缓存金额一样，直接显示金额
            viewModel.setBalanceText(binding.tvBalance, config.balance ?: 0.0)
        } else {
            viewModel.animateNumber(binding.tvBalance, 0.0, config.balance ?: 0.0)
        }

        //缓存邀请用户的数据
        val cache1 = InviteUserCache(
            userId = UserSession.getUser()?.uid ?: 0L,
            inviteCount = config.inviteCount ?: 0,//邀请数量
            isShowAnimator = cache.isShowAnimator,
            blance = config.balance ?: 0.0//余额
        )

        // The animation flag is carried into the new cache, so the gift keeps showing on later
        // visits until onLeanMoneyClick clears it.
        InviteConfigRepo.saveCache(cache1)
    }

    /**
     * 显示礼物动画
     */
    fun showGiftAnimation() {
        // Decoding is asynchronous, so giftAdd1 becomes visible only after the asset decodes; if
        // decoding fails, the view stays as it was.
        SVGAParser.shareParser().decodeFromAssets("svga/ic_add_one.svga", object :
            SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.giftAdd1.visibility = View.VISIBLE
                binding.giftAdd1.setImageDrawable(SVGADrawable(videoItem))
                binding.giftAdd1.startAnimation()
            }

            override fun onError() {

            }
        })
    }

    private fun onPremiumMoreClick(view: View) {
        activity?.let {
            // Reports premium event 0 before opening the full premium film list.
            EventTracker.reportPremiumEvent(0)
            PremiumVipFilmActivity.launch(it)
        }
    }

    fun setGamesVisible(isVisible: Boolean) {
        // The game list and its title are always shown or hidden together; adsLive drives this
        // after initGame starts them hidden.
        if (isVisible) {
            binding.rlvGames.visibility = View.VISIBLE
            binding.itemGameTitle.root.visibility = View.VISIBLE
        } else {
            binding.rlvGames.visibility = View.GONE
            binding.itemGameTitle.root.visibility = View.GONE
        }
    }

    private fun setHistoryVisible(isVisible: Boolean) {
        // The history list and the title's "more" control are always shown or hidden together.
        if (isVisible) {
            binding.itemHistoryTitle.llClassificationMore.visibility = View.VISIBLE
            binding.rlvHistory.visibility = View.VISIBLE
        } else {
            binding.rlvHistory.visibility = View.GONE
            binding.itemHistoryTitle.llClassificationMore.visibility = View.GONE
        }
    }

    /**
     * 依次显示弹窗队列中的弹窗
     */
    fun showNextPopup() {
        // Nothing is shown while the fragment is not visible; onResume calls this again after 500
        // ms. The head of the queue is dropped and the next one tried whenever the popup manager's
        // canShow rejects it. If a dialog is already open, nothing happens, because that dialog's
        // close or cancel callback removes its bean and calls this again.
        if (!isVisible) return//前台可见时才显示
        if (popupQueue.isNotEmpty()) {
            val bean = popupQueue[0]
            if (EventBus.getInstance().canShow(bean).not()) {
                popupQueue.remove(bean)
                showNextPopup()
                return
            }
            if (operationDialog == null) {
                operationDialog = CommonOperationDialogFragment.newInstance(3, popupQueue[0], object : OperationDialogListener {
                    override fun onClose() {
                        popupQueue.remove(bean)
                        operationDialog = null
                        showNextPopup()
                    }

                    override fun onCancel() {
                        popupQueue.remove(bean)
                        operationDialog = null
                        showNextPopup()
                    }

                    override fun onShow() {
                    }
                })
                operationDialog?.showDialog(childFragmentManager, "CommonOperationDialogFragment")
            }
        }
    }

    /**
     * 页面是否处于前台
     */
    var resumed: Boolean = true

    fun updateDownloadState(currentDownloaded: Boolean = false, isDownloading: Boolean = false) {
    }

    override fun onResume() {
        // Every resume reloads all sections, shows the login overlay when logged out, hides the
        // keyboard, refreshes a visible VIP layout and applies the member ad rule.
        super.onResume()
        Logger.info("onResume")
        refreshAllData()
        if (viewModel.isLogin().not()) {
            updateLoginPrompt(false)
        }
        activity?.let { KeyboardUtil.hideSoftInput(it) }
        resumed = true
        if (binding.mineVipLayout.isVisible) {
            binding.mineVipLayout.refresh()
        }
        updateAdsVisibility()

        // The money SVGA is restarted only when the invite card and the SVGA view are both still
        // visible.
        if (binding.layoutLeanMoney.isVisible && binding.earnMoneySvga.isVisible) {
            SVGAParser.shareParser().decodeFromAssets("svga/money-me.svga", object :
                SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.earnMoneySvga.visibility = View.VISIBLE
                    binding.earnMoneySvga.setImageDrawable(SVGADrawable(videoItem))
                    binding.earnMoneySvga.startAnimation()
                }

                override fun onError() {

                }
            })
        }

        // 延迟一定时间后显示下一个弹窗
        if (viewModel.isLogin()) {
            // The delayed popup check runs in lifecycleScope, so it is dropped if the lifecycle
            // ends first; the visibility check inside showNextPopup still applies.
            lifecycleScope.launch {
                delay(500)
                showNextPopup()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * SVIP members open the VIP page with tab 13, everyone else with 0. All the VIP openers use
     * vipPurchaseLauncher, so a successful purchase refreshes mineVipLayout.
     */
    override fun openVipPage() {
        activity?.let {
            val defaultTab = if (VipManager.getInstance().isSvip()) 13 else 0
            VipWebViewActivity.start(
                context = it, launcher = vipPurchaseLauncher, inputType = defaultTab
            )
        }
    }

    override fun openVipPageAt11() {
        activity?.let {
            VipWebViewActivity.start(
                context = it, launcher = vipPurchaseLauncher, inputType = 11
            )
        }
    }

    override fun openVipPageAt22() {
        activity?.let {
            VipWebViewActivity.start(
                context = it, launcher = vipPurchaseLauncher, inputType = 22
            )
        }
    }

    override fun openActivityPage(activitiesBean: ActivitiesBean?) {
        // Opens the VIP web page with input type 38 through the purchase launcher.
        activity?.let {
            VipWebViewActivity.start(
                context = it,
                launcher = vipPurchaseLauncher,
                inputType = 38
            )
        }
    }

    /**
     * Horizontal history strip with 10dp transparent gaps; a click passes its position to the
     * ViewModel, which opens that history entry.
     */
    fun initHistoryList() {
        val items = ArrayList<WatchHistoryBean>()
        mineHistoryAdapter = MineHistoryAdapter(items)
        binding.rlvHistory.adapter = mineHistoryAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rlvHistory.layoutManager = layoutManager
        binding.rlvHistory.addItemDecoration(
            LinearDivider(
                android.R.color.transparent, DensityUtils.dp2px(context, 10f), 0
            )
        )
        mineHistoryAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            activity?.let {
                viewModel.openWatchHistory(it, i)
            }
        }
    }

    fun initMovieLikeList() {
        binding.itemMyVideoLikeList.root.clickWithTrigger {
            // The header opens the full liked-videos page; requireActivity throws if the fragment
            // is detached.
            FilmLikeActivity.start(requireActivity())
        }
        likeListAdapter = LikeListAdapter(ArrayList())
        binding.rlvLike.adapter = likeListAdapter
        binding.rlvLike.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.rlvLike.addItemDecoration(
            LinearDivider(
                android.R.color.transparent, DensityUtils.dp2px(context, 11f), 0
            )
        )
        likeListAdapter.setOnItemSingleClickListener { adapter, view, position ->
            val item = adapter.data[position] as LikeVideoBean
            // movieType 4 opens ShortPlayActivity; every other type opens FilmDetailActivity, the
            // same rule used for the watchlist and premium lists.
            if (item.movieType == 4) {
                ShortPlayActivity.start(context, item.mid)
            } else {
                FilmDetailActivity.start(context, item.mid)
            }

        }
    }

    fun initWatchList() {
        val items = ArrayList<WatchListBean>()
        // The list starts with one type-0 entry, so it is never empty before data arrives; tapping
        // that entry opens the collected-watchlist page.
        items.add(WatchListBean(0, null))
        watchListAdapter = WatchListAdapter(items)
        binding.rlvWatch.adapter = watchListAdapter
        val layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = watchScrollEnabled

            override fun canScrollVertically(): Boolean = false
        }

        binding.rlvWatch.layoutManager = layoutManager
        binding.rlvWatch.addItemDecoration(
            LinearDivider(
                android.R.color.transparent, DensityUtils.dp2px(context, 11f), 0
            )
        )
        watchListAdapter.setOnItemSingleClickListener { adapter, view, position ->

            if (binding.llWatchAdd.isVisible) {
                viewModel.openWatchlistCollected(activity)
                return@setOnItemSingleClickListener
            }

            val bean = watchListAdapter.data[position]
            if (bean.type == 0) {
                viewModel.openWatchlistCollected(activity)
            } else {
                EventTracker.reportMineClick(12, position)
                // A null movieType falls through to FilmDetailActivity, opened with isCollection =
                // true.
                if (bean.bean?.movieType != null && bean.bean?.movieType == 4) {
                    ShortPlayActivity.start(context, bean.bean?.movieId)
                } else {
                    FilmDetailActivity.start(
                        context, bean.bean?.movieId, isCollection = true
                    )
                }

            }
        }
    }

    fun initCollection() {
        val items = ArrayList<ThematicCollectionBean>()
        // Starts with a single type-0 entry like the watchlist; only horizontal scrolling is tied
        // to collectionScrollEnabled.
        items.add(ThematicCollectionBean(0, null))
        thematicCollectionAdapter = ThematicCollectionAdapter(items)
        binding.rlvCollection.adapter = thematicCollectionAdapter
        val layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = collectionScrollEnabled
        }
        binding.rlvCollection.layoutManager = layoutManager
        binding.rlvCollection.addItemDecoration(
            LinearDivider(
                android.R.color.transparent, DensityUtils.dp2px(context, 11f), 0
            )
        )
        thematicCollectionAdapter.setOnItemSingleClickListener { _, _, position ->
            if (binding.llCollectionAdd.isVisible) {
                viewModel.openCollection(requireActivity())
                return@setOnItemSingleClickListener
            }

            val item = thematicCollectionAdapter.data[position]
            if (item.type == 0) {
                viewModel.openCollection(requireActivity())
            } else {
                EventTracker.reportMineClick(13, position)
                viewModel.openThematicCollection(context, item)
            }
        }
    }

    /**
     * The game list starts hidden and stays so until adsLive reports true; its "more" icon is
     * always hidden.
     */
    private fun initGame() {
        val items = ArrayList<GameBean>()
        gamesAdapter = GamesAdapter(items)
        binding.rlvGames.adapter = gamesAdapter
        binding.rlvGames.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.rlvGames.addItemDecoration(
            LinearDivider(
                android.R.color.transparent, DensityUtils.dp2px(context, 11f), 0
            )
        )
        gamesAdapter.setOnItemSingleClickListener { adapter, view, position ->
            val item = gamesAdapter.data[position]
            viewModel.playGame(item, context)
        }
        binding.itemGameTitle.ivClassificationMore.visibility = View.GONE
        setGamesVisible(false)
    }

    fun initPremiumList() {
        val recyclerView = binding.itemVipPremium.rvClassification
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context, LinearLayoutManager.HORIZONTAL, false
        )
        // The decoration goes through addItemDecorationSafely with 12dp and 3dp spacing; a click
        // reports premium event 1 and opens the film by movieType.
        RecyclerViewUtils.addItemDecorationSafely(
            recyclerView,
            HorizontalItemDecoration(
                Utils.dp2px(12f).toInt(),
                Utils.dp2px(3f).toInt()
            )
        )
        recyclerView.adapter = premiumFilmAdapter
        premiumFilmAdapter.setOnItemSingleClickListener { _, _, position ->
            val item = premiumFilmAdapter.data[position]
            EventTracker.reportPremiumEvent(1)
            if (item.movieType == 4) {
                ShortPlayActivity.start(context, item.id)
            } else {
                FilmDetailActivity.start(context, item.id)
            }
        }
    }

    /**
     * Called from onResume and after login to reload every section. The special-price data is
     * refetched only for a logged-in user whose last adsMaxLive value had status true.
     */
    private fun refreshAllData() {
        viewModel.loadUserDetail(activity)
        viewModel.loadWatchHistory()
        viewModel.loadFilmLibrary()
        viewModel.loadLikeVideos()

        viewModel.loadCollections()
        viewModel.loadPremiumFilms()
        viewModel.loadAdsEnable()
        viewModel.loadAdsState()

        if (viewModel.isLogin()) {
            if (viewModel.adsMaxLive.value?.status == true) {
                binding.specialPriceMineLayout.getDataFormService()
            }
        }

        // loadBuyVipTip runs inside a lifecycleScope coroutine, so it is cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launch { viewModel.loadBuyVipTip() }
    }

    /**
     * Wires the header, menu and section-title clicks. Most use clickWithTrigger; the invite card
     * and the download area use plain click listeners.
     */
    private fun initListener() {
        binding.layoutLeanMoney.setOnClickListener { view ->
            onLeanMoneyClick(view)
        }
        // 打开扫码
        binding.ctDownload.setOnClickListener { view ->
            onDownloadClick(view)
        }
        //用户信息
        binding.imgHead.clickWithTrigger {
            onAvatarClick()
        }
        binding.tvDefaultHead.clickWithTrigger {
            onAvatarClick()
        }
        binding.tvName.clickWithTrigger {
            onAvatarClick()
        }
        //消息列表
        binding.ctMessage.clickWithTrigger {
            activity?.let {
                viewModel.openMessage(it)
            }
        }
        //设置页面
        binding.ctMenu.clickWithTrigger {
            EventTracker.reportMineClick(5)
            context?.let {
                SettingActivity.start(it)
            }
        }
        //历史页面
        binding.itemHistoryTitle.root.clickWithTrigger {
            EventTracker.reportMineClick(11)
            activity?.let {
                HistoryActivity.start(it)
            }

        }
        //专题收藏页面
        binding.itemCollectionTitle.root.clickWithTrigger {
            activity?.let {
                viewModel.openCollection(it)
            }

        }
        //剧集收藏
        binding.itemWatchTitle.root.clickWithTrigger {
            activity?.let {
                viewModel.openFilmLibrary(it)
            }
        }
        //登陆
        binding.ctLogin.clickWithTrigger {
            EventTracker.reportMineClick(1)
            onLoginClick()
        }

        // The empty handler makes the login overlay consume taps, so views beneath it do not react
        // while it shows.
        binding.flLogin.clickWithTrigger { }

        binding.llWatchAdd.clickWithTrigger {
            viewModel.openWatchlistCollected(requireActivity())
        }

        binding.llCollectionAdd.clickWithTrigger {
            viewModel.openCollection(requireActivity())
        }

        // A method reference to onPremiumMoreClick, which takes the clicked View.
        binding.itemVipPremium.llClassificationMore.setOnClickListener(this::onPremiumMoreClick)
    }

    fun updateDownloadList() {
    }

    /**
     * Starts the first data refresh with the host activity; nothing is loaded when the fragment
     * has none.
     */
    private fun loadData() {
        activity?.let {
            viewModel.refreshData(it)
        }
    }

    /**
     * 欢迎您，{0}
     */
    private fun bindUserProfile(bean: User) {
        val text = getString(R.string.mine_name)
        binding.tvName.text = String.format(text, bean.nickname)
        if (!bean.userImg.isNullOrEmpty()) {
            // isLoaded is set by updateUserProfile after it loads an avatar. The next user
            // emission then skips loading the image once and resets the flag, so a later emission
            // loads it again.
            if (viewModel.isLoaded == false) {
                activity?.let { act ->
                    bean.userImg?.let { img ->
                        ImageLoader.loadRoundImage(
                            binding.imgHead, act, img, R.mipmap.icon_user_head, 40
                        )
                        binding.imgHead.visibility = View.VISIBLE
                    }
                }
                binding.tvDefaultHead.visibility = View.INVISIBLE
            }
            viewModel.isLoaded = false
        } else {
            // Without an avatar the first character of the nickname becomes the placeholder; a
            // null nickname leaves the text empty.
            binding.tvDefaultHead.text = bean.nickname?.take(1)
            binding.tvDefaultHead.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the update_user_msg event. It loads the avatar straight away and sets isLoaded so
     * the next bindUserProfile does not load it again; with no avatar URL only the name changes.
     */
    private fun updateUserProfile(bean: User) {
        val text = getString(R.string.mine_name)
        binding.tvName.text = String.format(text, bean.nickname)
        if (!bean.userImg.isNullOrEmpty()) {
            context?.let {
                ImageLoader.loadRoundImage(
                    binding.imgHead, it, bean.userImg, R.mipmap.icon_user_head, 40
                )
            }
            binding.imgHead.visibility = View.VISIBLE
            binding.tvDefaultHead.visibility = View.INVISIBLE
            viewModel.isLoaded = true
        }
    }

    /**
     * Only hides the ad for members; it never shows it, which is left to adsShownLive.
     */
    fun updateAdsVisibility() {
        if (VipManager.getInstance().isMember()) {
            binding.adsView.visibility = View.GONE
        }
    }

    private fun initAds() {
        // The ad is requested for the "account_main_middle_ads" placement. Closing it hides the
        // view, and show pauses it; the visibility listener in observeViewModel resumes it later.
        activity?.let { binding.adsView.addAdsView(it, "account_main_middle_ads", 0f) }
        binding.adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
            override fun close() {
                binding.adsView.visibility = View.GONE
            }

            override fun show() {
                binding.adsView.pause()
            }

            override fun click() {

            }
        })
    }

    /**
     * 登录变更
     */
    private fun updateLoginPrompt(status: Boolean) {
        // true hides the login overlay (logged in); false shows it.
        Logger.info("memberLogin===$status")
        if (status) {
            binding.flLogin.visibility = View.GONE
        } else {
            binding.flLogin.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // The ad view is released before the superclass teardown runs.
        binding.adsView.destroyView()
        super.onDestroy()
    }

    /**
     * Called from the VIP layout through MineVipLayoutListener; visibility changes only when the
     * requested state differs from the current one.
     */
    override fun setVipLayoutVisible(isShowVipView: Boolean) {
        if (isShowVipView) {
            if (!binding.mineVipLayout.isVisible) {
                binding.mineVipLayout.visibility = View.VISIBLE
            }
        } else {
            if (binding.mineVipLayout.isVisible) {
                binding.mineVipLayout.visibility = View.GONE
            }

        }
    }

    /**
     * Fills the shared visibleRect field and returns true only when part of the view is on screen
     * with a non-zero width and height; a detached or fully clipped view returns false.
     */
    fun isViewVisible(view: View): Boolean {
        return view.getGlobalVisibleRect(visibleRect) && visibleRect.width() > 0 && visibleRect.height() > 0
    }

    val visibleRect = Rect()

    /**
     * newInstance only calls the no-argument constructor, so a new fragment starts with no
     * arguments set.
     */
    companion object {
        const val TAG = "MineFragment"

        @JvmStatic
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }
}
