package com.nornelix.daqiandy.ui.update

import ads.InviteConfigRepo
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.AppModuleBean
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.ui.setting.SettingsApi
import network.ApiResult
import utils.ChannelUtils

/**
 * The update screen: the version to update to (first the one the last check saved, if newer than
 * the installed one), or, when the installed one is the newest, that version's details.
 */
class UpdateViewModel : BaseViewModel() {
    private val settingsApi = SettingsApi()
    private val version = MutableLiveData<VersionBean>()
    private val update = MutableLiveData<AppModuleBean>()

    fun versionLiveData(): LiveData<VersionBean> = version

    fun updateLiveData(): LiveData<AppModuleBean> = update

    fun load(context: Context) = request {
        val current = ChannelUtils.getAppVersionCode(context)
        InviteConfigRepo.latestVersion()?.takeIf { (it.versionCode ?: 0) > current }?.let { version.value = it }
        val result = settingsApi.checkVersion()
        if (result is ApiResult.Success) result.data?.let {
            InviteConfigRepo.saveVersion(it)
            if ((it.versionCode ?: 0) > current) {
                version.value = it
                return@request
            }
        }
        val detail = settingsApi.getAppDetail(hashMapOf("appId" to context.packageName, "versionCode" to "$current"))
        if (detail is ApiResult.Success) detail.data?.let { update.value = it }
    }
}
