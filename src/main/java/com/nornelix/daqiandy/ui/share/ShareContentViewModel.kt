/*
 * Prepares a share link and a share message for one piece of content, chosen by a numeric type.
 * setupShare stores the content details and picks that type's share config. buildShareUrl then
 * fills the placeholders in the config's URL template and adds from=android. It always finishes by
 * calling buildShareText, which builds the message and posts it to shareTextLiveData. For types 11
 * and 12 with no config, loadShareConfig first fetches the short_share config group, so setupShare
 * must run before either builder.
 */
package com.nornelix.daqiandy.ui.share

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.ui.setting.SettingsApi
import network.ApiResult
import language.LanguageManager
import account.UserSession
import ads.AppConfigStore
import app.cast.ConfigStore
import utils.ChannelUtils
import logging.Logger

class ShareContentViewModel : BaseViewModel() {

    var thumb: String? = null
    var title: String? = null
    var des: String? = null
    /**
     * Its value is a URL template with placeholders such as #id and #locale. When it is null,
     * appendParam turns the missing URL into an empty shareUrl.
     */
    var shareConfig: ConfigItem? = null
    var contentId: Long? = null
    var shareText: String? = null
    var matchType: String? = null

    /**
     * Chooses both the config in setupShare and the branch taken in buildShareUrl and
     * buildShareText; it defaults to 1.
     */
    var type: Int = 1
    /**
     * For types 5, 11 and 12, setupShare seeds this with the caller's url; for types 1 to 4, 6 to
     * 10, 13 and 14, buildShareUrl overwrites it from the config.
     */
    var shareUrl: String = ""

    /**
     * The finished text is posted here, so observers receive it through LiveData even when it is
     * built inside the launch block.
     */
    var shareTextLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private val service by lazy { SettingsApi() }

    /**
     * Only type 14 reads this, to fill the #epid placeholder.
     */
    var eid: Long = -1L

    /**
     * Asks for the first page of up to 30 configs in the short_share group. buildShareUrl follows
     * success with data, failure, and the second lambda passed to launch; success with null data
     * builds nothing.
     */
    fun loadShareConfig() {
        launch({
            val params = hashMapOf<String, String>(
                "group" to "short_share",
                "page" to "1",
                "size" to "30"
            )
            val result = service.getConfigList(params)
            if (result is ApiResult.Success) {
                if (result.data != null) {
                    // Rows go into ConfigStore; shareConfig is not reassigned, and the type 11 and
                    // 12 branch of buildShareUrl does not read it.
                    result.data!!.rows?.forEach { ConfigStore.saveConfig(it) }
                    buildShareUrl()
                }
            } else if (result is ApiResult.Failure) {
                Logger.error("ResState.===${result?.error}")
                result.error.msg
                buildShareUrl()
            }
        }, {
            buildShareUrl()
        }, {
        })
    }


    /**
     * Copies the arguments into fields, picks the config for the type, and starts URL building
     * directly or after fetching configs.
     */
    fun setupShare(
        thumb: String?,
        title: String?,
        des: String?,
        id: Long?,
        type: Int,
        url: String,
        matchType: String,
        eid: Long,
    ) {
        this.thumb = thumb
        this.title = title
        this.des = des
        this.type = type
        this.contentId = id
        this.matchType = matchType
        this.eid = eid

        // A type outside 1 to 14 matches no branch and leaves shareConfig and shareUrl as they
        // were.
        when (type) {
            1 -> shareConfig = AppConfigStore.getShareActor()
            2 -> shareConfig = AppConfigStore.getShareCategory()
            3 -> shareConfig = AppConfigStore.getShareFilm()
            4 -> shareConfig = AppConfigStore.getShareApp()
            5 -> {
                shareConfig = AppConfigStore.getShareExpressDetails()
                shareUrl = url
            }

            6 -> shareConfig = AppConfigStore.getShareMovieGuess()
            7 -> shareConfig = AppConfigStore.getShareShortMovie()
            8 -> shareConfig = AppConfigStore.getShareTvChannel()
            9 -> shareConfig = AppConfigStore.getShareSportVideo()
            10 -> shareConfig = AppConfigStore.getShareTvSchedule()
            // These types share the caller's URL rather than a config template.
            11, 12 -> shareUrl = url
            13 -> shareConfig = AppConfigStore.getShareCricketDetail()
            14 -> shareConfig = AppConfigStore.getShortMovieUnlock()
        }

        // Types 11 and 12 without a share config fetch it before building the URL
        if (shareConfig == null && (type == 11 || type == 12)) {
            loadShareConfig()
        } else {
            buildShareUrl()
        }

    }


    /**
     * Composes the message for the current type around shareUrl, inserting the app name reported
     * by ChannelUtils where the template needs it.
     */
    fun buildShareText() {
        val text = when (type) {
            3 -> {
                "Hi friend , Watched “$title” for free on ${ChannelUtils.appName(DqApplication.getInstance())} yet?\n" +
                        "Click to watch it now👇👇👇 \n" +
                        shareUrl
            }

            4 -> {
                "Hi friend, install " +
                        "${ChannelUtils.appName(DqApplication.getInstance())}" +
                        " to watch 100,000+ FREE Movies & TV Shows! Trust me！ " +
                        "This is the best App I've ever used\n**It includes all the movies from Netflix and Disney+ ect.**\nClick the secure link below to install it right away！\n" +
                        shareUrl
            }

            6 -> {
                "Check out My Smart WatchList\n" +
                        "\n" +
                        "Let's watch movies and TV shows together in ${ChannelUtils.appName(DqApplication.getInstance())}!\n" +
                        "$shareUrl"
            }

            8 -> {
                "Oops! I found an amazing App! Let's watch Live Tv, Movies and Tv shows together in ${ChannelUtils.appName(DqApplication.getInstance())}!\n" +
                        "$shareUrl"
            }

            9 -> {
                var txt = "cricket"
                // matchType "1" reads as football and "2" as basketball; any other value,
                // including null, reads as cricket.
                if (matchType == "1") {
                    txt = "football"
                } else if (matchType == "2") {
                    txt = "basketball"
                }
                "Oops! I found an amazing App! Let's watch ${txt} match together in ${ChannelUtils.appName(DqApplication.getInstance())}! \n" +
                        "$shareUrl"
            }

            10 -> {
                var txt = "cricket"
                if (matchType == "1") {
                    txt = "football"
                } else if (matchType == "2") {
                    txt = "basketball"
                }
                "Oops! I found an amazing App! Let's watch ${txt} match together in ${ChannelUtils.appName(DqApplication.getInstance())}! \n" +
                        "$shareUrl"
            }

            11 -> {
                des + " ${shareUrl}"
            }

            12 -> {
                des + " ${shareUrl}"
            }
            13 -> {
                "In " + ChannelUtils.appName(DqApplication.getInstance()) + " you can watch Cricket Live Streaming " +
                        "for FREE！！Click this link to download Castle APP ，Let's Enjoy Cricket party！！\n" +
                        "$shareUrl"
            }

            14 -> {
                "I want to watch the full version of \"${title}\" for free on ${ChannelUtils.appName(DqApplication.getInstance())}, " +
                        "Please click the link below to help me unlock it \n" +
                        shareUrl

            }

            else -> {
                // Covers types 1, 2, 5, 7 and any unmatched type. A description over 50 characters
                // is cut to 50 plus "...", so an 80-character description becomes 53 characters.
                var desc = des
                if (!desc.isNullOrEmpty() && desc.length > 0) {
                    val length = desc.length
                    if (length > 50) {
                        desc = desc.substring(0, 50) + "..."
                    }
                }
                "$title\n" +
                        "$desc\n" + shareUrl
            }
        }
        // Stored for direct reads and posted for observers.
        this.shareText = text
        shareTextLiveData.postValue(text)
    }

    /**
     * A null or empty url yields "" instead of a bare query string. Otherwise the Uri builder adds
     * the parameter with "?" or "&" as the URL needs.
     */
    private fun appendParam(url: String?, key: String, value: String): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val uriBuilder = Uri.parse(url).buildUpon()
        uriBuilder.appendQueryParameter(key, value)
        return uriBuilder.toString()
    }

    fun buildShareUrl() {

        // Falls back to en-US when there is no current language or it has no value.
        val language = LanguageManager.currentLanguage()?.value ?: "en-US"
        when (type) {

            1, 2, 3 -> {
                var url: String? = shareConfig?.value?.replace("#id", contentId.toString())
                    url= url?.replace("#locale", language)
                shareUrl = appendParam(url, "from", "android")
                Logger.debug("shareUrl===" + shareUrl)
            }

            4 -> {
                var url = shareConfig?.value?.replace("#locale", language)
                shareUrl = appendParam(url, "from", "android")
            }

            5 -> {
                var url = shareConfig?.value?.replace("#locale", language)
                shareUrl = appendParam(url, "from", "android")
            }

            6, 7, 8, 9, 13 -> {
                var url: String? = shareConfig?.value?.replace("#id", contentId.toString())
                url= url?.replace("#locale", language)
                shareUrl = appendParam(url, "from", "android")

            }

            // Type 10 fills match placeholders: #matchId from contentId and #matchType from
            // matchType.
            10 -> {
                var url: String? =
                    shareConfig?.value?.replace("#matchId", contentId.toString())
                        ?.replace("#locale", language)
                        ?.replace("#matchType", matchType.toString())
                shareUrl = appendParam(url, "from", "android")

            }

            11, 12 -> {
                var url = shareUrl
                shareUrl = if (url.contains("?")) {
                    "$url&from=android"
                } else {
                    "$url?from=android"
                }
            }

            14 -> {
                // Type 14 fills #movieId, #locale, #epid from eid and #uid from the signed-in
                // user.
                val userInfo = UserSession.getUser()
                val url =
                    shareConfig?.value?.replace("#movieId", contentId.toString())
                        ?.replace("#locale", language)
                        ?.replace("#epid", eid.toString())
                        ?.replace("#uid", userInfo?.uid.toString())
                shareUrl = appendParam(url, "from", "android")
                Logger.debug("shareUrl====14===" + shareUrl)

            }
        }


        // Runs for every type, including ones no branch above matches, so the message always
        // reflects the current shareUrl.
        buildShareText()
    }


}
