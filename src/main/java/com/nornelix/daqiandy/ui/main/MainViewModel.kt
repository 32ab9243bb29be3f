/*
 * Runs startup and background syncing for the main screen and keeps the results in local stores or
 * LiveData. Most public methods wrap one repository call in launch, check for ApiResult.Success
 * (ResState.Success for the user detail), then either post the data to a LiveData field for the UI
 * or save it through stores such as UserSession, ClockHelper, ServerConfig or ConfigStore.
 * onAppStart is the entry point that fires most of these calls in a row. Several requests are
 * guarded by AtomicBoolean flags, so a repeat call is dropped while the flag is set. The wool
 * config step can chain into the wool group step.
 */
package com.nornelix.daqiandy.ui.main

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import language.LanguageManager
import account.UserSession
import api.AdsApiService
import ad.AdManager
import ads.AppConfigStore
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.base.bean.User
import com.nornelix.base.bean.VipInfo
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.app.ReportHelper
import com.nornelix.daqiandy.bean.InviteUserBean
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.UpdatePhoneBean
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.bean.VipPermission
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.requestBody.AdUserGroupBody
import com.nornelix.daqiandy.ui.download.DownloadRepository
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryHelper
import com.nornelix.daqiandy.ui.mine.MineInfo
import com.nornelix.daqiandy.ui.setting.SettingsApi
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity
import com.nornelix.daqiandy.ui.vip.VipModel
import kotlinx.coroutines.delay
import language.AppLanguageHelper
import app.config.ClockHelper
import app.config.VipManager
import network.ApiResult
import network.ResState
import pay.PayManager
import push.PushAliasManager
import sync.TokenSyncManager
import tools.ApiCache
import app.cast.ConfigStore
import app.cast.DateUtils
import tools.SignUtils
import utils.ChannelUtils
import app.cast.DeviceUtils
import logging.Logger
import utils.NetworkUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Repositories are created lazily, so none is built until a method first touches it.
 * downloadRepository is public, so callers can reach it directly.
 */
class MainViewModel : BaseViewModel() {

    private val settingRepository by lazy { SettingsApi() }
    private val filmRepository by lazy { FilmLibraryHelper() }
    private val commonRepository by lazy { AdsApiService() }
    private val mineRepository by lazy { MineInfo() }
    private val vipRepository by lazy { VipModel() }
    /**
     * Shared by initDownloadState and fetchDownloadSync, so both work on the same
     * DownloadRepository instance.
     */
    val downloadRepository by lazy { DownloadRepository() }

    var versionLiveData: MutableLiveData<VersionBean> = MutableLiveData()
    var languageListLiveData: MutableLiveData<List<LanguageBean>> = MutableLiveData()
    var languageEvent: SingleLiveEvent<LanguageBean> = SingleLiveEvent()

    /**
     * Set while a server-list fetch is pending or finished, and fetchServerConfig returns early
     * while it is true. It is cleared only by a failed list response in loadServerList or by the
     * second block passed to launch in fetchServerConfig. After a successful load it stays true,
     * so later calls do nothing.
     */
    var serverConfigRequest: AtomicBoolean = AtomicBoolean(false)
    var agentLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var lastSyncTime = 0L

    var updatePhoneLiveData: MutableLiveData<UpdatePhoneBean> = MutableLiveData()

    /**
     * Posts the version info only on a successful, non-null response, and any other result leaves
     * versionLiveData untouched. The context argument is not read.
     */
    fun checkUpdateVersion(context: Context) {
        launch(
            {
                val versionCheckResult = settingRepository.checkVersion()
                if (versionCheckResult is ApiResult.Success) {
                    val response = versionCheckResult.data
                    if (response != null) {
                        versionLiveData.postValue(response)
                    }
                }
            }, {
            }, {
            }, false, false
        )
    }

    /**
     * Downloads the server list for the current channel, drops entries on uat domains, refreshes
     * the stored current server from the remaining list and saves that list.
     */
    suspend fun loadServerList() {
        val channel = ChannelUtils.getAppMetaData(
            DqApplication.getInstance(),
            "UMENG_CHANNEL"
        )
        val result = settingRepository.getServerList(channel!!)
        if (result is ApiResult.Success) {
            val bean = result.data
            if (bean != null) {
                // 需要删除所有以uat为域名的服务器地址
                val uatServers = DqApplication.getInstance()
                    .resources
                    .getStringArray(com.nornelix.daqiandy.R.array.server_list_uat)
                Logger.debug("getServerListAndSaveToLocal====" + uatServers[0])

                // Collects every server whose apiDomain equals one of the uat entries. For
                // example, with 2 uat domains and a list of 5 where one matches, uatList gets 1
                // entry and the list saved below has 4.
                val uatList: MutableList<ServerUrlBean> = ArrayList()
                for (i in uatServers.indices) {
                    var j = 0
                    val size = bean.size
                    while (j < size) {
                        if (bean[j].apiDomain == uatServers[i]) {
                            uatList.add(bean[j])
                        }
                        j++
                    }
                }
                // Removal runs only after collection, so the list is not changed while the loop
                // above is indexing it.
                for (temp in uatList) {
                    if (bean.contains(temp)) {
                        (bean as MutableList<ServerUrlBean>).remove(temp)
                    }
                }

                // Copies the fields of the entry with the same apiDomain into the stored current
                // server and saves it. The lookup runs on the filtered list, so a current server
                // on a uat domain keeps its old fields.
                var temp = ServerConfig.getCurrentServer()
                var i = 0
                val length = bean.size
                while (i < length) {
                    if (temp.apiDomain == bean[i].apiDomain) {
                        temp.h5Domain = bean[i].h5Domain
                        temp.protocol = bean[i].protocol
                        temp.shareDomain = bean[i].shareDomain
                        temp.name = bean[i].name
                        temp.environmentType = bean[i].environmentType
                        temp.inviteDomain = bean[i].inviteDomain
                        ServerConfig.saveCurrentServer(temp)
                    }
                    i++
                }

                ServerConfig.saveServerList(bean)
            }
        } else {
            // A failed response clears the guard, so a later fetchServerConfig can try again.
            serverConfigRequest.set(false)
        }
    }

    /**
     * Saves the app config only when the request succeeds with non-null data.
     */
    fun requestAppConfig(){
        launch(
            {
                val result = settingRepository.getAppConfig()
                if (result is ApiResult.Success) {
                    val response = result.data
                    if (response != null) {
                        AppConfigStore.saveAppConfig(response)
                    }
                }
            }, {
            }, {
            }, false, false
        )
    }

    fun fetchPayPageConfig() {
        launch(
            {
                // Fetches when no payment type is stored (0) or the last fetch was on another day.
                // For example, type 1 saved earlier today skips the call. A success with null data
                // stores 2, and every success stamps the time, so the next same-day call is
                // skipped.
                val clock = ClockHelper
                // 已有支付方式且当天已请求过时不再请求
                if (
                    clock.getPaymentType() == 0 ||
                    !DateUtils.isSameDay(clock.getPaymentTypeTime(), System.currentTimeMillis())
                ) {
                    val channel = ChannelUtils.getAppMetaData(
                        DqApplication.getInstance(),
                        "UMENG_CHANNEL"
                    )

                    val result = vipRepository.getPayPage(channel)
                    if (result is ApiResult.Success) {
                        val response = result.data
                        clock.setPaymentType(response?.paymentType ?: 2)
                        clock.savePaymentTypeTime()
                    }
                }
            }, {
            }, {
            }, false, false
        )
    }
    /**
     * The vip type is sent as its decimal string, for example 2 becomes "2".
     */
    suspend fun fetchVipPermissions(vipType: Int): ApiResult<List<VipPermission>> {
        return vipRepository.getVipPermissions(vipType.toString())
    }

    suspend fun fetchVipInfo(): ApiResult<VipInfo> {
        return vipRepository.getVipInfo()
    }

    /**
     * Runs two requests in order, and the VIP info decides which vipType's permissions are
     * fetched.
     */
    fun fetchVipInfoAndPermissions() {
        launch(
            {
                val vipInfoResult = fetchVipInfo()
                // If the info request fails, neither the user nor the permissions are touched, and
                // resetTrials is not reached.
                if (vipInfoResult !is ApiResult.Success) return@launch
                val vipInfo: VipInfo? = vipInfoResult.data
                //将vipInfoBean 会员信息保存到User
                val user = UserSession.getUser()
                user?.vipInfos = vipInfo
                UserSession.saveUser(user)
                Logger.info("vip getVipInfo===" + (vipInfo != null) + "  vipInfo.vipType===" + vipInfo?.vipType)

                // A null vipInfo falls back to type 0 for the permission request.
                val retryStatus = vipInfo?.vipType ?: 0
                val permissionsResult = fetchVipPermissions(retryStatus)
                if (permissionsResult is ApiResult.Success) {
                    val list = permissionsResult.data
                    if (list != null) {
                        ClockHelper.setVipPermissions(LocalVipPermissions(list))
                    }
                }

                // Reached whenever the info request succeeded, even if the permission request
                // failed.
                VipManager.instance().resetTrials()
            }, {
            }, {
            }, false, false
        )
    }

    /**
     * Guards for the two wool requests. Each one drops repeat calls while it is set.
     */
    var isWoolUserConfigRequest: AtomicBoolean = AtomicBoolean(false)
    var isWoolUserGroupRequest: AtomicBoolean = AtomicBoolean(false)

    /**
     * Saves every row of the wool config group to ConfigStore, then asks for the user group when
     * VipManager reports any group ids.
     */
    fun fetchWoolUserConfig() {
        Logger.info("WoolUserGroup====getWoolUserConfig===isWoolUserConfigRequest==" + isWoolUserConfigRequest)
        if (isWoolUserConfigRequest.get()) {
            return
        }
        isWoolUserConfigRequest.set(true)
        launch(
            {
                val params = HashMap<String, String>()
                // Asks for the first page of at most 30 entries, so rows past 30 are never read.
                params["group"] = "wool_user_config"
                params["page"] = "1"
                params["size"] = "30"
                val result = settingRepository.getConfigList(params)

                if (result is ApiResult.Success) {
                    val response = result.data
                    if (response != null) {
                        response.rows?.let { rows ->
                            for (item in rows) {
                                ConfigStore.saveWoolConfig(item)
                            }
                        }
                        // Group ids are read after the rows are saved. fetchWoolUserGroup runs
                        // only when that list is non-empty and applies its own guard.
                        val groupIds = VipManager.instance().getGroupIds2()
                        if (groupIds.isNotEmpty()){
                            fetchWoolUserGroup(groupIds)
                        }
                    }
                }else if (result is ApiResult.Failure) {
                    Logger.error("ResState.===" +  result.data)
                    isWoolUserConfigRequest.set(false)
                }

            }, {
                isWoolUserConfigRequest.set(false)
            }, {
            }, false, false
        )
    }

    /**
     * Sends the group ids with the device id and hands a non-null response to
     * VipManager.setPendingRetry. The flag follows the same rules as in fetchWoolUserConfig: it is
     * set before the request and cleared only on Failure or by the second launch block.
     */
    fun fetchWoolUserGroup(groupIsd: List<Int>) {
        Logger.info("WoolUserGroup====getWoolUserGroup===isWoolUserGroupRequest==" + isWoolUserGroupRequest + "===groupIsd===" + groupIsd)
        if (isWoolUserGroupRequest.get()) {
            return
        }
        isWoolUserGroupRequest.set(true)
        launch(
            {
                val aId =  DeviceUtils.getDeviceId(DqApplication.getInstance())
                val body = AdUserGroupBody(groupIsd, aId)
                val result = commonRepository.getAdUserGroup(body)
                if (result is ApiResult.Success) {
                    val response = result.data
                    if (response != null) {
                        VipManager.instance().setPendingRetry(response)
                        Logger.info("WoolUserGroup====getWoolUserGroup===isWoolUserGroup==" + response)
                    }
                }else if (result is ApiResult.Failure) {
                    Logger.info(result.data.msg.toString())
                    isWoolUserGroupRequest.set(false)
                }

            }, {
                isWoolUserGroupRequest.set(false)
            }, {
            }, false, false
        )
    }

    /**
     * PayManager.init runs before fetchPayPageConfig. Alias binding and agent state run only for a
     * logged-in user. fetchUserFlag and fetchUserAfterLogin check login themselves, and
     * fetchServerConfig has its own guard, so a second onAppStart does not repeat a finished
     * server load.
     */
    fun onAppStart(context: Activity) {
        PayManager.init(context)
        fetchPayPageConfig()
        showCompleteProfileIfNeeded(context)
        if(isLogin()){
            bindUserAlias()
            fetchAgentState()
        }
        fetchServerConfig()
        initDownloadState()
        fetchDownloadSync()
        fetchUserFlag()
        fetchUserAfterLogin()
        requestAppConfig()
    }
    /**
     * Goes through refreshFcmToken, which forces a token save and reports type 0, then reports
     * type 1 here, so two reports are sent in that order.
     */
    fun initFcmReport(context: Context) {
        this.refreshFcmToken(context)
        this.reportThirdPartyPlatform(context, 1)
    }

    /**
     * Opens the profile completion screen only for a stored user whose userInfoIsInitialized is 0.
     * With no stored user nothing happens.
     */
    fun showCompleteProfileIfNeeded(context: Context) {
        val user = UserSession.getUser()
        if (user != null && user.userInfoIsInitialized == 0) {
            UserMessageCompleteActivity.start(context)
        }
    }

    fun bindUserAlias() {
        val user = UserSession.getUser()
        if (user != null) {
            // The push alias is the user's uid turned into a string.
            PushAliasManager.getInstance().setAlias(user.uid.toString())
        }
    }

    /**
     * Reports the package name, channel, app name and version code, plus the SHA1 signing info
     * with colons removed, and saves any ad times returned.
     */
    fun reportAppInfo(context: Context) {
        val appName = ChannelUtils.getAppName(context)
        val channelId = ChannelUtils.getAppMetaData(context, "UMENG_CHANNEL")
        val appVersionCode = ChannelUtils.getAppVersionCode(context)
        var appMetaData: String? = null
        val signs = SignUtils.getSignInfo(
            DqApplication.getInstance(),
            "SHA1"
        )
        // Each signature overwrites appMetaData, so only the last one is sent. With no signatures
        // it stays null.
        for (sign in signs) {
            appMetaData = sign!!.replace(":", "")
        }
        Logger.info("appName====$appName appVersionCode===$appVersionCode appMetaData===$channelId")

        launch(
            {
                val appId = context.packageName
                // Joins app name and channel with a hyphen; for example, app name A and channel c1
                // give A-c1.
                val channelNameId = "$appName-$channelId"
                val reportInfoResult =
                    settingRepository.reportAppInfo(
                        appId,
                        appMetaData,
                        channelId,
                        channelNameId,
                        appVersionCode
                    )
                if (reportInfoResult is ApiResult.Success) {
                    val reportInfo = reportInfoResult.data
                    //同时将广告倒计时数据进行保存
                    if (reportInfo != null && reportInfo.adTimes != null) {
                        AppConfigStore.saveAdTimes(reportInfo.adTimes)
                    }
                }
            }, {
            }, {
            }, false
        )
    }


    /**
     * Sends the stored token at most once per view model unless restart is true. isReportToken is
     * set before the request starts and is never cleared here. A logged-out user or a null or
     * empty token sends nothing and leaves the flag unchanged.
     */
    fun saveFcmToken(restart: Boolean = false) {
        Logger.info("saveFcmToken===222===reportToken.get()==" + isReportToken + "===restart==" + restart)
        if (!isLogin()) {//未登录不保存token
            Logger.info("saveFcmToken===333")
            return
        }
        val fcmToken: String? = LanguageManager.getFcmToken()
        if (fcmToken == null || fcmToken.isEmpty()) {
            Logger.warn("fcm token is null")
            Logger.info("saveFcmToken===444")

        } else {
            Logger.info("saveFcmToken===111")
            if (isReportToken && !restart) {//restart表示从外部重新指定去更新新的token，不论是否曾经更新过
                return
            }
            isReportToken = true
            launch(
                {
                    settingRepository.saveFcmToken(fcmToken)
                }, {
                }, {
                }, false, false
            )
        }
    }


    /**
     * Returns when the application holds no invite data. Otherwise it sends all six fields, and
     * the response is only logged.
     */
    fun reportInviteUser() {
        //邀请用户
        val inviteUser: InviteUserBean = DqApplication.getInviteUser() ?: return
        launch(
            {
                val inviteUserResult =
                    settingRepository.inviteUser(
                        inviteUser.inviteCode!!,
                        inviteUser.appId!!,
                        inviteUser.bundleId!!,
                        inviteUser.appSign!!,
                        inviteUser.appName!!,
                        inviteUser.appVersionCode!!
                    )
                if (inviteUserResult is ApiResult.Success) {
                    val response = inviteUserResult.data
                    Logger.info("inviteUser===$response")
                }
            }, {
            }, {
            }, false, false
        )
    }

    /**
     * Syncs favorites only for a logged-in user.
     */
    fun fetchUserAfterLogin() {
        if (!isLogin()){
            return
        }
        launch(
            {
                filmRepository.syncFavorites()
            }, {
            }, {
            }
        )
    }

    /**
     * Saves the user flag only for a logged-in user and only on a non-null success.
     */
    fun fetchUserFlag() {
        if (!isLogin()) {
            return
        }
        launch(
            {
                val userFlagBeanResult = settingRepository.getUserFlag()
                if (userFlagBeanResult is ApiResult.Success) {
                    val response = userFlagBeanResult.data
                    if (response != null) {
                        UserSession.saveUserFlag(response)
                    }
                }
            }, {
            }, {
            }, false, false
        )
    }

    /**
     * Waits two seconds before loading and skips the load while the application reports the server
     * as locked. In that case the flag stays set, so later calls return early.
     */
    fun fetchServerConfig() {
        if (serverConfigRequest.get()) {
            return
        }
        serverConfigRequest.set(true)

        launch(
            {
                delay(2 * 1000)
                if (!DqApplication.isServerLocked()) {
                    loadServerList()
                }
            }, {
                serverConfigRequest.set(false)
            }, {
            }, false, false
        )
    }

    /**
     * Checks downloads only when the network is available at call time. Offline it does nothing
     * and schedules no retry.
     */
    fun initDownloadState() {
        if (NetworkUtils.isNetworkAvailable(DqApplication.getInstance())) {
            launch(
                {
                    downloadRepository.checkDownloads()
                }, {
                }, {
                }, false, false
            )
        }
    }

    /**
     * Stores the agent flag on the saved user and posts it, with null mapped to false in both
     * places.
     */
    fun fetchAgentState() {
        launch(
            {
                val result = vipRepository.checkAgent()
                if (result is ApiResult.Success) {
                    val agentFlag = result.data
                    val user: User? = UserSession.getUser()
                    user?.isAgent = agentFlag ?: false
                    UserSession.saveUser(user)
                    agentLiveData.postValue(agentFlag ?: false)
                }
            }, {
            }, {
            }
        )
    }

    /**
     * 同步下载
     */
    fun fetchDownloadSync() {
        // Runs on every call, with no guard against overlapping syncs.
        launch(
            {
                downloadRepository.syncDownloads()
            }, {
            }, {
            }, false, false
        )
    }

    /**
     * The cached list wins: it is posted first, then refreshCache is called for the same path.
     * Only without a non-empty cache does it call the network. A Failure switches to the default
     * language, while a success with null data posts nothing.
     */
    fun fetchLanguageList() {
        launch(
            {
                // 优先使用缓存的语言列表
                val resList = ApiCache.getList(
                    "film-api/v1.1.0/language/getSupportList",
                    LanguageBean::class.java
                )
                if (resList != null && !resList.isEmpty()) {
                    Logger.info("getLanguageList===$resList")
                    languageListLiveData.postValue(resList as MutableList<LanguageBean>)
                    ApiCache
                        .refreshCache("film-api/v1.1.0/language/getSupportList")
                } else {
                    val languageResult = settingRepository.getLanguageList()
                    if (languageResult is ApiResult.Success) {
                        val response = languageResult.data
                        if (response != null) {
                            languageListLiveData.postValue(response as MutableList<LanguageBean>)
                        }
                    } else if (languageResult is ApiResult.Failure) {
                        AppLanguageHelper.getInstance().useDefaultLanguage()
                    }

                }
            }, {
            }, {
            }
        )
    }

    /**
     * Set once a token save has started, and read by saveFcmToken to skip repeats.
     */
    var isReportToken: Boolean = false

    fun refreshFcmToken(context: Context) {
        // Passes restart as true, so the token is sent even if an earlier save already ran.
        saveFcmToken(true)

        this.reportThirdPartyPlatform(context, 0)
    }

    /**
     * Unlike refreshFcmToken, this passes restart as false, so it sends only if no save has
     * started yet, then asks TokenSyncManager to sync.
     */
    fun resetFcmToken() {
        this.saveFcmToken()
        Logger.debug("fcm token " + AppConfigStore.isFcmTokenSaved())

        TokenSyncManager.getInstance().syncToken()
    }

    fun reportThirdPartyPlatform(context: Context, type: Int) {
        ReportHelper.getInstance()
            .report(context, type, "main_thirdPartyPlatform")
    }

    /**
     * Posts the agent flag already on the saved user without any request. With no stored user it
     * posts false.
     */
    fun refreshAgentLiveData() {
        val user: User? = UserSession.getUser()
        agentLiveData.postValue(user?.isAgent ?: false)
    }

    /**
     * Posts only the content of the first returned item, and only when its onOff is true and its
     * content is non-empty. The other items are ignored.
     */
    fun fetchVipTip() {
        val idList = arrayListOf(
            3
        )

        launch(
            {
                val vipTipResult = vipRepository.getPaySomeConfigList(idList)
                if (vipTipResult is ApiResult.Success) {
                    val response = vipTipResult.data
                    if (!response.isNullOrEmpty()) {
                        val tip = response[0].onOff
                        val content = response[0].content
                        if (tip == true && content != null && content.isNotEmpty()) {
                            vipTipLiveData.postValue(content)
                        }
                    }
                }
            }, {
            }, {
            }, false, false
        )
    }

    fun postLanguage(languageBean: LanguageBean) {
        // Uses postValue, so it may be called from a background thread.
        languageEvent.postValue(languageBean)
    }

    /**
     * Guards fetchRedeemCodeSales against overlapping calls.
     */
    val redeemCodeRequest = AtomicBoolean(false)

    /**
     * Clears its flag in the third launch block rather than the second, so a new call can proceed
     * once that block has run. Each non-null config entry returned for the redeemCodeSales key is
     * saved to ConfigStore.
     */
    fun fetchRedeemCodeSales() {
        if (redeemCodeRequest.get()) {
            return
        }
        redeemCodeRequest.set(true)

        launch(
            {

                val result = settingRepository.getConfigByKeys(
                    arrayOf(
                        "redeemCodeSales"
                    )
                )
                if (result is ApiResult.Success) {
                    val response = result.data
                    response?.forEach {
                        if (it != null) {
                            //保存到本地
                            ConfigStore.saveConfig(it)
                        }
                    }
                }
            }, {
            },
            {
                redeemCodeRequest.set(false)
            }, false
        )
    }



    /**
     * Filled only by fetchVipTip.
     */
    var vipTipLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives true after fetchUserDetail has saved the merged user.
     */
    val vipStateLiveData = MutableLiveData<Boolean>()

    /**
     * Uses ResState rather than ApiResult. It merges the detail into the saved user, saves it and
     * posts true to vipStateLiveData. If no user is stored, nothing is saved or posted.
     */
    fun fetchUserDetail() {
        if (!isLogin()) {
            return
        }
        launch(
            {
                val result = mineRepository.getUserDetail()
                if (result is ResState.Success) {
                    val response = result.data
                    response?.let {
                        val user = UserSession.getUser() ?: return@launch

                        user.userImg = response.userImg
                        // gender, nickname and level are overwritten only when present. The other
                        // fields are copied even when null.
                        response.gender?.let { gender -> user.gender = gender.toInt() }
                        response.nickname?.let { nickname -> user.nickname = nickname.toString() }
                        response.level?.let { level -> user.level = level.toInt() }
                        user.status = response.status!!
                        user.mobile = response.mobile
                        user.fansCount = response.fansCount
                        user.followedCount = response.followedCount
                        user.expireDays = response.expireDays
                        user.registerTime = response.registerTime
                        user.vipInfos = response.vipInfo
                        user.isAgent = response.isAgent ?: false

                        UserSession.saveUser(user)
                        vipStateLiveData.postValue(true)
                    }
                }else if (result is ResState.Error) {
                    Logger.error("loadProjectTree: ResState.===" +  result.exception)
                }

            }, {
            }, {
            }, false
        )
    }

    /**
     * Posts the update-phone data only on a non-null success.
     */
    fun fetchUpdatePhone() {
        launch(
            {
                val result = settingRepository.getUpdatePhone()
                if (result is ApiResult.Success) {
                    val response = result.data
                    if (response != null) {
                        updatePhoneLiveData.postValue(response)
                    }
                }
            }, {
            }, {
            }, false, false
        )
    }

    fun initDownloadRepository() {
        launch(
            {
                downloadRepository
            }, {
            }, {
            }
        )
    }

    fun refreshCommonData() {
        launch(
            {
                // Runs the common repository's refresh on each call, with no guard.
                commonRepository.refresh()
            }, {
            }, {
            }
        )
    }

    /**
     * Sends ad event code 3 for the given type, while reportAdStart sends 1. The context argument
     * is not read in either method.
     */
    fun reportAdEnd(type: Int, context: Context) {
        AdManager.getInstance().reportAdEvent(3, type)
    }

    fun reportAdStart(type: Int, context: Context) {
        AdManager.getInstance().reportAdEvent(1, type)
    }

}
