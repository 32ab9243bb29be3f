package com.nornelix.daqiandy.ui.vip

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.config.VipManager
import adapters.bindItemClickListener
import annotations.ActivityMarker
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.databinding.LayoutPaymentIsSuccessBinding
import com.nornelix.daqiandy.ui.filmdetail.frg.CommonOperationDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.OperationDialogListener
import com.nornelix.daqiandy.utils.PurchaseItemDecoration
import com.nornelix.daqiandy.utils.ShareUtil
import com.nornelix.daqiandy.utils.highlightKeyword
import com.nornelix.daqiandy.widgets.player.Utils
import extensions.addItemDecorations
import common.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import popup.PopupManager
import analytics.EventTracker

@ActivityMarker
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {

    companion object {
        const val TYPE_ONE = 1
    }

    override val viewModel: VipWebViewViewModel by viewModels()

    var hasInitialized = false
    var isPurchasing = false

    var isRefreshPage = false

    var backKeyBlocked = false

    var paymentChannelDialog: VipPaymentChannelDialogFragment? = null
    var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null

    var extraBenefitAdapter: VipPurchaseExtraBenefitAdapter? = null

    var operationDialog: CommonOperationDialogFragment? = null

    var agreementChecked :Boolean? = null

    val popupDialogs = mutableListOf<CommonPopupDialogBean>()

    var lastClickTime: Long = 0L

    /**
     * 储值兑换弹窗
     */
    var goldExchangeDialog: GoldExchangeVipDialogFragment? = null

    /**
     * 兑换码充值弹窗
     */
    var redeemCodeDialog: RedeemCodeVipDialogFragment? = null

    var purchaseAdapter: VipPurchaseAdapter? = null

    fun initPurchaseRecycler(isLoginSuccess: Boolean) {
        // Setup runs only when this is called with false. With true the grid and purchaseAdapter
        // are left as they are.
        if (isLoginSuccess) {
            return
        }

        // This gives two columns, with 12dp at the edges and 9dp between items, converted to
        // pixels and truncated to whole pixels.
        binding.recyclerVipPurchase.layoutManager = GridLayoutManager(this, 2)
        val edge24 = Utils.dp2px(12f).toInt()
        val internal8 = Utils.dp2px(9f).toInt()
        val recyclerViewItemDecoration =
            PurchaseItemDecoration(edge24, internal8)
        binding.recyclerVipPurchase.addItemDecorations(recyclerViewItemDecoration)

        purchaseAdapter = VipPurchaseAdapter(ArrayList())
        binding.recyclerVipPurchase.adapter = purchaseAdapter
        purchaseAdapter?.bindItemClickListener { adapter, view, position ->
            handleSellInfoClick(adapter, view, position)
        }
    }

    fun initExtraBenefitRecycler(isLoginSuccess: Boolean) {
        if (isLoginSuccess) {
            return
        }

        binding.recyclerVipExtraBenefit.layoutManager = GridLayoutManager(this, 2)
        val edge24 = Utils.dp2px(12f).toInt()
        val internal8 = Utils.dp2px(9f).toInt()
        val recyclerViewItemDecoration =
            PurchaseItemDecoration(edge24, internal8)
        binding.recyclerVipExtraBenefit.addItemDecorations(recyclerViewItemDecoration)
        extraBenefitAdapter = VipPurchaseExtraBenefitAdapter()
        binding.recyclerVipExtraBenefit.adapter = extraBenefitAdapter
        extraBenefitAdapter?.bindItemClickListener { adapter, view, position ->
            handleExtraBenefitClick(adapter, view, position)
        }
    }

    /**
     * Shows the premium expiry line for logged-in VIP users, hides it otherwise.
     */
    fun updateVipValidTime() {
        // The expiry line needs both a login and VIP status. The word for premium is highlighted
        // inside the formatted string.
        if (viewModel.isLogin() && VipManager.getInstance().isVip()) {
            binding.vipLineTime.visibility = View.VISIBLE
            val premium = getString(R.string.premium)
            binding.vipLineTime.text = DqApplication.getInstance()
                .getString(R.string.your_standard_plan_valid_till, premium, VipManager.getInstance().getVipExpireDate())
            binding.vipLineTime.highlightKeyword(premium)
            return
        }
        binding.vipLineTime.visibility = View.GONE
    }

    fun updateVipBubble() {
        val bubbleCount = VipManager.getInstance().getVipBubbleCount()
        // The bubble is shown only when a count is known and is below 8. A null count hides it.
        if (bubbleCount != null && bubbleCount < 8) {
            binding.layoutVipBubble.prepare()
            binding.layoutVipBubble.visibility = View.VISIBLE
            binding.layoutVipBubble.play()
        } else {
            binding.layoutVipBubble.visibility = View.GONE
        }
    }

    fun postShareContent(shareContent: String) {
        // Posting moves the share onto the main thread. Methods called through a JavaScript
        // interface run on a WebView background thread, so these helpers can be called from the
        // bridge.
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
            // Of the three cacheMode assignments in this block, this last one is the value the
            // WebView keeps.
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        val webViewClient = VipWebViewClient()
        binding.vipWeb.webChromeClient = VipChromeClient()
        binding.vipWeb.webViewClient = webViewClient

        binding.vipWeb.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.vipWeb.settings.defaultTextEncodingName = "UTF-8"


        // Page scripts reach the bridge as window.androidClilent. The page must use this exact
        // spelling, so renaming it cuts the page off from the bridge.
        binding.vipWeb.addJavascriptInterface(JsBridge(this), "androidClilent")

        //设置透明
        binding.vipWeb.setBackgroundColor(Color.TRANSPARENT)

    }

    private fun shareToTwitter(data: String) {
        val shareUtil = ShareUtil
        // When the app is missing, a toast naming the platform is shown and nothing is shared.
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

    fun showChangeOfMindRechargeDialog() {
        val dialog = VipChangeOfMindRechargeFragment.newInstance(
            viewModel.changeOfMindContent,
            viewModel.changeOfMindImageUrl,
            PopupManager.getInstance().getImageCache()[viewModel.changeOfMindImageUrl ?: ""]
        )
        dialog.setOnDismissListener(object : VipChangeOfMindRechargeFragment.OnDismissListener {
            override fun onContinue() {
                // Tracking code 3 marks continue, and 2 in onLeave marks leave.
                EventTracker.trackChangeOfMindAction(3)
                dialog.dismiss()
                // Continuing forwards to the special-price entry only when it is visible, by
                // running that view's click listener.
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
        lifecycleScope.launch(Dispatchers.Main) {
            // The login state is read again only after this second, so a login that finishes
            // within it is seen. The coroutine belongs to lifecycleScope and is cancelled if the
            // activity is destroyed first.
            delay(1000L)
            Logger.debug(
                "vip_pucharse===login state==" + VipManager.getInstance().isLogin() +
                        "==viewModel.inputPageType===" + viewModel.inputPageType
            )
            if (VipManager.getInstance().isLogin()) {
                binding.llLogin.visibility = View.GONE
                Logger.info("isRefreshPage===loginState===$isRefreshPage")
                if (isRefreshPage) {
                    viewModel.loadPageInfo()
                }
                if (notifyWeb) {
                    // The callback receives the script's result on the main thread. It is only
                    // logged.
                    binding.vipWeb.evaluateJavascript("requestLoginSuccess()") {
                        Logger.debug("vip requestLoginSuccess ")
                    }
                    setLoginPending(true)
                }
            } else {
                // Here 0 and 2 select the purchase type of the same number. Both 3 and 4 hide the
                // login bar, reload the page info and return RESULT_OK with purchase_type set to
                // purchase_type_success.
                when (viewModel.inputPageType) {
                    0 -> onPurchaseTypeSelected(0)
                    2 -> onPurchaseTypeSelected(2)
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
        // Open purchase dialogs draw in their own windows above the activity, so they are
        // dismissed first to keep the success layer from being covered.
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
        // The layer is inflated with ctlVip's layout params but not attached. It is added
        // explicitly once the click listeners are set.
        val paymentBinding = LayoutPaymentIsSuccessBinding.inflate(inflater, binding.ctlVip, false)
        paymentBinding.root.id = R.id.payment_is_success_layout
        paymentBinding.viewClose.setOnClickListener {
            // Closing removes only this layer and leaves the page under it as it was.
            binding.ctlVip.removeView(paymentBinding.root)
        }
        paymentBinding.yesButton.setOnClickListener {
            closeCurrentWebView()
        }
        paymentBinding.noButton.setOnClickListener {
            getContactInformation()
        }

        binding.ctlVip.addView(paymentBinding.root)
        EventTracker.trackPaymentSuccessShow(5)
    }


    fun showNextPopup() {
        // Popups are held until agreementChecked is exactly true. Both null and false keep the
        // queue waiting.
        if (agreementChecked != true) return
        if (popupDialogs.isNotEmpty()) {
            val commonPopupDialogBean = popupDialogs[0]
            // A popup PopupManager refuses is dropped and the next one is tried. The recursion is
            // at most as deep as the queue is long.
            if (!PopupManager.getInstance().canShow(commonPopupDialogBean)){
                popupDialogs.remove(commonPopupDialogBean)
                showNextPopup()
                return
            }
            // Only one operation dialog is shown at a time. A call while one is up does nothing,
            // and its listener clears the field and advances the queue.
            if (operationDialog == null) {
                this.operationDialog = CommonOperationDialogFragment.newInstance(
                    4,
                    popupDialogs[0],
                    object : OperationDialogListener {
                        override fun onDismiss() {
                            // The bean is removed by identity rather than by index 0, so this
                            // works even if the queue changed while the dialog was up.
                            popupDialogs.remove(commonPopupDialogBean)
                            operationDialog = null
                            showNextPopup()
                        }

                        override fun onButtonClick() {
                            popupDialogs.remove(commonPopupDialogBean)
                            operationDialog = null
                            showNextPopup()
                        }

                        override fun onCountdown() {

                        }

                    })

                operationDialog?.showDialog(
                    supportFragmentManager,
                    "CommonOperationDialogFragment"
                )
            }
        }
    }

}
