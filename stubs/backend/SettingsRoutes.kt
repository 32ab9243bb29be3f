// The local backend's settings and app-update endpoints (part of the stand-in for the app's
// backend, see LocalBackend): newest app version (an update only to an older app), supported
// languages and each device's choice, logout and account log-off with a code, the parental-controls
// password, configuration items and feedback. Tests set the newest version and the languages through
// `backend.settings`.
package backend

import com.nornelix.base.bean.AppModuleBean
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.bean.UpdateVersionRequestBody
import com.nornelix.daqiandy.bean.ConfigBean
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.requestBody.LogOffBody
import com.nornelix.daqiandy.requestBody.LogoutEmailBody
import com.nornelix.daqiandy.requestBody.UserPrivacyPasswordBody
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SettingsState {
    @Volatile
    var newestVersion: VersionBean? = null
    val supportLanguages = CopyOnWriteArrayList<LanguageBean>()

    /** deviceId to the language tag it chose. */
    val deviceLanguages = ConcurrentHashMap<String, String>()

    /** By account uid: the parental-controls password, the log-off code last sent. */
    val privacyPasswords = ConcurrentHashMap<Long, String>()
    val logOffCodes = ConcurrentHashMap<Long, String>()

    /** group to its configuration items. */
    val configs = ConcurrentHashMap<String, List<ConfigItem>>()

    /** The raw bodies of the feedback received. */
    val feedbacks = CopyOnWriteArrayList<String>()
}

private val states = Collections.synchronizedMap(WeakHashMap<LocalBackend, SettingsState>())

val LocalBackend.settings: SettingsState get() = states.getOrPut(this) { SettingsState() }

internal fun LocalBackend.installSettingsRoutes() {
    on("film-api/v1.9.4/appversion/getNew") { call ->
        val sent = call.body(UpdateVersionRequestBody::class.java).versionCode
        settings.newestVersion?.let { if ((it.versionCode ?: 0) > sent) it else it.copy(updateType = 0) }
    }
    on("film-api/v0.1/appversion/detail") { settings.newestVersion?.let { AppModuleBean(it.versionName, it.updateContent) } }
    on("film-api/v1.1.0/language/getSupportList") { settings.supportLanguages.toList() }
    on("film-passport/v1.1.0/user/updateLanguage") { call ->
        val body = call.body(Map::class.java)
        settings.deviceLanguages[body["deviceId"].toString()] = body["language"].toString()
        null
    }
    on("film-passport/v1.9.5/user/signOut") { it.user().token = ""; null }
    on("film-passport/v1.1/user/sendSmsLogoutCode") { call ->
        settings.logOffCodes[call.user().uid] = (100000..999999).random().toString()
        null
    }
    on("film-passport/v1.1/user/logoutForSms") { logOff(it.user(), it.body(LogOffBody::class.java).code) }
    on("film-passport/v1.3.0/user/logoutForEmail") { logOff(it.user(), it.body(LogoutEmailBody::class.java).code) }
    on("film-passport/v1.8.2/user/getUserPrivacyPassword") { settings.privacyPasswords[it.user().uid] ?: "" }
    on("film-passport/v1.8.2/user/setUserPrivacyPassword") { call ->
        val uid = call.user().uid
        val body = call.body(UserPrivacyPasswordBody::class.java)
        if (body.status == 1) {
            settings.privacyPasswords[uid] = body.password
        } else if (!settings.privacyPasswords.remove(uid, body.password)) {
            throw LocalBackend.Failure(10002, "Incorrect password")
        }
        null
    }
    on("film-api/v0.1/configurationitem/get") { ConfigBean(settings.configs[it.query["group"]].orEmpty()) }
    on("film-api/v0.4/userfeedback/createFeedback") { call -> call.user(); settings.feedbacks += call.json; null }
}

/** Deletes the account when code is the log-off code last sent to it. */
private fun LocalBackend.logOff(account: LocalBackend.Account, code: String): String? {
    if (settings.logOffCodes[account.uid] != code) throw LocalBackend.Failure(10001, "Incorrect verification code")
    settings.logOffCodes.remove(account.uid)
    accounts.remove(account)
    return null
}
