package com.nornelix.daqiandy.ui.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.EventTracker
import app.cast.DeviceUtils
import app.config.ClockHelper
import app.config.VipManager
import ads.AppConfigStore
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.gson.Gson
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.singleClick
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.bean.ActivitiesBean
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.ui.filmdetail.frg.CommonOperationDialogFragment
import com.nornelix.daqiandy.ui.web.WebViewActivity
import event.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import qt.h

@h
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {
    companion object {
        const val EXTRA_TYPE_INPUT = "type_input"
        const val EXTRA_FILM_NAME = "type_film_name"

        const val TYPE_ONE = 1
        const val INPUT_TYPE_PAYMENT = 4
    }

    override val viewModel: VipWebViewViewModel by lazy { VipWebViewViewModel() }

    var isPurchasing = false

    var job: Job? = null
    var purchaseAdapter: VipPurchaseAdapter? = null
    var extraBenefitAdapter: VipPurchaseExtraBenefitAdapter? = null

    var goldExchangeDialog: GoldExchangeVipDialogFragment? = null
    var redeemCodeDialog: RedeemCodeVipDialogFragment? = null
    var paymentChannelDialog: VipPaymentChannelDialogFragment? = null
    var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null
    var commonOperationDialog: CommonOperationDialogFragment? = null

    val popupList: MutableList<CommonPopupDialogBean> = mutableListOf()

    var hasLoadedPageInfo: Boolean = false

    // -1 means no pending load time to check
    var lastLoadTime: Long = -1L

    var isRefreshNeeded = false

    var lastClickTime: Long = 0

    override fun initData() {
        intent.getStringExtra("notification_id")?.let { notificationId ->
            EventTracker.instance.trackNotificationClick(notificationId)
        }
        val filmName = intent.getStringExtra(EXTRA_FILM_NAME)
        Logger.info("VipWebViewActivity===filmName===${filmName}")
        viewModel.filmName = filmName
        // Movie id and quality position default to -1 when the extras are missing.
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
        // Pay types 0 and 2 put the page in web mode: content comes from vipWeb, and back presses
        // and order checks go through JavaScript. Any other value uses the native layout.
        isPurchasing = payType == 0 || payType == 2

        // The entry event (type 1) is only reported in native mode, while event 20 below is
        // reported in both modes.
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

        LiveDataBus.get().with("login_success", Int::class.java).observe(this) { resultCode ->
            if (!pageVisible) {
                onLoginResult(true)
                // The fission ticket page opens only for result code 1004, when the user is not a
                // member and a URL is configured.
                if (resultCode == 1004 && !VipManager.instance.isMember()) {
                    val fissionTicketUrl = AppConfigStore.instance.shareFissionTicketUrl
                    if (fissionTicketUrl != null) {
                        WebViewActivity.open(this@VipWebViewActivity, url = fissionTicketUrl, type = 3)
                    }
                }
            }
        }
        LiveDataBus.get().with("vip_redeem_code_success", Boolean::class.java).observe(this) {
            viewModel.refreshAfterRedeem()
        }
        EventTracker.instance.reportVipEvent(20, viewModel.inputJumpType, viewModel.sourceType, null, 0, viewModel.sourceInfo)

        EventBus.instance.register(4)
    }

    fun reportExposure() {
        // Reports at most once per 2000 ms. For example, calls at 0, 1500 and 2500 ms after a
        // report send only the one at 2500. Because lastClickTime starts at 0, the first call
        // always reports.
        if(System.currentTimeMillis() - lastClickTime > 2000) {
            lastClickTime = System.currentTimeMillis()
            EventBus.instance.report(4)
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
        // Hands the result to the Facebook callback manager so share callbacks fire. The manager
        // is null until the first share.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // In web mode the web view's own history is unwound first. Once it is empty, the page's
        // script decides whether to show the change-of-mind dialog.
        if (binding.vipWeb.canGoBack() && isPurchasing) {
            binding.vipWeb.goBack()
        } else {
            if (!isPurchasing) {
                if (viewModel.shouldShowChangeOfMindDialog()) {
                    showChangeOfMindDialog()
                } else
                    super.onBackPressed()
            } else {
                binding.vipWeb.evaluateJavascript("isShowChangeOfMindDialog()") { s ->
                    onEmptyCallback(s)
                }
            }
        }
    }

    var pendingAction: String? = null
    var channelJob: Job? = null
    private var shareDialog: ShareDialog? = null
    private var callbackManager: CallbackManager? = null
    fun shareToFacebook(quote: String, url: String) {
        // The callback manager is created once and reused, but a new ShareDialog is built on every
        // call.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        shareDialog = ShareDialog(this)
        shareDialog!!.registerCallback(callbackManager!!, facebookShareCallback as FacebookCallback<Sharer.Result>)
        // If link sharing cannot be shown, nothing happens and no callback is invoked.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val feedContent = ShareLinkContent.Builder()
                .setShareHashtag(ShareHashtag.Builder().setHashtag(quote).build())
                .setContentUrl(Uri.parse(url))
                .build()
            shareDialog!!.show(feedContent)
        }
    }


    var backKeyBlocked = false

    override fun onDestroy() {
        super.onDestroy()
        // Only dialogs that are still showing are dismissed.
        if(redeemCodeDialog?.dialog?.isShowing == true) redeemCodeDialog?.dismiss()
        if(goldExchangeDialog?.dialog?.isShowing == true) goldExchangeDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // isClickPayment is true only between onResume and onPause.
        isClickPayment = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        p0_2.e(this, requestCode, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        Logger.debug("vip onRestart===isPayBack===${hasLoadedPageInfo}")
    }

    override fun onResume() {
        super.onResume()
        isClickPayment = true

        Logger.debug("vip onResume===isPayBack===${hasLoadedPageInfo}")
        // The first resume only schedules popups and loads user data, then sets the flag. Later
        // resumes, such as returning from a payment screen, check the order or payment state
        // instead.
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
                    initPurchaseRecycler()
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

    @SuppressLint("NotifyDataSetChanged")
    fun bindSpecialPriceEntry() {
        if (!isPurchasing) {
            binding.specialPriceActivityRoot.singleClick {
                binding.specialPriceActivityRoot.isSelected = true
                // Choosing the special price clears the product and extra-benefit selections, so
                // only one purchase type is selected at a time. Position -1 leaves no product row
                // highlighted.
                viewModel.selectedProduct = null
                purchaseAdapter?.selectedPosition = -1
                purchaseAdapter?.notifyDataSetChanged()
                extraBenefitAdapter?.isBenefitSelected = false
                extraBenefitAdapter?.notifyDataSetChanged()

                viewModel.selectedBenefit = null

                val jsonStr = viewModel.activitiesJson
                viewModel.selectedActivity = Gson().fromJson(jsonStr, ActivitiesBean::class.java)
                selectPurchaseType(2)
                refreshPurchaseState()
            }
            try {
                lifecycleScope.launch {
                    EventBus.instance.events.collect { eventModel ->
                        if(eventModel.ruleType != 4) return@collect
                        hideExchangeEntry()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun hideExchangeEntry() {
        binding.clExchangeNow.visibility = View.GONE
        // Exchange info is refreshed only for logged-in users.
        if(viewModel.isLogin()) {
            viewModel.requestExchangeInfo()
        }
    }

    fun setViewState(state: Boolean) {
        // True shows the pay page. False shows the error layout and reports a load error.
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




    var isClickPayment: Boolean? = null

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
}
