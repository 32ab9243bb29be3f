/*
 * Forwards reward ad view events to the home page. Show and click pass event codes 2 and 1 to the
 * view model. Dialog and top-view events go to analytics. Complete, failure and VIP login invoke
 * onAdFinished. The shared closePop flag is set by topViewCloseAds and stops complete from
 * invoking onAdFinished a second time.
 */
package com.nornelix.daqiandy.ui.homepage

import android.content.Context
import analytics.EventTracker
import ads.AppConfigStore
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import kotlin.jvm.internal.Ref
import logging.Logger

class RewardAdsCallback(
    private val onAdFinished: () -> Unit,
    private val closePop: Ref.BooleanRef,
    private val model: HomePageViewModel,
    private val context: Context
) : YowinRewardView.RewardAdsListener {
    override fun show() {
        Logger.debug("MaxRewardView=====show===" + closePop.element);
        model.onRewardEvent(2, context)
    }

    override fun success() {
        Logger.debug("MaxRewardView=====success")
    }

    override fun onUserRewarded() {
        super.onUserRewarded()
    }

    override fun complete() {
        Logger.debug("MaxRewardView=====complete===" + closePop.element);
        // Skipped when topViewCloseAds has set closePop. That path has already scheduled
        // onAdFinished.
        if (!closePop.element) {
            onAdFinished.invoke()
        }
    }

    override fun failed() {
        Logger.debug("MaxRewardView=====failed")
        onAdFinished.invoke()
    }

    override fun click() {
        Logger.debug("MaxRewardView=====click===" + closePop.element);
        model.onRewardEvent(1, context)
    }

    /**
     * VIP login ends the ad flow the same way failure does.
     */
    override fun onLoginVip() {
        onAdFinished.invoke()
    }

    override fun onBackSelfAd() {
    }

    /**
     * The second argument is 0 when invalidIndex is zero or more and 1 when it is negative. The
     * third is 0 here and 1 for the right button.
     */
    override fun dialogLeftBtnClick() {
        val invalidIndex = AppConfigStore.invalidIndex
        if(invalidIndex >= 0) EventTracker.trackPlayerAdClose(3,0,0)
        else EventTracker.trackPlayerAdClose(3,1,0)
    }

    override fun dialogRightBtnClick() {
        val invalidIndex = AppConfigStore.invalidIndex
        if(invalidIndex >= 0) EventTracker.trackPlayerAdClose(3,0,1)
        else EventTracker.trackPlayerAdClose(3,1,1)
    }

    override fun dialogShow() {
        val invalidIndex = AppConfigStore.invalidIndex
        if(invalidIndex >= 0) EventTracker.trackPlayerAdClose(2,0)
        else EventTracker.trackPlayerAdClose(2,1)
    }

    override fun topViewShow() {
        EventTracker.trackPlayerAdClose(1,0)
    }

    override fun topViewCloseAds() {
        closePop.element = true
        // onAdFinished runs through the view model's launch, with empty lambdas in the two other
        // handler slots.
        model.launch({ onAdFinished.invoke() }, { }, { }, false, false)
    }

    override fun topViewClick() {
        EventTracker.trackPlayerAdClose(0,0)
    }

    override fun topViewClosePop() {
        Logger.debug("MaxRewardView=====topViewClosePop==closePop=" + closePop.element + "===adsCount==" + AppConfigStore.invalidIndex )
    }

}
