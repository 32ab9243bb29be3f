package com.nornelix.daqiandy.ui.vip

import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.onViewClick
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.ui.web.WebViewActivity
import kotlinx.coroutines.Job
import analytics.EventTracker
import app.cast.ClipboardUtil
import app.config.ClockHelper
import app.config.VipManager
import account.UserSession
import common.ToastUtils
import marker.Keep

@Keep
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {

    companion object {
        const val TYPE_THREE = 3
        const val EXTRA_TYPE_INPUT = "type_input"
    }

    override val viewModel by viewModels<VipWebViewViewModel>()

    private var isPurchasing = false
    var purchaseAdapter: VipPurchaseAdapter? = null
    private var startTime = 0L
    private var job: Job? = null
    private var redeemCodeDialog: RedeemCodeVipDialogFragment? = null
    private var dearUserTipDialog: VipPurchaseDearUserTipDialogFragment? = null
    private var hasLoadedPageInfo = false
    private var lastLoadTime = 0L

    // The purchasing state and the normal page expose different controls.
    private fun bindClickListeners() {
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
            binding.llBack.onViewClick {
                // When the view model can go back, the screen stays open and VIP info is refreshed
                // instead of closing.
                if (viewModel.canGoBack()) {
                    refreshVipInfo(this@VipWebViewActivity)
                } else {
                    finish()
                }
            }
            binding.tvOrderHistory.onViewClick {
                // Pay-back is cleared on every tap, before the login check.
                setPayBack(false)

                if (!viewModel.isLogin()) {
                    viewModel.requireLogin(
                        this@VipWebViewActivity,
                        OpenConfigWebPageAction(this@VipWebViewActivity)
                    )
                } else {
                    // A missing pay config or value opens nothing, with no message.
                    ClockHelper.getPayConfig()?.value?.let { url ->
                        WebViewActivity.open(this@VipWebViewActivity, url)
                    }
                }
                // Tracked on every tap, whether the user was sent to login, the page opened or
                // nothing happened.
                EventTracker.trackVipIntroNativeClick(21, 0)
            }
            binding.imgCopy.onViewClick {
                // Kotlin renders a null uid as the text "null", so signed-out users still get a
                // copyable line.
                ClipboardUtil.copy("UserName:${binding.tvUserName.text} UserId:${UserSession.getUser()?.uid}")
                ToastUtils.show(this@VipWebViewActivity, getString(R.string.share_copy))
            }
            binding.imgHeadLogout.onViewClick {
                // Taps from signed-in users do nothing.
                if (!viewModel.isLogin()) {
                    viewModel.requireLogin(
                        this@VipWebViewActivity,
                        ResetCouponAction(this@VipWebViewActivity)
                    )
                }
            }
            binding.tvUserName.onViewClick {
                // Taps from signed-in users do nothing.
                if (!viewModel.isLogin()) {
                    viewModel.requireLogin(
                        this@VipWebViewActivity,
                        ResetPriceAction(this@VipWebViewActivity)
                    )
                }
            }
            binding.playNow.onViewClick {
                // The click is tracked before the channel check, so taps blocked by an unavailable
                // pay channel are still counted: 3 for SVIP users, 4 for everyone else.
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
                // Without an available pay channel, only the error dialog is shown and the
                // purchase state is left untouched.
                if (!ClockHelper.isPayChannelAvailable()) {
                    VipPurchaseChannelErrorTipDialogFragment.newInstance()
                        .show(supportFragmentManager, "VipPurchaseChannelError")
                    return@onViewClick
                }
                refreshPurchaseState(this@VipWebViewActivity)
            }
        }
    }

}
