package com.nornelix.daqiandy.ui.vip

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.VipPremiumAdapter
import analytics.EventTracker
import com.nornelix.daqiandy.app.DqApplication
import app.cast.DeviceUtils
import app.config.ClockHelper
import app.config.VipManager
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.bean.VipPaymentChannelBean
import com.nornelix.daqiandy.bean.VipPremiumBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.event.VipPurchaseEvent
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import language.LanguageManager
import logging.Logger
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {

    private var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null // 购买提示弹框

    var paymentChannelDialog: VipPaymentChannelDialogFragment? = null // VIP付费订阅选择支付通道弹框

    var goldExchangeDialog: GoldExchangeVipDialogFragment? = null // 金币兑换VIP弹框

    private var redeemCodeDialog: RedeemCodeVipDialogFragment? = null // VIP兑换码弹框

    private var waitPayChannelDialog: WaitPayChannelDialog? = null

    var brazilPayChannelDialog: BrazilPayChannelShowDialog? = null

    private var backKeyBlocked = false
    companion object {
        const val PURCHASE_TYPE_SUCCESS = "purchase_type_success"

        const val PURCHASE_TYPE_FAILED = "purchase_type_failed"

        const val EXTRA_TYPE_QUALITY_POSITION = "type_quality_position"

        const val EXTRA_IS_DOWN_MOVIE = "type_is_down_movie"

        const val EXTRA_MOVIE_ID = "type_movie_id"
    }

    private var channelJob: Job? = null

    fun setupPremiumList(isLoginSuccess: Boolean) {
        // The fixed benefit list is built only for users who are not logged in. It is rebuilt on
        // each premiumLiveData emission, with viewModel.extraPremiumList appended after the fixed
        // items.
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
                // The Android TV benefit is omitted when already running on a TV or TV box.
                if (!DeviceUtils.isTvDevice(DqApplication.getContext()) && !DeviceUtils.isTvBox(DqApplication.getContext())) {
                    list.add(VipPremiumBean(getString(R.string.watch_on_android_tv), false, true, null, null))
                }
                list.addAll(viewModel.extraPremiumList)
                adapter.setList(list)
            }
        }
    }

    fun requireLoginThen() {
        if (viewModel.isLogin()) {
            showPaymentChannelDialog()
        } else {
            // After logging in, the VIP content is refreshed instead of opening the payment
            // channel dialog directly.
            viewModel.login(this) { showVipContent() }
        }
    }

    fun handlePaymentChannel(vipPaymentChannelBean: VipPaymentChannelBean) {
        EventTracker.trackPaymentChannelClick(
            entrance = 18,
            type = viewModel.inputType,
            channel = viewModel.channel,
            paymentChannelName = vipPaymentChannelBean.title?.replace(" ", "_"),
            monthNum = 1L,
            productId = viewModel.productId
        )

        // Any redirectType other than 1 or 2 is tracked but starts no payment.
        when (vipPaymentChannelBean.redirectType) {
            1 -> openH5Payment(vipPaymentChannelBean) // 跳转 WebView 页面支付
            2 -> createOrderForChannel(vipPaymentChannelBean)  // 创建订单再发起支付
        }
    }

    fun showPurchaseTipDialog(isFinishActivity: Boolean) {
        // Prevents stacking a second tip dialog while one is already visible.
        if (dearUserTipDialog?.dialog?.isShowing == true) return
        dearUserTipDialog =
            VipPurchaseDearUserTipDialogFragment.newInstance(isFinishActivity)
        dearUserTipDialog?.show(supportFragmentManager, "VipPurchaseTipDialogFra")
    }

    fun closeShareModal() {
        // Calls the page's own JavaScript function to close its share modal.
        binding.vipWeb.loadUrl("javascript:onCloseShareModal()")
    }

    fun setPurchaseResult(type: Int) {
        // 发送一个事件，告知 VIP 状态已变化
        if (type == 0) {
            LiveEventBus.get("vip_purchase")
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

    fun createOrderForChannel(vipPaymentChannelBean: VipPaymentChannelBean) {
        val channel = vipPaymentChannelBean.id ?: 0
        // The source of the order is checked in a fixed priority: vipSellInfo, then
        // activitiesBean, then agentOrder. If none is set, no order is created. Missing ids
        // default to 0 or "".
        if (viewModel.vipSellInfo != null) {
            val id = viewModel.vipSellInfo?.id ?: 0L
            // SVIP users get a renewal order instead of a new one, which matches the "renew" label
            // set in showVipContent.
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

    fun showVipContent(isLoginSuccess: Boolean = false) {
        // This toggles visibility the opposite way to showWebContent, so only one of the two views
        // is shown at a time.
        binding.flWeb.visibility = View.GONE
        binding.ctlVip.visibility = View.VISIBLE
        updateVipLineTime()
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

        // The redeem code entry is hidden on devices where redeem codes are disabled. Otherwise it
        // keeps its layout visibility.
        if (DeviceUtils.isRedeemCodeDisabled(DqApplication.getContext())) {
            binding.llPremiumRedeemCode.visibility = View.GONE
        }
        if(VipManager.getInstance().isSvip()){
            binding.playNow.text = getString(R.string.renew_now1)
        }else{
            binding.playNow.text = getString(R.string.pay_now1)
        }
    }

    private val popupDialogs: List<CommonPopupDialogBean> = emptyList()

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so once disableSwipeBack has set the flag, back
        // never reaches the default handling for the rest of this activity's life.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && backKeyBlocked) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun openH5Payment(vipPaymentChannelBean: VipPaymentChannelBean) {
        // Only channel id 2 opens the H5 payment page; any other id returns without opening
        // anything or dismissing the channel dialog.
        if (vipPaymentChannelBean.id != 2) return

        val time = ClockHelper.getH5PayPath()
        // The template's #locale, #productId and #type placeholders are filled in, with
        // vipSellInfo taking priority over activitiesBean. For example, an SVIP user on product 12
        // gets "#productId" -> "12" and "#type" -> "1", while a non-SVIP user gets "#type" -> "0".
        // The locale falls back to "en-US" when there is no current language.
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

    fun showWebContent() {
        binding.flWeb.visibility = View.VISIBLE
        binding.ctlVip.visibility = View.GONE
        setupWebView()
        reportPageView()
        viewModel.loadWebPage()
    }

    fun requestCoins() {
        Logger.log("vip requestOrderState ==getCoin")
        viewModel.getCoin()
    }

    /**
     * PermissionsDispatcher generates a wrapper that requests these storage permissions before
     * calling this method.
     */
    @NeedsPermission(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun downloadWithStoragePermission() {
        viewModel.download(this)
    }

    fun disableSwipeBack() {
        Logger.print("stopSwipeBack====")
        // Blocks both exits together: the hardware back key through dispatchKeyEvent, and the
        // swipe gesture below.
        backKeyBlocked = true
        mSwipeBackHelper.setSwipeBackEnable(false)
    }

    /**
     * This uses the granular media permissions of Android 13 and later, which replace the storage
     * pair. It runs the same download.
     */
    @NeedsPermission(
        android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_AUDIO,
        android.Manifest.permission.READ_MEDIA_VIDEO
    )
    fun downloadWithMediaPermission() {
        viewModel.download(this)
    }
}
