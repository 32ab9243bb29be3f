package com.nornelix.daqiandy.ui.vip

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.ui.rewardcenter.BaseJsBridge
import com.nornelix.daqiandy.ui.share.ShareManager
import com.nornelix.daqiandy.widgets.CommonTitleContentDialogFragment
import app.cast.ClipboardUtil
import app.cast.LoginManager2
import app.config.ClockHelper
import account.UserSession
import common.ToastUtils
import logging.Logger
import annotations.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Keep
class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>() {

    companion object {

        const val TAG = "VipWebViewActivity"

        const val INPUT_TYPE_OTHER = 3

        const val INPUT_TYPE_PAYMENT = 4

        const val EXTRA_JUMP_TYPE = "type_jump"
        const val PURCHASE_TYPE_FAILED = "purchase_type_failed"
        const val EXTRA_IS_DOWN_MOVIE = "type_is_down_movie"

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

    /*
   * 协程任务
   */
    private var job: Job? = null

    private var purchaseAdapter: VipPurchaseAdapter? = null

    private var waitPayChannelDialog: WaitPayChannelDialog? = null

    private var goldExchangeDialog: GoldExchangeVipDialogFragment? = null

    private var refreshPending = false

    private val lazyViewModel: Lazy<VipWebViewViewModel> = viewModels()

    /**
     *  通过WebView加载url
     */
    inner class VipWebViewClient : WebViewClient() {

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            Logger.info("vip onReceivedError==" + error?.description)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (request?.url?.path.equals(getPendingAction() ?: "")) {
                Logger.info("vip onReceivedHttpError==${errorResponse?.statusCode}")
                if (404 == errorResponse?.statusCode || 500 == errorResponse?.statusCode) {
                    binding.vipWeb.loadUrl("about:blank")
                    applyPurchaseState(false)
                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger.info("pay url===$url")
            view.loadUrl(url)
            return true
        }

    }

    inner class VipChromeClient : WebChromeClient() {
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

    inner class JsBridge(private val context: Context) : BaseJsBridge(context) {

        /**
         * 联系我们
         */
        @JavascriptInterface
        fun contactUs() {
            val item = ClockHelper.configItem()
            if (item == null) {
                viewModel.requestContactInfo(1)
            } else {
                handleContactUs(item)
            }
        }

        /**
         * 获取会员到期时间
         */
        @JavascriptInterface
        fun getMemberDate(): String? {
            Logger.info("vip getMemberDate===${UserSession.getUser()?.vipInfos?.endDate}")
            return UserSession.getUser()?.vipInfos?.endDate
        }

        /**
         * 查询会员等级
         */
        @JavascriptInterface
        fun getUserMemberLeve(): Int {
            Logger.info("vip getUserMemberLeve===${UserSession.getUser()?.vipInfos?.vipType}")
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
            return UserSession.getUser()?.nickname
        }

        /**
         * js的回调
         */
        @JavascriptInterface
        fun payFailed() {
            onTypeSelected(viewModel.selectedType)
        }

        /**
         * js的回调
         */
        @JavascriptInterface
        fun paySuccess() {
            viewModel.handlePaySuccess()
        }

        /**
         * js回调
         */
        @JavascriptInterface
        override fun back() {
            lifecycleScope.launch(Dispatchers.Main) {
                handleBack()
            }
        }

        /**
         * 启动系统浏览器
         */
        @JavascriptInterface
        override fun openSystemBrowser(url: String) {
            Logger.info("vip openSystemBrowser url====$url  isPayBack==${getRefreshPending()}")
            lifecycleScope.launch(Dispatchers.Main) {
                if (getRefreshPending()) {
                    if (binding.vipWeb.visibility == View.GONE) {
                        binding.vipWeb.visibility = View.VISIBLE
                        binding.loadingFrame.isVisible = true
                        applyPurchaseState(true)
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
            Logger.warn("isRefreshPage===$refresh")
            setLoginPending(refresh)
        }

        @JavascriptInterface
        fun stopSwipeScreen() {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.ifWebTouch.setOnCheckedChangeListener(null)
                binding.ifWebTouch.isChecked = false
                binding?.vipWebSrl?.isRefreshing = false
                binding?.vipWebSrl?.isEnabled = true
            }
        }

        /**
         * 用户登录
         */
        @JavascriptInterface
        fun userLogin() {
            Logger.warn("vip userLogin==")
            lifecycleScope.launch(Dispatchers.Main) {
                showPopupAfterLogin(LoginType.WEB_POP_UP)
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
            val inputType = intent.getIntExtra("type_input", -1)
            Logger.info("vip inputType===$inputType")
            return inputType //获取从那个activity跳转到VipWebViewActivity
        }

        @JavascriptInterface
        fun getClipBoardStr(): String? {
            return ClipboardUtil.readText()
        }

        /**
         * 请求穿通知权限
         */
        @JavascriptInterface
        fun getNotificationPermission() {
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
            return UserSession.isFaceBookVisit()!!
        }

        /**
         * 输入的影片id
         */
        @JavascriptInterface
        fun inputFilmId(): String? {
            val movieId = if ((viewModel.movieId == -1L)) null else "${viewModel.movieId}"
            Logger.warn("VipWebViewActivity===inputFilmId===$movieId")
            return movieId
        }

        /**
         * 输入的影片名称
         */
        @JavascriptInterface
        fun inputFilmName(): String? {
            val filmName = intent.getStringExtra("type_film_name")
            Logger.warn("VipWebViewActivity===filmName===$filmName")
            return filmName
        }

        @JavascriptInterface
        override fun shareMSM(data: String) {
            postShareContent(data)
            closeShareModal()
            Logger.debug(TAG, "shareMSM = $data")
        }

        @JavascriptInterface
        override fun shareToSystem(data: String) {
            ShareManager.shareText(this@VipWebViewActivity, data) {
                ToastUtils.showToast(this@VipWebViewActivity, "share failed")
            }
        }

        @JavascriptInterface
        override fun shareWhatsApp(data: String) {
            postPayloadToWeb(data)
            Logger.debug(TAG, "shareWhatsApp = $data")
        }

        @JavascriptInterface
        override fun shareTelegrams(data: String) {
            Logger.debug(TAG, "shareTelegrams = $data")
            postDataToWeb(data)
        }

        @JavascriptInterface
        override fun shareTwitter(data: String) {
            super.shareTwitter(data)
            handleShareText(data)
        }

        @JavascriptInterface
        override fun shareInstagramApp(data: String) {
            super.shareInstagramApp(data)
            handleShareData(data)
        }

        @JavascriptInterface
        override fun shareCopy(value: String) {
            binding.vipWeb.post {
                ClipboardUtil.copyText(value)//复制至剪切板
                ToastUtils.showToast(this@VipWebViewActivity, getString(R.string.share_success))
                closeShareModal()
            }

            Logger.debug(TAG, "shareCopy = $value")
        }

        @JavascriptInterface
        fun shareFacebook(data: String, url: String) {
            postDataWithUrl(data, url)
            Logger.debug(TAG, "shareFacebook = $data $url")
        }

    }
}
