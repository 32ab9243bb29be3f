/*
 * Shows a bottom sheet where the user picks a paid payment channel or a redeem-code group, and
 * passes the choice to the host through the callbacks given to setCallbacks. newInstance packs the
 * flags into the arguments, and onCreate reads them back into fields. initData uses those flags,
 * so it must run after onCreate. It builds the official-channel adapter, observes the view model's
 * two lists and requests them. initListener turns row and button clicks into callback calls, with
 * the flags and channel checks deciding what gets through.
 */
package com.nornelix.daqiandy.ui.vip

import analytics.EventTracker
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.onViewClick
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.VipPaymentChannelBean
import com.nornelix.daqiandy.bean.VipRedeemCodeGroupConfigurationBean
import com.nornelix.daqiandy.databinding.DialogVipPaymentChannelBinding
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.VerticalItemDecoration
import com.nornelix.daqiandy.widgets.player.Utils
import app.config.ClockHelper
import app.cast.DeviceUtils
import adapterext.onItemChildClick
import adapterext.onItemClick

class VipPaymentChannelDialogFragment :
    BaseBootSheetDialogMvvmFragment<DialogVipPaymentChannelBinding, VipPaymentChannelViewModel>() {

    /**
     * Both callbacks stay null until setCallbacks is called, and every call uses ?., so clicks
     * before then do nothing. Only the payment callback is cleared in dismiss.
     */
    private var onPaymentChannelSelected: ((VipPaymentChannelBean, Boolean) -> Unit)? = null
    private var onRedeemCodeGroupSelected: ((Int, VipRedeemCodeGroupConfigurationBean) -> Unit)? =
        null

    /**
     * Starts with an empty list. The payment-channels observer in initData replaces its contents.
     */
    var paymentChannelAdapter =
        VipPaymentChannelAdapter(mutableListOf())
    /**
     * Stays null until initData, because its constructor needs showPaymentMethod, which is only
     * read from the arguments in onCreate.
     */
    var officialChannelAdapter: VipOfficialChannelAdapter? = null

    var showPaymentMethod: Boolean = false

    var indiaPremiumCode: Boolean = false

    // 是否是代理id登入
    var isAgent: Boolean = false

    /**
     * After onCreate this holds the argument value. A null passed to newInstance comes back as 0,
     * not null.
     */
    var movieId: Long? = null

    override val viewModel: VipPaymentChannelViewModel by viewModels()

    companion object {
        const val TAG = "VipPaymentChannelDialog"
        const val KEY_SHOW_PAYMENT_METHOD = "is_show_payment_method"
        const val KEY_INDIA_PREMIUM_CODE = "india_premium_code"

        const val KEY_IS_AGENT = "isAgent"
        const val KEY_MOVIE_ID = "movieId"

        // The flags go into the arguments so they survive re-creation of the fragment. The
        // callbacks do not, so a re-created dialog has none until setCallbacks is called again.
        fun newInstance(
            showPaymentMethod: Boolean,
            indiaPremiumCode: Boolean = false,
            isAgent: Boolean = false,
            movieId: Long? = null,
        ): VipPaymentChannelDialogFragment {
            val args = Bundle()
            args.putBoolean(KEY_SHOW_PAYMENT_METHOD, showPaymentMethod)
            args.putBoolean(KEY_INDIA_PREMIUM_CODE, indiaPremiumCode)
            args.putBoolean(KEY_IS_AGENT, isAgent)
            // putLong cannot store null, so a missing movieId is written as 0L.
            args.putLong(KEY_MOVIE_ID, movieId ?: 0L)
            val fragment =
                VipPaymentChannelDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun setCallbacks(
        onPaymentChannelSelected: (VipPaymentChannelBean, Boolean) -> Unit,
        onRedeemCodeGroupSelected: (Int, VipRedeemCodeGroupConfigurationBean) -> Unit,
    ) {
        this.onPaymentChannelSelected = onPaymentChannelSelected
        this.onRedeemCodeGroupSelected = onRedeemCodeGroupSelected
    }

    override fun initData() {
        super.initData()

        // The tip is shown only when a config exists and onOff is exactly true. Both a null config
        // and a null onOff leave it hidden.
        ClockHelper.instance.getVipPaySomeConfig()?.let {
            if (it.onOff == true) {
                EventTracker.instance.trackVipIntroClick(8)
                binding.paymentTip.visibility = View.VISIBLE
                binding.paymentTip.text = it.content
                binding.paymentTip.requestFocus()
            }
        }

        officialChannelAdapter = VipOfficialChannelAdapter(showPaymentMethod, mutableListOf())

        binding.paymentRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.officialChannelRecyclerView.layoutManager = LinearLayoutManager(context)
        // A single decoration instance is added to both lists, so they get the same spacing.
        val decoration = VerticalItemDecoration(0, Utils.dp2px(8f).toInt())
        binding.paymentRecyclerView.addItemDecoration(decoration)
        binding.officialChannelRecyclerView.addItemDecoration(decoration)

        binding.paymentRecyclerView.adapter = paymentChannelAdapter
        binding.officialChannelRecyclerView.adapter = officialChannelAdapter


        if (indiaPremiumCode) {
            binding.btnPremiumCode.visibility = View.VISIBLE
            EventTracker.instance.trackVipIntroClick(3)
            // Agents use the agent URL and everyone else uses the normal one. If the chosen URL is
            // empty, the view model is asked for the link instead, and the early return skips
            // opening the web page.
            binding.btnPremiumCode.onViewClick {
                EventTracker.instance.trackVipIntroClick(4)
                if (isAgent) {
                    ClockHelper.instance.getAgentPremiumCodeUrl().let {
                        if (it.isEmpty()) {
                            viewModel.requestPremiumCodeLink()
                            return@onViewClick
                        }
                        WebViewActivity.open(context, it)
                    }
                } else {
                    ClockHelper.instance.getPremiumCodeUrl().let {
                        if (it.isEmpty()) {
                            viewModel.requestPremiumCodeLink()
                            return@onViewClick
                        }
                        WebViewActivity.open(context, it)
                    }
                }

            }
        }

        // Each emission replaces the whole list. The header shows only for a non-empty list, so it
        // can differ from what updatePaymentVisibility set earlier.
        viewModel.getPaymentChannelsLiveData().observe(this) { paymentMethods ->
            paymentChannelAdapter.setList(paymentMethods)

            if (!paymentMethods.isNullOrEmpty()) {
                binding.paymentMethod.visibility = View.VISIBLE
            } else {
                binding.paymentMethod.visibility = View.GONE
            }
        }

        // A null or empty result hides the official-channel header even after
        // updatePaymentVisibility set its text.
        viewModel.getRedeemCodeGroupsLiveData().observe(this) { redeemCodeGroups ->
            officialChannelAdapter?.setList(redeemCodeGroups)
            if (!redeemCodeGroups.isNullOrEmpty()) {
                binding.officialChannelText.visibility = View.VISIBLE
            } else {
                binding.officialChannelText.visibility = View.GONE
            }
        }

        // Visibility is set before the requests go out. Redeem-code groups are requested in both
        // cases, and payment channels only when showPaymentMethod is true.
        updatePaymentVisibility(showPaymentMethod)
        if (showPaymentMethod) {
            viewModel.requestPaymentChannels()
            viewModel.requestRedeemCodeGroups()
        } else {
            viewModel.requestRedeemCodeGroups()
        }

    }

    override fun initListener() {
        super.initListener()
        // Maps the pressed button to a contact code: whatsapp is 1, telegram is 2 and
        // customer_service is 3. Any other child view id is ignored.
        officialChannelAdapter?.onItemChildClick { adapter, view, position ->
            val bean = adapter.getItem(position) as VipRedeemCodeGroupConfigurationBean
            when (view.id) {
                R.id.whatsapp -> {
                    onRedeemCodeGroupSelected?.invoke(1, bean)
                }

                R.id.telegram -> {
                    onRedeemCodeGroupSelected?.invoke(2, bean)
                }

                R.id.customer_service -> {
                    onRedeemCodeGroupSelected?.invoke(3, bean)
                }
            }
        }

        // Clicks are dropped while the activity is gone, finishing or destroyed. Channels with a
        // null id are never forwarded.
        paymentChannelAdapter.onItemClick { adapter, view, position ->
            if (activity == null) return@onItemClick
            if (activity?.isFinishing == true) return@onItemClick
            if (activity?.isDestroyed == true) return@onItemClick
            val bean = adapter.getItem(position) as VipPaymentChannelBean
            // Channels 1 and 9 are not selectable while their conditions apply
            if (DeviceUtils.isPaymentChannelOneDisabled(DqApplication.instance)) {
                if (bean.id == 1) {
                    return@onItemClick
                }
            }
            if (DeviceUtils.isPaymentChannelNineDisabled(DqApplication.instance)) {
                if (bean.id == 9) {
                    return@onItemClick
                }
            }
            bean.id?.let {
                // Example: if ID cards are required and hasIdCard is null or false, this is true.
                // If hasIdCard is true, it is false.
                val needCollectIdCard =
                    DeviceUtils.isIdCardRequired(DqApplication.instance) && bean.hasIdCard != true
                onPaymentChannelSelected?.invoke(bean, needCollectIdCard)
            }
        }

        // Unlike a whole-row click, taps on channel1 or channel2 skip the activity and
        // disabled-channel checks and always pass false for the ID-card flag.
        paymentChannelAdapter.onItemChildClick { adapter, view, position ->
            when (view.id) {
                R.id.channel1, R.id.channel2 -> {
                    val bean = adapter.getItem(position) as VipPaymentChannelBean
                    bean.id?.let {
                        onPaymentChannelSelected?.invoke(bean, false)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ?: false covers missing arguments. getBoolean already returns false when only the
        // key is absent.
        showPaymentMethod = arguments?.getBoolean(KEY_SHOW_PAYMENT_METHOD) ?: false
        indiaPremiumCode = arguments?.getBoolean(KEY_INDIA_PREMIUM_CODE) ?: false
        isAgent = arguments?.getBoolean(KEY_IS_AGENT) ?: false

        // getLong returns 0 for an absent key, so this is null only when the arguments themselves
        // are null.
        movieId = arguments?.getLong(KEY_MOVIE_ID)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Forces the sheet fully open each time it is shown. The !! throws if design_bottom_sheet
        // is not found or is not a FrameLayout.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /**
     * Besides showing or hiding the payment list and its header, this switches the
     * official-channel header text between the pay-the-admin wording and the contact-admin
     * wording.
     */
    private fun updatePaymentVisibility(visible: Boolean) {
        if (visible) {
            binding.paymentMethod.visibility = View.VISIBLE
            binding.paymentRecyclerView.visibility = View.VISIBLE
            binding.officialChannelText.text =
                getString(R.string.pay_directly_to_admin)
        } else {
            binding.paymentMethod.visibility = View.GONE
            binding.paymentRecyclerView.visibility = View.GONE
            binding.officialChannelText.text =
                getString(R.string.contact_admin_to_buy_premium_code)
        }

    }

    /**
     * Only the payment callback is cleared after dismissal. onRedeemCodeGroupSelected keeps its
     * reference.
     */
    override fun dismiss() {
        super.dismiss()
        onPaymentChannelSelected = null
    }

}
