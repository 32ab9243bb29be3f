package com.nornelix.daqiandy.ui.setting

import account.UserSession
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cast.DeviceUtils
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.LanguageBean
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.requestBody.LogOffBody
import com.nornelix.daqiandy.requestBody.LogOffCodeBody
import com.nornelix.daqiandy.requestBody.LogoutEmailBody
import com.nornelix.daqiandy.requestBody.UserPrivacyPasswordBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import utils.ChannelUtils

/**
 * The settings screen's state and requests: cache size and clearing, version check, language,
 * parental-controls password, logout and log-off, log upload and the configured links.
 */
class SettingViewModel : BaseViewModel() {
    val settingsApi = SettingRepositoryProvider()
    private val questionInfo = QuestionProvider()

    val cacheSize = MutableLiveData<String>()
    val languages = MutableLiveData<List<LanguageBean>>()
    val languageUpdated = MutableLiveData<LanguageBean>()

    /** A version newer than the installed one: the update dialog shows it. */
    val newVersion = MutableLiveData<VersionBean>()

    /** The newest version the backend knows, newer or not. */
    val versionInfo = MutableLiveData<VersionBean>()
    val parentalControls = MutableLiveData<Boolean>()
    val logOffCodeSent = MutableLiveData<Boolean>()
    val loggedOut = MutableLiveData<Boolean>()

    /** A configured link to open (TV app download, contact us). */
    val configLink = MutableLiveData<String>()

    /** The invite (earn money) page to open. */
    val invitePage = MutableLiveData<String>()

    fun updateVersionInfo(version: VersionBean) = versionInfo.postValue(version)

    fun loadCacheSize(activity: SettingActivity) {
        viewModelScope.launch(Dispatchers.IO) { CacheSizeLoader(activity, this@SettingViewModel).invoke(this) }
    }

    /** Empties the cache folders, then shows their size again. */
    fun clearCache(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
                dir.listFiles()?.forEach { it.deleteRecursively() }
            }
            CacheSizeFormatter(context, this@SettingViewModel).invoke(this)
        }
    }

    fun checkVersion(context: Context) = request {
        @Suppress("DEPRECATION")
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        VersionChecker(
            context.packageName, context, versionName, ChannelUtils.getAppVersionCode(context),
            ChannelUtils.getChannel(context) ?: "", this
        ).invoke()
    }

    fun loadLanguages() = request {
        when (val result = settingsApi.getLanguageList()) {
            is ApiResult.Success -> languages.value = result.data.orEmpty()
            is ApiResult.Failure -> toastStr.value = result.exception.msg
        }
    }

    fun updateLanguage(context: Context, bean: LanguageBean) = request { LanguageUpdater(context, bean, this).invoke() }

    fun loadPrivacyPassword() = request {
        val result = settingsApi.getPrivacyPassword()
        if (result is ApiResult.Success) parentalControls.value = !result.data.isNullOrEmpty()
    }

    /** on: sets password as the new one; off: removes it, when it is the one set. */
    fun setPrivacyPassword(password: String, on: Boolean) = request {
        when (val result = settingsApi.setPrivacyPassword(UserPrivacyPasswordBody(password, if (on) 1 else 0))) {
            is ApiResult.Success -> parentalControls.value = on
            is ApiResult.Failure -> toastStr.value = result.exception.msg
        }
    }

    fun logout(context: Context) = request {
        when (val result = settingsApi.signOut(hashMapOf("deviceId" to DeviceUtils.getDeviceId(context)))) {
            is ApiResult.Success -> endSession()
            is ApiResult.Failure -> toastStr.value = result.exception.msg
        }
    }

    fun sendLogOffCode() = request {
        val user = UserSession.getUser() ?: return@request
        when (val result = settingsApi.sendLogOffCode(LogOffCodeBody(user.mobile, user.mobileArea, user.email))) {
            is ApiResult.Success -> logOffCodeSent.value = true
            is ApiResult.Failure -> toastStr.value = result.exception.msg
        }
    }

    /** Deletes the account with the code sent to its phone, or to its email when it has no phone. */
    fun logOff(code: String) = request {
        val user = UserSession.getUser() ?: return@request
        val result = if (user.mobile != null) {
            settingsApi.logOffForSms(LogOffBody(user.mobile, user.mobileArea, code))
        } else {
            settingsApi.logOffForEmail(LogoutEmailBody(user.email, code))
        }
        when (result) {
            is ApiResult.Success -> endSession()
            is ApiResult.Failure -> toastStr.value = result.exception.msg
        }
    }

    /** Sends the app's log (logcat) as a feedback attachment. */
    fun uploadLog(context: Context) = request {
        val log = withContext(Dispatchers.IO) {
            Runtime.getRuntime().exec(arrayOf("logcat", "-d")).inputStream.use { it.readBytes() }
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("content", "log file")
            .addFormDataPart("file", "log.txt", log.toRequestBody("text/plain".toMediaType()))
            .build()
        when (val result = questionInfo.createFeedback(body)) {
            is ApiResult.Success -> toastStr.value = context.getString(R.string.setting_upload_log_success)
            is ApiResult.Failure -> toastStr.value = result.exception.msg
        }
    }

    /** Opens the first link of the configuration group. */
    fun openConfigLink(group: String) = request {
        val result = settingsApi.getConfigList(hashMapOf("group" to group, "page" to "1", "size" to "30"))
        if (result is ApiResult.Success) result.data?.rows?.firstOrNull()?.value?.let { configLink.value = it }
        if (result is ApiResult.Failure) toastStr.value = result.exception.msg
    }

    fun loadInvitePage(context: Context) = request {
        RewardCenterProvider().getInvitePageUrl(ChannelUtils.getChannel(context) ?: "")?.let { invitePage.value = it }
    }

    private fun endSession() {
        UserSession.clear()
        loggedOut.value = true
    }
}
