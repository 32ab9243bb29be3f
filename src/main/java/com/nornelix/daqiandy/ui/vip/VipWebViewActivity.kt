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
import qt.Keep
import ads.AppConfigStore

/**
 * VIP会员
 *
 */
@Keep
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {
    override val viewModel: VipWebViewViewModel by viewModels()

    private var goldExchangeDialog: GoldExchangeVipDialogFragment? = null
    private var redeemCodeDialog: RedeemCodeVipDialogFragment? = null
    private var paymentChannelDialog: VipPaymentChannelDialogFragment? = null
    private var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null
    private var hasLoadedPageInfo = false
    private var pendingOrderId: Long = -1L
    private var hasInitialized = true
    private var pendingVipState: Boolean? = null
    private val popupDialogs = mutableListOf<CommonPopupDialogBean>()
    private var operationDialog: CommonOperationDialogFragment? = null
    private var backKeyBlocked = false
    private var pageInfoJob: Job? = null
    private var purchaseAdapter: VipPurchaseAdapter? = null
    private var extraBenefitAdapter: VipPurchaseExtraBenefitAdapter? = null
    private var enterTime: Long = 0L
    private var brazilPayChannelDialog: BrazilPayChannelShowDialog? = null
    private var changeOfMindDialogUrl: String? = null
    private var orderStateJob: Job? = null
    private var waitPayChannelDialog: WaitPayChannelDialog? = null
    private var shareDialog: ShareDialog? = null
    private var callbackManager: CallbackManager? = null
    private var hasPendingPayment = false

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
            // The share sheet closes only on success; after cancel or error it stays open for
            // another try.
            closeShareModal()
        }
    }

    /** 点击分享按钮分享 */
    private fun shareToFacebook(data: String, url: String) {
        // Facebook sharing stops here with an install hint when the app is missing.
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

    private fun shareToOtherApps(data: String) {
        ShareUtil.shareText(this, null, data)
        // The sheet closes as soon as the text is handed off, without waiting for a result.
        closeShareModal()
    }

    /**
     * 短信分享
     */
    private fun shareBySms(shareContent: String) {
        // 判断手机是否支持电话功能
        val hasTelephone = packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true
        // Devices without telephony get a warning instead of an SMS intent.
        if (hasTelephone) {
            val uri = Uri.parse("smsto:") //指定发送的目的地址，如果不用指定的号码可以只给 uri 一个 "smsto:"

            val intent = Intent(Intent.ACTION_SENDTO, uri)

            intent.putExtra("sms_body", shareContent) //发送的内容

            startActivity(intent)
        } else {
            ToastUtils.showWarning(this, this.getString(R.string.share_no_sms))
        }
    }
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
                // Limiting the intent to the Telegram package means only Telegram can receive it;
                // the install check above covers its absence.
                setPackage("org.telegram.messenger")
                putExtra(Intent.EXTRA_TEXT, data)
            }
            // An empty chooser title is passed.
            startActivity(Intent.createChooser(shareIntent, ""))
        }
    }

    private fun logRequestOrderState(value: String?) {
        // The passed value is not used; only a fixed debug line is written.
        Logger.debug("vip requestOrderState ")
    }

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
        // The plan list holds VipSellInfo items, so any other item type here fails the cast.
        val item = adapter.getItem(position) as VipSellInfo

        // Picking a plan clears the special-price activity and the extra-benefit order, so only
        // one purchase option stays selected.
        purchaseAdapter?.updateSelectPosition(position)
        viewModel.setSelectedSellInfo(item)
        viewModel.setSelectedSpecialActivity(null)
        binding.specialPriceActivityRoot.isSelected = false
        adapter.notifyDataSetChanged()


        extraBenefitAdapter?.updateSelectStatus(false)
        extraBenefitAdapter?.notifyDataSetChanged()
        viewModel.setSelectedExtraBenefitOrder(null)
        updatePriceDisplay()
        // The channel is checked again after the selection is applied, right before entering
        // login, so a closed channel never reaches the purchase flow.
        if (!ClockHelper.isPurchaseChannelOpen()) {
            VipPurchaseChannelErrorTipDialogFragment
                .newInstance()
                .show(supportFragmentManager, "VipPurchaseChannelError")
            return
        }
        requireLoginThen()
    }

    private fun handleExtraBenefitClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The itemType of the tapped VipExtraBenefit picks the action; other values do nothing.
        val item = adapter.getItem(position) as VipExtraBenefit
        when (item.itemType) {
            1 -> {
                EventTracker.trackTicketClick(8, viewModel.pageSource)
                if (viewModel.isLogin()) {
                    // If no fission ticket URL is configured, a logged-in tap opens nothing.
                    AppConfigStore.shareFissionTicketUrl?.let {
                        WebViewActivity.open(
                            this,
                            it,
                            webViewType = 3
                        )
                    }
                } else {
                    LoginModelModel.getInstance().oneKeyLogin(
                        this,
                        1004
                    )
                }
            }

            2 -> {
                EventTracker.trackVipIntroClick(2)
                val info = viewModel.showEntryAndIsAgentLiveData.value
                // Nothing opens unless showEntry is true; agents get vipUrl and others helpUrl.
                if (info?.showEntry == true) {
                    if (info.isAgent == true) {
                        val value = ClockHelper.vipUrl
                        if (value.isNotEmpty()) {
                            WebViewActivity.open(this, value)
                        } else {
                            // With no URL cached this tap only requests the service URLs; no page
                            // opens until the user taps again.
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
                // This is the reverse of picking a plan: the agent order is selected, while the
                // plan selection (position -1) and special activity are cleared.
                extraBenefitAdapter?.updateSelectStatus(true)
                extraBenefitAdapter?.notifyDataSetChanged()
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
            // The flag is cleared only when the help page actually opens; with an empty URL
            // nothing changes.
            hasLoadedPageInfo = false
            WebViewActivity.open(this, value)
        }
    }

    private fun handleHelpListClick(
        vipHelpAdapter: VipHelpAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val bean = adapter.data[position] as VipHelpBean
        // Toggles this row only and refreshes just its position instead of the whole list.
        bean.isExpand = !bean.isExpand
        vipHelpAdapter.notifyItemChanged(position)
    }

    private fun showContactUs(contactUs: ConfigItem) {
        Logger.debug("vip contactUs url====${contactUs?.value}")
        // A ConfigItem with a null value opens nothing.
        contactUs.value?.let {
            openUrl(it)
        }
    }

    // 脚本执行结果无需处理
    private fun onEmptyCallback(value: String?) {

    }

    private fun onPaymentSuccessViewClose(
        resultBinding: LayoutPaymentIsSuccessBinding,
        v: View
    ) {
        // Closing the payment result removes its overlay view from ctlVip.
        binding.ctlVip.removeView(resultBinding.root)
    }

    private fun closeAndFinish() {
        // Closing goes through the purchase tip dialog instead of finishing directly.
        showPurchaseTipDialog(true)
        EventTracker.trackVipIntroClick(6)
    }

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

    }
}
