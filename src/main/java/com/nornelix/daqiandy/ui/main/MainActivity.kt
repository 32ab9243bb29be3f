/*
 * Runs the app's main screen: a bottom navigation bar drives a ViewPager2 whose pages, titles and
 * Lottie icons all come from `navigationDatas`. That list holds five tabs normally, or two in lite
 * mode. `onCreate` builds the navigation, restoring the saved tab if there is one, and then acts
 * on any pending push payload through `handlePushRedirect`. `initData` registers lifecycle-bound
 * observers on the event buses and view-model LiveData for logout, language change, app updates,
 * VIP state and first-open links, and starts the reporting helpers. Menu item ids equal list
 * indices, so `selectedPosition`, `itemId` and the pager index are the same number, and
 * `loadNavigation` must run before `setupViewPager` reads the lateinit list.
 */
package com.nornelix.daqiandy.ui.main

import ad.AdManager
import ads.TaHelper
import analytics.EventTracker
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieResult
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.nornelix.base.BaseApplication
import com.nornelix.base.adapter.FragmentPager2Adapter
import com.nornelix.base.base.BackPressedListener
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.bean.PushOriginLoginBean
import com.nornelix.base.event.LogOutDialogShowEvent
import com.nornelix.base.event.LoginAuthorizationEvent
import com.nornelix.base.event.UnAvailableShowEvent
import com.nornelix.base.ext.singleClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.ActivityStackManager
import com.nornelix.daqiandy.app.AppInitializer
import com.nornelix.daqiandy.app.ApplicationLifecycleController
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.app.ReportHelper
import com.nornelix.daqiandy.bean.FilmUnlockExtendBean
import com.nornelix.daqiandy.bean.MessageMatchExtendBean
import com.nornelix.daqiandy.bean.PushBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.databinding.ActivityMainBinding
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.event.FcmTokenEvent
import com.nornelix.daqiandy.event.HomeUpdateEvent
import com.nornelix.daqiandy.event.RewardCenterTaskEvent
import com.nornelix.daqiandy.event.UserRegisterEvent
import com.nornelix.daqiandy.event.VipUserInfoEvent
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.download.DownloadFragment
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filter.FilterFragment
import com.nornelix.daqiandy.ui.home.HomeFragment
import com.nornelix.daqiandy.ui.language.dialog.AppLanguageFragmentDialog
import com.nornelix.daqiandy.ui.livetv.LiveTvNewFragment
import com.nornelix.daqiandy.ui.message.reply.MessageReplyActivity
import com.nornelix.daqiandy.ui.mine.MineFragment
import com.nornelix.daqiandy.ui.mine.account.AccountFragment
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterActivity
import com.nornelix.daqiandy.ui.shortplay.ShortPlayActivity
import com.nornelix.daqiandy.ui.shortvideo.ShortVideoFragment
import com.nornelix.daqiandy.ui.splash.SplashActivity
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.update.UpdateActivity
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.RenewPremiumDiscountDialogFragment
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.ui.web.InviteUserWebViewActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.footer.ClassicsFooter
import guide.GuideManager
import helper.CastUtils
import app.cast.DateUtils
import app.cast.JsonExtUtils
import helper.LocaleUtils
import listener.LanguageSelectListener
import locale.LocaleProvider
import manager.AgentDomainManager
import app.config.VipManager
import app.phonedata.CoroutineHub
import permissions.dispatcher.RuntimePermissions
import settings.AppSettings
import settings.UserSettings
import language.LanguageManager
import account.UserSession
import tracker.TrackerHub
import tracking.UserTracker
import utils.ChannelUtils
import logging.Logger
import common.ToastUtils
import java.util.Locale

/**
 * Marks the activity for PermissionsDispatcher processing of the `NeedsPermission` and
 * `OnPermissionDenied` methods below; the rest of the class holds tab, badge, pending-film and
 * update-dialog state shared across its lifecycle callbacks.
 */
@RuntimePermissions
class MainActivity : BaseMvvmActivity<ActivityMainBinding, MainViewModel>(), LanguageSelectListener {

    /**
     * Index of the current tab, which is also its menu item id and pager page. `updateMenuIcon`
     * reads the old value before `selectMenuItem` overwrites it, and `onSaveInstanceState`
     * persists it.
     */
    var selectedPosition = 0
    /**
     * Set only by `initBadgeView` from the third tab's item view, so it stays null when that view
     * is missing; every use goes through `?.`.
     */
    var badgeTextView: TextView? = null

    /**
     * A film id that arrived while the activity was stopped; `onResume` opens it and clears it.
     */
    var pendingFilmId: Long? = null

    /**
     * One bottom tab: the page fragment, the Lottie icon and the title resource. Its position in
     * `navigationDatas` is the page index and the menu item id.
     */
    data class NavigationData(
        val fragment: Fragment,
        val anim: LottieAnimation,
        @StringRes val title: Int
    )

    override val viewModel: MainViewModel by viewModels()

    /**
     * Turns off the base activity's swipe-back for the main screen.
     */
    override fun swipeBackEnable(): Boolean {
        return false
    }

    /**
     * Time of the back press that last showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because now minus 0 exceeds 2000.
     */
    private var lastBackPressTime: Long = 0
    /**
     * True between `onStop` and the next `onResume`; decides whether a first-open film is opened
     * now or kept in `pendingFilmId`.
     */
    var isStopped: Boolean = false

    /**
     * Each value is a Lottie asset file name that `createAnimation` loads with `fromAssetSync`.
     */
    enum class LottieAnimation(val value: String) {
        HOME("index_icon.json"),
        FILTER("movie_icon.json"),
        LOOKQUICKLY("quickmovie.json"),
        SPORTS("matches_icon.json"),
        MY("mine_icon.json"),
        HOME_BRAZIL("home_brazil.json"),
        DOWNLOAD("down_icon.json")
    }

    var badgeImageView: ImageView? = null
    /**
     * Assigned only by `initNavigationDatas` (via `loadNavigation`). `setupViewPager`,
     * `getIconAnimations` and `applyLottieIcons` read it, so touching it before assignment throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var navigationDatas: ArrayList<NavigationData>

    /**
     * Registers every observer with this activity as lifecycle owner, so each is removed on
     * destroy and registered again after `recreate`. It also kicks off the update check, the
     * language-list fetch, launch reporting and the `CoroutineHub` start.
     */
    override fun initData() {
        // A sticky observer receives the last posted value even if it was posted before this
        // registration. The `CoroutineHub` first-open flag limits handling to once, even though a
        // recreated activity observes the sticky value again.
        LiveEventBus.get<String>("face_book_user_first_open")
            .observeSticky(this) { s ->
                if (CoroutineHub.getInstance().isFirstOpenHandled()) {
                    return@observeSticky
                }
                // The flag is set before parsing, so a malformed value is still consumed and never
                // retried.
                CoroutineHub.getInstance().setFirstOpenHandled(true)
                try {
                    Logger.debug("finit get movie observeSticky $s")
                    // Throws for a null or non-numeric value, which the catch below only logs. For
                    // example, "abc" gives a `NumberFormatException`, "0" passes parsing but opens
                    // nothing, and "123" opens film 123 now or after resume.
                    val filmId = s!!.toLong()
                    if (filmId > 0L) {
                        // 页面已停止时先记录，等 onResume 再打开
                        if (isStopped) {
                            pendingFilmId = filmId
                            Logger.debug("finit get movie acitvity isStopStatus1=$isStopped")
                        } else {
                            pendingFilmId = null
                            FilmDetailActivity.open(this, filmId)
                            Logger.debug("finit get movie acitvity isStopStatus2=$isStopped")
                        }
                    }
                } catch (e: Exception) {
                    Logger.debug("finit get movie ${e.localizedMessage}")
                }
            }

        // Acts only when the requested visibility differs from the current one. For example, when
        // the container is already visible and `true` arrives, nothing happens.
        viewModel.agentLiveData.observe(this) {
            if ((binding.sellersManagementContainer.visibility == View.VISIBLE) != it) {
                binding.sellersManagementContainer.visibility = if (it) View.VISIBLE else View.GONE

                // On becoming visible with no agent URL stored yet, it asks the view model for the
                // redeem-code sales data.
                if (it && AgentDomainManager.getAgentUrl().isEmpty()) {
                    viewModel.fetchRedeemCodeSales()
                }
            }
        }

        AppInitializer.getInstance().onMainCreated(this)

        // A recharge notification refreshes VIP info and permissions only for a logged-in user.
        LiveEventBus.get<Boolean>("recharge_vip_success_notification")
            .observe(this) {
                if (viewModel.isLogin()) {
                    viewModel.fetchVipInfoAndPermissions()
                }
            }

        // Jumps straight to page 2. Setting `selectedItemId` to the third item's id also runs the
        // selection listener from `setupBottomNavigation` when the item changes, which keeps the
        // icon and `selectedPosition` in step.
        LiveDataBus.get().with("home_sports", Boolean::class.java)
            .observe(this) {
                binding.flMainLayout.setCurrentItem(2, false)
                binding.bnvMainNavigation.selectedItemId = binding.bnvMainNavigation.menu.getItem(2).itemId
            }
        LiveDataBus.get().with(LOG_OUT_HOME_MINE, Boolean::class.java)
            .observe(this) {
                // Logout order: switch page, clear the login state and session, broadcast
                // "logout", clear the tracker user id, then select the menu item. Index 4 is the Me
                // tab in the five-tab layout.
                binding.flMainLayout.setCurrentItem(4, false)
                UserSession.logout()
                LiveDataBus.get().with("logout", String::class.java)
                    .postValue("1")
                UserTracker.getInstance().setUserId("")
                binding.bnvMainNavigation.selectedItemId = binding.bnvMainNavigation.menu.getItem(4).itemId
            }

        // Item ids equal indices, so id 0 selects the first tab together with page 0.
        LiveDataBus.get().with("back_home", Boolean::class.java)
            .observe(this) {
                binding.flMainLayout.setCurrentItem(0, false)
                binding.bnvMainNavigation.selectedItemId = 0
            }

        // Same jump to tab index 2 as the "home_sports" observer.
        LiveDataBus.get().with("open_yowin_tab", Boolean::class.java)
            .observe(this) {
                binding.flMainLayout.setCurrentItem(2, false)
                binding.bnvMainNavigation.selectedItemId =
                    binding.bnvMainNavigation.menu.getItem(2).itemId
            }

        // Only `true` rebuilds the tabs with new fragments and localized titles;
        // `refreshNavigation(false)` reloads `navigationDatas` before rebuilding.
        LiveDataBus.get().with("change_language", Boolean::class.java)
            .observe(this) {
                if (it) {
                    refreshNavigation(false)
                }
            }

        // Starts the version check whose result arrives in `versionLiveData` below.
        viewModel.checkUpdateVersion(this)
        // `updateType` 0 shows nothing. Otherwise one `UpdateFragment` instance is created lazily
        // and reused, and it is not shown again while its dialog is already showing.
        viewModel.versionLiveData.observe(this) { versionBean ->
            if (versionBean.updateType == 0) {
                return@observe
            }
            if (updateFragment == null) {
                updateFragment = UpdateFragment.newInstance()
            }
            updateFragment?.let { f ->
                if (f.dialog?.isShowing == true) {
                    return@observe
                }
            }
            updateFragment?.show(supportFragmentManager, versionBean)
        }

        CastUtils.attach(
            findViewById<View>(android.R.id.content)
        )
        // Type 0 only reports app info. Type 1 reports registration with device info, starts the
        // FCM report and fetches VIP data. Any other type is ignored.
        LiveEventBus.get<UserRegisterEvent>("app_new_user")
            .observe(this) { event ->
                when (event.type) {
                    0 -> viewModel.reportAppInfo(this)
                    1 -> {
                        CoroutineHub.getInstance().reportRegister(CoroutineHub.getDeviceInfo())
                        viewModel.initFcmReport(this)
                        viewModel.fetchVipInfoAndPermissions()
                    }
                }
            }

        // A home refresh request reloads common data and then the pending group/config data
        // through `refreshPending`.
        LiveEventBus.get<HomeUpdateEvent>("home_resume_update")
            .observe(this) {
                viewModel.refreshCommonData()
                refreshPending()
            }

        // Only `data == 1` while another tab is open sends the user back to the first tab.
        // `selectMenuItem` is called directly so the icon swap happens even if the selection
        // listener does not fire.
        LiveEventBus.get("reward_center_task", RewardCenterTaskEvent::class.java)
            .observe(this) { event ->
                if (event.data == 1 && selectedPosition != 0) {
                    binding.flMainLayout.setCurrentItem(0, false)
                    selectMenuItem(binding.bnvMainNavigation.menu.getItem(0))
                    binding.bnvMainNavigation.selectedItemId = binding.bnvMainNavigation.menu.getItem(0).itemId
                }
            }

        // After login, user detail, VIP permissions and the user config are fetched again.
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) {
            viewModel.fetchUserDetail()
            viewModel.fetchVipInfoAndPermissions()

            viewModel.fetchWoolUserConfig()
        }

        // VIP data is refetched only when the event reports a change.
        LiveEventBus.get("vip_user_pre_info", VipUserInfoEvent::class.java).observe(this) { event ->
            if (event.changed) {
                viewModel.fetchVipInfoAndPermissions()
            }
        }

        // Opens the unavailable screen only for `true`; `onResume` posts the current state every
        // time, so this runs on each resume while the app is unavailable.
        LiveEventBus.get(UnAvailableShowEvent.getKey(), Boolean::class.java).observe(this) {
            if (it) {
                UnAvailableActivity.start(this)
            }
        }

        // A start time of 0 means none has been recorded yet, so it is recorded only once.
        if (CoroutineHub.getInstance().getStartTime() == 0L) {
            CoroutineHub.getInstance().recordStartTime()
        }

        // Acts only until a language has been chosen. The choice is marked before the dialog
        // opens, so the dialog never appears twice. A list of 0 or 1 entries skips the dialog and
        // moves to the next guide step instead.
        viewModel.languageListLiveData.observe(this) { list ->
            if (AppSettings.isLanguageSelected()) {
                return@observe
            }
            AppSettings.setLanguageSelected()
            if (list.size <= 1) {
                GuideManager.getInstance().showNext()
                return@observe
            }
            AppLanguageFragmentDialog.newInstance(list, this)
                .show(supportFragmentManager)
        }


        // Fetches the language list only when no language has been chosen yet; the result reaches
        // the observer above.
        if (AppSettings.isLanguageSelected().not()) {
            viewModel.fetchLanguageList()
        }


        // Saves the chosen language and flags ads for reload every time. A restart happens only
        // when the bean's value does not contain the current locale's language code. For example,
        // with locale "en", a value "hi" switches the locale, broadcasts "change_language",
        // updates the footer text and recreates, while "en" changes nothing visible. A null value
        // is treated as a change.
        viewModel.languageEvent.observe(this) { languageBean ->
            LanguageManager.saveLanguage(languageBean)
            val lang = LocaleProvider.getCurrentLocale().language.lowercase(Locale.getDefault())
            AdManager.getInstance().setNeedReload(true)
            val value = languageBean.value
            if (value == null || !value.contains(lang)) {
                LocaleUtils.changeLanguage(this@MainActivity, languageBean)

                LiveDataBus.get().with("change_language", Boolean::class.java)
                    .setValue(true)

                ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.footer_nothing)

                recreate()
            }
        }

        // The token event is sticky, so a token posted before this activity existed is still
        // handled. The token is always reset after the optional daily report.
        LiveEventBus.get("fcm_token", FcmTokenEvent::class.java).observeSticky(this) {
            // 当天未上报过时再上报一次
            val lastReportTime = AppSettings.getDailyReportTime()
            // For example, a report at 23:50 yesterday differs in day from now, so app info is
            // reported again; 0 means no report has ever been made.
            if (lastReportTime == 0L || !DateUtils.isSameDay(lastReportTime, System.currentTimeMillis())) {
                viewModel.reportAppInfo(this)
            }
            viewModel.resetFcmToken()
        }

        // Reports the launch, logs the tracking distinct id, then starts `CoroutineHub` and binds
        // it to this activity, in that order.
        ReportHelper.getInstance().reportLaunch()

        CoroutineHub.getInstance().addLog("ta :" + TaHelper.getDistinctId())

        CoroutineHub.getInstance().start()

        CoroutineHub.getInstance().bindActivity(this)

        // With an agent URL stored, the click opens it in the web view; with an empty URL it only
        // requests the sales data again and opens nothing.
        binding.sellersManagementContainer.singleClick {
            val agentUrl = AgentDomainManager.getAgentUrl()
            if (agentUrl.isEmpty()) {
                viewModel.fetchRedeemCodeSales()
            } else {
                WebViewActivity.open(this@MainActivity, agentUrl)
            }
        }

        // The renew-discount dialog appears only when the reminder says `remind` and it has not
        // been shown before; the shown flag is set before the dialog opens.
        VipManager.getInstance().checkRenewRemind { renewRemindBean ->
            if (renewRemindBean?.remind == true) {
                if (VipManager.getInstance().isRenewDiscountShown()) {
                    return@checkRenewRemind
                }
                VipManager.getInstance().setRenewDiscountShown(true)
                RenewPremiumDiscountDialogFragment.newInstance(renewRemindBean)
                    .show(supportFragmentManager, "RenewPremiumDiscountDia")
            }
        }

        // For logged-in users, picks at most one renewal ad id. The first matching branch wins, so
        // the new-pay check takes precedence over the expiry check, and -1 means no ad is loaded.
        viewModel.vipStateLiveData.observe(this) {
            if (viewModel.isLogin()) {
                //判断续费弹窗
                val adsId = when {
                    VipManager.getInstance().needNewPayDialog() -> {
                        Logger.debug("vipRemain 1 remain 7day")
                        1066
                    }

                    // `expireDays` below 8 selects 1067. For example, 7 selects it, 8 gives -1,
                    // and a null user or null `expireDays` makes the comparison false, which also
                    // gives -1.
                    UserSession.getUser()?.expireDays?.let { it2 -> it2 < 8 } == true -> {
                        Logger.debug("vipRemain 1 timeout ${UserSession.getUser()?.expireDays} day")
                        1067
                    }

                    else -> {
                        Logger.debug("vipRemain  3")
                        -1
                    }
                }
                if (adsId != -1) {
                    // The callback keeps the ad id and this activity so it can set the matching
                    // shown-flag and show the dialog once the ad state arrives.
                    VipManager.getInstance().loadAds(adsId, VipAdsCallback(adsId, this))
                }
            }
        }
        viewModel.fetchUserDetail()
    }


    /**
     * Grant and denial both call the same `CoroutineHub` method, so its follow-up runs whatever
     * the user decides.
     */
    @permissions.dispatcher.NeedsPermission("android.permission.POST_NOTIFICATIONS")
    fun requestNotificationPermission() {
        CoroutineHub.getInstance().onNotificationPermissionResult()
    }

    @permissions.dispatcher.OnPermissionDenied("android.permission.POST_NOTIFICATIONS")
    fun onNotificationPermissionDenied() {
        CoroutineHub.getInstance().onNotificationPermissionResult()
    }

    /**
     * Called by the language dialog, which gets this activity as its listener; the choice is
     * passed on to the view model.
     */
    override fun onLanguageSelected(mLanguageBean: LanguageBean) {
        viewModel.postLanguage(mLanguageBean)
    }

    /**
     * Needs `navigationDatas` already loaded. It builds the pager adapter from the tab fragments,
     * adds one menu item per tab, puts on the Lottie icons, plays the icon of `selectedPosition`,
     * wires the listeners and the badge, then requests the VIP tip shown in the badge.
     */
    fun setupViewPager() {
        val data = ArrayList<Fragment>()
        for (item in navigationDatas) {
            data.add(item.fragment)
        }
        val fragmentPager2Adapter = FragmentPager2Adapter(data, this)
        binding.flMainLayout.adapter = fragmentPager2Adapter
        // Swiping is off, so pages change only through the bottom navigation and the bus events
        // above.
        binding.flMainLayout.isUserInputEnabled = false
        binding.flMainLayout.setCurrentItem(selectedPosition, false)
        (binding.flMainLayout.getChildAt(0) as RecyclerView).setItemViewCacheSize(5)

        val menu = binding.bnvMainNavigation.menu

        // Each item gets id equal to its index, which lets `itemId` serve as the pager index,
        // `selectedPosition` and the `findItem` key elsewhere.
        for (index in 0 until navigationDatas.size) {
            menu.add(
                Menu.NONE,
                index,
                Menu.NONE,
                getString(navigationDatas[index].title)
            )
        }
        menu.applyLottieIcons(getIconAnimations())

        // Skips playing an icon when the saved position is past the end of the menu, for example
        // position 3 with only two lite tabs.
        if (menu.size() > selectedPosition) {
            updateMenuIcon(menu.getItem(selectedPosition))
        }
        setupBottomNavigation()
        initBadgeView()


        viewModel.vipTipLiveData.observe(this) {
            badgeTextView?.text = it
            badgeTextView?.visibility = View.VISIBLE
            badgeImageView?.visibility = View.VISIBLE
        }
        viewModel.fetchVipTip()
    }

    /**
     * Selection switches the page by item id and reports the click; reselection only re-plays the
     * icon and posts "main_tab_click" with the item id for other observers.
     */
    fun setupBottomNavigation() {
        // Works as a position because item ids equal indices.
        binding.bnvMainNavigation.selectedItemId = selectedPosition
        binding.bnvMainNavigation.setOnNavigationItemSelectedListener { menuItem ->
            selectMenuItem(menuItem)
            Logger.info("it.itemId==${menuItem.itemId}")
            binding.flMainLayout.setCurrentItem(menuItem.itemId, false)
            // `selectedPosition` has already been updated by `selectMenuItem` above, so the report
            // names the newly chosen tab.
            EventTracker.reportTabClick(selectedPosition, getString(navigationDatas[selectedPosition].title))
            true
        }
        binding.bnvMainNavigation.setOnNavigationItemReselectedListener { menuItem ->
            selectMenuItem(menuItem)
            LiveDataBus.get().with("main_tab_click", Int::class.java).postValue(menuItem.itemId)
        }
        val menuView = binding.bnvMainNavigation.menu
        // Every item's long click is consumed, so no other long-press handling runs on the tab
        // items.
        for (index in 0 until menuView.size()) {
            val itemView =
                binding.bnvMainNavigation.findViewById<View>(menuView.getItem(index).itemId)
            (itemView as BottomNavigationItemView).setOnLongClickListener {
                return@setOnLongClickListener true // 返回 true 表示事件被消费
            }
        }
    }

    /**
     * The order matters: `updateMenuIcon` compares against the old `selectedPosition`, so it must
     * run before the assignment.
     */
    fun selectMenuItem(menuItem: MenuItem) {
        updateMenuIcon(menuItem)
        selectedPosition = menuItem.itemId
    }

    /**
     * Plays the new item's animation. When a different item was selected before, that item gets a
     * brand-new drawable so it shows the animation's first frame again. For example, going from
     * tab 0 to tab 3 plays item 3 and resets item 0, while reselecting tab 3 only plays it again.
     */
    fun updateMenuIcon(menuItem: MenuItem) {
        val drawable = menuItem.icon
        if (drawable is LottieDrawable) {
            drawable.playAnimation()
        }
        // 上一个选中项换回新的图标
        if (menuItem.itemId != selectedPosition) {
            binding.bnvMainNavigation.menu.findItem(selectedPosition).icon =
                createAnimation(getIconAnimations()[selectedPosition], binding.bnvMainNavigation)
        }
    }

    /**
     * Returns the icons in tab order, so index `i` matches menu item id `i`.
     */
    fun getIconAnimations(): ArrayList<LottieAnimation> {
        val list = ArrayList<LottieAnimation>()
        for (item in navigationDatas) {
            list.add(item.anim)
        }
        return list
    }

    /**
     * Loads the asset synchronously on the calling thread. Using the navigation view as the
     * drawable callback lets the animation's invalidations redraw that view.
     */
    fun createAnimation(
        animationName: LottieAnimation,
        bottomNavigationView: BottomNavigationView
    ): LottieDrawable {
        val animationDrawable = LottieDrawable()
        val value = animationName.value
        val composition: LottieResult<LottieComposition> =
            LottieCompositionFactory.fromAssetSync(bottomNavigationView.context.applicationContext, value)
        animationDrawable.callback = bottomNavigationView
        animationDrawable.setComposition(composition.value)
        return animationDrawable
    }


    /**
     * Looks items up with `findItem(index)`, which relies on the ids equal to indices set in
     * `setupViewPager`. The list must have at least as many entries as `navigationDatas`.
     */
    fun Menu.applyLottieIcons(
        lottieAnimationList: ArrayList<LottieAnimation>
    ) {
        for (index in 0 until navigationDatas.size) {
            val menuItem = findItem(index)
            menuItem.icon = createAnimation(lottieAnimationList[index], binding.bnvMainNavigation)
        }
    }

    /**
     * Clears the menu and always returns to the first tab. `true` skips `loadNavigation` and
     * reuses the existing `navigationDatas`, which must already be assigned; `false` builds new
     * fragments first.
     */
    fun refreshNavigation(isReCreate: Boolean) {

        binding.bnvMainNavigation.menu.clear()
        selectedPosition = 0
        if (!isReCreate) {
            loadNavigation()
        }
        setupViewPager()
    }

    /**
     * Non-empty group ids from `VipManager` fetch the user group; a null or empty list fetches the
     * user config instead.
     */
    fun refreshPending() {
        val list = VipManager.getInstance().getGroupIds2()
        if (!list.isNullOrEmpty()) {
            viewModel.fetchWoolUserGroup(list)
        } else {
            viewModel.fetchWoolUserConfig()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Visible fragments get the back press first. Otherwise two presses within 2000 ms exit. For
     * example, presses at 10,000 and 11,500 ms exit because the gap is 1,500, while a second press
     * at 12,500 ms shows the toast again and restarts the window.
     */
    override fun onBackPressed() {
        val interceptBackPressed = handleFragmentBackPressed()
        Logger.info("LiveTvHelper===interceptBackPressed==$interceptBackPressed")
        if (!interceptBackPressed) {
            // 两秒内再次按返回键才退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                val appName = getString(R.string.app_name)
                ToastUtils.show(
                    DqApplication.getInstance().applicationContext,
                    String.format(getString(R.string.app_exti), appName)
                )
                lastBackPressTime = System.currentTimeMillis()
            } else {
                // Before leaving, a running download service is stopped and the tracker is
                // released.
                if (ChannelUtils.isServiceRunning(
                        this@MainActivity,
                        DownloadService::class.java.name
                    )
                ) {
                    DownloadService.stop(this@MainActivity)
                }
                TrackerHub.getInstance().release()

                super.onBackPressed()
            }
        }
    }

    fun handleFragmentBackPressed(): Boolean {
        // Only fragments that are visible, resumed and implement `BackPressedListener` are asked,
        // in fragment-manager order; the first one returning true ends the search.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BackPressedListener && fragment.isVisible && fragment.isResumed) {
                if (fragment.handleBackPressed()) {
                    return true // 如果 Fragment 处理了返回事件，则返回
                }
            }
        }
        return false
    }

    /**
     * Registers itself with the base application, finishes any splash activity still in the stack
     * that is not both finishing and destroyed, then builds the navigation before handling a push.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.getInstance().registerMainActivity(this)

        // 结束 SplashActivity
        val activities = ActivityStackManager.getInstance().getActivities()
        if (activities != null) {
            for (activity in activities) {
                if (activity is SplashActivity) {
                    if (activity.isFinishing && activity.isDestroyed) {
                        continue
                    }
                    activity.finish()
                }
            }
        }

        // Restores the saved tab; a value above 4 becomes 3, so a saved 5 reopens tab 3.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("mPreClickPosition")
            if (selectedPosition > 4) {
                selectedPosition = 3
            }
            Logger.info("savedInstanceState   mPreClickPosition ===$selectedPosition")
            // `loadNavigation` must come before `setupViewPager`, which reads the lateinit list.
            loadNavigation()
            setupViewPager()
            binding.flMainLayout.setCurrentItem(selectedPosition, false)
            // `selectedPosition` already equals this item's id, so `updateMenuIcon` only plays its
            // icon and resets no other item.
            selectMenuItem(binding.bnvMainNavigation.menu.getItem(selectedPosition))
        } else {
            refreshNavigation(false)
        }


        // Runs after the tabs exist, so a push payload stored in the application opens its target
        // on top of the main screen.
        handlePushRedirect()
        viewModel.onAppStart(this)
        // Greater than 32 means API 33 or later, where posting notifications needs a runtime
        // permission.
        if (Build.VERSION.SDK_INT > 32) {
            NotificationPermissionHelper.request(this)
        }
        // Ads are initialized here only after a language has been chosen.
        if (AppSettings.isLanguageSelected()) {
            AdManager.getInstance().init()
        }
    }

    /**
     * Child 0 of the bottom navigation is its menu view, and the badge is attached to the third
     * item view (index 2). When that child is missing or of another type, the method returns and
     * both badge fields stay null.
     */
    fun initBadgeView() {
        // 添加角标
        val menuView = binding.bnvMainNavigation.getChildAt(0) as BottomNavigationMenuView
        val icon = menuView.getChildAt(2) as? BottomNavigationItemView ?: return
        val badge = LayoutInflater.from(this).inflate(R.layout.layout_badge_view, menuView, false)
        // Clipping is turned off on the item and its parent so the badge can draw outside the
        // item's bounds.
        icon.clipChildren = false
        icon.clipToPadding = false

        menuView.clipChildren = false
        menuView.clipToPadding = false
        icon.addView(badge)
        badgeTextView = badge.findViewById<TextView>(R.id.tv_badge)
        badgeImageView = badge.findViewById<ImageView>(R.id.img)
        badgeTextView?.visibility = View.GONE
        badgeImageView?.visibility = View.GONE
    }

    /**
     * Stores the click time and hides only the text; the badge image stays as it is.
     */
    fun hideBadge() {
        // 记录点击时间并隐藏角标
        UserSettings.setBadgeClickTime(System.currentTimeMillis())
        badgeTextView?.visibility = View.GONE
    }

    /**
     * Dismisses the update dialog only when it is showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (updateFragment?.dialog?.isShowing == true) {
            updateFragment?.dismiss()
        }
    }

    /**
     * Any new intent first dismisses a showing, attached update dialog. A push intent only records
     * the notification click, while any other intent recreates the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val isPush = intent?.extras?.getBoolean("push_extra")
        if (updateFragment?.dialog?.isShowing == true && updateFragment?.isAdded == true) {
            updateFragment?.dismiss()
        }
        if (isPush == true) {
            // `intent` cannot be null here, because `isPush` is true only when the intent and its
            // extras exist.
            val id = intent!!.getStringExtra("notification_id")
            if (id != null) {
                EventTracker.trackNotificationClick(id)
            }
        } else {
            recreate()
        }
    }

    /**
     * Dispatches the push payload stored in `DqApplication.pushBean` by `redirectCategory`, then
     * clears it so it is handled once. While the app is unavailable, it returns early and leaves
     * the payload in place. Most targets are started with `FLAG_ACTIVITY_NEW_TASK` and carry
     * "notification_id" so the opened screen can attribute the click.
     */
    fun handlePushRedirect() {
        if (CoroutineHub.getInstance().isUnavailable()) {
            return
        }
        if (DqApplication.pushBean != null) {
            val bean = DqApplication.pushBean!!
            val id = bean.id ?: ""
            val redirectCategory = bean.redirectCategory
            // An empty or null category discards the payload without opening anything.
            if (TextUtils.isEmpty(redirectCategory)) {
                DqApplication.pushBean = null
                return
            }
            // Category "0" only tracks the click. "1" opens the link in the in-app web view. "2"
            // hands it to the system with `ACTION_VIEW`. A category not listed opens nothing but
            // is still cleared below.
            when (bean.redirectCategory) {
                "0" -> EventTracker.trackNotificationClick(bean.id ?: "")

                "1" -> {
                    val androidLink = bean.androidLink
                    if (androidLink != null) {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("url_key", androidLink)
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "2" -> {
                    val androidLink = bean.androidLink
                    if (androidLink != null) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(androidLink))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "3" -> {
                    // Category "3" opens the video feature screen with the numeric target id.
                    val linkTargetId = bean.linkTargetId
                    if (linkTargetId != null) {
                        val intent = Intent(this, VideoFeatureActivity::class.java)
                        intent.putExtra("id", linkTargetId.toLong())
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "4", "32" -> {
                    // 跳转到影片详情页面
                    val linkTargetId = bean.linkTargetId
                    // Categories "4" and "32" choose the target screen from the extra JSON. For
                    // example, `{"movieType":4}` opens the short-play screen, while another
                    // movieType, no movieType or non-JSON extras open film detail.
                    if (linkTargetId != null) {
                        val pushBean = PushBean(
                            redirectCategory = redirectCategory,
                            linkTargetId = linkTargetId,
                            extParamStr = bean.extParamStr
                        )
                        DqApplication.pushBean = pushBean
                        val isJson = JsonExtUtils.isJson(bean.extParamStr)

                        val intent = if (isJson) {
                            val movieType = JsonExtUtils.getValue(bean.extParamStr!!, "movieType", Int::class.java)
                            if (movieType == null || movieType != 4) {
                                Intent(this@MainActivity, FilmDetailActivity::class.java)
                            } else {
                                Intent(this@MainActivity, ShortPlayActivity::class.java)
                            }
                        } else {
                            Intent(this@MainActivity, FilmDetailActivity::class.java)
                        }
                        intent.putExtra("film_id", linkTargetId.toLong())
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "5", "21" -> {
                    // The message screen categories are mapped here: "5" and "21" use categoryId
                    // 1, "6" uses 2, "8", "9", "17" and "19" use 4, and "10" uses 5. Each has its
                    // own title string.
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 1L)
                    intent.putExtra("title", getString(R.string.message_reply_title))
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "6" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 2L)
                    intent.putExtra("title", getString(R.string.message_like_title))
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "7" -> {
                    // Category "7" opens the update screen.
                    val intent = Intent(this, UpdateActivity::class.java)
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "8", "9" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 4L)
                    intent.putExtra("title", getString(R.string.message_app_title))
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "10" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 5L)
                    intent.putExtra("title", getString(R.string.message_active_title))
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "12" -> {
                    // Category "12" opens the character topic screen, passing the target id as a
                    // string with `redirectType` "2".
                    val linkTargetId = bean.linkTargetId
                    if (linkTargetId != null) {
                        DqApplication.pushBean = PushBean(
                            redirectCategory = redirectCategory,
                            linkTargetId = linkTargetId
                        )
                        val intent = Intent()
                        intent.putExtra("id", linkTargetId)
                        intent.putExtra("redirectType", "2")
                        intent.putExtra("notification_id", id)
                        intent.setClass(this, CharacterTopicActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "17" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 4L)
                    intent.putExtra("title", getString(R.string.message_app_title))
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "18" -> {
                    // Category "18" opens film detail, adding the episode id parsed from the extra
                    // JSON when extras are present.
                    val linkTargetId = bean.linkTargetId
                    if (linkTargetId != null) {
                        val intent = Intent(this, FilmDetailActivity::class.java)
                        intent.putExtra("film_id", linkTargetId.toLong())
                        if (bean.extParamStr != null) {
                            intent.putExtra(
                                "episode_id",
                                Gson().fromJson(bean.extParamStr, FilmUnlockExtendBean::class.java).episodeId
                            )
                        }
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "19" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 4L)
                    intent.putExtra("title", getString(R.string.message_app_title))
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "20" -> {
                    // Category "20" opens the sport live screen only when both the extras and the
                    // target id are non-empty.
                    if (!TextUtils.isEmpty(bean.extParamStr) && !TextUtils.isEmpty(bean.linkTargetId)) {
                        val matchBean = Gson().fromJson(bean.extParamStr, MessageMatchExtendBean::class.java)
                        val intent = Intent(this, SportLiveActivity::class.java)
                        intent.putExtra("matchType", bean.linkTargetId)
                        intent.putExtra("matchId", matchBean.matchType)
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "22" -> {
                    val linkTargetId = bean.linkTargetId
                    if (linkTargetId != null) {
                        // Category "22" opens the reward center with launcher action and category,
                        // `RESET_TASK_IF_NEEDED`, and the target id as "task_id".
                        val intent = Intent(this, RewardCenterActivity::class.java)
                        intent.action = Intent.ACTION_MAIN
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        intent.putExtra("task_id", linkTargetId)
                        startActivity(intent)
                    }
                }

                "23" -> {
                    // 无跳转
                }

                "24", "26" -> {
                    // 跳转体育详情
                    val linkTargetId = bean.linkTargetId
                    if (linkTargetId != null) {
                        val intent = Intent(this@MainActivity, CricketDetailActivity::class.java)
                        intent.putExtra("match_id", linkTargetId.toLong())
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "27" -> {
                    // Category "27" parses the logout-dialog event from the extras and posts it on
                    // the main thread one second later.
                    val event = Gson().fromJson(bean.extParamStr, LogOutDialogShowEvent::class.java)
                    Handler(Looper.getMainLooper()).postDelayed({
                        LiveEventBus.get<LogOutDialogShowEvent>(LogOutDialogShowEvent.key).post(event)
                    }, 1000L)
                }

                "28", "31" -> EventTracker.trackNotificationClick(bean.id ?: "")

                "29" -> {
                    // Categories "29" and "30" open the VIP web view and differ only in
                    // "type_input" (16 or 14).
                    val intent = Intent(this, VipWebViewActivity::class.java)
                    intent.putExtra("type_input", 16)
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "30" -> {
                    val intent = Intent(this, VipWebViewActivity::class.java)
                    intent.putExtra("type_input", 14)
                    intent.putExtra("notification_id", id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "33", "34" -> {
                    // Categories "33" and "34" join the invite domain and the link; a null or
                    // empty link opens nothing.
                    val androidLink = bean.androidLink
                    if (!androidLink.isNullOrEmpty()) {
                        val intent = Intent(this, InviteUserWebViewActivity::class.java)
                        intent.putExtra("url_key", ServerConfig.getCurrent().createInviteDomain() + bean.androidLink)
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "35" -> {
                    // Category "35" opens the H5 base URL plus the link in the in-app web view,
                    // also only for a non-empty link.
                    val androidLink = bean.androidLink
                    if (!androidLink.isNullOrEmpty()) {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("url_key", ServerConfig.getCurrent().createH5Url() + bean.androidLink)
                        intent.putExtra("notification_id", id)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "36" -> {
                    // Category "36" posts a login-authorization event on the main looper only
                    // while the app is in the foreground; a parse failure is caught and nothing is
                    // posted.
                    val extParamStr = bean.extParamStr
                    if (extParamStr != null) {
                        try {
                            val loginBean = Gson().fromJson(extParamStr, PushOriginLoginBean::class.java)
                            Handler(Looper.getMainLooper()).post {
                                // 仅在应用处于前台时发送授权事件
                                if (ApplicationLifecycleController.getInstance().getForegroundState().get()) {
                                    LiveEventBus.get<LoginAuthorizationEvent>(LoginAuthorizationEvent.key)
                                        .post(LoginAuthorizationEvent(loginBean!!))
                                }
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                }
            }
            // Cleared after any dispatched category, so a later call, for example from a recreated
            // activity, does not repeat the redirect.
            DqApplication.pushBean = null
        }
    }

    /**
     * Each call creates new fragment instances. `true` gives the two-tab list and `false` the
     * five-tab list, which in turn decides how many menu items and pages `setupViewPager` builds.
     */
    fun initNavigationDatas(visible: Boolean) {
        navigationDatas = if (visible) {
            arrayListOf(
                NavigationData(
                    ShortVideoFragment(),
                    LottieAnimation.LOOKQUICKLY,
                    R.string.main_look
                ),
                NavigationData(
                    AccountFragment.newInstance(),
                    LottieAnimation.MY,
                    R.string.main_my
                )
            )
        } else {
            arrayListOf(
                NavigationData(
                    HomeFragment(),
                    LottieAnimation.HOME_BRAZIL,
                    R.string.main_home
                ),
                NavigationData(
                    FilterFragment(),
                    LottieAnimation.FILTER,
                    R.string.main_filter
                ),
                NavigationData(
                    LiveTvNewFragment.newInstance(1),
                    LottieAnimation.HOME,
                    R.string.home_live
                ),
                NavigationData(
                    DownloadFragment(),
                    LottieAnimation.DOWNLOAD,
                    R.string.detail_download
                ),
                NavigationData(
                    MineFragment.newInstance(),
                    LottieAnimation.MY,
                    R.string.main_my
                )
            )
        }
    }

    /**
     * Lite mode picks the two-tab list; otherwise all five tabs are used.
     */
    fun loadNavigation() {
        if (LanguageManager.isLiteMode().not()) {
            initNavigationDatas(false)
        } else {
            initNavigationDatas(true)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Clears the stopped flag and opens a film deferred while stopped. It hides the sellers entry
     * for logged-out users, initializes `CoroutineHub` if its init state is still 0, refreshes the
     * agent state and republishes the unavailable flag to the observer in `initData`.
     */
    override fun onResume() {
        super.onResume()
        isStopped = false
        if (pendingFilmId != null) {
            Logger.debug("finit get movie acitvity isStopStatus3")
            FilmDetailActivity.open(this@MainActivity, pendingFilmId!!)
            pendingFilmId = null
        }
        if (viewModel.isLogin().not() && binding.sellersManagementContainer.visibility == View.VISIBLE) {
            binding.sellersManagementContainer.visibility = View.GONE
        }
        Logger.log("PhoneDataFeatureManager", "MainActivity onResume() ${CoroutineHub.getInitState().get()}")
        if (CoroutineHub.getInitState().get() == 0) {
            CoroutineHub.getInstance().init(this)
        }
        viewModel.refreshAgentLiveData()
        LiveEventBus.get(UnAvailableShowEvent.getKey(), Boolean::class.java).post(CoroutineHub.getInstance().isUnavailable())
    }

    /**
     * Stored under the key that `onCreate` reads back and clamps.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("mPreClickPosition", selectedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Created lazily by the version observer and reused; `onDestroy` and `onNewIntent` dismiss it
     * while it is showing.
     */
    var updateFragment: UpdateFragment? = null
    val tag = "MainActivity"
}
