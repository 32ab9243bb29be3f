package com.nornelix.daqiandy.ui.vip

import android.Manifest
import android.view.View
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.utils.highlightText
import kotlinx.coroutines.Job
import analytics.EventTracker
import app.cast.DeviceUtils
import app.config.ClockHelper
import app.config.VipManager
import common.ToastUtils
import logging.Logger
import qt.b_2
import qt.h

@h
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {

    companion object {
        const val TAG = "VipWebViewActivity"
        const val TYPE_QUALITY_POSITION = "type_quality_position"
        const val CHANGE_OF_MIND_DIALOG_URL = "change_of_mind_dialog_url"
        const val OPERATION_ID = "operation_id"
    }

    private val popupDialogs = listOf<CommonPopupDialogBean>()
    private var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null

    private var paymentChannelDialog: VipPaymentChannelDialogFragment? = null

    private var brazilPayChannelDialog: BrazilPayChannelShowDialog? = null

    private var waitPayChannelDialog: WaitPayChannelDialog? = null

    private var channelJob: Job? = null

    private var agreementChecked: Boolean? = null

    private var job: Job? = null

    private var purchaseAdapter: VipPurchaseAdapter? = null

    /**
     * Fills the price, button label and tip for productModeType 3 (redeem code), 2 (activity
     * price) or 1 (sell info). Any other value leaves every view as it was.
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
                // Highlighting runs after the text is assigned, because it is given pieces of that
                // text.
                binding.purchaseOrExchangeVipTip.highlightText(
                    getString(R.string.premium_code),
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.white),
                    ToastUtils.getColorCompat(this@VipWebViewActivity, R.color.color_FFF4A9)
                )
                binding.playNow.text = getString(R.string.pay_now1)
            }

            2 -> {
                // Returns before any view changes when the activity bean is absent.
                val vipPurchaseActivitiesBean =
                    viewModel.vipPurchaseActivitiesBean ?: return

                // Existing SVIP holders see "renew" and a tip showing the new expiry. Everyone
                // else sees "pay" and no tip.
                if (VipManager.getInstance().isSvip()) {
                    binding.playNow.text = getString(R.string.renew_now1)
                } else {
                    binding.playNow.text = getString(R.string.pay_now1)
                }
                val amountStr = DeviceUtils.formatPrice(
                    DqApplication.getInstance(),
                    vipPurchaseActivitiesBean.price ?: 0
                )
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
                    // The activity price covers one month, so the expiry preview is computed for
                    // 1.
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

                // The limited offer's price wins over priceTag. If both are missing, 0 is
                // formatted. Unlike modes 2 and 3, this branch never returns early, so absent sell
                // info still renders 0.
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

                // Elvis binds tighter than ==, so this is (months ?: 0) == 1. Null months becomes
                // 0 and takes the plural resource. For example, months 3 gives s1_months with
                // "amount / 3".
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
                    // Same resource as the price line, but given the bare count, so the tip can
                    // highlight it as its own piece.
                    val month = getString(
                        textRes,
                        viewModel.vipSellInfoListRespLiveData?.months ?: 0
                    )
                    // The expiry preview uses the same month count as the price, with 0 when
                    // missing.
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

    @b_2(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    fun requestMediaPermissions() {
        viewModel.startMediaAction(this@VipWebViewActivity)
    }

    /**
     * Lets code outside this class hand over or clear the Brazil dialog reference used by the
     * channel flow.
     */
    fun setBrazilPayDialog(fragment: BrazilPayChannelShowDialog?) {
        this.brazilPayChannelDialog = fragment
    }

    fun getJob() = job

    fun getChannelJob() = channelJob

    fun showPaymentChannelDialog() {
        // Logged before the dialog is built, with the page, source and operation ids from the view
        // model.
        EventTracker.trackVipPaymentChannelShow(17, pageId = viewModel.getPageId(), sourceTag = viewModel.getSourceTag(), operationId = viewModel.getOperationId())
        // A missing showEntryAndIsAgentBean value is treated as false for both showEntry and
        // isAgent.
        paymentChannelDialog = VipPaymentChannelDialogFragment.newInstance(true, viewModel.showEntryAndIsAgentBean.value?.showEntry ?: false, viewModel.showEntryAndIsAgentBean.value?.isAgent ?: false, viewModel.getOperationId())
        paymentChannelDialog?.show(supportFragmentManager, "VipPaymentChannelDialog")
        paymentChannelDialog?.setCallbacks(itemTap = { vipPaymentChannelBean, isBrazilChannel ->
            if (!viewModel.isLogin()) {
                viewModel.ensureLogin(this) { refreshVipInfo() }
            }

            if (isBrazilChannel) {
                // Any previous Brazil dialog is closed and dropped before a new one is built, so
                // only one instance is ever shown and tied to this tap.
                if (brazilPayChannelDialog?.dialog?.isShowing == true) {
                    brazilPayChannelDialog?.dismiss()
                }

                if (brazilPayChannelDialog != null) {
                    brazilPayChannelDialog = null
                }

                brazilPayChannelDialog = BrazilPayChannelShowDialog.newInstance().also {
                    // On this channel the payment starts only after the real-name callback fires,
                    // not on the tap itself.
                    it.setRealNameCallback {
                        onPaymentChannelSelected(vipPaymentChannelBean)
                    }
                }
                brazilPayChannelDialog?.show(supportFragmentManager, "BrazilPayChannelShowDia")
            } else {
                onPaymentChannelSelected(vipPaymentChannelBean)
            }
        }, contactTap = { type, item ->
            when(type) {
                // 1 is WhatsApp and 2 is Telegram. The channel dialog is dismissed even when the
                // URL is null.
                1 -> {
                    item.whatsAppUrl?.let {
                        openSystemWeb(it)
                    }
                    getPaymentChannelDialog()?.dismiss()
                }


                2 -> {
                    item.telegramUrl?.let {
                        openSystemWeb(it)
                    }
                    getPaymentChannelDialog()?.dismiss()
                }

                // 3 looks up a config entry by licenseNumber, with null searched as "". The
                // channel dialog stays open and nothing happens when no entry matches.
                3 -> {
                    Logger.d("VipWebViewActivity", "vipRedeemCodeGroupConfigurationBean.licenseNumber")
                    val configItem = ClockHelper.findConfigItem(item.licenseNumber ?: "")
                    configItem?.let {
                        handleContactUs(it)
                    }
                }
            }
           })
    }
}
