/*
 * Shows a bottom sheet listing share targets for an invite link and sends a message with that link
 * through the chosen target. initView fills the list from the view model and wires item clicks. A
 * click asks the view model for a link, builds the message, and shareToPlatform routes it by
 * platform type to the SMS, clipboard, Twitter, WhatsApp, Instagram or Facebook helper. initData
 * observes the view model's Facebook flag, which adds or removes the Facebook and Instagram rows
 * at runtime. Helpers dismiss the sheet after handing off, or show a toast when the target is
 * unavailable.
 */
package com.nornelix.daqiandy.ui.setting

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.setOnViewClick
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomShareAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.databinding.FragmentInviteUserEarnMoneyShareBinding
import com.nornelix.daqiandy.utils.ShareUtil
import com.nornelix.daqiandy.widgets.WrapContentLinearLayoutManager
import com.nornelix.daqiandy.widgets.recycleviewdivide.BottomSpaceItemDecoration
import app.cast.ClipboardUtil.copyText
import listeners.setItemClickListener
import logging.log
import common.showFragmentToast
import common.showToast

class ShareInviteUserDialog : BaseBootSheetDialogMvvmFragment<FragmentInviteUserEarnMoneyShareBinding, ShareInviteUserViewModel>() {
    companion object {
        const val TAG = "ShareInviteUserDialog"

        @JvmStatic
        fun newInstance(): ShareInviteUserDialog {
            return ShareInviteUserDialog()
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, and the override hands that same
     * instance to the base class.
     */
    private val viewModelLazy by viewModels<ShareInviteUserViewModel>()
    override val viewModel: ShareInviteUserViewModel get() {
        return viewModelLazy
    }

    /**
     * Null until initView runs; later uses go through safe calls, so adapter updates made before
     * then are skipped.
     */
    var adapter: BottomShareAdapter? = null
    private var selectedPlatform: PlatformBean? = null

    private var facebookShareDialog: ShareDialog? = null
    /**
     * Created on the first Facebook share and reused by every later share dialog.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Declared with Any? so one object can be registered for Sharer.Result through an unchecked
     * cast; this works because generics are erased and onSuccess accepts any result. Each toast
     * needs a non-null context, so it is skipped once the fragment is detached, which can happen
     * after the sheet has been dismissed.
     */
    private val facebookCallback: FacebookCallback<*> = object : FacebookCallback<Any?> {
        override fun onCancel() {
            log("onCancel")
            context?.let {
                showToast(it, DqApplication.getInstance().getString(R.string.share_cancel))
            }
        }

        override fun onError(error: FacebookException) {
            log("onError===" + error.message)
            context?.let {
                showToast(it, DqApplication.getInstance().getString(R.string.share_faile))
            }
        }

        override fun onSuccess(result: Any?) {
            log("onSuccess")
            context?.let {
                showToast(it, DqApplication.getInstance().getString(R.string.share_success))
            }
        }
    }

    override fun initView() {
        super.initView()

        var list = viewModel.createPlatformList()

        adapter = BottomShareAdapter(list)
        binding.rlvType.adapter = adapter
        binding.rlvType.layoutManager = WrapContentLinearLayoutManager(activity)
        // Item spacing is 10 dp converted to pixels and truncated, so a density of 2.75 gives 27
        // px.
        binding.rlvType.addItemDecoration(
            BottomSpaceItemDecoration((requireActivity().resources.displayMetrics.density * 10).toInt())
        )

        adapter?.let {
            setItemClickListener(it) { adapter, view, position ->
                selectedPlatform = this.adapter!!.data[position] as PlatformBean
                // When the view model returns no link, the click ends with no message or toast,
                // but selectedPlatform has already been updated.
                val shareUrl = viewModel.createShareLink() ?: return@setItemClickListener
                shareToPlatform(selectedPlatform!!, shareUrl)
            }
        }

        binding.tvCancel.setOnViewClick {
            dismiss()
        }
    }

    override fun initData() {
        super.initData()
        // The observer is registered before the refresh so the refreshed flag reaches it.
        observePlatformToggle()
        viewModel.refreshShareFacebookState()
    }

    private fun observePlatformToggle() {
        viewModel.shareFacebookLiveData.observe(this, Observer {
            if (!isAdded) return@Observer
            if (it) {
                // The contains checks stop repeated true emissions from appending duplicate
                // Facebook or Instagram rows; new rows go to the end of the list.
                if (adapter?.data?.contains(viewModel.facebookPlatform) != true) {
                    adapter?.addData(viewModel.facebookPlatform)
                }
                if (adapter?.data?.contains(viewModel.instagramPlatform) != true) {
                    adapter?.addData(viewModel.instagramPlatform)
                }
            } else {
                adapter?.remove(viewModel.facebookPlatform)
                adapter?.remove(viewModel.instagramPlatform)
            }
        })
    }

    fun shareViaSms(shareContent: String) {
        val app = DqApplication.getInstance()
        val pm = app.packageManager
        // On devices without telephony the sheet stays open and only a toast is shown.
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // An smsto: URI with no number opens the message composer, and sms_body prefills its
            // text.
            val smsIntent = Intent(Intent.ACTION_SENDTO, "smsto:".toUri())
            smsIntent.putExtra("sms_body", shareContent)
            startActivity(smsIntent)
            dismiss()
        } else {
            showFragmentToast(this, app.getString(R.string.share_no_sms))
        }
    }

    fun copyShareText(shareContent: String) {
        // Copies the text, shows a success toast while the context is still available, then
        // dismisses.
        copyText(shareContent)
        context?.let {
            showToast(it, DqApplication.getInstance().getString(R.string.share_success))
        }
        dismiss()
    }

    private fun shareToTwitter(shareContent: String) {
        // When the app is missing, the sheet stays open and the install tip is formatted with the
        // platform name.
        if (ShareUtil.isAppInstalled(requireActivity(), ShareUtil.RSharePlatform.Twitter)) {
            ShareUtil.shareTwitter(requireActivity(), null, shareContent)
            dismiss()
        } else {
            context?.let {
                showToast(
                    it,
                    String.format(DqApplication.getInstance().getString(R.string.share_install_tip), "Twitter")
                )
            }
        }
    }

    private fun shareToWhatsApp(shareContent: String) {
        if (ShareUtil.isAppInstalled(DqApplication.getInstance(), ShareUtil.RSharePlatform.WhatsApp)) {
            ShareUtil.shareWhatsApp(requireActivity(), null, shareContent)
            dismiss()
        } else {
            context?.let {
                showToast(
                    it,
                    String.format(DqApplication.getInstance().getString(R.string.share_install_tip), "WhatsApp")
                )
            }
        }
    }

    private fun shareToInstagram(shareContent: String) {
        if (ShareUtil.isAppInstalled(requireActivity(), ShareUtil.RSharePlatform.Instagram)) {
            ShareUtil.shareInstagram(requireActivity(), null, shareContent)
            dismiss()
        } else {
            context?.let {
                showToast(
                    it,
                    String.format(DqApplication.getInstance().getString(R.string.share_install_tip), "Instagram")
                )
            }
        }
    }

    fun shareToFacebook(url: String, content: String) {
        // Uses a different install-tip string resource from the other platform helpers.
        if (ShareUtil.isAppInstalled(requireActivity(), ShareUtil.RSharePlatform.Facebook)) {
            showFacebookShare(content, url)
            dismiss()
        } else {
            context?.let {
                showToast(
                    it,
                    String.format(
                        DqApplication.getInstance().getString(R.string.reward_center_install_tip),
                        "Facebook"
                    )
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun showFacebookShare(quote: String, url: String) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }

        // A new ShareDialog is built on each call and registered with the shared callback manager.
        facebookShareDialog = ShareDialog(this)
        facebookShareDialog!!.registerCallback(
            callbackManager!!,
            facebookCallback as FacebookCallback<Sharer.Result>
        )

        // When this check fails, nothing is shown and no toast appears, yet shareToFacebook still
        // dismisses the sheet. The message text is set as the hashtag and the link as the content
        // URL.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content = ShareLinkContent.Builder()
                .setShareHashtag(
                    ShareHashtag.Builder()
                        .setHashtag(quote)
                        .build()
                )
                .setContentUrl(Uri.parse(url))
                .build()
            facebookShareDialog!!.show(content)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting delays expansion until after the current layout pass, so the sheet container has
        // been measured when its behavior is changed.
        view?.post {
            expandBottomSheet(this)
        }
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Sets the state early through the dialog's behavior; onResume sets it again after layout.
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun shareToPlatform(platformBean: PlatformBean, shareUrl: String) {
        val app = DqApplication.getInstance()
        // The message resource takes two format arguments: the app name, then the share link.
        val shareContent =
            app.getString(R.string.invite_earn_money_for_facebook, app.getString(R.string.app_name), shareUrl)
        // Branch values come from the view model at runtime, so the first equal branch wins. With
        // no else branch, a type that matches none does nothing and leaves the sheet open.
        when (platformBean.type) {
            viewModel.messageType -> shareViaSms(shareContent)
            viewModel.facebookType -> shareToFacebook(shareUrl, shareContent)
            viewModel.copyLinkType -> copyShareText(shareContent)
            viewModel.twitterType -> shareToTwitter(shareContent)
            viewModel.whatsAppType -> shareToWhatsApp(shareContent)
            viewModel.instagramType -> shareToInstagram(shareContent)
        }
    }

    /**
     * Opens the bottom sheet fully expanded with an unset peek height.
     */
    private fun expandBottomSheet(fragment: ShareInviteUserDialog) {
        // design_bottom_sheet is the Material dialog's sheet container; if the dialog or that view
        // is missing, nothing changes.
        fragment.dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).apply {
                // -1 equals BottomSheetBehavior.PEEK_HEIGHT_AUTO.
                peekHeight = -1
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
