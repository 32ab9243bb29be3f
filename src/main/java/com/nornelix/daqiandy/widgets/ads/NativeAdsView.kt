package com.nornelix.daqiandy.widgets.ads

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The slot of a native ad. Ad networks are services this build does not reach: no ad arrives,
 * so the slot reports close and stays empty.
 */
class NativeAdsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface OnAdsNativeListener {
        fun close()
        fun show()
        fun click()
    }

    private var listener: OnAdsNativeListener? = null

    fun setOnAdsNativeListener(listener: OnAdsNativeListener) {
        this.listener = listener
    }

    /** onShow runs when a network ad shows; none does here. */
    fun setOnAdsNativeListener(onShow: () -> Unit) = Unit

    /** An own ad (video url or image) and its size: no ad service is reached here, so it shows nothing. */
    fun setOwnAdsContent(url: String?, width: Int?, height: Int?, image: String?) = Unit

    fun setOnAdsListener(onClick: () -> Unit) = setOnClickListener { onClick() }

    /** Loads the ad of placement key; with none to show, the listener hears close. */
    fun addAdsView(activity: Activity, key: String, radius: Float) {
        post { listener?.close() }
    }

    fun pause() {}

    fun resume() {}

    fun destroyView() {
        listener = null
        removeAllViews()
    }
}
