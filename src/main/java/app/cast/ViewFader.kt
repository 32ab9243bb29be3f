/*
 * Shows and hides views with 400 ms alpha animations: fadeIn shows and enables a hidden view,
 * fadeOut disables a visible one and sets it GONE.
 */
package app.cast

import android.view.View
import android.view.animation.AlphaAnimation

object ViewFader {
    private const val duration: Long = 400

    private fun fadeAnimate(view: View, fromAlpha: Float, toAlpha: Float, duration: Long) {
        // Already visible views are left unanimated.
        if (view.visibility == View.VISIBLE) {
            return
        }

        view.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(fromAlpha, toAlpha)
        alphaAnimation.duration = duration
        view.startAnimation(alphaAnimation)
    }

    fun fadeOut(view: View) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        view.isEnabled = false
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = duration
        view.startAnimation(alphaAnimation)
        view.visibility = View.GONE
    }

    fun fadeIn(view: View) {
        fadeAnimate(view, 0f, 1f, duration)
        // Runs even when the view was already visible.
        view.isEnabled = true
    }
}
