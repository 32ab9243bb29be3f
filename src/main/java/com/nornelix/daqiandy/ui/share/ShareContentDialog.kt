/*
 * A bottom-sheet dialog shows a share text and offers three actions: share the text through the
 * system, copy it, or share the app package. The caller sets the content fields through
 * showShareSheet, and onSaveInstanceState and onCreate carry those fields across recreation.
 * initData then passes them to the view model, whose shareText and shareTextLiveData fill the
 * content view. onStart expands the sheet once the view's queued work runs.
 */
package com.nornelix.daqiandy.ui.share

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import analytics.EventTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nornelix.base.ext.singleClick
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.databinding.FragmentShareContentBinding
import common.showToast

class ShareContentDialog : BaseBootSheetDialogMvvmFragment<FragmentShareContentBinding, ShareContentViewModel>() {
    companion object {
        const val TAG = "ShareContentDialog"


        @JvmStatic
        fun newInstance(): ShareContentDialog {
            return ShareContentDialog()
        }


        /**
         * Finds the Material bottom-sheet container in the dialog window and does nothing if the
         * dialog or view is absent; setting STATE_EXPANDED opens the sheet fully instead of
         * stopping at peek height.
         */
        private fun expandBottomSheet(dialog: ShareContentDialog) {
            dialog.dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheetView ->
                val behavior = BottomSheetBehavior.from(sheetView)
                behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }


    /**
     * The fields are assigned before super.show so that they are in place when initData passes
     * them to the view model.
     */
    fun showShareSheet( manager: FragmentManager,
                        thumb: String?,
                        title: String?,
                        des: String?,
                        id: Long? = null,
                        type: Int = 1,
                        url: String = "",
                        matchType:String="",
                        eventId: Long = -1L) {
        this.thumb = thumb
        this.title = title
        this.des = des
        this.type = type
        this.contentId = id
        this.matchType = matchType
        this.eventId = eventId
        this.url = url
        super.show(manager, TAG)
    }


    var shareSource: String? = null
    var thumb: String? = null
    var title: String? = null
    var des: String? = null
    var configItem: ConfigItem? =null
    var contentId: Long? = null
    var type: Int = 1
    var url: String = ""
    var matchType: String? = ""
    var eventId: Long = -1L

    override val viewModel by viewModels<ShareContentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is non-null only when the fragment is recreated; the fallbacks here match the
        // field initializers.
        savedInstanceState?.let { s ->
            thumb = s.getString("share_thumb")
            title = s.getString("share_title")
            des = s.getString("share_des")
            type = s.getInt("share_type", 1)
            // share_id is written only for a non-null contentId, so a missing key restores null,
            // whereas getLong alone would return 0.
            contentId = if (s.containsKey("share_id")) s.getLong("share_id") else null
            url = s.getString("share_url") ?: ""
            matchType = s.getString("share_match_type")
            eventId = s.getLong("share_event_id", -1L)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("share_thumb", thumb)
        outState.putString("share_title", title)
        outState.putString("share_des", des)
        outState.putInt("share_type", type)
        // Skipped for null so that the restore in onCreate can tell a missing id from a stored
        // one.
        contentId?.let { outState.putLong("share_id", it) }
        outState.putString("share_url", url)
        outState.putString("share_match_type", matchType)
        outState.putLong("share_event_id", eventId)
    }




    override fun initData() {
        super.initData()

        // matchType can come back null from the bundle, so it is passed on as an empty string.
        viewModel.setupShare(thumb = thumb,
            title = title,
            des = des,
            type = type,
            id = contentId,
            url = url,
            matchType = matchType?: "",
            eid = eventId)
        // Observed with the fragment as lifecycle owner, so the content updates whenever the view
        // model posts a new text.
        viewModel.shareTextLiveData.observe(this){
            binding.content.text = it
        }
        // Fills the text right away when the view model already holds it, without waiting for a
        // LiveData emission.
        if (!viewModel.shareText.isNullOrBlank()) {
            binding.content.text = viewModel.shareText
        }
        binding.ctMore.singleClick {
            // If the fragment has no activity, the click does nothing; the trailing lambda runs on
            // failure and shows the failure toast.
            activity?.let { it1 ->
                EventTracker.reportShareClick(4, clickType = 3)
                ShareManager.shareText(it1, viewModel.shareText) {
                    showToast(this, getString(R.string.share_faile))
                }
            }

        }
        binding.ctCopyLink.singleClick {
            // Copies and reports only a non-blank text, but the dialog is dismissed either way.
            if (!viewModel.shareText.isNullOrBlank()) {
                EventTracker.reportShareClick(4, clickType = 1)
                ShareManager.copyToClipboard(viewModel.shareText!!)
                showToast(this, getString(R.string.share_copy))
            }

            dismiss()
        }
        binding.ctShareApk.singleClick {
            activity?.let { it1 ->
                EventTracker.reportShareClick(4, clickType = 2)
                ShareManager.shareApk(it1) {
                    showToast(this, getString(R.string.share_faile))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Posting defers the bottom-sheet lookup until the view's queued work runs, rather than
        // doing it during onStart itself.
        view?.post { expandBottomSheet(this@ShareContentDialog) }
    }

}
