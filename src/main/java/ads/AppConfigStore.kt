package ads

import android.net.Uri
import json.JsonTypeToken
import com.google.gson.Gson
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.bean.ExoplayerBufferConfigBean
import com.nornelix.daqiandy.bean.MarqueeHistoryBean
import com.nornelix.daqiandy.bean.OperationHomeDialogLocalBean
import com.nornelix.daqiandy.bean.UserFilmPlayBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.widgets.TreasureBoxViewRemainTimesBean
import com.tencent.mmkv.MMKV
import language.LanguageManager
import common.MmkvSpHelper
import app.cast.DateUtils
import utils.ChannelUtils
import logging.Logger

object AppConfigStore {
    val instance get() = this

    /**
     * The store is opened in multi-process mode, so every process of the app reads and writes the
     * same values.
     */
    private val store = MMKV.mmkvWithID("AppConfig", MMKV.MULTI_PROCESS_MODE)

    /**
     * These strings are the names stored on disk. Changing any of them, even only its spelling,
     * leaves values already saved under the old name unreadable.
     */
    private val firstInstallKey = "app_first_install"
    private val firstInstallLoginKey = "app_first_install_login"
    private val sendCodeKey = "send_code"
    private val emailSendCodeKey = "emial_send_code"
    private val whatsAppSendCodeKey = "whatsApp_send_code"
    private val emailAuthorizeSendCodeKey = "email_authorize_send_code"
    private val phoneAuthorizeSendCodeKey = "phone_authorize_send_code"
    private val agreementUserKey = "agreement_user"
    private val agreementPrivacyPolicyKey = "agreement_privacy_policy"
    private val agreementPrivacyLogOffKey = "agreement_privacy_log_off"
    private val shareAppKey = "share_app"
    private val shareFilmKey = "share_film"
    private val shareCategoryKey = "share_cateogry"
    private val shareActorKey = "share_actor"
    private val shareExpressDetailsKey = "share_express_details"
    private val shareMovieGuessKey = "share_movie_guess"
    private val shareMovieShortKey = "share_movie_short"
    private val shareDynamicLinksKey = "share_dynamic_links"
    private val shareTvChannelKey = "share_tv_channel"
    private val shareSportVideoKey = "share_sport_video"
    private val shareTvScheduleKey = "share_tv_schedule"
    private val shareCricketDetailKey = "share_cricket_detail"


    private val startFirstKey = "start_first"
    private val startUpdateKey = "start_update"

    private val appStartBannerKey = "app_start_banner"

    private val shortMovieUnlockKey = "short_movie_unlock"

    private val shortMovieUnlock1Key = "short_movie_unlock1"

    private val liveTvMuteKey = "live_tv_mute"

    private val questionTxtKey = "question_txt"//常见问题url

    private val facebookLoginKey = "facebook_login"

    private val rewardsCenterKey = "rewards_center"

    private val liveAnimationConfigKey = "configs_live_animation"

    private val payTmConfigKey = "configs_payTm"

    private val muteStateKey = "mute_state"

    //是否显示广告
    private val splashAdsKey = "splash_ads"

    private val filmDetailAdsShowNumKey = "film_detail_ads_show_num"

    private val filmDetailAdsShowMinNumKey = "film_detail_ads_show_min_num"

    private val filmDetailAdsShowCountKey = "film_detail_ads_show_count"

    //离线下载完成页面是否解锁了
    private val downloadingFinishUnlookKey = "down_loading_finish_unlook"

    private val qaConfigUrlKey = "qa_config_url"

    //启动App本地Ads计时
    private val adsCountKey = "ads_count"

    //App初始化
    private val adsCountInitKey = "ads_count_init"

    //板球详情本地Ads计时
    private val adsCountCricketDetailKey = "ads_count_circket_detail"

    private val fcmTokenKey = "save_fcm_token"
    private val appActiveEventKey = "app_active_event"
    private val treasureBoxKey = "treasureBox"

    //Sports板球页面是否打开
    private val hasOpenSportsCricketPageKey = "app_has_open_sports_cricket_page"

    private val installSourceKey = "app_install_source"

    private val userVipWelfareKey = "user_vip_welfare"

    private val shortPlayerFirstKey = "short_player_first"

    private val userDanMuStateKey = "user_dan_mu_state"

    private val marqueeHistoryDataKey = "marquee_history_data"

    private val introduceTvDownPathKey = "introduce_tv_down_path"

    private val homeRechargeDialogKey = "ids_home_recharge_dialog"
    private val filmDetailRechargeDialogKey = "film_detail_recharge_dialog"

    private val appUpdatePhoneKey = "app_update_phone"

    // 薅羊毛用户标识群组
    private val woolUserGroupKey = "wool_user_group"

    //Sales webview url
    private val salesRedeemCodeUrlConfigKey = "sales_redeem_code_url_config"

    var isSplashAds: Boolean
        get() {
            val value = MmkvSpHelper.getBoolean(store, splashAdsKey, false)
            return value
        }
        set(value) = MmkvSpHelper.putBoolean(store, splashAdsKey, value)

    fun getLiveAnimationConfig(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            liveAnimationConfigKey,
            ConfigItem::class.java
        )
    }

    fun saveMuteState(muteState: Int) {
        MmkvSpHelper.putInt(store, muteStateKey, muteState)
    }

    fun getMuteState(): Int {
        return MmkvSpHelper.getInt(store, muteStateKey, 0)
    }

    /**
     * App第一次安装
     */
    fun isAppFirstInstall(): Boolean = MmkvSpHelper.getBoolean(store, firstInstallKey, true)

    fun clearFirstInstall() {
        MmkvSpHelper.putBoolean(store, firstInstallKey, false)
    }

    /**
     * This key literal is not in the key list above, so it must be kept in step by hand.
     */
    var isSharedFission: Boolean
        get() =
            MmkvSpHelper.getBoolean(store, "shareFissionOn", false)
        set(value) =
            MmkvSpHelper.putBoolean(store, "shareFissionOn", value)

    fun isShareFissionOn() = isSharedFission

    fun getInvalidIndex() = -1

    fun getZeroValue(): Int {
        return 0
    }

    /**
     * 分享链接
     * @return 返回完整的链接，若获取不到则返回空
     */
    val shareFissionTicketUrl: String?
        get() {
            // The literal "shareFissionUrl" must match the one in saveShareFissionUrl. A null or
            // empty stored path gives null.
            val url = MmkvSpHelper.getString(store, "shareFissionUrl")
            return if (url.isNullOrEmpty().not()) {
                // For example, a stored path "t/#locale/1" with language "en-US" becomes the
                // invite domain followed by "t/en-US/1?c=f1". With no current language, "en-US" is
                // used.
                val shareFissionTicket = "${ServerConfig.getCurrentServer().createInviteDomain()}$url"
                val temShareFissionTicket =
                    shareFissionTicket.replace("#locale", LanguageManager.getCurrentLanguage()?.value ?: "en-US")
                val ticketUrl = try {
                    val uriBuilder =
                        Uri.parse(temShareFissionTicket).buildUpon()
                    uriBuilder.appendQueryParameter(
                        "c", "f1"
                    )
                    uriBuilder.toString()
                } catch (e: Exception) {
                    // If building the URI throws, the URL is returned without the "c" parameter.
                    temShareFissionTicket
                }
                Logger.logWithTag("MovieTicket", "getTicketUrl = $ticketUrl")
                ticketUrl
            } else {
                null
            }
        }

    fun saveShareFissionUrl(path: String) {
        MmkvSpHelper.putString(store, "shareFissionUrl", path)
    }

    /**
     * 常见问题URL
     */
    fun getQuestionTxt(): ConfigItem? {
        return MmkvSpHelper.getObject(store, questionTxtKey, ConfigItem::class.java)
    }

    fun saveQuestionTxt(config: ConfigItem) {
        MmkvSpHelper.putObject(store, questionTxtKey, config)
    }


    /**
     * Facebook登录
     */
    fun getFacebookLogin(): ConfigItem? {
        return MmkvSpHelper.getObject(store, facebookLoginKey, ConfigItem::class.java)
    }

    fun saveFacebookLogin(config: ConfigItem) {
        MmkvSpHelper.putObject(store, facebookLoginKey, config)
    }

    /**
     * 奖励中心
     */
    fun getRewardsCenter(): ConfigItem? {
        // The getters that add a prefix change the returned item's value. An item obtained from
        // them already carries the prefix, so saving it back would have it prefixed again on the
        // next read.
        return MmkvSpHelper.getObject(store, rewardsCenterKey, ConfigItem::class.java)?.apply {
            value = (ServerConfig.getCurrentServer().createH5Url() + value).replace(
                "#locale",
                LanguageManager.getCurrentLanguage()?.value ?: "en-US"
            )
        }
    }

    fun saveRewardsCenter(config: ConfigItem) {
        MmkvSpHelper.putObject(store, rewardsCenterKey, config)
    }

    /**
     * 判断app 是否是第一次进入
     */
    var applicationStartFirst: Boolean
        get() = MmkvSpHelper.getBoolean(store, startFirstKey, true)
        set(firstStart) {
            MmkvSpHelper.putBoolean(store, startFirstKey, firstStart)
        }

    /**
     * APP 启动时间
     */
    var AppStartUpdateTime: Long
        get() {
            // Returns 0 until a time has been set.
            val startUpdate = MmkvSpHelper.getLong(store, startUpdateKey, 0L)
            return startUpdate
        }
        set(updatetime) = MmkvSpHelper.putLong(store, startUpdateKey, updatetime)

    val isAdsCountInit: Boolean
        get() {
            val isAdsCountInit = MmkvSpHelper.getBoolean(store, adsCountInitKey, false)
            return isAdsCountInit
        }

    fun setAdsCountInit() {
        MmkvSpHelper.putBoolean(store, adsCountInitKey, true)
    }

    infix fun saveAdsCount(value: Int) {
        MmkvSpHelper.putInt(store, adsCountKey, value)
    }


    /**
     * 用户协议、隐私政策、注销账号等URL
     */
    fun getAgreementUser(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            agreementUserKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createH5Url() + value
            value = value?.replace("#locale", LanguageManager.getCurrentLanguage()?.value.toString())
        }
    }

    fun getAgreementPrivacyPolicy(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            agreementPrivacyPolicyKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createH5Url() + value
            value = value?.replace("#locale", LanguageManager.getCurrentLanguage()?.value.toString())
        }
    }

    fun getAgreementPrivacyLogOff(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store, agreementPrivacyLogOffKey,
            ConfigItem::class.java
        )?.apply {
            // Only the H5 prefix is added here. Any "#locale" placeholder is left in the value.
            value = ServerConfig.getCurrentServer().createH5Url() + value
        }
    }

    fun saveAgreementUser(config: ConfigItem) {
        MmkvSpHelper.putObject(store, agreementUserKey, config)
    }

    fun saveAgreementPrivacyPolicy(config: ConfigItem) {
        MmkvSpHelper.putObject(store, agreementPrivacyPolicyKey, config)
    }

    fun saveAgreementPrivacyLogOff(config: ConfigItem) {
        MmkvSpHelper.putObject(store, agreementPrivacyLogOffKey, config)
    }

    /**
     * Share links get the share URL prefix with no "#locale" substitution. Express details and the
     * agreement links use the H5 prefix instead.
     */
    fun getShareApp(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            shareAppKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareFilm(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            shareFilmKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareCategory(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            shareCategoryKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareCricketDetail(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            shareCricketDetailKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareActor(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            shareActorKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareExpressDetails(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            shareExpressDetailsKey,
            ConfigItem::class.java
        )?.apply {
            value = ServerConfig.getCurrentServer().createH5Url() + value
            value = value?.replace("#locale", LanguageManager.getCurrentLanguage()?.value.toString())
        }
    }

    fun getShareMovieGuess(): ConfigItem? {
        return MmkvSpHelper.getObject(store, shareMovieGuessKey, ConfigItem::class.java)?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareShortMovie(): ConfigItem? {
        return MmkvSpHelper.getObject(store, shareMovieShortKey, ConfigItem::class.java)?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareDynamicLinks(): ConfigItem? {
        // Returned exactly as stored, with no prefix added.
        return MmkvSpHelper.getObject(store, shareDynamicLinksKey, ConfigItem::class.java)
    }

    fun getShareTvChannel(): ConfigItem? {
        return MmkvSpHelper.getObject(store, shareTvChannelKey, ConfigItem::class.java)?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareSportVideo(): ConfigItem? {
        return MmkvSpHelper.getObject(store, shareSportVideoKey, ConfigItem::class.java)?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShareTvSchedule(): ConfigItem? {
        return MmkvSpHelper.getObject(store, shareTvScheduleKey, ConfigItem::class.java)?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun saveShareApp(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareAppKey, it)
    }

    fun saveShareFilm(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareFilmKey, it)
    }

    fun saveShareCategory(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareCategoryKey, it)
    }

    fun saveShareCricketDetail(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareCricketDetailKey, it)
    }

    fun saveShareActor(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareActorKey, it)
    }

    fun saveShareExpressDetails(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareExpressDetailsKey, it)
    }

    fun saveMovieGuess(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareMovieGuessKey, it)
    }

    fun saveShortMovieUnlock(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shortMovieUnlockKey, it)
    }

    fun saveShortMovieUnlock1(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shortMovieUnlock1Key, it)
    }

    fun getShortMovieUnlock(): ConfigItem? {
        return MmkvSpHelper.getObject(store, shortMovieUnlockKey, ConfigItem::class.java)?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }

    fun getShortMovieUnlock1(): ConfigItem? {
        return MmkvSpHelper.getObject(store, shortMovieUnlock1Key, ConfigItem::class.java)?.apply {
            value = ServerConfig.getCurrentServer().createShareUrl() + value
        }
    }


    fun saveShareShortMovie(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareMovieShortKey, it)
    }

    fun saveShareDynamicLinks(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareDynamicLinksKey, it)
    }

    fun saveShareTvChannel(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareTvChannelKey, it)
    }

    fun saveShareSportVideo(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareSportVideoKey, it)
    }

    fun saveTvSchedule(it: ConfigItem) {
        MmkvSpHelper.putObject(store, shareTvScheduleKey, it)
    }

    /**
     * App启动时的Banner
     */
    var appStartBanner: BannerBean?
        get() = MmkvSpHelper.getObject(store, appStartBannerKey, BannerBean::class.java)
        set(startAdsBanner) {
            // Assigning null removes the entry instead of storing a serialized null.
            if (startAdsBanner == null) {
                MmkvSpHelper.remove(store, appStartBannerKey)
            } else {
                MmkvSpHelper.putObject(store, appStartBannerKey, startAdsBanner)
            }
        }

    fun saveAdsCountCricketDetail(value: Int) {
        MmkvSpHelper.putInt(store, adsCountCricketDetailKey, value)
    }

    /**
     * 验证码-发送时间
     */
    var sendCodeTime: Long
        get() = MmkvSpHelper.getLong(store, sendCodeKey, 0L)
        set(time) {
            MmkvSpHelper.putLong(store, sendCodeKey, time)
        }


    /**
     * Email验证码-发送时间
     */
    var emailSendCodeTime: Long
        get() = MmkvSpHelper.getLong(store, emailSendCodeKey, 0L)
        set(time) {
            MmkvSpHelper.putLong(store, emailSendCodeKey, time)
        }

    //WhatsApp验证码-发送时间
    var whatsAppSendCodeTime: Long
        get() = MmkvSpHelper.getLong(store, whatsAppSendCodeKey, 0L)
        set(time) {
            MmkvSpHelper.putLong(store, whatsAppSendCodeKey, time)
        }

    //Email验证码-发送时间
    var emailAuthorizeSendCodeTime: Long
        get() = MmkvSpHelper.getLong(store, emailAuthorizeSendCodeKey, 0L)
        set(time) {
            MmkvSpHelper.putLong(store, emailAuthorizeSendCodeKey, time)
        }

    //Phone验证码-发送时间
    var phoneAuthorizeSendCodeTime: Long
        get() = MmkvSpHelper.getLong(store, phoneAuthorizeSendCodeKey, 0L)
        set(time) {
            MmkvSpHelper.putLong(store, phoneAuthorizeSendCodeKey, time)
        }

    /**
     * 是否第一次登录
     */
    val isFirstInstallLogin: Boolean
        get() = MmkvSpHelper.contains(store, firstInstallLoginKey)

    fun setFirstInstallLogin() {
        MmkvSpHelper.putBoolean(store, firstInstallLoginKey, true)
    }

    /**
     * Live页面的动画配置项
     */
    fun saveLiveAnimationConfig(configs: ConfigItem) {
        MmkvSpHelper.putObject(store, liveAnimationConfigKey, configs)
    }

    fun isFcmTokenSaved(): Boolean {
        return MmkvSpHelper.getBoolean(store, fcmTokenKey, false)
    }

    /**
     * Calling this with no argument marks the token as saved.
     */
    fun setFcmTokenSaved(isSaved: Boolean = true) {
        MmkvSpHelper.putBoolean(store, fcmTokenKey, isSaved)
    }

    fun saveAppActiveEventTime() {
        // Wall-clock milliseconds. getAppActiveEventTime returns 0 until this has run.
        MmkvSpHelper.putLong(store, appActiveEventKey, System.currentTimeMillis())
    }

    fun getAppActiveEventTime(): Long {
        return MmkvSpHelper.getLong(store, appActiveEventKey, 0L)
    }

    /**
     * Stores the remaining count together with the current wall-clock time in milliseconds.
     */
    fun saveTreasureBox(remainTimes: Int) {
        MmkvSpHelper.putObject(
            store,
            treasureBoxKey,
            TreasureBoxViewRemainTimesBean(remainTimes, System.currentTimeMillis())
        )
    }

    fun markSportsCricketPageOpened() {
        MmkvSpHelper.putBoolean(store, hasOpenSportsCricketPageKey, true)
    }

    fun isSportsCricketPageOpened(): Boolean {
        return MmkvSpHelper.getBoolean(store, hasOpenSportsCricketPageKey, false)
    }

    fun isAppInstallSource(): Boolean {
        return MmkvSpHelper.getBoolean(store, installSourceKey, false)
    }

    fun setAppInstallSource() {
        MmkvSpHelper.putBoolean(store, installSourceKey, true)
    }

    fun getUserVipWelfare(): UserFilmPlayBean? {
        return MmkvSpHelper.getObject(store, userVipWelfareKey, UserFilmPlayBean::class.java)
    }

    fun saveUserVipWelfare(bean: UserFilmPlayBean) {
        MmkvSpHelper.putObject(store, userVipWelfareKey, bean)
    }

    var isShortPlayerFirst: Boolean
        get() = MmkvSpHelper.getBoolean(store, shortPlayerFirstKey, true)
        set(first) {
            MmkvSpHelper.putBoolean(store, shortPlayerFirstKey, first)
        }

    fun setUserDanMuState(state: Boolean) {
        MmkvSpHelper.putBoolean(store, userDanMuStateKey, state)
    }

    fun isUserDanMuState(): Boolean {
        return MmkvSpHelper.getBoolean(store, userDanMuStateKey, false)
    }

    /**
     * 是否展示离线下载完成页面
     * @return TRUE: 展示解锁页面 FALSE: 不展示解锁页面
     */
    fun isDownloadingFinishUnlook(): Boolean {
        return MmkvSpHelper.getBoolean(store, downloadingFinishUnlookKey, false)
    }

    fun setDownloadingFinishUnlook(isUnLook: Boolean) {
        MmkvSpHelper.putBoolean(store, downloadingFinishUnlookKey, isUnLook)
    }

    fun saveIntroduceTvPath(it: ConfigItem) {
        MmkvSpHelper.putObject(store, introduceTvDownPathKey, it)
    }

    fun getIntroduceTvPath(): ConfigItem? {
        return MmkvSpHelper.getObject(
            store,
            introduceTvDownPathKey,
            ConfigItem::class.java
        )?.apply {
            // Here "#locale" is removed, not replaced. For example, "p/#locale/tv" becomes "p//tv"
            // after the H5 prefix, then gets "c=f1" and the app channel as query parameters.
            value = (ServerConfig.getCurrentServer().createH5Url() + value).run {
                val temShareFissionTicket = replace("#locale", "")
                val builder = try {
                    val uriBuilder =
                        Uri.parse(temShareFissionTicket).buildUpon()
                    uriBuilder.appendQueryParameter("c", "f1")
                    uriBuilder.appendQueryParameter("channel", ChannelUtils.getChannel(DqApplication.getContext()))
                    uriBuilder.toString()
                } catch (e: Exception) {
                    // On failure the value keeps the H5 prefix but has neither query parameter.
                    temShareFissionTicket
                }
                Logger.logWithTag("VipConfig", "getIntroduceTvPath = $builder")
                builder
            }
        }
    }

    fun getHomeRechargeDialogList(): ArrayList<OperationHomeDialogLocalBean>? {
        var list: ArrayList<OperationHomeDialogLocalBean>? = null

        // Returns null both when nothing is stored and when the stored JSON cannot be parsed.
        // Parse errors are logged and not rethrown.
        val historyList = MmkvSpHelper.getString(store, homeRechargeDialogKey)

        if (!historyList.isNullOrEmpty()) {
            val historyType = HomeRechargeDialogListToken().getType()

            try {
                val historyBeanList =
                    Gson().fromJson<ArrayList<OperationHomeDialogLocalBean>>(
                        historyList,
                        historyType
                    )

                list = historyBeanList
                Logger.logWithTag(
                    "HomeRechargeDialogState",
                    "get today show  $historyBeanList  ${historyBeanList.size}"
                )
            } catch (e: Exception) {
                Logger.logWithTag("HomeRechargeDialogState", "get today show  null ")
            }
        }
        return list
    }

    fun saveHomeRechargeDialogItem(item: OperationHomeDialogLocalBean) {
        Logger.logWithTag("HomeRechargeDialogState", "save id = ${item.id} save time = ${item.saveTime} ")
        // Each call appends without checking for duplicates. If the stored JSON is missing or
        // fails to parse, the list is replaced by one holding only this item.
        getHomeRechargeDialogList()?.let { list ->
            list.add(item)
            MmkvSpHelper.putString(store, homeRechargeDialogKey, Gson().toJson(list))
        } ?: apply {
            val addList = ArrayList<OperationHomeDialogLocalBean>()
            addList.add(item)
            MmkvSpHelper.putString(store, homeRechargeDialogKey, Gson().toJson(addList))
        }
    }

    /**
     * Overwrites the whole stored list, so entries not in itemList are dropped.
     */
    fun saveHomeRechargeDialogList(itemList: ArrayList<OperationHomeDialogLocalBean>) {
        Logger.logWithTag(
            "HomeRechargeDialogState",
            "saveHomeRechargeDialogStateList $itemList ${itemList.size}"
        )
        MmkvSpHelper.putString(store, homeRechargeDialogKey, Gson().toJson(itemList))
    }

    fun isAppUpdatePhone(): Boolean {
        return MmkvSpHelper.getBoolean(store, appUpdatePhoneKey, false)
    }

    fun setAppUpdatePhone() {
        MmkvSpHelper.putBoolean(store, appUpdatePhoneKey, true)
    }

    fun getWoolUserGroup(): ConfigItem? {
        return MmkvSpHelper.getObject(store, woolUserGroupKey, ConfigItem::class.java)
    }

    fun saveWoolUserGroup(it: ConfigItem) {
        MmkvSpHelper.putObject(store, woolUserGroupKey, it)
    }

    fun saveFilmDetailAdsShowNum(num: Int) {
        Logger.logInfo("addAdsList===saveFilmDetailAdsShowNum===num==$num")
        MmkvSpHelper.putInt(store, filmDetailAdsShowNumKey, num)
    }

    /**
     * Defaults to 7 until a value is saved.
     */
    fun getFilmDetailAdsShowNum(): Int {
        return MmkvSpHelper.getInt(store, filmDetailAdsShowNumKey, 7)
    }


    fun saveFilmDetailAdsShowMinNum(num: Int) {
        MmkvSpHelper.putInt(store, filmDetailAdsShowMinNumKey, num)
    }

    /**
     * Defaults to 4 until a value is saved.
     */
    fun getFilmDetailAdsShowMinNum(): Int {
        return MmkvSpHelper.getInt(store, filmDetailAdsShowMinNumKey, 4)
    }


    //影片详情页面广告展示了多少次
    fun getFilmDetailAdsShowCount(): Int {
        // Defaults to 0 until a value is saved.
        return MmkvSpHelper.getInt(store, filmDetailAdsShowCountKey, 0)
    }

    fun saveFilmDetailAdsShowCount(num: Int) {
        MmkvSpHelper.putInt(store, filmDetailAdsShowCountKey, num)
    }

    fun getQaConfigUrl(): ConfigItem? {
        return MmkvSpHelper.getObject(store, qaConfigUrlKey, ConfigItem::class.java)
    }

    /**
     * The H5 prefix and language are applied when saving, so the stored value keeps the language
     * current at save time. getQaConfigUrl returns it unchanged.
     */
    fun saveQaConfigUrl(it: ConfigItem) {
        it.value =
            (ServerConfig.getCurrentServer().createH5Url() + it.value).replace(
                "#locale",
                LanguageManager.getCurrentLanguage()?.value ?: "en-US"
            )
        MmkvSpHelper.putObject(store, qaConfigUrlKey, it)
    }

    private class MarqueeHistoryListToken :
        JsonTypeToken<List<MarqueeHistoryBean>>()

    private class HomeRechargeDialogListToken :
        JsonTypeToken<List<OperationHomeDialogLocalBean>>()

    private class BufferConfigListToken :
        JsonTypeToken<List<ExoplayerBufferConfigBean>>()

    /**
     * This cache lives only in memory, so each process that loads this object keeps its own copy,
     * even though the MMKV store is shared.
     */
    private var exoplayerBufferConfig: ExoplayerBufferConfigBean? = null
    private var exoplayerBufferConfigInitialized = false

    fun setExoplayerBufferConfigInitialized(value: Boolean) {
        exoplayerBufferConfigInitialized = value
    }

    fun isExoplayerBufferConfigInitialized(): Boolean {
        return exoplayerBufferConfigInitialized
    }

    fun setExoplayerBufferConfig(value: ExoplayerBufferConfigBean?) {
        exoplayerBufferConfig = value
    }

    fun isFilmDetailRechargeDialogExpired() :Boolean{
        // Returns true only when the saved time falls on the same day as now, meaning the dialog
        // was already recorded today.
        val time = MmkvSpHelper.getLong(store,filmDetailRechargeDialogKey,0)
        if(time == 0L){
            //没有保存过记录，则需要展示
            return false
        }else{
            return DateUtils.isSameDay(
                System.currentTimeMillis(),
                time
            )
        }
    }

    fun saveFilmDetailRechargeDialogTime() {
        MmkvSpHelper.putLong(store, filmDetailRechargeDialogKey, System.currentTimeMillis())
    }

    /**
     * 首页的消息公告数据
     */
    fun saveMarqueeHistoryList(history: List<MarqueeHistoryBean>) {
        MmkvSpHelper.putObject(store, marqueeHistoryDataKey, history)
    }

    fun getMarqueeHistoryList(): List<MarqueeHistoryBean>? {
        // Returns null for a missing or empty string. A malformed string is not caught here, so
        // the Gson exception reaches the caller.
        MmkvSpHelper.getString(store, marqueeHistoryDataKey)?.let { json ->
            if (json.isEmpty()) {
                return null
            } else {
                val tempType = MarqueeHistoryListToken().getType()
                return Gson().fromJson<List<MarqueeHistoryBean>>(json, tempType)
            }
        } ?: run { return null }
    }

    fun getExoplayerBufferConfig(): ExoplayerBufferConfigBean? {
        if (exoplayerBufferConfigInitialized) {
            Logger.logDebug("getExoplayerBufferConfig  isInitializedExoplayerBufferConfig $exoplayerBufferConfig")
            return exoplayerBufferConfig
        } else {
            // The key literal must match the one written in saveExoplayerBufferConfigList.
            val exoplayerBufferConfigJson = MmkvSpHelper.getString(store, "exoplayer_buffer_config")
            // An absent or empty stored string parses to null and still marks the cache ready, so
            // later calls return null without reading the store again. Only a parse exception
            // leaves the flag false so the next call retries.
            return try {
                val tempExoplayerBufferConfigBean =
                    Gson().fromJson(exoplayerBufferConfigJson, ExoplayerBufferConfigBean::class.java)
                exoplayerBufferConfigInitialized = true
                Logger.logDebug("getExoplayerBufferConfig  tempExoplayerBufferConfigBean $tempExoplayerBufferConfigBean")
                exoplayerBufferConfig = tempExoplayerBufferConfigBean
                exoplayerBufferConfig
            } catch (e: Exception) {
                Logger.logWithTag("getExoplayerBufferConfig", "e=${e.localizedMessage} ")
                null
            }
        }
    }

    fun getCachedExoplayerBufferConfig(): ExoplayerBufferConfigBean? {
        return exoplayerBufferConfig
    }

    fun saveExoplayerBufferConfigList(configItem: ConfigItem) {
        Logger.logDebug("getExoplayerBufferConfig save ${configItem.value}")
        // The cache flag is cleared first, so if parsing fails or no entry matches, the next
        // getExoplayerBufferConfig call reads the stored JSON again.
        exoplayerBufferConfigInitialized = false
        configItem.value?.let {
            if (it.isNotEmpty()) {
                try {
                    val tempType = BufferConfigListToken().getType()
                    val exoplayerBufferConfigBeans =
                        Gson().fromJson(configItem.value, tempType) as ArrayList<ExoplayerBufferConfigBean>

                    Logger.logDebug("getExoplayerBufferConfig  $exoplayerBufferConfigBeans  ${exoplayerBufferConfigBeans.size}")

                    val cc = ChannelUtils.getChannel(DqApplication.getContext())
                    var exoplayerBufferConfigBean: ExoplayerBufferConfigBean? = null
                    var defaultExoplayerBufferConfigBean: ExoplayerBufferConfigBean? = null
                    // Later entries overwrite earlier ones, so the last "default" entry and the
                    // last entry for the current channel win. Both comparisons are case-sensitive.
                    exoplayerBufferConfigBeans.forEach { bean ->
                        //临时获取默认配置
                        if (bean.channel.equals("default", ignoreCase = false)) {
                            Logger.logDebug("getExoplayerBufferConfig  default  $bean")
                            defaultExoplayerBufferConfigBean = bean
                        }
                        //当前渠道配置
                        if (bean.channel.equals(cc, ignoreCase = false)) {
                            Logger.logDebug("getExoplayerBufferConfig  $cc  $bean")
                            exoplayerBufferConfigBean = bean
                        }
                    }
                    //先用渠道配置，再用默认配置
                    if (exoplayerBufferConfigBean == null) {
                        exoplayerBufferConfigBean = defaultExoplayerBufferConfigBean
                    }

                    exoplayerBufferConfig = exoplayerBufferConfigBean

                    // The in-memory value is replaced even when it is null, but the cache is only
                    // marked ready when an entry was chosen.
                    if (exoplayerBufferConfigBean != null) {
                        exoplayerBufferConfigInitialized = true
                    }

                    Logger.logDebug("getExoplayerBufferConfig  exoplayerBufferConfigBean $exoplayerBufferConfig")
                    // With no match, Gson writes the text "null". A later lazy read parses this
                    // back to null and then marks the cache ready.
                    MmkvSpHelper.putString(
                        store,
                        "exoplayer_buffer_config",
                        Gson().toJson(exoplayerBufferConfig)
                    )
                } catch (e: Exception) {
                    Logger.logWithTag("getExoplayerBufferConfig", "e=${e.localizedMessage} ")
                }
            }
        }
    }
}
