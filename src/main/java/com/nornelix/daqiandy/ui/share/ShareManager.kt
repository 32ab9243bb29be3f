/*
 * Builds share texts and links and hands them to Android's send chooser. Share URL templates come
 * from a remote "short_share" config group that loadShareConfig fetches in the background and
 * stores row by row in ConfigStore. buildShareMessage looks up a template for a numeric share type
 * through AppConfigStore; if there is none it starts that fetch and returns null, so a later call
 * can succeed. For a found template, buildShareUrl fills in its placeholders and adds
 * from=android, and buildShareContent then wraps the URL in text for that type. Separately, invite
 * links carry an AES-encrypted JSON payload, and shareText and shareApk send plain text or the
 * installed APK.
 */
package com.nornelix.daqiandy.ui.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.phonedata.CoroutineHub
import com.google.gson.Gson
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.ui.setting.SettingsApi
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import network.ApiResult
import language.LanguageManager
import account.UserSession
import utils.ChannelUtils
import logging.Logger
import ads.AppConfigStore
import ads.InviteConfigRepo
import app.cast.AesUtils
import app.cast.ConfigStore

object ShareManager {

    private const val TAG = "ShareManager"

    /**
     * Created lazily, so no SettingsApi exists until the first config fetch.
     */
    private val settings by lazy {
        SettingsApi()
    }
    /**
     * Set only after a Success that carries non-null data; once true, loadShareConfig never
     * fetches again in this process.
     */
    var configLoaded = false
    /**
     * Set to true just before launch and reset by the last callback passed to CoroutineHub's
     * launch, so only one fetch is meant to be in flight at a time.
     */
    var fetching = AtomicBoolean(false)

    /**
     * Falls back to "en-US" when there is no current language or its value is null; the result
     * replaces every #locale placeholder in share and invite URLs.
     */
    fun getLocale(): String {
        return LanguageManager.getCurrentLanguage()?.value ?: "en-US"
    }
    /** 公共入口：如果没加载过，就异步加载 */
    fun loadShareConfig() {
        // Returns at once when a fetch is running or config is already loaded, so the repeated
        // calls from buildShareMessage cost nothing after a success.
        if (fetching.get() || configLoaded) return
        fetching.set(true)
        CoroutineHub.getInstance()
            .launch(
                {
                    // Requests only the first page of up to 30 rows; config entries beyond 30 in
                    // the group are never fetched.
                    val map = hashMapOf<String, String>()
                    map["group"] = "short_share"
                    map["page"] = "1"
                    map["size"] = "30"
                    val res = settings.getConfigList(map)
                    when (res) {
                        is ApiResult.Failure -> {
                            val err = res.exception
                            Logger.logMessage("ResState.===" + err)
                            err.msg
                        }

                        is ApiResult.Success -> {
                            // A Success with null data also leaves configLoaded false, but a null
                            // rows list still counts as loaded with nothing stored.
                            val it = res.data
                            it?.let {
                                configLoaded = true
                                it.rows?.forEach {
                                    ConfigStore.putConfig(it)
                                }
                            }
                        }
                    }
                },
                { e ->
                    Logger.logMessage("loadShareConfig error===" + e)

                },
                { fetching.set(false) },
            )
    }

    /*
    * 拼接链接
    * */
    fun appendQueryParam(
        url: String?,
        key: String,
        value: String
    ): String {
        // A null or empty url gives "" instead of throwing; buildShareUrl depends on this when a
        // template value is null.
        if (url.isNullOrEmpty()) return ""
        val uri = Uri.parse(url)

        val builder = uri.buildUpon()

        // 修改URL参数
        builder.appendQueryParameter(key, value)

        return builder.toString()
    }

    /*
    * 复制文本到剪贴板
    * */
    fun copyToClipboard(data: String) {
        // Uses the application context, so any caller can copy without an Activity; the clip label
        // is null.
        val clipboard = DqApplication.getAppContext().getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, data))
    }

    /*
    * 构建邀请赚钱的分享文案
    * */
    fun buildInviteMessage(): String? {
        // Returns null before reading any strings whenever buildInviteLink cannot produce a link.
        val link = buildInviteLink() ?: return null
        val appName = DqApplication.getAppContext().getString(R.string.app_name)
        // The format string gets the app name first and the link second.
        val messgae =
            DqApplication.getAppContext()
                .getString(R.string.invite_earn_money_for_facebook, appName, link)
        Logger.d(
            TAG,
            "shareInviteUserEarnMoneyContent() $messgae"
        )
        return messgae
    }

    /*
   * 构建邀请链接
   * */
    fun buildInviteLink(): String? {
        val dynamicConfig = InviteConfigRepo.getInviteConfig()
        val link: String = dynamicConfig?.shareLinkPath?.let { shareLinkPath ->
            (ServerConfig.getCurrentServer().createInviteDomain() + shareLinkPath).replace(
                "#locale",
                getLocale()
            )
        } ?: ""
        if (link.isEmpty()) {
            return null
        }
        // Without a logged-in user uid there is nothing to attribute the invite to, so no link is
        // built.
        if (UserSession.getCurrentUser()?.uid == null) {
            return null
        }
        // The payload holds the uid as text, a fixed "invite_1000" value and the install channel,
        // or "" when the channel is unknown.
        val params = mapOf(
            "pu" to (UserSession.getCurrentUser()?.uid ?: "").toString(),
            "bc" to "invite_1000",
            "ch" to (ChannelUtils.getChannel(DqApplication.getAppContext()) ?: "")
        )
        // mapOf keeps insertion order, so Gson writes the keys as pu, bc, ch, for example
        // {"pu":"123","bc":"invite_1000","ch":""}.
        val rawJson = Gson().toJson(params)
        Logger.d(TAG, "shareInviteLink params $rawJson")
        val encryptedInfo = AesUtils.encrypt(rawJson, "YOUR_16_BYTE_KEY")
        Logger.d(TAG, "shareInviteLink params encryption $encryptedInfo")
        // The encrypted text goes in as the info query parameter; appendQueryParameter
        // percent-encodes characters such as + and / so they survive in the URL.
        val finalUrl = Uri.parse(link).buildUpon()
            .appendQueryParameter("info", encryptedInfo)
            .build()
            .toString()
        Logger.d(TAG, "shareInviteLink finalUrl $finalUrl")
        return finalUrl
    }

    /*
    * 分享文本，内容为空时回调 onFail
    * */
    fun shareText(context: Activity, content: String?, onFail: () -> Unit) {
        // Null or whitespace-only content goes straight to onFail and nothing is started.
        if (content.isNullOrBlank()) {
            onFail()
            return
        }

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
        }

        // The chooser is given an empty title.
        val chooser = Intent.createChooser(shareIntent, "")

        // When no activity can handle the chooser, onFail runs instead of startActivity throwing.
        if (chooser.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
        } else {
            onFail()
        }
    }

    /**
     * Shares the installed package's own base APK file. Any exception along the way, including one
     * from building the URI or starting the chooser, is caught and reported through onFail.
     */
    fun shareApk(context: Context, onFail: () -> Unit) {
        try {
            val pm = context.packageManager
            // applicationInfo.sourceDir is the on-device path of the installed base APK.
            val appInfo = pm.getPackageInfo(context.packageName, 0).applicationInfo

            // 拿到真实 APK 文件路径
            val apkPath = appInfo.sourceDir

            val apkFile = File(apkPath)
            // A missing file reports failure before any URI is built.
            if (!apkFile.exists()) {
                onFail()
                return
            }

            // Android 7.0+ 必须用 FileProvider 给 URI
            val fileUri = getFileUri(context, apkFile)

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/vnd.android.package-archive"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // 很关键：给 content:// URI 授权
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // The resolve check runs on the plain send intent, and the chooser gets a single-space
            // title.
            if (shareIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(Intent.createChooser(shareIntent, " "))
            } else {
                onFail()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            onFail()
        }
    }

    fun getFileUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0+ 需要 FileProvider
            androidx.core.content.FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    /** A share text of the page's own words: shareContent, then the link URL (the reward center, type 11). */
    fun buildShareText(coverImg: String?, name: String?, shareContent: String?, shareType: Int, URL: String?): String =
        listOfNotNull(shareContent, URL).joinToString("\n")

    /**
     * The type picks the share template: 1 actor, 2 category, 3 film, 4 app, 5 express details, 6
     * movie guess, 7 short movie, 8 TV channel, 9 sport video, 10 TV schedule, 13 cricket detail,
     * 14 short-movie unlock. Types 11, 12 and any unlisted type get no template here, so they
     * return null after calling loadShareConfig.
     */
    fun buildShareMessage(
        coverImg: String?, name: String?,
        static_url: String?,
        id: Long? = null,
        type: Int = 1,
        url: String = "",
        matchType: String = "",
        epId: Long = -1L,
    ): String? {
        // The caller's url is kept only for types 5, 11 and 12; every other branch clears it
        // before buildShareUrl runs.
        var currentUrl = url
        val item: ConfigItem? = when (type) {
            1 -> AppConfigStore.getShareActor().also { currentUrl = "" }
            2 -> AppConfigStore.getShareCategory().also { currentUrl = "" }
            3 -> AppConfigStore.getShareFilm().also { currentUrl = "" }
            4 -> AppConfigStore.getShareApp().also { currentUrl = "" }
            5 -> AppConfigStore.getShareExpressDetails()
            6 -> AppConfigStore.getShareMovieGuess().also { currentUrl = "" }
            7 -> AppConfigStore.getShareShortMovie().also { currentUrl = "" }
            8 -> AppConfigStore.getShareTvChannel().also { currentUrl = "" }
            9 -> AppConfigStore.getShareSportVideo().also { currentUrl = "" }
            10 -> AppConfigStore.getShareTvSchedule().also { currentUrl = "" }
            11 -> null
            12 -> null
            13 -> AppConfigStore.getShareCricketDetail().also { currentUrl = "" }
            14 -> AppConfigStore.getShortMovieUnlock().also { currentUrl = "" }
            else -> null.also { currentUrl = "" }
        }
        // A missing template usually means config has not loaded yet. The fetch is started and
        // null returned, so the caller can try again later.
        if (item == null) {
            loadShareConfig()
            return null
        }
        var shareUrl = buildShareUrl(type, item, id, currentUrl, matchType, epId)
        Logger.log(TAG, "shareUrl == $shareUrl")
        val content = buildShareContent(type, name, shareUrl, matchType, static_url)
        Logger.log(TAG, "content == $content")
        return content
    }

    /**
     * Builds the final text by type, taking the app name from ChannelUtils. Types 11 and 12 put
     * static_url before the URL, and unlisted types fall to the generic name, description and URL
     * layout.
     */
    fun buildShareContent(
        type: Int,
        name: String?,
        shareUrl: String?,
        matchType: String?,
        static_url: String?
    ): String {
        return when (type) {
            3 -> {
                "Hi friend , Watched “$name” for free on ${ChannelUtils.getAppName(DqApplication.getAppContext())} yet?\nClick to watch it now👇👇👇 \n$shareUrl"
            }

            4 -> {
                "Hi friend, install ${ChannelUtils.getAppName(DqApplication.getAppContext())} to watch 100,000+ FREE Movies & TV Shows! Trust me！ This is the best App I've ever used\n**It includes all the movies from Netflix and Disney+ ect.**\nClick the secure link below to install it right away！\n$shareUrl"
            }

            6 -> {
                "Check out My Smart WatchList\n\nLet's watch movies and TV shows together in ${ChannelUtils.getAppName(DqApplication.getAppContext())}!\n$shareUrl"
            }

            8 -> {
                "Oops! I found an amazing App! Let's watch Live Tv, Movies and Tv shows together in ${
                    ChannelUtils.getAppName(
                        DqApplication.getAppContext()
                    )
                }!\n$shareUrl"
            }

            // matchType "1" reads football, "2" basketball, and anything else, including null,
            // reads cricket; type 10 below produces the same text.
            9 -> {
                "Oops! I found an amazing App! Let's watch ${
                    if (matchType == "1") {
                        "football"
                    } else if (matchType == "2") {
                        "basketball"
                    } else {
                        "cricket"
                    }
                } match together in ${
                    ChannelUtils.getAppName(
                        DqApplication.getAppContext()
                    )
                }! \n$shareUrl"
            }

            10 -> {
                "Oops! I found an amazing App! Let's watch ${
                    if (matchType == "1") {
                        "football"
                    } else if (matchType == "2") {
                        "basketball"
                    } else {
                        "cricket"
                    }
                } match together in ${
                    ChannelUtils.getAppName(
                        DqApplication.getAppContext()
                    )
                }! \n$shareUrl"
            }

            11 -> {
                "$static_url $shareUrl"
            }

            12 -> {
                "$static_url $shareUrl"
            }

            13 -> {
                "In ${
                    ChannelUtils.getAppName(
                        DqApplication.getAppContext()
                    )
                } you can watch Cricket Live Streaming for FREE！！Click this link to download Castle APP ，Let's Enjoy Cricket party！！\n$shareUrl"
            }

            14 -> {
                "I want to watch the full version of \"$name\" for free on ${
                    ChannelUtils.getAppName(
                        DqApplication.getAppContext()
                    )
                }, Please click the link below to help me unlock it \n$shareUrl"
            }

            else -> {
                // A static_url longer than 50 characters is cut to its first 50 plus "...", so a
                // 60-character value becomes 53 characters; shorter or empty values pass
                // unchanged.
                val str =
                    if (!static_url.isNullOrEmpty() && static_url.length > 50) static_url.substring(
                        0,
                        50
                    ) + "..." else static_url
                "$name\n$str\n$shareUrl"
            }
        }
    }

    /**
     * Fills the template placeholders for the type, then adds from=android through
     * appendQueryParam. A null template value reaches appendQueryParam as null and yields "", and
     * a type with no branch returns currentUrl unchanged.
     */
    fun buildShareUrl(
        type: Int,
        item: ConfigItem,
        id: Long?,
        currentUrl: String,
        matchType: String,
        epId: Long
    ): String? {
        var shareUrl = currentUrl
        when (type) {
            1 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                        Logger.log(TAG, "shareUrl===$shareUrl")
                    }
            }

            2 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            3 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            4 -> {
                // Types 4 and 5 fill only #locale; they have no #id placeholder.
                item.value?.replace("#locale", getLocale()).let {
                    shareUrl = appendQueryParam(it, "from", "android")
                }
            }

            5 -> {
                item.value?.replace("#locale", getLocale()).let {
                    shareUrl = appendQueryParam(it, "from", "android")
                }
            }

            6 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            7 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            8 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            9 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            10 -> {
                // Type 10 uses #matchId for the id and also fills #matchType from the caller's
                // matchType.
                item.value?.replace("#matchId", id.toString())?.replace("#locale", getLocale())
                    ?.replace("#matchType", matchType).let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            11 -> {
                if (shareUrl.contains("?")) {
                    shareUrl = "$shareUrl&from=android"
                } else {
                    shareUrl = "$shareUrl?from=android"
                }
            }

            12 -> {
                if (shareUrl.contains("?")) {
                    shareUrl = "$shareUrl&from=android"
                } else {
                    shareUrl = "$shareUrl?from=android"
                }
            }

            13 -> {
                item.value?.replace("#id", id.toString())?.replace("#locale", getLocale())
                    .let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }

            14 -> {
                // Type 14 fills #movieId, #epid and #uid; epId defaults to -1 in
                // buildShareMessage, which is written as "-1".
                val userVo = UserSession.getCurrentUser()
                item.value?.replace("#movieId", id.toString())?.replace("#locale", getLocale())
                    ?.replace("#epid", epId.toString())
                    ?.replace("#uid", userVo?.uid.toString()).let {
                        shareUrl = appendQueryParam(it, "from", "android")
                    }
            }
        }
        return shareUrl
    }
}
