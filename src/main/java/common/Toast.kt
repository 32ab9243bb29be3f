package common

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.showToast(text: String?) {
    if (!text.isNullOrEmpty()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.showCenterToast(text: String?) {
    if (text.isNullOrEmpty()) return
    Toast.makeText(this, text, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
}

fun Fragment.showToast(text: String?) = context?.showToast(text)

fun Fragment.showCenterToast(text: String?) = context?.showCenterToast(text)
