package com.nornelix.daqiandy.ui.vip

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.VipHelpAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.CommonPopupDialogBean
import com.nornelix.daqiandy.bean.HelpBean
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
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
import logging.Logger
import common.ToastUtils
import extension.ImageLoader
import account.UserSession
import app.config.VipManager
import ads.AppConfigStore
import app.cast.DeviceUtils
import recycler.AdapterListeners
import listener.HelpItemListener
import java.util.ArrayList

/**
 * PermissionsDispatcher generates the permission-checking wrappers for the annotated methods
 * below, so those methods must stay non-private.
 */
@RuntimePermissions
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {

    @JvmField
    var extraBenefitAdapter: VipPurchaseExtraBenefitAdapter? = null
    @JvmField
    var goldExchangeDialog: GoldExchangeVipDialogFragment? = null

    @JvmField
    var lastLoadTime = 0L
    @JvmField
    val popupDialogs = mutableListOf<CommonPopupDialogBean>()

    companion object {
        // Intent extra keys read by code that starts this screen.
        const val EXTRA_CHANGE_OF_MIND_DIALOG_URL = "change_of_mind_dialog_url"
        const val EXTRA_OPERATION_ID = "operation_id"
    }

    /**
     * The guarded action is empty; the request is made only for the prompt itself.
     */
    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    fun onNotificationPermissionNeeded() = Unit

    fun loadPurchaseOptions() {
        // Goods are loaded only for a user who is not a logged-in member and only while share
        // fission is on; logged-in members never load goods.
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

    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onStoragePermissionDenied() {
        ToastUtils.show(this, getString(R.string.permission_denied))
        // The callback is cleared after it gets null so no later path can answer the same file
        // request a second time.
        viewModel.fileCallback?.onReceiveValue(null)
        viewModel.fileCallback = null
    }

    /**
     * Denial of the notification permission is ignored.
     */
    @OnPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
    fun onNotificationPermissionDenied() {
    }

    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    fun onMediaPermissionDenied() {
        ToastUtils.show(this, getString(R.string.permission_denied))
        viewModel.fileCallback?.onReceiveValue(null)
        viewModel.fileCallback = null
    }

    /**
     * This set adds READ_MEDIA_VISUAL_USER_SELECTED; each handler pairs with a request for exactly
     * its own permission set, so both media variants need their own handlers.
     */
    @OnPermissionDenied(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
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
    fun showMediaPermissionRationale(request: PermissionRequest) {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8),
            CommonDialogFragment.CancelListener {
                // Cancel answers the file callback here and marks it handled, so the dismiss
                // listener below does not deliver a second null.
                request.cancel()
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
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

    /**
     * Same flow as the plain media rationale, for the set that includes
     * READ_MEDIA_VISUAL_USER_SELECTED.
     */
    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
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
    fun showStorageNeverAskAgain() {
        var isHandle = false
        val commonDialogFragment = CommonDialogFragment.newInstance()
        commonDialogFragment.show(
            supportFragmentManager,
            getString(R.string.permission_tip8_1),
            CommonDialogFragment.CancelListener {
                // Marking the callback handled keeps the dismiss listener from answering it again
                // once this dialog closes.
                viewModel.fileCallback?.onReceiveValue(null)
                viewModel.fileCallback = null
                isHandle = true
            },
            CommonDialogFragment.ConfirmListener {
                // Permission changes made in the settings screen do not come back to this request,
                // so the pending file callback is answered with null right away and the user has
                // to try again.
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
     * Same settings-screen flow as the storage case, for the media permission set.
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
            // Relies on isLogin() implying a current user; if the session has none, this throws.
            val currentUser = UserSession.getCurrentUser()!!

            ImageLoader.load(
                imageView = binding.imgHeadLogout,
                context = this,
                url = currentUser.userImg ?: "",
                placeholder = R.drawable.ic_vip_head
            )

            binding.tvUserName.text = currentUser.nickname

            // Every non-free user gets the highlighted name colour and the premium badge; free
            // users get white text and no badge.
            if (!VipManager.getInstance().isFreeUser()) {
                binding.tvUserName.setTextColor(ToastUtils.getColorCompat(this, R.color.color_FFF4A9))
                binding.imgVipPremium.visibility = View.VISIBLE
            } else {
                binding.imgVipPremium.visibility = View.GONE
                binding.tvUserName.setTextColor(ToastUtils.getColorCompat(this, R.color.white))
            }
            binding.imgCopy.visibility = View.VISIBLE

        } else {
            // When logged out, only the copy icon and badge are hidden; the avatar and name set by
            // an earlier login are not reset here.
            binding.imgCopy.visibility = View.GONE
            binding.imgVipPremium.visibility = View.GONE
        }
    }

    fun setupHelpList() {
        val helpAdapter = VipHelpAdapter(ArrayList())
        helpAdapter.setHelpItemListener(object : HelpItemListener {
            override fun onHelpItemClick() {
                setPayBack(false)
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
        // With no item animator, the full-range refresh below redraws rows directly instead of
        // playing a change animation on every row.
        binding.rlvHelper.itemAnimator = null
        // Tablets and phones get different help entries from the view model.
        helpAdapter.setList(
            if (DeviceUtils.isTablet(DqApplication.getAppContext()))
                viewModel.getTabletHelpList(this) else viewModel.getPhoneHelpList(this)
        )

        AdapterListeners.setItemChildClickListener(helpAdapter) { adapter, itemView, pos ->
            val bean = adapter.data[pos] as HelpBean

            // Accordion behaviour: at most one help entry is open at a time, and tapping the open
            // entry closes it, leaving none open.
            if (itemView.id == R.id.ll_help_head) {

                // 1. 当前选中的条目
                val currentBean: HelpBean = bean

                // 2. 遍历整个集合，关闭除当前以外的所有条目
                adapter.data.forEach {
                    // The previously open entry can be at any position, which is why the whole
                    // range is refreshed rather than only the tapped row.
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
        // Catches failures from startActivity, such as no installed app handling the URI; they are
        // only logged and the user gets no message.
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("openSystemWeb====error==$e")
        }
    }

    fun showMessageEntry() {
        binding.imgMessage.visibility = View.VISIBLE
        binding.tvOrderHistory.visibility = View.VISIBLE
        // INVISIBLE keeps the badge's space in the layout; messages are refreshed only for a
        // logged-in user.
        binding.tvRed.visibility = View.INVISIBLE
        if (viewModel.isLogin()) {
            viewModel.refreshMessages()
        }
    }

    /**
     * Type 0 only posts event 2 on the "vip_purchase" bus and sets no result; any other type
     * returns RESULT_OK with the "purchase_type_failed" extra, so callers must read the extra, not
     * the result code, to detect failure. Both paths finish the activity.
     */
    fun finishWithPurchaseResult(type: Int) {
        if (type == 0) {
            LiveEventBus.get("vip_purchase").post(VipPurchaseEvent(2))
        } else {
            val intent = Intent()
            intent.putExtra("purchase_type", "purchase_type_failed")
            setResult(RESULT_OK, intent)
        }
        finish()
    }
}
