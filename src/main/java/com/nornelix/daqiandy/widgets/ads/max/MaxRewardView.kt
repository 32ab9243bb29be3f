/*
 * Singleton that loads one AppLovin MAX rewarded ad and relays its callbacks to a single
 * RewardAdsListener. createRewardedAd must run before show, because show reads the lateinit
 * rewardedAd. show only records the overlay options. onAdDisplayed later reads them to decide
 * whether to attach an AdsTopVIewUtil overlay to the activity held by ActivityLifecycleHelper, and
 * the overlay's events go to the same listener. All state lives in the shared instance, so each
 * call to show or a setter replaces what was stored before.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import logging.Logger as LogUtil
import com.nornelix.daqiandy.app.ActivityLifecycleHelper
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.widgets.ads.AdsTopVIewUtil
import kotlin.LazyThreadSafetyMode

class MaxRewardView private constructor() : MaxRewardedAdListener {
    private var topVIewUtil: AdsTopVIewUtil? = null
    /**
     * Set only by createRewardedAd; reading it earlier, as show's log line does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rewardedAd: MaxRewardedAd

    private var closeViewBean: AdsMaxStateBean? = null
    private var isShowTopView = false
    /**
     * Only one listener is kept; a later setRewardListener replaces the earlier one for every
     * callback.
     */
    private var listener: RewardAdsListener? = null
    private var topViewStr: AdsTopVIewUtil.TopViewContentBean? = null


    companion object {
        /**
         * Created on first access; SYNCHRONIZED lazy makes concurrent first reads share one
         * instance.
         */
        val instance: MaxRewardView by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MaxRewardView()
        }
    }

    fun setRewardListener(listener: RewardAdsListener) {
        this.listener = listener
    }

    /**
     * Registers this object as the ad's listener before loadAd, so onAdLoaded or onAdLoadFailed
     * reach the current RewardAdsListener. Calling it again replaces the stored ad.
     */
    fun createRewardedAd(activity: Activity) {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARD_AD_UNIT_ID", activity)
        rewardedAd.setListener(this)
        rewardedAd.loadAd()
    }

    fun setTopVIewUtil(topVIewUtil: AdsTopVIewUtil?) {
        this.topVIewUtil = topVIewUtil
    }

    fun getTopVIewUtil(): AdsTopVIewUtil? {
        return topVIewUtil
    }

    fun setCloseViewBean(closeViewBean: AdsMaxStateBean?) {
        this.closeViewBean = closeViewBean
    }

    fun getCloseViewBean(): AdsMaxStateBean? {
        return closeViewBean
    }

    fun getTopViewStr(): AdsTopVIewUtil.TopViewContentBean? {
        return topViewStr
    }


    fun setTopViewStr(topViewStr: AdsTopVIewUtil.TopViewContentBean?) {
        this.topViewStr = topViewStr
    }


    /**
     * Nothing here displays the ad: the three values overwrite any set through setters and are
     * read by onAdDisplayed. If closeViewBean or topViewStr is left out, it resets to null.
     */
    fun show(
        placement: String,
        isShowTopView: Boolean = true,
        closeViewBean: AdsMaxStateBean? = null,
        topViewStr: AdsTopVIewUtil.TopViewContentBean? = null
    ) {
        LogUtil.log("maxAd====show===placement===$placement===${rewardedAd.isReady}===isShowTopView==$isShowTopView====closeViewBean===$closeViewBean")
        this.isShowTopView = isShowTopView
        this.closeViewBean = closeViewBean
        this.topViewStr = topViewStr
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        LogUtil.log("maxAd====onAdLoadFailed===$error")
        listener?.failed()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        LogUtil.log("maxAd====onAdDisplayed====onAdLoaded===$ad    isPlayMovie==${isShowTopView}  closeViewBean?.status==${closeViewBean?.status}")
        // Without a closeViewBean, the flag alone decides; with one, its status must also be true.
        // Example: isShowTopView true and status false or null gives isShow false.
        val isShow = if (closeViewBean == null) {
            isShowTopView
        } else {
            isShowTopView && (closeViewBean?.status == true)
        }
        LogUtil.log("maxAd====onAdDisplayed====isShow===$isShow")

        if (isShow) {
            // One helper is created on demand and reused across displays, including one passed to
            // setTopVIewUtil.
            if (topVIewUtil == null) {
                topVIewUtil = AdsTopVIewUtil()
            }
            // The activity comes from a weak reference and may be null if none is tracked.
            topVIewUtil?.addViewToContent(
                ActivityLifecycleHelper.mWeakActivity?.get(), closeViewBean, topViewStr
            )
            // Each display installs a fresh listener on the helper. confirm is forwarded as
            // topViewCloseAds and closePop as topViewClosePop.
            topVIewUtil?.setAdsTopViewListener(object : AdsTopVIewUtil.AdsTopViewListener {
                override fun closePop() {
                    listener?.topViewClosePop()
                }

                override fun confirm() {
                    listener?.topViewCloseAds()
                }

                override fun onLoginVip() {
                    TODO("Not yet implemented")
                }

                override fun topViewClick() {
                    listener?.topViewClick()
                }

                override fun topViewShow() {
                    listener?.topViewShow()
                }

                override fun dialogShow() {
                    listener?.dialogShow()
                }

                override fun dialogLeftBtnClick() {
                    listener?.dialogLeftBtnClick()
                }

                override fun dialogRightBtnClick() {
                    listener?.dialogRightBtnClick()
                }

            })
        }

        // Called on every display, whether or not the overlay was added.
        listener?.show()
    }


    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        LogUtil.log("maxAd====onAdDisplayFailed===$ad")
        listener?.failed()
    }

    override fun onAdHidden(ad: MaxAd?) {
        LogUtil.log("maxAd====onAdHidden====onAdLoaded===$ad")
    }

    override fun onAdClicked(ad: MaxAd?) {
        LogUtil.log("maxAd====onAdLoaded===$ad")
        listener?.click()
    }

    /**
     * success reports a finished load, not a shown ad.
     */
    override fun onAdLoaded(ad: MaxAd?) {
        LogUtil.log("maxAd====reward====onAdLoaded===$ad")
        listener?.success()
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        LogUtil.log("maxAd====onUserRewarded===$ad")
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        LogUtil.log("maxAd====onRewardedVideoStarted===$ad")
    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        LogUtil.log("maxAd====onRewardedVideoCompleted===$ad")
        listener?.complete()
    }

    /**
     * The five overlay and dialog callbacks have empty defaults, so implementers must supply only
     * the seven ad-level ones.
     */
    interface RewardAdsListener {
        fun click()
        fun failed()
        fun show()
        fun success()
        fun complete()
        fun topViewCloseAds()
        fun topViewClosePop()

        fun topViewShow() {}

        fun topViewClick() {}

        fun dialogShow() {}

        fun dialogLeftBtnClick() {}

        fun dialogRightBtnClick() {}

    }


}
