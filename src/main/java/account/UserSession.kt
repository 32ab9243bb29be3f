package account

import com.google.gson.Gson
import com.nornelix.base.bean.User
import com.tencent.mmkv.MMKV

/**
 * The logged-in user, kept as JSON in MMKV so that it outlives the process. Beside it: the
 * accounts remembered for a quick login (phone, email, WhatsApp), the last accounts typed, and
 * the user's flags.
 */
object UserSession {
    private const val KEY_USER = "user"
    private const val KEY_TEMP_USER = "temp_user"
    private const val KEY_PHONE_USER = "login_phone_user"
    private const val KEY_EMAIL_USER = "login_email_user"
    private const val KEY_WHATSAPP_USER = "login_whatsapp_user"
    private const val KEY_ACCOUNT_PHONE = "account_phone"
    private const val KEY_ACCOUNT_EMAIL = "account_email"
    private const val KEY_USER_FLAG = "user_flag"
    private const val KEY_ONE_KEY_LOGIN = "one_key_login"
    private const val KEY_FACEBOOK_VISIT = "facebook_visit"
    private val store by lazy { MMKV.mmkvWithID("UserSession", MMKV.MULTI_PROCESS_MODE) }

    fun getUser(): User? = readUser(KEY_USER)

    val user: User?
        @JvmName("user") get() = getUser()

    fun getCurrentUser(): User? = getUser()

    fun currentUser(): User? = getUser()

    fun saveUser(user: User?) {
        store.encode(KEY_USER, Gson().toJson(user))
    }

    fun clear() {
        store.removeValueForKey(KEY_USER)
    }

    /** Ends the session; the remembered accounts stay for the next login. */
    fun logout() = clear()

    /**
     * A user at its device limit: kept aside, and its session held while DeviceActivity removes a
     * device (leaving there clears it).
     */
    fun saveTempUser(user: User) {
        store.encode(KEY_TEMP_USER, Gson().toJson(user))
        saveUser(user)
    }

    fun saveAccountPhone(user: User) {
        store.encode(KEY_ACCOUNT_PHONE, user.mobile)
    }

    fun saveAccountEmail(user: User) {
        store.encode(KEY_ACCOUNT_EMAIL, user.email)
    }

    fun saveLoginPhoneUser(user: User) {
        store.encode(KEY_PHONE_USER, Gson().toJson(user))
    }

    fun saveLoginEmailUser(user: User) {
        store.encode(KEY_EMAIL_USER, Gson().toJson(user))
    }

    fun removeLoginPhoneUser() {
        store.removeValueForKey(KEY_PHONE_USER)
    }

    fun removeLoginEmailUser() {
        store.removeValueForKey(KEY_EMAIL_USER)
    }

    fun getPhoneUser(): User? = readUser(KEY_PHONE_USER)

    fun getEmailUser(): User? = readUser(KEY_EMAIL_USER)

    fun getWhatsAppUser(): User? = readUser(KEY_WHATSAPP_USER)

    fun saveUserFlag(flag: Any) {
        store.encode(KEY_USER_FLAG, Gson().toJson(flag))
    }

    fun setOneKeyLoginEnabled(enabled: Boolean) {
        store.encode(KEY_ONE_KEY_LOGIN, enabled)
    }

    /** Whether the user came from Facebook; nothing in the app records it yet, so false. */
    fun isFaceBookVisit(): Boolean = store.decodeBool(KEY_FACEBOOK_VISIT, false)

    fun isFaceBookLogin(): Boolean = isFaceBookVisit()

    fun isFacebookVisited(): Boolean = isFaceBookVisit()

    private fun readUser(key: String): User? = store.decodeString(key)?.let { Gson().fromJson(it, User::class.java) }
}
