/*
 * Runs the VIP purchase screen in one of two modes, picked in initData from
 * ClockHelper.instance.payType: a WebView mode that loads a configured page and talks to it
 * through the JsBridge inner class, or a native mode with plan and extra-benefit grids, a price
 * bar and payment-channel dialogs. Data arrives from VipWebViewViewModel streams wired in
 * observeViewModel. User taps go through requireLoginThen to the payment channel dialog, then
 * either to an H5 payment page or to an order whose pay URL opens in the system browser. On each
 * later return, onResume uses hasLoadedPageInfo and lastLoadTime to check the payment or to show
 * queued popups. The permission-annotated methods handle file-chooser and notification permission
 * outcomes, answering the WebView's pending file callback.
 */
package com.nornelix.daqiandy.ui.vip

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.widget.ShareDialog
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.VipHelpAdapter
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.bean.VipExtraBenefit
import com.nornelix.daqiandy.bean.VipHelpBean
import com.nornelix.daqiandy.bean.VipSellInfo
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.databinding.LayoutPaymentIsSuccessBinding
import com.nornelix.daqiandy.ui.filmdetail.frg.CommonOperationDialogFragment
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.ShareUtil
import analytics.EventTracker
import app.config.ClockHelper
import kotlinx.coroutines.Job
import common.ToastUtils
import logging.Logger
import ads.AppConfigStore
import com.nornelix.base.ext.onViewClick
import app.cast.ClipboardUtil
import app.config.VipManager
import account.UserSession
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.nornelix.base.ext.singleClick
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.widgets.CommonTitleContentDialogFragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.PictureFileUtils
import app.cast.DeviceUtils
import kotlinx.coroutines.launch
import java.io.File
import android.graphics.Color
import android.view.LayoutInflater
import android.webkit.WebSettings
import androidx.recyclerview.widget.GridLayoutManager
import adapterext.onItemClick
import annotations.ActivityMarker
import com.nornelix.daqiandy.ui.filmdetail.frg.OperationDialogListener
import com.nornelix.daqiandy.utils.PurchaseItemDecoration
import com.nornelix.daqiandy.utils.highlightKeyword
import com.nornelix.daqiandy.widgets.player.Utils
import common.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import popup.PopupManager
import android.Manifest
import android.content.Context
import android.provider.Settings
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.daqiandy.bean.HelpBean
import com.nornelix.daqiandy.event.VipPurchaseEvent
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import utils.ChannelUtils
import image.ImageLoader
import listeners.AdapterListeners
import listener.HelpItemListener
import java.util.ArrayList
import android.app.Activity
import android.view.KeyEvent
import com.nornelix.daqiandy.adapter.VipPremiumAdapter
import com.nornelix.daqiandy.bean.VipPaymentChannelBean
import com.nornelix.daqiandy.bean.VipPremiumBean
import com.nornelix.daqiandy.config.ServerConfig
import language.LanguageManager
import com.nornelix.daqiandy.utils.highlightText
import android.annotation.SuppressLint
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.google.gson.Gson
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.bean.ActivitiesBean
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import com.nornelix.daqiandy.ui.rewardcenter.BaseJsBridge
import com.nornelix.daqiandy.ui.share.ShareManager
import app.cast.LoginManager2
import annotations.Keep

/**
 * VIP会员
 *
 * PermissionsDispatcher generates the permission-checking wrappers for the annotated methods
 * below, so those methods must stay non-private.
 */
@Keep
@ActivityMarker
@RuntimePermissions
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {
    override val viewModel: VipWebViewViewModel by viewModels()

    /**
     * 储值兑换弹窗
     */
    var goldExchangeDialog: GoldExchangeVipDialogFragment? = null // 金币兑换VIP弹框

    /**
     * 兑换码充值弹窗
     */
    var redeemCodeDialog: RedeemCodeVipDialogFragment? = null // VIP兑换码弹框
    /**
     * Replaced on each showPaymentChannelDialog call; payProduct, openH5Payment, the contact
     * shortcuts and showPaymentSuccessLayer dismiss it through this reference once the user has
     * moved on to paying.
     */
    var paymentChannelDialog: VipPaymentChannelDialogFragment? = null // VIP付费订阅选择支付通道弹框
    /**
     * showPurchaseTipDialog reads it to avoid stacking a second tip dialog while one is still
     * visible.
     */
    var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null // 购买提示弹框
    /**
     * False until the first onResume; after that every resume is treated as a possible return from
     * payment. Opening help, order history or the intro page sets it back to false, so the return
     * from those pages takes the first-resume branch instead of the payment check.
     */
    var hasLoadedPageInfo = false
    private var pendingOrderId: Long = -1L
    var hasInitialized = true
    private var pendingVipState: Boolean? = null
    /**
     * Queue read by showNextPopup; the entry at index 0 is the one shown next, and entries leave
     * the queue when refused, closed or cancelled.
     */
    val popupDialogs = mutableListOf<CommonPopupDialogBean>()
    /**
     * Non-null while a queued popup is on screen; showNextPopup creates no second dialog until the
     * close or cancel callback sets it back to null.
     */
    var operationDialog: CommonOperationDialogFragment? = null
    /**
     * Set by disableSwipeBack; while true, dispatchKeyEvent consumes every back key event, so
     * onBackPressed is never reached.
     */
    var backKeyBlocked = false
    private var pageInfoJob: Job? = null
    var purchaseAdapter: VipPurchaseAdapter? = null
    var extraBenefitAdapter: VipPurchaseExtraBenefitAdapter? = null
    private var enterTime: Long = 0L
    /**
     * Replaced each time a Brazil channel is chosen; payProduct dismisses it once a pay URL
     * arrives, and payChannelDismiss updates its pay state while it is showing.
     */
    var brazilPayChannelDialog: BrazilPayChannelShowDialog? = null
    private var changeOfMindDialogUrl: String? = null
    private var orderStateJob: Job? = null
    /**
     * Created on the first waitPayState(true) and then reused; the same stream with false
     * dismisses it.
     */
    private var waitPayChannelDialog: WaitPayChannelDialog? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Created lazily by shareFacebookLink; onActivityResult forwards every result to it so the
     * Facebook share dialog receives its outcome.
     */
    private var callbackManager: CallbackManager? = null
    private var hasPendingPayment = false

    /**
     * Set once in initData, before bindClickListeners, observeViewModel and bindSpecialPriceEntry
     * run, because all three branch on it. True means WebView mode and false means the native
     * page.
     */
    var isPurchasing = false
    private var startTime = 0L
    private var job: Job? = null
    // -1 means no pending load time to check
    var lastLoadTime = 0L

    private var loadingJob: Job? = null
    /**
     * Holds the orderId of the last pay URL opened from payProduct, or -1 when the order id is
     * missing; paymentResult resets it to -1.
     */
    var movieId: Long = -1
    var popupEnabled: Boolean? = false

    /**
     * In WebView mode, this holds the VIP page URL that was loaded. VipWebViewClient compares
     * failing request paths with it. The success dialog calls setPurchaseResult only when this
     * value is non-null.
     */
    var pendingAction: String? = null

    val popupDialogList: MutableList<CommonPopupDialogBean> = ArrayList()

    /**
     * When true, checkLoginState reloads page info once login is confirmed.
     */
    var isRefreshPage = false

    /**
     * showNextPopup proceeds only when this is exactly true; both null and false hold back the
     * whole popup queue.
     */
    var agreementChecked :Boolean? = null

    /**
     * Time of the last popup request made by reportExposure; calls within 2000 ms of it are
     * dropped.
     */
    var lastClickTime: Long = 0L

    private var channelJob: Job? = null

    val popupList: MutableList<CommonPopupDialogBean> = mutableListOf()

    var isRefreshNeeded = false

    var commonOperationDialog: CommonOperationDialogFragment? = null

    /**
     * True while the activity is resumed and false after onPause.
     */
    var isClickPayment: Boolean? = null

    /**
     * Written only through setLoginPending. When true, the next openSystemBrowser call from the
     * page reloads the WebView, making it visible first if it was gone, and then clears the flag.
     */
    private var refreshPending = false

    /**
     * A second delegate for the activity-scoped ViewModel; viewModels() resolves against this
     * activity's ViewModelStore, so it yields the same instance as viewModel.
     */
    private val lazyViewModel: Lazy<VipWebViewViewModel> = viewModels()

    /**
     * Facebook share listener that only toasts the outcome; on success it also asks the page to
     * close its share modal.
     */
    private val shareCallback: FacebookCallback<Any?> = object : FacebookCallback<Any?> {
        override fun onCancel() {
            Logger.info("onCancel")
            ToastUtils.showToast(
                this@VipWebViewActivity,
                this@VipWebViewActivity.getString(R.string.share_cancel)
            )
        }

        override fun onError(error: FacebookException) {
            Logger.info("onError===${error.message}")
            ToastUtils.showToast(
                this@VipWebViewActivity,
                this@VipWebViewActivity.getString(R.string.share_faile)
            )
        }

        override fun onSuccess(result: Any?) {
            Logger.info("onSuccess")
            ToastUtils.showToast(
                this@VipWebViewActivity,
                this@VipWebViewActivity.getString(R.string.share_success)
            )
            closeShareModal()
        }
    }

    /** 点击分享按钮分享 */
    private fun shareToFacebook(data: String, url: String) {
        // Stops with an install hint when the Facebook app is missing, so the ShareDialog path
        // below runs only when the app is present.
        if (!ShareUtil.isAppInstalled(this, ShareUtil.RSharePlatform.Facebook)) {
            ToastUtils.showToast(
                this,
                String.format(
                    this.getString(R.string.reward_center_install_tip),
                    "Facebook"
                )
            )
            return
        }
        shareFacebookLink(data, url)
    }

    /**
     * Hands the text to ShareUtil's generic share with no preset target, then closes the page's
     * share modal without waiting for any share result.
     */
    private fun shareToOtherApps(data: String) {
        ShareUtil.shareText(this, null, data)
        closeShareModal()
    }

    /**
     * 短信分享
     */
    private fun shareBySms(shareContent: String) {
        // 判断手机是否支持电话功能
        val hasTelephone = packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true
        // Devices without the telephony feature get a warning toast instead of the smsto: intent.
        if (hasTelephone) {
            val uri = Uri.parse("smsto:") //指定发送的目的地址，如果不用指定的号码可以只给 uri 一个 "smsto:"

            val intent = Intent(Intent.ACTION_SENDTO, uri)

            intent.putExtra("sms_body", shareContent) //发送的内容

            startActivity(intent)
        } else {
            ToastUtils.showWarning(this, this.getString(R.string.share_no_sms))
        }
    }
    /**
     * Without the Telegram app installed, an install hint is shown. Otherwise a plain-text
     * ACTION_SEND is pinned to the Telegram package and wrapped in a chooser with an empty title.
     */
    private fun shareToTelegram(data: String) {
        if (!ShareUtil.isAppInstalled(this, ShareUtil.RSharePlatform.Telegram)) {
            ToastUtils.showToast(
                this, String.format(
                    this.getString(R.string.reward_center_install_tip),
                    "Telegram"
                )
            )
        } else {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                setPackage("org.telegram.messenger")
                putExtra(Intent.EXTRA_TEXT, data)
            }
            startActivity(Intent.createChooser(shareIntent, ""))
        }
    }

    /**
     * Callback for the requestOrderState() script run in onResume; the returned script value is
     * ignored and only a debug line is logged.
     */
    private fun logRequestOrderState(value: String?) {
        Logger.debug("vip requestOrderState ")
    }

    /**
     * Handles a tap on a plan card. The plan becomes the only selection: the special-price box and
     * the extra-benefit card are cleared and mode 1 pricing is shown. The flow then continues to
     * login or to the channel dialog. When the purchase channel is closed, an error dialog
     * replaces all of this.
     */
    private fun handleSellInfoClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (!ClockHelper.isPurchaseChannelOpen()) {
            VipPurchaseChannelErrorTipDialogFragment
                .newInstance()
                .show(supportFragmentManager, "VipPurchaseChannelError")
            return
        }
        // The plan grid's adapter holds VipSellInfo items; the cast fails if a different adapter
        // is ever wired to this handler.
        val item = adapter.getItem(position) as VipSellInfo

        purchaseAdapter?.updateSelectPosition(position)
        viewModel.setSelectedSellInfo(item)
        viewModel.setSelectedSpecialActivity(null)
        binding.specialPriceActivityRoot.isSelected = false
        // A full redraw of the clicked adapter is needed so the previously selected card loses its
        // highlight as well.
        adapter.notifyDataSetChanged()


        extraBenefitAdapter?.updateSelectStatus(false)
        extraBenefitAdapter?.notifyDataSetChanged()
        viewModel.setSelectedExtraBenefitOrder(null)
        // Mode 1 shows the plan price and, for SVIP users, the renewal tip line.
        updatePriceDisplay(1)
        if (!ClockHelper.isPurchaseChannelOpen()) {
            VipPurchaseChannelErrorTipDialogFragment
                .newInstance()
                .show(supportFragmentManager, "VipPurchaseChannelError")
            return
        }
        requireLoginThen()
    }

    /**
     * Dispatches on the tapped benefit's itemType. Type 1 opens the share-ticket page, or login
     * with code 1004. Type 2 opens the VIP or help URL for users whose entry is shown. Type 3
     * makes the agent order the only purchase and continues to payment. Other types do nothing.
     */
    private fun handleExtraBenefitClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position) as VipExtraBenefit
        when (item.itemType) {
            1 -> {
                EventTracker.trackTicketClick(8, viewModel.pageSource)
                if (viewModel.isLogin()) {
                    AppConfigStore.shareFissionTicketUrl?.let {
                        WebViewActivity.open(
                            this,
                            it,
                            enterType = 3
                        )
                    }
                } else {
                    // Request code 1004 comes back through the login_success bus observed in
                    // initData, which opens the same ticket URL for non-members while this page is
                    // not resumed.
                    LoginModelModel.getInstance().oneKeyLogin(
                        this,
                        1004
                    )
                }
            }

            2 -> {
                EventTracker.trackVipIntroClick(2)
                val info = viewModel.showEntryAndIsAgentLiveData.value
                // Nothing happens unless the cached entry flag is true; isAgent then picks
                // ClockHelper.vipUrl over helpUrl.
                if (info?.showEntry == true) {
                    if (info.isAgent == true) {
                        val value = ClockHelper.vipUrl
                        if (value.isNotEmpty()) {
                            WebViewActivity.open(this, value)
                        } else {
                            // An empty URL only triggers a fetch of the service URLs; this tap
                            // itself opens no page.
                            viewModel.requestServiceUrls()
                        }
                    } else {
                        val value = ClockHelper.helpUrl
                        if (value.isNotEmpty()) {
                            WebViewActivity.open(this, value)
                        } else {
                            viewModel.requestServiceUrls()
                        }
                    }
                }
            }

            3 -> {
                // Selecting the agent order clears the plan card (index -1), the sell info, the
                // special activity and the special-price box, so that exactly one purchase source
                // stays selected for createOrderForChannel.
                extraBenefitAdapter?.updateSelectStatus(true)
                extraBenefitAdapter?.notifyDataSetChanged()
                // The agent order is read from the current page info; when no page info has
                // arrived yet, the benefit order is set to null.
                viewModel.setSelectedExtraBenefitOrder(viewModel.vipPageInfoLiveData.value?.agentOrder)
                purchaseAdapter?.updateSelectPosition(-1)
                purchaseAdapter?.notifyDataSetChanged()
                viewModel.setSelectedSellInfo(null)
                viewModel.setSelectedSpecialActivity(null)
                binding.specialPriceActivityRoot.isSelected = false
                updatePriceDisplay(3)
                requireLoginThen()
            }
        }
    }

    // 跳转帮助中心页面
    private fun openPurchaseHelpPage() {
        EventTracker.trackVipIntroClick(7)
        val value = ClockHelper.helpUrl
        if (value.isNotEmpty()) {
            // Cleared so that returning from the help page takes the first-resume branch in
            // onResume rather than the payment check.
            hasLoadedPageInfo = false
            WebViewActivity.open(this, value)
        }
    }

    /**
     * Toggles the tapped help row's expanded flag and redraws only that row; other rows keep their
     * state.
     */
    private fun handleHelpListClick(
        vipHelpAdapter: VipHelpAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val bean = adapter.data[position] as VipHelpBean
        bean.isExpand = !bean.isExpand
        vipHelpAdapter.notifyItemChanged(position)
    }

    /**
     * Opens the config item's value in the system browser; a null value does nothing.
     */
    private fun showContactUs(contactUs: ConfigItem) {
        Logger.debug("vip contactUs url====${contactUs?.value}")
        contactUs.value?.let {
            openSystemWeb(it)
        }
    }

    // 脚本执行结果无需处理
    private fun onEmptyCallback(value: String?) {

    }

    /**
     * Removes the inflated payment-success layer from ctlVip.
     */
    private fun onPaymentSuccessViewClose(
        resultBinding: LayoutPaymentIsSuccessBinding,
        v: View
    ) {
        binding.ctlVip.removeView(resultBinding.root)
    }

    /**
     * Shows the purchase tip dialog with isFinishActivity set to true and records intro click 6.
     */
    private fun closeAndFinish() {
        showPurchaseTipDialog(true)
        EventTracker.trackVipIntroClick(6)
    }


    // The purchasing state and the normal page expose different controls.
    private fun bindClickListeners() {
        // In WebView mode, only the error view and the login view get listeners. Retry reloads the
        // VIP page with loadVipPage(2), and login retry passes ResetOrderAction as the follow-up
        // after login.
        if (isPurchasing) {
            binding.tvCancel.onViewClick {
                finish()
            }

            binding.tvRetry.onViewClick {
                viewModel.loadVipPage(2)
            }
            binding.tvLoginCancel.onViewClick {
                finish()
            }
            binding.tvLoginRetry.onViewClick {
                viewModel.requireLogin(this@VipWebViewActivity, ResetOrderAction(this@VipWebViewActivity))
            }
        } else {
            // When the ViewModel reports it can go back, the back button refreshes VIP info
            // instead of closing the screen.
            binding.llBack.onViewClick {
                if (viewModel.canGoBack()) {
                    viewModel.refreshVipInfo()
                } else {
                    finish()
                }
            }
            binding.tvOrderHistory.onViewClick {
                // Cleared so that coming back from order history is not treated as a return from
                // payment.
                hasLoadedPageInfo = false

                // Logged-out users log in first and get OpenConfigWebPageAction as the follow-up;
                // logged-in users open the pay-config URL directly, and nothing opens when that
                // config is missing.
                if (!viewModel.isLogin()) {
                    viewModel.requireLogin(
                        this@VipWebViewActivity,
                        OpenConfigWebPageAction(this@VipWebViewActivity)
                    )
                } else {
                    ClockHelper.getPayConfig()?.value?.let { url ->
                        WebViewActivity.open(this@VipWebViewActivity, url)
                    }
                }
                EventTracker.trackVipIntroNativeClick(21, 0)
            }
            binding.imgCopy.onViewClick {
                ClipboardUtil.copy("UserName:${binding.tvUserName.text} UserId:${UserSession.getUser()?.uid}")
                ToastUtils.show(this@VipWebViewActivity, getString(R.string.share_copy))
            }
            // The avatar and the name below only react for logged-out users, and each passes a
            // different follow-up action to requireLogin.
            binding.imgHeadLogout.onViewClick {
                if (!viewModel.isLogin()) {
                    viewModel.requireLogin(
                        this@VipWebViewActivity,
                        ResetCouponAction(this@VipWebViewActivity)
                    )
                }
            }
            binding.tvUserName.onViewClick {
                if (!viewModel.isLogin()) {
                    viewModel.requireLogin(
                        this@VipWebViewActivity,
                        ResetPriceAction(this@VipWebViewActivity)
                    )
                }
            }
            binding.playNow.onViewClick {
                // SVIP users are tracked as event 3 and all others as event 4, before the channel
                // check.
                if (VipManager.getInstance().isSvip()) {
                    EventTracker.trackVipIntroNativeClick(
                        3,
                        viewModel.getSourceType(),
                        viewModel.getSourceId(),
                        productId = viewModel.getProductId()
                    )
                } else {
                    EventTracker.trackVipIntroNativeClick(
                        4,
                        viewModel.getSourceType(),
                        viewModel.getSourceId(),
                        productId = viewModel.getProductId()
                    )
                }
                // Payment stops with an error dialog when the pay channel is unavailable.
                if (!ClockHelper.isPayChannelAvailable()) {
                    VipPurchaseChannelErrorTipDialogFragment.newInstance()
                        .show(supportFragmentManager, "VipPurchaseChannelError")
                    return@onViewClick
                }
                requireLoginThen()
            }
        }
    }

    /**
     * Connects ViewModel streams to views, and all observers are bound to this activity's
     * lifecycle. The wait-pay, popup, entry, file-chooser and refresh streams are wired in both
     * modes. The rest depend on isPurchasing, so this must run after initData has set that flag.
     */
    private fun observeViewModel() {
        // 1) 等待付款
        viewModel.waitPayState().observe(this) { shouldShow ->
            if (shouldShow) {
                // No dialog is shown on a finishing activity; the event is dropped.
                if (isFinishing) return@observe
                if (waitPayChannelDialog?.showsDialog == true) {
                    return@observe
                }
                // The dialog instance is created once and kept for later events.
                if (waitPayChannelDialog == null) {
                    waitPayChannelDialog = WaitPayChannelDialog.newInstance()
                }
                waitPayChannelDialog?.show(
                    supportFragmentManager,
                    "WaitPayChannelDialog"
                )
            } else {
                if (waitPayChannelDialog?.showsDialog == true) {
                    waitPayChannelDialog?.dismiss()
                }
            }
        }

        // 2.1) 订阅弹窗事件
        loadingJob = lifecycleScope.launch {
            PopupManager.getInstance()
                .popupFlow(4)
                .collect(
                    PopupListCollector(
                        this@VipWebViewActivity
                    )
                )
        }

        // 2.2) 入口显示
        viewModel.showEntry().observe(this, Observer {
            // Both a null value and showEntry other than true hide the entry; only an explicit
            // true shows it.
            if (null == it) {
                viewModel.updateEntryVisible(extraBenefitAdapter, false)
            } else {
                if (it?.showEntry == true) {
                    viewModel.updateEntryVisible(extraBenefitAdapter, true)
                } else {
                    viewModel.updateEntryVisible(extraBenefitAdapter, false)
                }
            }
        })

        // 3.1) 上传文件
        viewModel.chooseFileUris().observe(this) { result ->
            if (result.isNotEmpty()) {
                // Only the first chosen path is returned to the WebView. A content string is first
                // resolved to a file path and any other string is taken as a path; both are then
                // rewrapped as a file URI.
                val uris = arrayOf(
                    Uri.fromFile(
                        if (PictureMimeType.isContent(result[0])) {
                            File(
                                PictureFileUtils.getPath(
                                    DqApplication.getAppContext(),
                                    Uri.parse(result[0])
                                )
                            )
                        } else {
                            File(result[0])
                        }
                    )
                )
                // The callback is answered once and then cleared, since the WebView accepts a
                // single onReceiveValue for each chooser request.
                viewModel.filePathCallback?.onReceiveValue(uris)
                viewModel.filePathCallback = null
            }
        }
        // 4) 刷新购买类型
        viewModel.refreshTrigger().observe(this) {
            // Re-applies the current purchase type so the price bar matches the latest data.
            selectPurchaseType(viewModel.currentPurchaseType())
        }

        // 5) 加载 VIP 网址
        if (isPurchasing) {
            // WebView mode: when the URL is ready, the pay page area is shown and the configured
            // VIP URL is loaded; a missing config loads an empty string.
            viewModel.vipUrlReady().observe(this) {
                setViewState(true)
                val beVipWeb = ClockHelper.instance.getVipUrlConfig()
                Logger.log("vip url====" + beVipWeb?.value)
                // Stored so that VipWebViewClient can match HTTP errors against this page.
                pendingAction = beVipWeb?.value ?: ""
                binding.vipWeb.loadUrl(pendingAction!!)
            }
            viewModel.configReady().observe(this) {
                ClockHelper.instance.getContactConfig()?.let { showContactUs(it) }
            }
            viewModel.balanceCoin().observe(this) {
                Logger.log("vip requestOrderState ==mBalanceCoinLiveData==$it")
                // Pushes the balance into the page by calling its setUserCoinNum script function
                // with the emitted value.
                binding.vipWeb.evaluateJavascript("setUserCoinNum($it)") {
                    Logger.log("vip requestOrderState ")
                }
            }

        } else {


            // 5) 会员套餐信息
            viewModel.vipPageInfo().observe(this) { info ->
                if (null == info) {
                    purchaseAdapter?.setList(null)
                    viewModel.updateExtraBenefit(extraBenefitAdapter, false)
                } else {
                    if (null == info.vipSellInfos) {
                        purchaseAdapter?.setList(null)
                    } else {
                        // Only plans whose vipType is 2 are listed; every index below refers to
                        // this filtered list, not to vipSellInfos.
                        val vip2List = ArrayList<VipSellInfo>()

                        info.vipSellInfos?.forEach { vip ->
                            if (vip.vipType != null && vip.vipType == 2) {
                                vip2List.add(vip)
                            }
                        }

                        // A cleared selection (-1, left after another option was chosen) falls
                        // back to index 0; a missing adapter reads as 0.
                        if ((purchaseAdapter?.selectedPosition ?: 0) == -1)
                            purchaseAdapter?.selectedPosition = 0

                        // The selection is applied only while the index fits the new list. At
                        // index 0, the last plan whose months equal lastOrderMonths wins; for
                        // example, months [1, 3, 12] with lastOrderMonths 3 select index 1. An
                        // index past the end leaves the previous selection untouched.
                        if ((purchaseAdapter?.selectedPosition ?: 0) < vip2List.size) {
                            // 默认选中上次成功订单对应月份的套餐，没有匹配时选中第一个
                            if (purchaseAdapter?.selectedPosition == 0) {
                                var lastOrderIndex = 0
                                vip2List.forEachIndexed { index, vip ->
                                    if (vip.months == info.lastOrderMonths)
                                        lastOrderIndex = index
                                }
                                purchaseAdapter?.selectedPosition = lastOrderIndex
                            }
                            // Choosing a plan here also clears any special-price choice, just as a
                            // user tap does.
                            viewModel.selectSellInfo(vip2List[purchaseAdapter?.selectedPosition ?: 0])
                            viewModel.selectSpecialPrice(null)
                            binding.specialPriceActivityRoot.isSelected = false
                        }

                        updatePriceDisplay(1)

                        // The list is set after selectedPosition, so the first draw of the new
                        // list already highlights the chosen card.
                        purchaseAdapter?.setList(vip2List)
                    }
                    // With an agent order, the extra-benefit card shows its amount and id, each
                    // falling back to 0; without one, the card is hidden.
                    if (info.agentOrder != null) {
                        val agentOr = info.agentOrder
                        viewModel.updateExtraBenefit(
                            extraBenefitAdapter,
                            true,
                            agentOr?.amount ?: 0,
                            agentOr?.id ?: 0L
                        )
                    } else {
                        viewModel.updateExtraBenefit(extraBenefitAdapter, false)
                    }
                }
                // Each page-info update re-runs the pending payment check with lastLoadTime.
                restartOrderFlow()
            }

            /**
             * 金币兑换入口
             */
            viewModel.exchangeVip().observe(this) { bean ->
                if (bean != null && bean.amount != null && bean.amount!! > 0) {
                    binding.clExchangeNow.visibility = View.VISIBLE
                    binding.userGoldBalance.text = (bean.amount ?: 0).toString()
                    binding.exchangePlanDays.text =
                        getString(R.string.number_days, (bean.days ?: 0).toString())
                    binding.exchangeNow.singleClick {
                        viewModel.exchangeGoldForVip()
                    }
                } else {
                    binding.clExchangeNow.visibility = View.GONE
                }
            }


            // 7) 金币兑换结果
            viewModel.redeemResult().observe(this) { result ->
                if (result.first) {
                    EventTracker.instance.trackVipPurchase(
                        pageCode = 7,
                        vipType = viewModel.currentType()
                    )
                    goldExchangeDialog =
                        GoldExchangeVipDialogFragment.newInstance(
                            result.second.toString(), 1
                        )
                    goldExchangeDialog?.show(
                        supportFragmentManager,
                        "GoldExchangeVipDialogFragment"
                    )
                    goldExchangeDialog?.setCallback {
                        viewModel.refreshAfterRedeem()
                    }
                } else {
                    EventTracker.instance.trackVipPurchase(
                        pageCode = 8,
                        vipType = viewModel.currentType()
                    )
                    ToastUtils.show(
                        this@VipWebViewActivity,
                        result.second ?: getString(R.string.big_fail).toString()
                    )
                }
            }

            // 7.1 redeemCode 是否展示
            viewModel.redeemCodeVisible().observe(this) {
                // Visibility comes from ClockHelper's redeem-code flag, not from the emitted
                // value.
                val shouldShow = ClockHelper.instance.isRedeemCodeEnabled()

                if (shouldShow) {
                    binding.llPremiumRedeemCode.visibility = View.VISIBLE
                } else {
                    binding.llPremiumRedeemCode.visibility = View.GONE
                }
                binding.llPremiumRedeemCode.setOnClickListener {
                    EventTracker.instance.trackVipPurchase(
                        pageCode = 9,
                        vipType = viewModel.currentType()
                    )
                    if (viewModel.isLogin()) {
                        // A target id of -1 and a type of -1 are passed to the dialog as null.
                        redeemCodeDialog = RedeemCodeVipDialogFragment.newInstance(
                            viewModel.currentType(),
                            if (viewModel.currentTargetId() == -1L) null else viewModel.currentTargetId().toString(),
                            if (viewModel.currentType() != -1) viewModel.currentType() else null
                        )
                        redeemCodeDialog?.show(supportFragmentManager, "RedeemCodeVipDialogFrag")
                    } else {
                        // Logged-out users log in first, and the page content is then reloaded
                        // with the login result.
                        viewModel.login(this) { loadPageContent(it) }
                    }
                }

            }

            // 8) 刷新 RecyclerView 列表
            viewModel.adapterRefresh().observe(this) {
                // Reloads the VIP page on every event, but redraws the plan cards only when the
                // option flag has actually changed.
                viewModel.loadVipPage(2)
                val newValue = ClockHelper.instance.isOptionEnabled()
                if (purchaseAdapter?.optionEnabled != newValue) {
                    // 更新 Adapter 的状态
                    purchaseAdapter?.optionEnabled = newValue
                    purchaseAdapter?.notifyDataSetChanged()
                }
            }
            // 9) 支付下单
            viewModel.payProduct().observe(this) { pr ->
                val isInception = !pr.payUrl.isNullOrEmpty()
                if (isInception) {
                    if (brazilPayChannelDialog?.dialog?.isShowing == true) {
                        brazilPayChannelDialog?.dismiss()
                    }
                    reportExposure()
                    openSystemWeb(pr.payUrl!!)
                    if (DeviceUtils.instance.isEnabled(DqApplication.getAppContext())) {
                        viewModel.updateShowEntry(pr.showEntry ?: false)
                    }
                    movieId = pr.orderId ?: -1L
                    if (paymentChannelDialog?.dialog?.isShowing == true) {
                        paymentChannelDialog?.dismiss()
                    }
                }
            }
            // 9.1 更新支付渠道弹窗
            viewModel.payChannelDismiss().observe(this) {
                if (brazilPayChannelDialog?.dialog?.isShowing == true) {
                    brazilPayChannelDialog?.updatePayState(true)
                }
            }
            // 10) 支付结果提示
            viewModel.paymentResult().observe(this) { success ->
                movieId = -1L
                if (success) {
                    CommonTitleContentDialogFragment.newInstance()
                        .show(
                            supportFragmentManager,
                            getString(R.string.congratulations),
                            getString(R.string.your_premium_has_activated),
                            null,
                            {
                                // Confirming the success dialog ends the screen with the purchase
                                // result, but only when pendingAction is set.
                                pendingAction?.let { setPurchaseResult(viewModel.jumpType) }
                            }, isOutsideTouchCanceled = true
                        )
                    EventTracker.instance.trackVipPurchase(11, viewModel.currentType())
                } else {
                    CommonTitleContentDialogFragment.newInstance().show(
                        supportFragmentManager, getString(R.string.sorry_payment_failed),
                        getString(R.string.please_try_payment_again), null, null, isOutsideTouchCanceled = true
                    )
                }
            }

            // 11) 小红点
            viewModel.redDot().observe(this) {
                if (it) {
                    binding.tvRed.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the dot's space in the layout.
                    binding.tvRed.visibility = View.INVISIBLE
                }
            }
        }


    }

    /**
     * Builds the plan grid on first setup only; callers pass true on re-entry, so the layout
     * manager, decoration and adapter are not applied again. Each call with false adds another
     * decoration and replaces the adapter.
     */
    fun initPurchaseRecycler(isLoginSuccess: Boolean) {
        if (isLoginSuccess) {
            return
        }

        binding.recyclerVipPurchase.layoutManager = GridLayoutManager(this, 2)
        // Edge spacing is 12 dp and inner spacing is 9 dp, both converted to pixels.
        val edge24 = Utils.dp2px(12f).toInt()
        val internal8 = Utils.dp2px(9f).toInt()
        val recyclerViewItemDecoration =
            PurchaseItemDecoration(edge24, internal8)
        binding.recyclerVipPurchase.addItemDecoration(recyclerViewItemDecoration)

        purchaseAdapter = VipPurchaseAdapter(ArrayList())
        binding.recyclerVipPurchase.adapter = purchaseAdapter
        purchaseAdapter?.onItemClick { adapter, view, position ->
            handleSellInfoClick(adapter, view, position)
        }
    }

    /**
     * The same first-setup-only rule as initPurchaseRecycler, applied to the extra-benefit grid.
     */
    fun initExtraBenefitRecycler(isLoginSuccess: Boolean) {
        if (isLoginSuccess) {
            return
        }

        binding.recyclerVipExtraBenefit.layoutManager = GridLayoutManager(this, 2)
        val edge24 = Utils.dp2px(12f).toInt()
        val internal8 = Utils.dp2px(9f).toInt()
        val recyclerViewItemDecoration =
            PurchaseItemDecoration(edge24, internal8)
        binding.recyclerVipExtraBenefit.addItemDecoration(recyclerViewItemDecoration)
        extraBenefitAdapter = VipPurchaseExtraBenefitAdapter()
        binding.recyclerVipExtraBenefit.adapter = extraBenefitAdapter
        extraBenefitAdapter?.onItemClick { adapter, view, position ->
            handleExtraBenefitClick(adapter, view, position)
        }
    }

    /**
     * Shows the premium expiry line for logged-in VIP users, hides it otherwise.
     */
    fun updateVipValidTime() {
        if (viewModel.isLogin() && VipManager.getInstance().isVip()) {
            binding.vipLineTime.visibility = View.VISIBLE
            val premium = getString(R.string.premium)
            // The expiry date comes from VipManager, and the word premium inside the formatted
            // text is then highlighted.
            binding.vipLineTime.text = DqApplication.getInstance()
                .getString(R.string.your_standard_plan_valid_till, premium, VipManager.getInstance().getVipExpireDate())
            binding.vipLineTime.highlightKeyword(premium)
            return
        }
        binding.vipLineTime.visibility = View.GONE
    }

    /**
     * The bubble plays only when the stored count is non-null and below 8, so a null count or a
     * count of 8 or more hides it. prepare runs before play.
     */
    fun updateVipBubble() {
        val bubbleCount = VipManager.getInstance().getVipBubbleCount()
        if (bubbleCount != null && bubbleCount < 8) {
            binding.layoutVipBubble.prepare()
            binding.layoutVipBubble.visibility = View.VISIBLE
            binding.layoutVipBubble.play()
        } else {
            binding.layoutVipBubble.visibility = View.GONE
        }
    }

    /**
     * These four helpers move bridge calls onto the UI thread via the WebView's post, because
     * JavascriptInterface methods are called on a WebView background thread.
     */
    fun postShareContent(shareContent: String) {
        binding.vipWeb.post {
            shareBySms(shareContent)
        }
    }

    fun postPayloadToWeb(data: String) {
        binding.vipWeb.post {
            shareToOtherApps(data)
        }
    }

    fun postDataToWeb(data: String) {
        binding.vipWeb.post {
            shareToTelegram(data)
        }
    }

    fun postDataWithUrl(data: String, url: String) {
        binding.vipWeb.post {
            shareToFacebook(data, url)
        }
    }


    /**
     * 配置WEBVIEW相关信息
     */
    fun setupWebView() {
        binding.vipWeb.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true

            javaScriptCanOpenWindowsAutomatically = true
            javaScriptCanOpenWindowsAutomatically = true
            blockNetworkImage = false
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            //WebView的插件是否可用
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true

            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        val webViewClient = VipWebViewClient()
        binding.vipWeb.webChromeClient = VipChromeClient()
        binding.vipWeb.webViewClient = webViewClient

        // Compatibility mode lets a secure page load some insecure subresources instead of
        // blocking all of them.
        binding.vipWeb.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.vipWeb.settings.defaultTextEncodingName = "UTF-8"


        // Page scripts reach the bridge under exactly this name, so renaming it breaks every call
        // the page makes into the activity.
        binding.vipWeb.addJavascriptInterface(JsBridge(this), "androidClilent")

        //设置透明
        binding.vipWeb.setBackgroundColor(Color.TRANSPARENT)

    }

    /**
     * Checks with isInstallSocial and logs plus toasts an install hint when the app is missing;
     * unlike the SMS and copy shares, it does not close the page's share modal.
     */
    private fun shareToTwitter(data: String) {
        val shareUtil = ShareUtil
        if (!shareUtil.isInstallSocial(this, ShareUtil.RSharePlatform.Twitter)) {
            Logger.info("Twitter 客户端未安装.")
            val tip = getString(R.string.share_install_tip)
            showToast(String.format(tip, "Twitter"))
            return
        }
        shareUtil.shareToTwitter(this, null, data)
    }

    private fun shareToInstagram(data: String) {
        val shareUtil = ShareUtil
        if (!shareUtil.isInstallSocial(this, ShareUtil.RSharePlatform.Instagram)) {
            val tip = getString(R.string.share_install_tip)
            showToast(String.format(tip, "Instagram"))
            return
        }
        shareUtil.shareToInstagram(this, null, data)
    }

    /**
     * Offers a recharge prompt when the user leaves. Continue dismisses it and, if the
     * special-price box is visible, simulates a tap that selects it and goes on to payment; Leave
     * finishes the activity. The image comes from PopupManager's cache keyed by URL, using an
     * empty key when the URL is null.
     */
    fun showChangeOfMindRechargeDialog() {
        val dialog = VipChangeOfMindRechargeFragment.newInstance(
            viewModel.changeOfMindContent,
            viewModel.changeOfMindImageUrl,
            PopupManager.getInstance().getImageCache()[viewModel.changeOfMindImageUrl ?: ""]
        )
        dialog.setOnDismissListener(object : VipChangeOfMindRechargeFragment.OnDismissListener {
            override fun onContinue() {
                EventTracker.trackChangeOfMindAction(3)
                dialog.dismiss()
                if (binding.specialPriceActivityRoot.visibility == View.VISIBLE) {
                    binding.specialPriceActivityRoot.performClick()
                }
            }

            override fun onLeave() {
                EventTracker.trackChangeOfMindAction(2)
                finish()
            }
        })
        dialog.showDialog(supportFragmentManager, "VipChangeOfMindRecharge")
    }

    /**
     * Re-checks the login state one second later and updates the page accordingly.
     */
    fun checkLoginState(notifyWeb: Boolean) {
        Logger.debug(
            "vip_pucharse===login state===111==" + VipManager.getInstance().isLogin() +
                    "==viewModel.inputPageType===" + viewModel.inputPageType
        )
        // Reads the login state again after 1000 ms on the main thread, so the state acted on is
        // the one a second after the call.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000L)
            Logger.debug(
                "vip_pucharse===login state==" + VipManager.getInstance().isLogin() +
                        "==viewModel.inputPageType===" + viewModel.inputPageType
            )
            if (VipManager.getInstance().isLogin()) {
                binding.llLogin.visibility = View.GONE
                Logger.info("isRefreshPage===loginState===$isRefreshPage")
                // Page info reloads after login only when isRefreshPage has been set.
                if (isRefreshPage) {
                    viewModel.loadPageInfo()
                }
                if (notifyWeb) {
                    binding.vipWeb.evaluateJavascript("requestLoginSuccess()") {
                        Logger.debug("vip requestLoginSuccess ")
                    }
                    setLoginPending(true)
                }
            } else {
                // Not logged in: page types 0 and 2 reselect that purchase type. Types 3 and 4
                // hide the login bar, reload page info and set a success result without finishing.
                // Any other type still tells the page that login succeeded when notifyWeb is true.
                when (viewModel.inputPageType) {
                    0 -> selectPurchaseType(0)
                    2 -> selectPurchaseType(2)
                    3 -> {
                        binding.llLogin.visibility = View.GONE
                        viewModel.loadPageInfo()
                        val intent = Intent()
                        intent.putExtra("purchase_type", "purchase_type_success")
                        setResult(RESULT_OK, intent)
                    }
                    4 -> {
                        binding.llLogin.visibility = View.GONE
                        viewModel.loadPageInfo()
                        val intent = Intent()
                        intent.putExtra("purchase_type", "purchase_type_success")
                        setResult(RESULT_OK, intent)
                    }
                    else -> {
                        if (notifyWeb) {
                            binding.vipWeb.evaluateJavascript("requestLoginSuccess()") {
                                Logger.debug("vip requestLoginSuccess ")
                            }
                            setLoginPending(true)
                        }
                    }
                }
            }
        }
    }


    /**
     * 显示支付成功触发布局
     */
    fun showPaymentSuccessLayer() {
        // Closes any open redeem, exchange or channel dialog before the success layer is overlaid
        // on ctlVip.
        if (redeemCodeDialog?.dialog?.isShowing == true){
            redeemCodeDialog?.dismiss()
        }

        if (goldExchangeDialog?.dialog?.isShowing == true){
            goldExchangeDialog?.dismiss()
        }

        if (paymentChannelDialog?.dialog?.isShowing == true){
            paymentChannelDialog?.dismiss()
        }

        val inflater = LayoutInflater.from(this)
        // Inflated without attaching, then added explicitly at the end so the layer sits on top of
        // the existing children.
        val paymentBinding = LayoutPaymentIsSuccessBinding.inflate(inflater, binding.ctlVip, false)
        paymentBinding.root.id = R.id.payment_is_success_layout
        paymentBinding.viewClose.setOnClickListener {
            binding.ctlVip.removeView(paymentBinding.root)
        }
        paymentBinding.yesButton.setOnClickListener {
            // Yes finishes with the purchase result; No opens contact info through a new JsBridge
            // instance.
            setPurchaseResult(viewModel.jumpType)
        }
        paymentBinding.noButton.setOnClickListener {
            JsBridge(this).contactUs()
        }

        binding.ctlVip.addView(paymentBinding.root)
        EventTracker.trackPaymentSuccessShow(5)
    }


    /**
     * Shows queued popups one at a time from popupDialogs. Entries that PopupManager refuses are
     * removed, and the next one is tried by recursion. Closing or cancelling removes the shown
     * entry, clears operationDialog and recurses. For example, a queue [A refused, B] drops A and
     * then shows B.
     */
    fun showNextPopup() {
        if (agreementChecked != true) return
        if (popupDialogs.isNotEmpty()) {
            val commonPopupDialogBean = popupDialogs[0]
            if (!PopupManager.getInstance().canShow(commonPopupDialogBean)){
                popupDialogs.remove(commonPopupDialogBean)
                showNextPopup()
                return
            }
            if (operationDialog == null) {
                this.operationDialog = CommonOperationDialogFragment.newInstance(
                    4,
                    popupDialogs[0],
                    object : OperationDialogListener {
                        override fun onClose() {
                            popupDialogs.remove(commonPopupDialogBean)
                            operationDialog = null
                            showNextPopup()
                        }

                        override fun onCancel() {
                            popupDialogs.remove(commonPopupDialogBean)
                            operationDialog = null
                            showNextPopup()
                        }

                        override fun onShow() {

                        }

                    })

                operationDialog?.showDialog(
                    supportFragmentManager,
                    "CommonOperationDialogFragment"
                )
            }
        }
    }

    /**
     * PermissionsDispatcher calls this once notification permission is granted; the body does
     * nothing further.
     */
    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    fun onNotificationPermissionNeeded() = Unit

    /**
     * Goods are loaded only for users who are not logged-in members and only while share fission
     * is on; every other case loads with loadGoods false.
     */
    fun loadPurchaseOptions() {
        val hasAuthedMember = viewModel.isLogin() && VipManager.getInstance().isMember()
        if (hasAuthedMember) {
            viewModel.loadPurchaseData(extraBenefitAdapter, loadGoods = false)
        } else {
            if (AppConfigStore.isShareFissionOn()) {
                viewModel.loadPurchaseData(
                    extraBenefitAdapter,
                    loadGoods = true
                )
            } else {
                viewModel.loadPurchaseData(
                    extraBenefitAdapter,
                    loadGoods = false
                )
            }
        }
    }

    /**
     * Each denial handler answers the pending file chooser with null and clears it, so the
     * WebView's request always gets exactly one reply.
     */
    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onStoragePermissionDenied() {
        ToastUtils.show(this, getString(R.string.permission_denied))
        viewModel.fileCallback?.onReceiveValue(null)
        viewModel.fileCallback = null
    }

    @OnPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
    fun onNotificationPermissionDenied() {
    }

    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Same null reply as the storage denial, here for the media permissions.
     */
    fun onMediaPermissionDenied() {
        ToastUtils.show(this, getString(R.string.permission_denied))
        viewModel.fileCallback?.onReceiveValue(null)
        viewModel.fileCallback = null
    }

    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Same null reply, for the media set that includes the partial visual-media permission.
     */
    fun onMediaVisualPermissionDenied() {
        ToastUtils.show(this, getString(R.string.permission_denied))
        viewModel.fileCallback?.onReceiveValue(null)
        viewModel.fileCallback = null
    }

    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * isHandle records whether a button answered. Cancel replies null, while confirm proceeds and
     * leaves the callback to the permission outcome. The dismiss listener replies null only when
     * neither button ran, so the callback is never answered twice.
     */
    fun showMediaPermissionRationale(request: PermissionRequest) {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8),
            CommonDialogFragment.CancelListener {
                request.cancel()
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
                isHandle = true
                request.proceed()
            },
            confirmText = getString(R.string.permission_show)
        )
        // Release the pending file chooser callback when the dialog closes without a choice
        commonDialogFragment.setDismissListener {
            if (!isHandle) {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
            }
        }
    }

    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Same rationale flow for the media set that includes the partial visual-media permission.
     */
    fun showMediaVisualPermissionRationale(request: PermissionRequest) {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8),
            CommonDialogFragment.CancelListener {
                request.cancel()
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
                isHandle = true
                request.proceed()
            },
            confirmText = getString(R.string.permission_show)
        )
        commonDialogFragment.setDismissListener {
            if (!isHandle) {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
            }
        }
    }

    @OnShowRationale(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Same rationale flow for the storage permissions.
     */
    fun showStoragePermissionRationale(request: PermissionRequest) {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8),
            CommonDialogFragment.CancelListener {
                request.cancel()
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
                isHandle = true
                request.proceed()
            },
            confirmText = getString(R.string.permission_show)
        )
        commonDialogFragment.setDismissListener {
            if (!isHandle) {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
            }
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Both buttons release the pending chooser with null. Confirm also opens this app's details
     * page in system settings, built from ChannelUtils' package name. Dismissing without a button
     * releases it as well.
     */
    fun showStorageNeverAskAgain() {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8_1),
            CommonDialogFragment.CancelListener {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri =
                    Uri.fromParts("package", ChannelUtils.getPackageName(this), null)
                intent.data = uri
                startActivity(intent)
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            confirmText = getString(R.string.permission_setting)
        )
        commonDialogFragment.setDismissListener {
            if (!isHandle) {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
            }
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    /**
     * Same never-ask-again flow for the media permissions.
     */
    fun showMediaNeverAskAgain() {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8_1),
            CommonDialogFragment.CancelListener {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri =
                    Uri.fromParts("package", ChannelUtils.getPackageName(this), null)
                intent.data = uri
                startActivity(intent)
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            confirmText = getString(R.string.permission_setting)
        )
        commonDialogFragment.setDismissListener {
            if (!isHandle) {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
            }
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    /**
     * Same never-ask-again flow for the media set that includes the partial visual-media
     * permission.
     */
    fun showMediaVisualNeverAskAgain() {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8_1),
            CommonDialogFragment.CancelListener {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri =
                    Uri.fromParts("package", ChannelUtils.getPackageName(this), null)
                intent.data = uri
                startActivity(intent)
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            confirmText = getString(R.string.permission_setting)
        )
        commonDialogFragment.setDismissListener {
            if (!isHandle) {
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
            }
        }
    }

    fun updateLoginUi() {
        if (viewModel.isLogin()) {
            // Precondition: a current user exists whenever isLogin() is true, otherwise the !!
            // throws.
            val currentUser = UserSession.getCurrentUser()!!

            ImageLoader.load(
                imageView = binding.imgHeadLogout,
                context = this,
                url = currentUser.userImg ?: "",
                placeholder = R.drawable.ic_vip_head
            )

            binding.tvUserName.text = currentUser.nickname

            // Non-free users get the gold name color and the premium badge; free users get white
            // text and no badge.
            if (!VipManager.getInstance().isFreeUser()) {
                binding.tvUserName.setTextColor(ToastUtils.getColorCompat(this, R.color.color_FFF4A9))
                binding.imgVipPremium.visibility = View.VISIBLE
            } else {
                binding.imgVipPremium.visibility = View.GONE
                binding.tvUserName.setTextColor(ToastUtils.getColorCompat(this, R.color.white))
            }
            binding.imgCopy.visibility = View.VISIBLE

        } else {
            binding.imgCopy.visibility = View.GONE
            binding.imgVipPremium.visibility = View.GONE
        }
    }

    /**
     * Builds the help list anew on each call, with a separate list on tablets. Header taps act as
     * an accordion: every other expanded row closes, the tapped row toggles, and all rows are
     * redrawn.
     */
    fun setupHelpList() {
        val helpAdapter = VipHelpAdapter(ArrayList())
        helpAdapter.setHelpItemListener(object : HelpItemListener {
            override fun onHelpItemClick() {
                hasLoadedPageInfo = false
                // Also clears hasLoadedPageInfo before leaving for the browser, so the return is
                // not treated as a payment return.
                AppConfigStore.getIntroduceTvPath()?.let {
                    // Open the configured introduction page in the system browser
                    val context: Context = this@VipWebViewActivity
                    Logger.d("openBrowser===" + it.value)
                    val uri = Uri.parse(it.value)
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        })
        binding.rlvHelper.layoutManager = LinearLayoutManager(this@VipWebViewActivity)
        binding.rlvHelper.adapter = helpAdapter
        binding.rlvHelper.itemAnimator = null
        helpAdapter.setList(
            if (DeviceUtils.isTablet(DqApplication.getAppContext()))
                viewModel.getTabletHelpList(this) else viewModel.getPhoneHelpList(this)
        )

        AdapterListeners.setItemChildClickListener(helpAdapter) { adapter, itemView, pos ->
            val bean = adapter.data[pos] as HelpBean

            if (itemView.id == R.id.ll_help_head) {

                // 1. 当前选中的条目
                val currentBean: HelpBean = bean

                // 2. 遍历整个集合，关闭除当前以外的所有条目
                adapter.data.forEach {
                    if (it is HelpBean && it.isExpanded && it != currentBean) {
                        it.isExpanded = false
                    }
                }

                // 3. 切换当前点击的条目（关则开，开则关）
                currentBean.isExpanded = !currentBean.isExpanded

                // 4. 全量刷新列表
                helpAdapter.notifyItemRangeChanged(0, helpAdapter.itemCount)
            }
        }
    }

    // 用系统浏览器打开网页
    fun openSystemWeb(url: String) {
        // Failures such as a malformed URL or no app able to view it are logged and swallowed
        // here, so callers do no error handling of their own.
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("openSystemWeb====error==$e")
        }
    }

    /**
     * Shows the message and order-history entries with the red dot hidden until redDot reports
     * otherwise; messages are refreshed only for logged-in users.
     */
    fun showMessageEntry() {
        binding.imgMessage.visibility = View.VISIBLE
        binding.tvOrderHistory.visibility = View.VISIBLE
        binding.tvRed.visibility = View.INVISIBLE
        if (viewModel.isLogin()) {
            viewModel.refreshMessages()
        }
    }

    /**
     * Type 0 posts VipPurchaseEvent(2) on the vip_purchase bus; any other type returns RESULT_OK
     * with purchase_type_failed. Both cases finish the activity.
     */
    fun finishWithPurchaseResult(type: Int) {
        if (type == 0) {
            LiveEventBus.get<VipPurchaseEvent>("vip_purchase").post(VipPurchaseEvent(2))
        } else {
            val intent = Intent()
            intent.putExtra("purchase_type", "purchase_type_failed")
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Wired on first setup only (false). Each premiumLiveData emission rebuilds the list: five
     * fixed rows, a TV row unless the device is a TV or TV box, and then extraPremiumList. Only
     * the first row has its second flag set to true.
     */
    fun setupPremiumList(isLoginSuccess: Boolean) {
        if (!isLoginSuccess) {
            val adapter = VipPremiumAdapter(arrayListOf())
            binding.rlvPremium.layoutManager = LinearLayoutManager(this)
            binding.rlvPremium.adapter = adapter
            viewModel.premiumLiveData.observe(this) {
                val list = arrayListOf<VipPremiumBean>()
                list.add(
                    VipPremiumBean(
                        getString(R.string.free_movies_tv_shows),
                        true,
                        true,
                        null,
                        null
                    )
                )
                list.add(VipPremiumBean(getString(R.string.remove_all_ads), false, true, null, null))
                list.add(VipPremiumBean(getString(R.string.advanced_viewing), false, true, null, null))
                list.add(VipPremiumBean(getString(R.string.exclusive_content), false, true, null, null))
                list.add(
                    VipPremiumBean(
                        getString(R.string.play_or_download_high_quality_videos),
                        false,
                        true,
                        null,
                        null
                    )
                )
                if (!DeviceUtils.isTvDevice(DqApplication.getContext()) && !DeviceUtils.isTvBox(DqApplication.getContext())) {
                    list.add(VipPremiumBean(getString(R.string.watch_on_android_tv), false, true, null, null))
                }
                list.addAll(viewModel.extraPremiumList)
                adapter.setList(list)
            }
        }
    }

    /**
     * Logged-in users go straight to the channel dialog. Others log in, and afterwards the native
     * content is shown again without opening the dialog.
     */
    fun requireLoginThen() {
        if (viewModel.isLogin()) {
            showPaymentChannelDialog()
        } else {
            viewModel.login(this) { showVipContent() }
        }
    }

    /**
     * Spaces in the channel title become underscores in the tracked name. redirectType 1 opens an
     * H5 page and 2 creates an order; other values do nothing.
     */
    fun handlePaymentChannel(vipPaymentChannelBean: VipPaymentChannelBean) {
        EventTracker.trackPaymentChannelClick(
            entrance = 18,
            type = viewModel.inputType,
            channel = viewModel.channel,
            paymentChannelName = vipPaymentChannelBean.title?.replace(" ", "_"),
            monthNum = 1L,
            productId = viewModel.productId
        )

        when (vipPaymentChannelBean.redirectType) {
            1 -> openH5Payment(vipPaymentChannelBean) // 跳转 WebView 页面支付
            2 -> createOrderForChannel(vipPaymentChannelBean)  // 创建订单再发起支付
        }
    }

    /**
     * Returns early while a tip dialog is visible; otherwise a new dialog replaces the old
     * reference.
     */
    fun showPurchaseTipDialog(isFinishActivity: Boolean) {
        if (dearUserTipDialog?.dialog?.isShowing == true) return
        dearUserTipDialog =
            VipPurchaseDearUserTipDialogFragment.newInstance(isFinishActivity)
        dearUserTipDialog?.show(supportFragmentManager, "VipPurchaseTipDialogFra")
    }

    /**
     * Runs the page's onCloseShareModal function through a javascript: URL.
     */
    fun closeShareModal() {
        binding.vipWeb.loadUrl("javascript:onCloseShareModal()")
    }

    /**
     * Type 0 posts VipPurchaseEvent(1). Any other type returns success together with input type,
     * quality position and download flag to the caller. Both cases finish the activity.
     */
    fun setPurchaseResult(type: Int) {
        // 发送一个事件，告知 VIP 状态已变化
        if (type == 0) {
            LiveEventBus.get<VipPurchaseEvent>("vip_purchase")
                .post(VipPurchaseEvent(1))
        } else {
            val intent = Intent().apply {
                putExtra("purchase_type", PURCHASE_TYPE_SUCCESS)
                putExtra("type_input", viewModel.inputType)
                putExtra(EXTRA_TYPE_QUALITY_POSITION, viewModel.qualityPosition)
                putExtra(EXTRA_IS_DOWN_MOVIE, viewModel.isDownMovie)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Order source priority is the selected plan, then the activity, then the agent order; with
     * none selected, no order is made. SVIP users renew a plan instead of buying one. Missing ids
     * become 0 or an empty string.
     */
    fun createOrderForChannel(vipPaymentChannelBean: VipPaymentChannelBean) {
        val channel = vipPaymentChannelBean.id ?: 0
        if (viewModel.vipSellInfo != null) {
            val id = viewModel.vipSellInfo?.id ?: 0L
            if (VipManager.getInstance().isSvip()) {
                viewModel.createRenewOrder(
                    channel,
                    id,
                    idCard = vipPaymentChannelBean.idCard,
                    realName = vipPaymentChannelBean.realName
                )
            } else {
                viewModel.createOrder(
                    channel,
                    id,
                    idCard = vipPaymentChannelBean.idCard,
                    realName = vipPaymentChannelBean.realName
                )
            }
        } else if (viewModel.activitiesBean != null) {
            viewModel.createActivityOrder(
                viewModel.activitiesBean!!.activityId ?: "",
                channel,
                viewModel.activitiesBean!!.productId ?: "",
                idCard = vipPaymentChannelBean.idCard,
                realName = vipPaymentChannelBean.realName
            )
        } else if (viewModel.agentOrder != null) {
            viewModel.createOrder(
                channel,
                viewModel.agentOrder?.id ?: 0L,
                idCard = vipPaymentChannelBean.idCard,
                realName = vipPaymentChannelBean.realName
            )
        }
    }

    /**
     * Switches to the native page and runs its setup. isLoginSuccess set to true skips the
     * one-time grid and premium-list setup on re-entry. The pay button reads renew for SVIP users
     * and pay for all others.
     */
    fun showVipContent(isLoginSuccess: Boolean = false) {
        binding.flWeb.visibility = View.GONE
        binding.ctlVip.visibility = View.VISIBLE
        updateVipValidTime()
        hideExchangeEntry()
        initPurchaseRecycler(isLoginSuccess)
        initExtraBenefitRecycler(isLoginSuccess)
        setupPremiumList(isLoginSuccess)
        viewModel.loadVipData()
        viewModel.loadUserData()
        updateLoginUi()
        setupHelpList()
        showMessageEntry()
        loadPurchaseOptions()
        viewModel.loadPageConfig(3)

        if (DeviceUtils.isRedeemCodeDisabled(DqApplication.getContext())) {
            binding.llPremiumRedeemCode.visibility = View.GONE
        }
        if(VipManager.getInstance().isSvip()){
            binding.playNow.text = getString(R.string.renew_now1)
        }else{
            binding.playNow.text = getString(R.string.pay_now1)
        }
    }

    /**
     * While backKeyBlocked is set, back key events are consumed here before onBackPressed can run.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && backKeyBlocked) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Only channel id 2 is handled. The URL is the server H5 base plus the pay path, with #locale
     * (default en-US), #productId and #type (1 for SVIP, otherwise 0) filled in. For example, a
     * plan with id 15 for a non-SVIP user yields 15 and 0 in those spots. A missing activity
     * product id becomes a single space. With neither a plan nor an activity, an empty URL is
     * opened.
     */
    fun openH5Payment(vipPaymentChannelBean: VipPaymentChannelBean) {
        if (vipPaymentChannelBean.id != 2) return

        val time = ClockHelper.getH5PayPath()
        val url = if (viewModel.vipSellInfo != null) {
            (ServerConfig.getCurrentServer().createH5Url() + time)
            .replace("#locale",LanguageManager.getCurrentLanguage()?.value?:"en-US")
            .replace("#productId", viewModel.vipSellInfo?.id?.toString().orEmpty())
            .let { if (VipManager.getInstance().isSvip()) it.replace("#type", "1") else  it.replace("#type", "0")}
        } else if (viewModel.activitiesBean != null) {
            (ServerConfig.getCurrentServer().createH5Url() + time)
                .replace("#locale",LanguageManager.getCurrentLanguage()?.value?:"en-US")
                .replace("#productId", viewModel.activitiesBean?.productId ?: " ")
                .let { if (VipManager.getInstance().isSvip()) it.replace("#type", "1") else  it.replace("#type", "0")}
        } else ""

        WebViewActivity.open(this, url)
        paymentChannelDialog?.dismiss()
    }

    /**
     * WebView mode setup: the WebView is configured before the page view is reported and before
     * the ViewModel loads the page.
     */
    fun showWebContent() {
        binding.flWeb.visibility = View.VISIBLE
        binding.ctlVip.visibility = View.GONE
        setupWebView()
        reportPageView()
        viewModel.loadWebPage()
    }

    /**
     * The balance comes back through balanceCoin, whose observer pushes it into the page.
     */
    fun requestCoins() {
        Logger.log("vip requestOrderState ==getCoin")
        viewModel.getCoin()
    }

    @NeedsPermission(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * PermissionsDispatcher runs this once storage permission is granted.
     */
    fun downloadWithStoragePermission() {
        viewModel.download(this)
    }

    /**
     * Blocks both the back key (through backKeyBlocked) and the swipe-back gesture; nothing in
     * this class turns them back on.
     */
    fun disableSwipeBack() {
        Logger.print("stopSwipeBack====")
        backKeyBlocked = true
        mSwipeBackHelper.setSwipeBackEnable(false)
    }

    @NeedsPermission(
        android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_AUDIO,
        android.Manifest.permission.READ_MEDIA_VIDEO
    )
    fun downloadWithMediaPermission() {
        viewModel.download(this)
    }

    /**
     * Fills the price bar for mode 1 (plan), 2 (special activity) or 3 (agent order). Modes 2 and
     * 3 return early when their data is null and leave the previous text. Any other value changes
     * nothing.
     */
    fun updatePriceDisplay(productModeType: Int) {
        when (productModeType) {
            3 -> {
                // 充值兑换码模式
                val pageInfo = viewModel.significantPurchaseActivityInfoMap.value ?: return
                binding.priceMonth.text = DeviceUtils.formatPrice(
                    DqApplication.getInstance(),
                    pageInfo.agentOrder?.amount ?: 0
                )
                binding.priceMonth.setTextColor(
                    ToastUtils.getColorCompat(
                        this@VipWebViewActivity, R.color.color_FFF4A9
                    )
                )
                binding.purchaseOrExchangeVipTip.visibility = View.VISIBLE
                binding.purchaseOrExchangeVipTip.text = getString(
                    R.string.this_amount_is_specifically_used_to_pay_for_1_purchase_orders,
                    getString(R.string.premium_code)
                )
                binding.purchaseOrExchangeVipTip.highlightText(
                    getString(R.string.premium_code),
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                )
                binding.playNow.text = getString(R.string.pay_now1)
            }

            2 -> {
                val vipPurchaseActivitiesBean =
                    viewModel.vipPurchaseActivitiesBean ?: return

                if (VipManager.getInstance().isSvip()) {
                    binding.playNow.text = getString(R.string.renew_now1)
                } else {
                    binding.playNow.text = getString(R.string.pay_now1)
                }
                val amountStr = DeviceUtils.formatPrice(
                    DqApplication.getInstance(),
                    vipPurchaseActivitiesBean.price ?: 0
                )
                // The price appears as "amount / 1" inside the month string, and the amount alone
                // is highlighted.
                binding.priceMonth.text =
                    getString(R.string.month, "$amountStr / 1")
                binding.priceMonth.highlightText(
                    amountStr,
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                )
                if (VipManager.getInstance().isSvip()) {
                    binding.purchaseOrExchangeVipTip.visibility = View.VISIBLE
                    val vipRegisterTip = getString(R.string.mine_register_tip)
                    val month = getString(R.string.month, "1")
                    val endTime =
                        VipManager.getInstance().formatExpiryDate(1)
                    binding.purchaseOrExchangeVipTip.text = getString(
                        R.string.renew_your_premium_valid_till_2_s,
                        month,
                        vipRegisterTip,
                        endTime
                    )

                    binding.purchaseOrExchangeVipTip.highlightText(
                        vipRegisterTip,
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                    )
                    binding.purchaseOrExchangeVipTip.highlightText(
                        month,
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                    )
                    binding.purchaseOrExchangeVipTip.highlightText(
                        endTime,
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                    )

                } else {
                    binding.purchaseOrExchangeVipTip.visibility = View.GONE
                }
            }

            1 -> {
                if (VipManager.getInstance().isSvip()) {
                    binding.playNow.text = getString(R.string.renew_now1)
                } else {
                    binding.playNow.text = getString(R.string.pay_now1)
                }

                // A limited-offer price wins over priceTag when present; both fall back to 0.
                val amount = viewModel.vipSellInfoListRespLiveData?.vipSellLimitInfoListResp?.let {
                    DeviceUtils.formatPrice(
                        DqApplication.getInstance(),
                        it.price ?: 0
                    )

                } ?: run {
                    DeviceUtils.formatPrice(
                        DqApplication.getInstance(),
                        viewModel.vipSellInfoListRespLiveData?.priceTag ?: 0
                    )

                }

                // The singular string is used only for exactly 1 month; a missing value counts as
                // 0 and takes the plural. For example, 3 months gives s1_months with "price / 3".
                val textRes =
                    if (viewModel.vipSellInfoListRespLiveData?.months ?: 0 == 1) {
                        R.string.month
                    } else {
                        R.string.s1_months
                    }

                binding.priceMonth.text = getString(
                    textRes,
                    "$amount / ${viewModel.vipSellInfoListRespLiveData?.months ?: 0}"
                )

                binding.priceMonth.highlightText(
                    amount,
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                )

                if (VipManager.getInstance().isSvip()) {
                    binding.purchaseOrExchangeVipTip.visibility = View.VISIBLE

                    val vipRegisterTip = getString(R.string.mine_register_tip)
                    val month = getString(
                        textRes,
                        viewModel.vipSellInfoListRespLiveData?.months ?: 0
                    )
                    val endTime =
                        VipManager.getInstance()
                            .formatExpiryDate(viewModel.vipSellInfoListRespLiveData?.months ?: 0)
                    binding.purchaseOrExchangeVipTip.text = getString(
                        R.string.renew_your_premium_valid_till_2_s,
                        month,
                        vipRegisterTip,
                        endTime
                    )
                    binding.purchaseOrExchangeVipTip.highlightText(
                        vipRegisterTip,
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                    )

                    binding.purchaseOrExchangeVipTip.highlightText(
                        month,
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                    )
                    binding.purchaseOrExchangeVipTip.highlightText(
                        endTime,
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                        ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                    )

                } else {
                    binding.purchaseOrExchangeVipTip.visibility = View.GONE
                }
            }
        }

    }

    /**
     * PermissionsDispatcher runs this once all listed media permissions, including the partial
     * visual one, are granted.
     */
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    fun requestMediaPermissions() {
        viewModel.startMediaAction(this@VipWebViewActivity)
    }

    /**
     * Lets other classes register the Brazil dialog they created, so payProduct and
     * payChannelDismiss can reach it.
     */
    fun setBrazilPayDialog(fragment: BrazilPayChannelShowDialog?) {
        this.brazilPayChannelDialog = fragment
    }

    fun getJob() = job

    fun getChannelJob() = channelJob

    /**
     * Creates a new channel dialog on each call. First callback: a logged-out choice starts login
     * but the flow still continues. A Brazil channel replaces any open Brazil dialog with a new
     * one carrying the channel in its real-name callback; other channels go to
     * handlePaymentChannel. Second callback: type 1 or 2 opens the WhatsApp or Telegram URL and
     * dismisses; type 3 shows the config item found by licenseNumber.
     */
    fun showPaymentChannelDialog() {
        EventTracker.trackVipPaymentChannelShow(17, pageId = viewModel.getPageId(), sourceTag = viewModel.getSourceTag(), operationId = viewModel.getOperationId())
        // A non-numeric operation id becomes null through toLongOrNull.
        paymentChannelDialog = VipPaymentChannelDialogFragment.newInstance(true, viewModel.showEntryAndIsAgentBean.value?.showEntry ?: false, viewModel.showEntryAndIsAgentBean.value?.isAgent ?: false, viewModel.getOperationId()?.toLongOrNull())
        paymentChannelDialog?.show(supportFragmentManager, "VipPaymentChannelDialog")
        paymentChannelDialog?.setCallbacks({ vipPaymentChannelBean, isBrazilChannel ->
            if (!viewModel.isLogin()) {
                viewModel.ensureLogin(this) { viewModel.refreshVipInfo() }
            }

            if (isBrazilChannel) {
                if (brazilPayChannelDialog?.dialog?.isShowing == true) {
                    brazilPayChannelDialog?.dismiss()
                }

                if (brazilPayChannelDialog != null) {
                    brazilPayChannelDialog = null
                }

                brazilPayChannelDialog = BrazilPayChannelShowDialog.newInstance().also {
                    it.setRealNameCallback(RealNameCallback(
                        vipPaymentChannelBean, this@VipWebViewActivity
                    ))
                }
                brazilPayChannelDialog?.show(supportFragmentManager, "BrazilPayChannelShowDia")
            } else {
                handlePaymentChannel(vipPaymentChannelBean)
            }
        }, { type, item ->
            when(type) {
                1 -> {
                    item.whatsAppUrl?.let {
                        openSystemWeb(it)
                    }
                    paymentChannelDialog?.dismiss()
                }


                2 -> {
                    item.telegramUrl?.let {
                        openSystemWeb(it)
                    }
                    paymentChannelDialog?.dismiss()
                }

                3 -> {
                    Logger.d("VipWebViewActivity", "vipRedeemCodeGroupConfigurationBean.licenseNumber")
                    val configItem = ClockHelper.findConfigItem(item.licenseNumber ?: "")
                    configItem?.let {
                        showContactUs(it)
                    }
                }
            }
           })
    }

    /**
     * Copies intent extras into the ViewModel and picks the mode. It then wires listeners,
     * observers and the special-price entry, and finally loads the content. isPurchasing is set
     * before the three steps that branch on it.
     */
    override fun initData() {
        intent.getStringExtra("notification_id")?.let { notificationId ->
            EventTracker.instance.trackNotificationClick(notificationId)
        }
        val filmName = intent.getStringExtra(EXTRA_FILM_NAME)
        Logger.info("VipWebViewActivity===filmName===${filmName}")
        viewModel.filmName = filmName
        // A missing movie id reads as -1, which inputFilmId turns into null for the page.
        viewModel.movieId = intent.getLongExtra("type_movie_id",-1)
        // 设置跳转类型
        viewModel.jumpType = intent.getIntExtra("type_jump",1)
        // 设置输入类型
        viewModel.inputJumpType = intent.getIntExtra(EXTRA_TYPE_INPUT,1)
        Logger.info("VipWebViewActivity===inputJumpType===${viewModel.inputJumpType}")
        // 获取清晰度
        viewModel.qualityPosition = intent.getIntExtra("type_quality_position",-1)
        viewModel.isDownMovie = intent.getBooleanExtra("type_is_down_movie",true)
        viewModel.changeOfMindDialogUrl = intent.getStringExtra("change_of_mind_dialog_url")
        viewModel.operationId = intent.getStringExtra("operation_id")

        val payType = ClockHelper.instance.payType
        // payType 0 or 2 selects WebView mode; any other value selects the native page.
        isPurchasing = payType == 0 || payType == 2

        if (!isPurchasing) {
            EventTracker.instance.reportVipEvent(
                1,
                viewModel.inputJumpType,
                viewModel.sourceType,
                null,
                0,
                viewModel.sourceInfo
            )
        }

        bindClickListeners()
        observeViewModel()
        bindSpecialPriceEntry()
        loadPageContent(false)
        viewModel.requestVipData()

        // Login results posted elsewhere reload the content only while this page is not resumed.
        // With code 1004 and no membership, the share-ticket page also opens.
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) { resultCode ->
            if (!pageVisible) {
                loadPageContent(true)
                if (resultCode == 1004 && !VipManager.instance.isMember()) {
                    val fissionTicketUrl = AppConfigStore.instance.shareFissionTicketUrl
                    if (fissionTicketUrl != null) {
                        WebViewActivity.open(this@VipWebViewActivity, uri = fissionTicketUrl, enterType = 3)
                    }
                }
            }
        }
        LiveDataBus.get().with("vip_redeem_code_success", Boolean::class.java).observe(this) {
            viewModel.refreshAfterRedeem()
        }
        EventTracker.instance.reportVipEvent(20, viewModel.inputJumpType, viewModel.sourceType, null, 0, viewModel.sourceInfo)

        PopupManager.request(4)
    }

    /**
     * Requests popup 4 at most once per 2000 ms. For example, a call 1500 ms after the last one
     * does nothing, while one 2500 ms later requests again and resets the timer.
     */
    fun reportExposure() {
        if(System.currentTimeMillis() - lastClickTime > 2000) {
            lastClickTime = System.currentTimeMillis()
            PopupManager.request(4)
        }
    }

    private val facebookShareCallback: FacebookCallback<*> =
        object : FacebookCallback<Sharer.Result> {
            override fun onCancel() {
            }
            override fun onError(error: FacebookException) {
            }
            override fun onSuccess(result: Sharer.Result) {

            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach the Facebook callback manager, if one was created, before the normal
        // handling in super.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * WebView mode first steps back through the web history. At the start of that history, it only
     * runs the page's isShowChangeOfMindDialog() with the reply ignored, and the activity is not
     * closed here. Native mode may show the change-of-mind dialog instead of closing.
     */
    override fun onBackPressed() {
        if (binding.vipWeb.canGoBack() && isPurchasing) {
            binding.vipWeb.goBack()
        } else {
            if (!isPurchasing) {
                if (viewModel.shouldShowChangeOfMindDialog()) {
                    showChangeOfMindRechargeDialog()
                } else
                    super.onBackPressed()
            } else {
                binding.vipWeb.evaluateJavascript("isShowChangeOfMindDialog()") { s ->
                    onEmptyCallback(s)
                }
            }
        }
    }

    /**
     * The callback manager is reused, but the dialog is created again on each call. The quote is
     * sent as the link share's hashtag. Nothing is shown when link content cannot be shown.
     */
    fun shareFacebookLink(quote: String, url: String) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        shareDialog = ShareDialog(this)
        shareDialog!!.registerCallback(callbackManager!!, facebookShareCallback as FacebookCallback<Sharer.Result>)
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val feedContent = ShareLinkContent.Builder()
                .setShareHashtag(ShareHashtag.Builder().setHashtag(quote).build())
                .setContentUrl(Uri.parse(url))
                .build()
            shareDialog!!.show(feedContent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Open redeem and exchange dialogs are dismissed when the activity is destroyed.
        if(redeemCodeDialog?.dialog?.isShowing == true) redeemCodeDialog?.dismiss()
        if(goldExchangeDialog?.dialog?.isShowing == true) goldExchangeDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        isClickPayment = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Grant results also go to FilePermissionHelper, the same helper the file chooser and
        // notification requests go through.
        FilePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        Logger.debug("vip onRestart===isPayBack===${hasLoadedPageInfo}")
    }

    /**
     * First resume: queues the popup check after 500 ms, sets hasLoadedPageInfo and refreshes user
     * data when logged in. Later resumes: WebView mode asks the page for requestOrderState().
     * Native mode with lastLoadTime above -1 blocks back, shows the success layer when the device
     * is supported and the ViewModel agrees, and then checks the pay result.
     */
    override fun onResume() {
        super.onResume()
        isClickPayment = true

        Logger.debug("vip onResume===isPayBack===${hasLoadedPageInfo}")
        if(hasLoadedPageInfo) {
            if(isPurchasing) {
                binding.vipWeb.evaluateJavascript("requestOrderState()") { s ->
                    logRequestOrderState(s)
                }
            } else if(lastLoadTime> -1) {
                disableSwipeBack()
                if (DeviceUtils.instance.isSupported(this) && viewModel.shouldShowPaySuccess()) {
                    showPaymentSuccessLayer()
                } else {
                    initPurchaseRecycler(true)
                }

                viewModel.checkPayResult(lastLoadTime)
            }
        } else {
            lifecycleScope.launch {
                delay(500)
                showNextPopup()
            }
            hasLoadedPageInfo = true
            if (viewModel.isLogin()) {
                viewModel.requestUserData()
            }
        }
    }

    /**
     * Native mode only. A tap makes the special-price box the only selection: the plan index
     * becomes -1 and the benefit is deselected. activitiesJson is parsed into selectedActivity,
     * mode 2 pricing is shown and payment follows. A second collector on popup flow 4 hides the
     * exchange bar whenever a non-empty list arrives.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindSpecialPriceEntry() {
        if (!isPurchasing) {
            binding.specialPriceActivityRoot.singleClick {
                binding.specialPriceActivityRoot.isSelected = true
                viewModel.selectedProduct = null
                purchaseAdapter?.selectedPosition = -1
                purchaseAdapter?.notifyDataSetChanged()
                extraBenefitAdapter?.isBenefitSelected = false
                extraBenefitAdapter?.notifyDataSetChanged()

                viewModel.selectedBenefit = null

                val jsonStr = viewModel.activitiesJson
                viewModel.selectedActivity = Gson().fromJson(jsonStr, ActivitiesBean::class.java)
                selectPurchaseType(2)
                requireLoginThen()
            }
            try {
                lifecycleScope.launch {
                    PopupManager.popupFlow(4).collect { eventModel ->
                        if(eventModel.isEmpty()) return@collect
                        hideExchangeEntry()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Hides the bar and, for logged-in users, requests exchange info; the exchangeVip observer
     * shows it again when the amount is positive.
     */
    fun hideExchangeEntry() {
        binding.clExchangeNow.visibility = View.GONE
        if(viewModel.isLogin()) {
            viewModel.requestExchangeInfo()
        }
    }

    /**
     * false shows the error view and reports a load error; true shows the pay page.
     */
    fun setViewState(state: Boolean) {
        if(state) {
            binding.llError.visibility = View.GONE
            binding.llPayPage.visibility = View.VISIBLE
        } else {
            EventTracker.instance.reportVipLoadError(viewModel.inputJumpType, viewModel.sourceType, viewModel.sourceInfo)
            binding.llError.visibility = View.VISIBLE
            binding.llPayPage.visibility = View.GONE
        }
        Logger.debug("vip setViewState===${state}==${binding.llError.visibility == View.VISIBLE}")
    }

    /**
     * The single entry point for showing content; the mode decides between the WebView page and
     * the native page.
     */
    fun loadPageContent(isLoginSuccess: Boolean) {
        if (isPurchasing) {
            showWebContent()
        } else {
            showVipContent(isLoginSuccess)
        }
    }

    fun reportPageView() {
        EventTracker.instance.reportVipPageView(
            viewModel.inputJumpType,
            viewModel.sourceType,
            viewModel.sourceInfo
        )
    }

    /**
     *  通过WebView加载url
     */
    inner class VipWebViewClient : WebViewClient() {

        /**
         * Load errors are only logged; the error view is driven by onReceivedHttpError.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            Logger.info("vip onReceivedError==" + error?.description)
        }

        /**
         * Only status 404 or 500 on a request whose path equals pendingAction blanks the WebView
         * and shows the error view; other statuses and requests are ignored.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (request?.url?.path.equals(pendingAction ?: "")) {
                Logger.info("vip onReceivedHttpError==${errorResponse?.statusCode}")
                if (404 == errorResponse?.statusCode || 500 == errorResponse?.statusCode) {
                    binding.vipWeb.loadUrl("about:blank")
                    setViewState(false)
                }
            }
        }

        /**
         * Every navigation loads in this same WebView; returning true stops the default handling
         * of the link.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger.info("pay url===$url")
            view.loadUrl(url)
            return true
        }

    }

    inner class VipChromeClient : WebChromeClient() {
        /**
         * The bar hides at 100 and otherwise shows the current progress.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {
            if (progress >= 100) {
                binding.vipPb?.visibility = View.GONE
            } else {
                binding.vipPb?.visibility = View.VISIBLE
                binding.vipPb?.progress = progress
            }
            super.onProgressChanged(view, progress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        /**
         * Stores the callback in the ViewModel, then requests permissions for the API level:
         * visual media on 34 and above, media on 33, storage below that. Returning true commits to
         * a later reply, which comes through the chooseFileUris observer or the denial and
         * rationale handlers.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            viewModel.setFileChooserCallback(filePathCallback)
            if (Build.VERSION.SDK_INT >= 34) {
                FilePermissionHelper.requestVisualMediaPermission(this@VipWebViewActivity)
            } else if (Build.VERSION.SDK_INT > 32) {
                FilePermissionHelper.requestMediaPermission(this@VipWebViewActivity)
            } else {
                FilePermissionHelper.requestStoragePermission(this@VipWebViewActivity)
            }

            return true
        }
    }

    /**
     * Methods marked JavascriptInterface are callable from the page as androidClilent plus the
     * method name. They run on a WebView background thread, so UI work here goes through the
     * main-dispatcher coroutines or post.
     */
    inner class JsBridge(private val context: Context) : BaseJsBridge(context) {

        /**
         * 联系我们
         */
        @JavascriptInterface
        fun contactUs() {
            // Without a configured contact item, the contact info is requested from the ViewModel;
            // otherwise it opens in the browser.
            val item = ClockHelper.configItem()
            if (item == null) {
                viewModel.requestContactInfo(1)
            } else {
                showContactUs(item)
            }
        }

        /**
         * 获取会员到期时间
         */
        @JavascriptInterface
        fun getMemberDate(): String? {
            Logger.info("vip getMemberDate===${UserSession.getUser()?.vipInfos?.endDate}")
            // null when no user or VIP info exists.
            return UserSession.getUser()?.vipInfos?.endDate
        }

        /**
         * 查询会员等级
         */
        @JavascriptInterface
        fun getUserMemberLeve(): Int {
            Logger.info("vip getUserMemberLeve===${UserSession.getUser()?.vipInfos?.vipType}")
            // 0 when there is no user or no VIP info.
            return UserSession.getUser()?.vipInfos?.vipType ?: 0
        }

        /**
         * 获取用户头像
         */
        @JavascriptInterface
        fun getUserImg(): String? {
            Logger.info("vip getUserImg===${UserSession.getUser()?.userImg}")
            return UserSession.getUser()?.userImg
        }

        /**
         * 获取用户Name
         */
        @JavascriptInterface
        fun getUserNickName(): String? {
            Logger.info("vip getUserNickName===${UserSession.getUser()?.userImg}")
            // null when there is no user.
            return UserSession.getUser()?.nickname
        }

        /**
         * js的回调
         */
        @JavascriptInterface
        fun payFailed() {
            // Re-applies the last selected purchase type so the price bar is redrawn after a
            // failed payment.
            selectPurchaseType(viewModel.selectedType)
        }

        /**
         * js的回调
         */
        @JavascriptInterface
        fun paySuccess() {
            // The ViewModel handles a successful payment reported by the page.
            viewModel.handlePaySuccess()
        }

        /**
         * js回调
         */
        @JavascriptInterface
        override fun back() {
            lifecycleScope.launch(Dispatchers.Main) {
                // Runs the back handling on the main thread, passing this coroutine's scope to
                // HandleBackSuspendLambda.
                HandleBackSuspendLambda(this@VipWebViewActivity)(this)
            }
        }

        /**
         * 启动系统浏览器
         */
        @JavascriptInterface
        override fun openSystemBrowser(url: String) {
            Logger.info("vip openSystemBrowser url====$url  isPayBack==${refreshPending}")
            // The reload check runs in a main-thread coroutine, while openSystemWeb below is
            // called directly from the bridge thread, so the browser launch is not ordered after
            // the reload.
            lifecycleScope.launch(Dispatchers.Main) {
                if (refreshPending) {
                    if (binding.vipWeb.visibility == View.GONE) {
                        binding.vipWeb.visibility = View.VISIBLE
                        binding.vipPb.isVisible = true
                        setViewState(true)
                    }
                    binding.vipWeb.reload()
                    setLoginPending(false)
                }
            }
            openSystemWeb(url)
        }

        /**
         * 是否刷新本页面
         */
        @JavascriptInterface
        fun isRefreshPage(refresh: Boolean) {
            // Stores the page's choice in refreshPending, which the next openSystemBrowser call
            // reads.
            Logger.warn("isRefreshPage===$refresh")
            setLoginPending(refresh)
        }

        @JavascriptInterface
        fun stopSwipeScreen() {
            lifecycleScope.launch(Dispatchers.Main) {
                disableSwipeBack()
            }
        }

        /**
         * 用户登录
         */
        @JavascriptInterface
        fun userLogin() {
            Logger.warn("vip userLogin==")
            lifecycleScope.launch(Dispatchers.Main) {
                // After login, checkLoginState(true) re-checks the state after one second and
                // notifies the page.
                viewModel.requireLogin(this@VipWebViewActivity) { checkLoginState(true) }
            }
        }

        /**
         * 查询金币余额信息
         */
        @JavascriptInterface
        fun getBalanceCoin() {
            requestCoins()
        }


        /**
         * 获取跳转来源类型
         */
        @JavascriptInterface
        fun inputActivityType(): Int {
            // Read straight from the intent, with -1 when the extra is absent.
            val inputType = intent.getIntExtra("type_input", -1)
            Logger.info("vip inputType===$inputType")
            return inputType //获取从那个activity跳转到VipWebViewActivity
        }

        @JavascriptInterface
        fun getClipBoardStr(): String? {
            // Returns the current clipboard text to the page.
            return ClipboardUtil.readText()
        }

        /**
         * 请求穿通知权限
         */
        @JavascriptInterface
        fun getNotificationPermission() {
            // On API 33 and above, the runtime permission is requested. Below that, users without
            // notification access get a dialog whose confirm button opens this app's settings
            // page.
            if (Build.VERSION.SDK_INT > 32) {
                Logger.debug(TAG, "getNotificationPermission() > 32")
                FilePermissionHelper.requestNotificationPermission(this@VipWebViewActivity)
            } else {
                Logger.debug(TAG, "getNotificationPermission() <= 32")
                if (!LoginManager2.isNotificationGranted(this@VipWebViewActivity)) {
                    val confirmDialog = CommonTitleContentDialogFragment.newInstance()
                    confirmDialog.show(
                        supportFragmentManager,
                        this@VipWebViewActivity.getString(
                            R.string.title_notificaiton_permission,
                            this@VipWebViewActivity.getString(R.string.app_name)
                        ),
                        this@VipWebViewActivity.getString(R.string.content_notificaiton_permission),
                        {},
                        {
                            // 打开应用设置页
                            this@VipWebViewActivity.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", this@VipWebViewActivity.packageName, null)
                                )
                            )
                        },
                        confirmText = this@VipWebViewActivity.getString(R.string.permission_setting),
                    )
                }
            }
        }

        /**
         * 获取是否去过fb
         */
        @JavascriptInterface
        fun getFaceBookVisit(): Boolean {
            // Precondition: the session holds a value, otherwise the !! throws.
            return UserSession.isFaceBookVisit()!!
        }

        /**
         * 输入的影片id
         */
        @JavascriptInterface
        fun inputFilmId(): String? {
            // -1 means no film and maps to null for the page.
            val movieId = if ((viewModel.movieId == -1L)) null else "${viewModel.movieId}"
            Logger.warn("VipWebViewActivity===inputFilmId===$movieId")
            return movieId
        }

        /**
         * 输入的影片名称
         */
        @JavascriptInterface
        fun inputFilmName(): String? {
            // May be null, because start only adds the film name when it is non-empty.
            val filmName = intent.getStringExtra("type_film_name")
            Logger.warn("VipWebViewActivity===filmName===$filmName")
            return filmName
        }

        @JavascriptInterface
        override fun shareMSM(data: String) {
            // Both steps are posted to the WebView, so the SMS intent starts before the
            // modal-close script runs.
            postShareContent(data)
            binding.vipWeb.post { closeShareModal() }
            Logger.debug(TAG, "shareMSM = $data")
        }

        @JavascriptInterface
        override fun shareToSystem(data: String) {
            // The lambda runs on share failure and shows a fixed toast.
            ShareManager.shareText(this@VipWebViewActivity, data) {
                ToastUtils.showToast(this@VipWebViewActivity, "share failed")
            }
        }

        @JavascriptInterface
        override fun shareWhatsApp(data: String) {
            // The generic text share is used here, not a WhatsApp-specific target.
            postPayloadToWeb(data)
            Logger.debug(TAG, "shareWhatsApp = $data")
        }

        @JavascriptInterface
        override fun shareTelegrams(data: String) {
            Logger.debug(TAG, "shareTelegrams = $data")
            // Posts the Telegram share onto the UI thread.
            postDataToWeb(data)
        }

        @JavascriptInterface
        override fun shareTwitter(data: String) {
            // Runs the base bridge's Twitter handling before this class's own install check and
            // share.
            super.shareTwitter(data)
            shareToTwitter(data)
        }

        @JavascriptInterface
        override fun shareInstagramApp(data: String) {
            super.shareInstagramApp(data)
            // Runs the base bridge's Instagram handling before this class's own install check and
            // share.
            shareToInstagram(data)
        }

        @JavascriptInterface
        override fun shareCopy(value: String) {
            // Copying, the toast and the modal close all run on the UI thread; only the log line
            // runs on the bridge thread.
            binding.vipWeb.post {
                ClipboardUtil.copyText(value)//复制至剪切板
                ToastUtils.showToast(this@VipWebViewActivity, getString(R.string.share_success))
                closeShareModal()
            }

            Logger.debug(TAG, "shareCopy = $value")
        }

        @JavascriptInterface
        fun shareFacebook(data: String, url: String) {
            // Posts the Facebook share to the UI thread; the data becomes the link's hashtag and
            // the url its content link.
            postDataWithUrl(data, url)
            Logger.debug(TAG, "shareFacebook = $data $url")
        }

    }

    /** Whether the page is in front. */
    val pageVisible get() = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    /** Set when a server popup closes: the next return checks the order's payment. */
    var isNeedDetectPayResult = false

    /** Chooses the purchase type (1 a plan, 2 the special price, 3 the agent order) and shows its price. */
    fun selectPurchaseType(type: Int) {
        viewModel.selectedType = type
        updatePriceDisplay(type)
    }

    /**
     * Sets the flag that openSystemBrowser reads before reloading the page.
     */
    fun setLoginPending(pending: Boolean) {
        refreshPending = pending
    }

    /** Checks the waiting order again when the page info arrives. */
    fun restartOrderFlow() = viewModel.checkPayResult(lastLoadTime)

    /** Shows the page again for the user now logged in. */
    fun resetState() = loadPageContent(true)

    /**
     * Extra keys shared by start and initData; several keys appear under two constant names
     * holding the same string, so either name reads the same extra.
     */
    companion object {
        public const val TAG = "VipWebViewActivity"

        const val EXTRA_JUMP_TYPE: String = "type_jump"
        const val EXTRA_TYPE_INPUT: String = "type_input"
        const val EXTRA_FILM_NAME: String = "type_film_name"

        const val DEFAULT_TYPE: Int = 0

        const val TYPE_ONE: Int = 1
        const val TYPE_TWO: Int = 2
        const val TYPE_THREE: Int = 3

        const val INPUT_TYPE_PAYMENT: Int = 4

        const val PURCHASE_TYPE_SUCCESS = "purchase_type_success"
        const val PURCHASE_TYPE_FAILED = "purchase_type_failed"
        const val EXTRA_PURCHASE_TYPE = "purchase_type"

        const val EXTRA_QUALITY_POSITION = "type_quality_position" //清晰度
        const val EXTRA_IS_DOWN_MOVIE = "type_is_down_movie"
        const val EXTRA_MOVIE_ID = "type_movie_id"
        const val EXTRA_CHANGE_OF_MIND_DIALOG_URL =
            "change_of_mind_dialog_url"
        const val EXTRA_OPERATION_ID = "operation_id" //运营ID

        const val EXTRA_TYPE_QUALITY_POSITION = "type_quality_position"
        const val TYPE_QUALITY_POSITION = "type_quality_position"
        const val CHANGE_OF_MIND_DIALOG_URL = "change_of_mind_dialog_url"
        const val OPERATION_ID = "operation_id"

        const val INPUT_TYPE_OTHER = 3

        /**
         *  VipWebViewActivity跳转
         */
        fun start(
            context: Context,
            type: Int = 1,
            launcher: ActivityResultLauncher<Intent>? = null,
            inputType: Int,
            filmName: String? = null,
            qualityPosition: Int? = -1,
            isDownMovie: Boolean? = true,
            movieId: Long? = null,
            changeOfMindUrl: String? = null,
            operationId: String? = null,
        ) {
            // Launches through the result launcher when one is given, so the caller receives the
            // setResult data; otherwise it uses a plain startActivity. The film name is added only
            // when non-empty.
            val intent = Intent(context, VipWebViewActivity::class.java)
            intent.putExtra(EXTRA_JUMP_TYPE, type)
            intent.putExtra("type_input", inputType)
            intent.putExtra("type_quality_position", qualityPosition)
            intent.putExtra(EXTRA_IS_DOWN_MOVIE, isDownMovie)
            if (!filmName.isNullOrEmpty()) {
                intent.putExtra("type_film_name", filmName)
            }
            intent.putExtra("type_movie_id", movieId)
            intent.putExtra("change_of_mind_dialog_url", changeOfMindUrl)
            intent.putExtra("operation_id", operationId)
            if (launcher == null) {
                context.startActivity(intent)
            } else {
                launcher.launch(intent)
            }
        }
    }
}
