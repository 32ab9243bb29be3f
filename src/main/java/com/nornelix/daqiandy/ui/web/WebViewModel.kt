package com.nornelix.daqiandy.ui.web

import android.net.Uri
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import kotlin.math.abs
import kotlin.random.Random

/** The H5 page's pending file-chooser callback, the files picked for it, and the login the page asks for. */
class WebViewModel : BaseViewModel() {
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private val chosenFiles = MutableLiveData<List<String>>()

    fun fileCallback() = fileCallback

    fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
        fileCallback = callback
    }

    fun fileChooserResult(): LiveData<List<String>> = chosenFiles

    /** Opens the system gallery; the picked paths arrive in fileChooserResult, a cancel answers the page with null. */
    fun startFileChooser(activity: FragmentActivity) = pickImages(activity, chosenFiles) {
        fileCallback?.onReceiveValue(null)
        fileCallback = null
    }

    /** Runs onLoggedIn now when logged in, or after the one-key login this starts succeeds. */
    fun checkLogin(activity: FragmentActivity, onLoggedIn: () -> Unit) = loginThen(activity, isLogin(), onLoggedIn)
}

/** Opens the system gallery; the picked paths arrive in chosen, and onCancel runs on a cancel. */
fun pickImages(activity: FragmentActivity, chosen: MutableLiveData<List<String>>, onCancel: () -> Unit) {
    PictureSelector.create(activity).openSystemGallery(SelectMimeType.ofImage())
        .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                chosen.value = result.map { it.availablePath }
            }

            override fun onCancel() = onCancel()
        })
}

/** Runs onLoggedIn now when logged in, or after the one-key login this starts succeeds. */
fun loginThen(activity: FragmentActivity, loggedIn: Boolean, onLoggedIn: () -> Unit) {
    if (loggedIn) return onLoggedIn()
    val requestCode = abs(Random.nextInt(1, Int.MAX_VALUE))
    LiveDataBus.getInstance().with("login_success", Int::class.java).observe(activity) {
        if (it == requestCode) onLoggedIn()
    }
    LoginModelModel.getInstance().oneKeyLogin(activity, requestCode)
}
