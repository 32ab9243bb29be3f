/*
 * Backs VideoExpressActivity. fetchConfig loads the "short_share" config group and saves each row
 * to ConfigStore. It then reads the share express entry back from AppConfigStore and posts it to
 * configLiveData, which the activity observes to load its page. shareVideo reports a completed
 * share by id and ignores the result.
 */
package com.nornelix.daqiandy.ui.web

import ads.AppConfigStore
import androidx.lifecycle.MutableLiveData
import app.cast.ConfigStore
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.requestBody.VideoExpressShareBody
import com.nornelix.daqiandy.ui.setting.SettingsApi
import network.ApiResult
import logging.Logger

class VideoExpressViewModel : BaseViewModel() {

    /**
     * Created on first use.
     */
    private val service by lazy {
        SettingsApi()
    }

    var configLiveData: MutableLiveData<ConfigItem> = MutableLiveData()


    fun fetchConfig() {
        launch({
            val map = hashMapOf<String, String>()
            map["group"] = "short_share"
            map["page"] = "1"
            map["size"] = "30"
            // Only the first page of 30 entries is requested.
            val resState = service.getConfigList(map)
            when (resState) {
                is ApiResult.Success -> {
                    val configBean = resState.data
                    configBean?.rows?.forEach {
                        ConfigStore.saveConfig(it)
                    }
                    // Nothing is posted while the entry is still missing after saving, so the
                    // activity's page stays unloaded.
                    AppConfigStore.getShareExpressDetails()?.let {
                        configLiveData.postValue(it)
                    }
                }

                is ApiResult.Failure -> {
                    Logger.error("ResState.===" + resState.error)
                    // The error message is shown to the user as a toast through toastStr.
                    toastStr.postValue(resState.error.msg)
                }

            }
        }, {
        }, {
        }, false)
    }



    fun shareVideo(id: Long) {
        launch({
            val body = VideoExpressShareBody(id = id)
            // The response is not read, and a failure produces no feedback.
            service.shareVideoExpress(body)
        }, {
        }, {
        }, false, false)
    }


}
