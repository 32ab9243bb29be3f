package utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard, for a view or for an activity's window. The several names
 * are the ones the callers use.
 */
object KeyboardUtil {
    val instance: KeyboardUtil get() = this

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Focuses [view] and opens the keyboard for it. */
    fun showKeyboard(view: View, context: Context?) {
        view.requestFocus()
        imm(context ?: view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showInput(view: View, context: Context?) = showKeyboard(view, context)

    fun hideKeyboard(view: View, context: Context?) {
        imm(context ?: view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideInput(view: View, context: Context?) = hideKeyboard(view, context)

    fun hideSoftKeyboard(view: View) = hideKeyboard(view, view.context)

    fun closeKeyboard(view: View) = hideKeyboard(view, view.context)

    fun hideKeyboardFrom(view: View) = hideKeyboard(view, view.context)

    /** Closes the keyboard of the activity's window; a context that is no activity has none. */
    fun hideKeyboard(context: Context) {
        val activity = context as? Activity ?: return
        hideKeyboard(activity.currentFocus ?: activity.window.decorView, activity)
    }

    fun hideSoftInput(activity: Activity) = hideKeyboard(activity)
}
