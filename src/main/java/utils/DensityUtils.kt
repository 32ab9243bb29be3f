package utils

import android.content.Context
import android.content.res.Resources

/**
 * dp to pixels with the display's density, and the screen's width in pixels. Without a context
 * the system's display metrics are used.
 */
object DensityUtils {
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
