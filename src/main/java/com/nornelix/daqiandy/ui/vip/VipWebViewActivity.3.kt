package com.nornelix.daqiandy.ui.vip

import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.facebook.share.widget.ShareDialog
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.singleClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.bean.VipSellInfo
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.widgets.CommonTitleContentDialogFragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.PictureFileUtils
import analytics.EventTracker
import app.config.ClockHelper
import app.cast.DeviceUtils
import common.ToastUtils
import logging.Logger
import qt.Keep
import rc.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

@Keep
class VipWebViewActivity :
    BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {
    override val viewModel: VipWebViewViewModel by viewModels()
    private var isPurchasing = false




    private var loadingJob: Job? = null
    var movieId: Long = -1
    var popupEnabled: Boolean? = false

    var purchaseAdapter: VipPurchaseAdapter? = null
    
    val extraBenefitAdapter: VipPurchaseExtraBenefitAdapter by lazy {
        VipPurchaseExtraBenefitAdapter()
    }

    private var backKeyBlocked = false

    var pendingAction: String? = null

    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null

    var paymentChannelDialog: VipPaymentChannelDialogFragment? = null

    private var waitPayChannelDialog: WaitPayChannelDialog? = null
    var brazilPayChannelDialog: BrazilPayChannelShowDialog? = null

    var goldExchangeDialog: GoldExchangeVipDialogFragment? = null
    var redeemCodeDialog: RedeemCodeVipDialogFragment? = null
    private var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null

    private var hasLoadedPageInfo = false

    private var hasInitialized = false

    private var lastLoadTime: Long = 0

    val popupDialogList: MutableList<CommonPopupDialogBean> = ArrayList()


    private fun observeViewModel() {
        // 1) 等待付款
        viewModel.waitPayState().observe(this) { shouldShow ->
            if (shouldShow) {
                // Nothing is shown once the activity is finishing.
                if (isFinishing) return@observe
                if (waitPayChannelDialog?.showsDialog == true) {
                    return@observe
                }
                // One dialog instance is kept and reused across emissions.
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
            // Popup lists arrive on event flow 4. The collector lives in lifecycleScope, so it
            // stops when the activity is destroyed.
            EventBus.getInstance()
                .getEventFlow<List<CommonPopupDialogBean>?>(4)
                .collect(
                    PopupListCollector(
                        this@VipWebViewActivity
                    )
                )
        }

        // 2.2) 入口显示
        viewModel.showEntry().observe(this, Observer {
            // Only an explicit showEntry of true shows the entry. Null data and false both hide
            // it.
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
                val uris = arrayOf(
                    Uri.fromFile(
                        if (PictureMimeType.isContent(result[0])) {
                            // A content URI is resolved to a file path first, because Uri.fromFile
                            // needs a file.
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
                // The file chooser callback is given only the first path and then cleared, so a
                // later emission cannot call it again. An empty result leaves it untouched.
                viewModel.filePathCallback?.onReceiveValue(uris)
                viewModel.filePathCallback = null
            }
        }
        // 4) 刷新购买类型
        viewModel.refreshTrigger().observe(this) {
            onPurchaseTypeSelected(viewModel.currentPurchaseType())
        }

        // 5) 加载 VIP 网址
        if (isPurchasing) {
            // These observers are registered only if isPurchasing was true when observeViewModel
            // ran. Changing the flag later does not switch to the other branch.
            viewModel.vipUrlReady().observe(this) {
                applyPurchaseState(true)
                val beVipWeb = ClockHelper.instance.getVipUrlConfig()
                Logger.log("vip url====" + beVipWeb?.value)
                // A missing config loads an empty URL. pendingAction is given a non-null value
                // here, so the !! on the next line cannot fail.
                pendingAction = beVipWeb?.value ?: ""
                binding.vipWeb.loadUrl(pendingAction!!)
            }
            viewModel.configReady().observe(this) {
                ClockHelper.instance.getContactConfig()?.let { handleContactUs(it) }
            }
            viewModel.balanceCoin().observe(this) {
                Logger.log("vip requestOrderState ==mBalanceCoinLiveData==$it")
                // The coin value is written straight into the script text, so the loaded page must
                // define setUserCoinNum.
                binding.vipWeb.evaluateJavascript("setUserCoinNum($it)") {
                    Logger.log("vip requestOrderState ")
                }
            }

        } else {


            // 5) 会员套餐信息
            viewModel.vipPageInfo().observe(this) { info ->
                if (null == info) {
                    purchaseAdapter?.x0(null)
                    viewModel.updateExtraBenefit(extraBenefitAdapter, false)
                } else {
                    if (null == info.vipSellInfos) {
                        purchaseAdapter?.x0(null)
                    } else {
                        val vip2List = ArrayList<VipSellInfo>()

                        // Only plans with vipType 2 are listed. Plans with a null vipType are
                        // dropped.
                        info.vipSellInfos?.forEach { vip ->
                            if (vip.vipType != null && vip.vipType == 2) {
                                vip2List.add(vip)
                            }
                        }

                        // A position of -1 is reset to 0 before the range check. A missing adapter
                        // counts as position 0.
                        if ((purchaseAdapter?.selectedPosition ?: 0) == -1)
                            purchaseAdapter?.selectedPosition = 0

                        // When the saved position is out of range for the filtered list (say
                        // position 3 with two plans), the plan choice and the special-price reset
                        // are skipped, but the new list is still handed to the adapter.
                        if ((purchaseAdapter?.selectedPosition ?: 0) < vip2List.size) {
                            // 默认选中上次成功订单对应月份的套餐，没有匹配时选中第一个
                            if (purchaseAdapter?.selectedPosition == 0) {
                                // The last plan whose months equal lastOrderMonths wins, and 0 is
                                // kept when none match. For months [1, 3, 12] and lastOrderMonths
                                // 3 this gives index 1. This only runs while the position is 0, so
                                // a non-zero choice survives a refresh.
                                var lastOrderIndex = 0
                                vip2List.forEachIndexed { index, vip ->
                                    if (vip.months == info.lastOrderMonths)
                                        lastOrderIndex = index
                                }
                                purchaseAdapter?.selectedPosition = lastOrderIndex
                            }
                            // Picking a plan clears the special price and deselects its row, so a
                            // plan and a special price are never selected together.
                            viewModel.selectSellInfo(vip2List[purchaseAdapter?.selectedPosition ?: 0])
                            viewModel.selectSpecialPrice(null)
                            binding.specialPriceActivityRoot.isSelected = false
                        }

                        updatePurchaseSelection()

                        purchaseAdapter?.x0(vip2List)
                    }
                    // A missing amount or id is passed as 0.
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
                // Runs on every emission, including a null page info.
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
                        onRedeemCodeClick(this)
                    }
                } else {
                    binding.clExchangeNow.visibility = View.GONE
                }
            }


            // 7) 金币兑换结果
            viewModel.redeemResult().observe(this) { result ->
                if (result.first) {
                    // Success and failure of the exchange are tracked with page codes 7 and 8.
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
                        onGoldExchangeChanged(this)
                    }
                } else {
                    EventTracker.instance.trackVipPurchase(
                        pageCode = 8,
                        vipType = viewModel.currentType()
                    )
                    // Falls back to a generic failure text when no message is given.
                    ToastUtils.show(
                        this@VipWebViewActivity,
                        result.second ?: getString(R.string.big_fail).toString()
                    )
                }
            }

            // 7.1 redeemCode 是否展示
            viewModel.redeemCodeVisible().observe(this) {
                val shouldShow = ClockHelper.instance.isRedeemCodeEnabled()

                if (shouldShow) {
                    binding.llPremiumRedeemCode.visibility = View.VISIBLE
                } else {
                    binding.llPremiumRedeemCode.visibility = View.GONE
                }
                // The listener is set even while the row is hidden.
                binding.llPremiumRedeemCode.setOnClickListener {
                    EventTracker.instance.trackVipPurchase(
                        pageCode = 9,
                        vipType = viewModel.currentType()
                    )
                    if (viewModel.isLogin()) {
                        // A value of -1 for the target id or the type is passed as null.
                        redeemCodeDialog = RedeemCodeVipDialogFragment.newInstance(
                            viewModel.currentType(),
                            if (viewModel.currentTargetId() == -1L) null else viewModel.currentTargetId().toString(),
                            if (viewModel.currentType() != -1) viewModel.currentType() else null
                        )
                        redeemCodeDialog?.show(supportFragmentManager, "RedeemCodeVipDialogFrag")
                    } else {
                        viewModel.login(this) { onLoginResult(it) }
                    }
                }

            }

            // 8) 刷新 RecyclerView 列表
            viewModel.adapterRefresh().observe(this) {
                // A retry runs on every refresh. The adapter is redrawn only when the option flag
                // has changed.
                onRetryClick()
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
                // Only a non-empty payUrl leads to opening the browser and closing the channel
                // dialogs. Otherwise nothing happens.
                if (isInception) {
                    if (brazilPayChannelDialog?.dialog?.isShowing == true) {
                        brazilPayChannelDialog?.dismiss()
                    }
                    reportExposure()
                    openSystemWeb(pr.payUrl!!)
                    if (DeviceUtils.instance.isEnabled(DqApplication.getAppContext())) {
                        viewModel.updateShowEntry(pr.showEntry ?: false)
                    }
                    // movieId holds the order id here, or -1 when none is returned. Every payment
                    // result resets it to -1.
                    movieId = pr.orderId ?: -1L
                    if (paymentChannelDialog?.dialog?.isShowing == true) {
                        paymentChannelDialog?.dismiss()
                    }
                }
            }
            // 9.1 更新支付渠道弹窗
            viewModel.payChannelDismiss().observe(this) {
                // The pay state is updated only while the Brazil channel dialog is showing.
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
                                pendingAction?.let { onPendingActionSuccess(this) }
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
                    // INVISIBLE keeps the dot's layout space, so nearby views do not shift.
                    binding.tvRed.visibility = View.INVISIBLE
                }
            }
        }


    }

    companion object {
        const val TAG = "VipWebViewActivity"
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val EXTRA_JUMP_TYPE = "type_jump"
        const val EXTRA_FILM_NAME = "type_film_name"
        const val EXTRA_TYPE_QUALITY_POSITION = "type_quality_position"
        const val EXTRA_IS_DOWN_MOVIE = "type_is_down_movie"
        const val EXTRA_MOVIE_ID = "type_movie_id"

    }

}
