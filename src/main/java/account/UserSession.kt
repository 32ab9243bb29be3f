package account

import com.google.gson.Gson
import com.nornelix.base.bean.User
import com.tencent.mmkv.MMKV

/**
 * The logged-in user, kept as JSON in MMKV so that it outlives the process.
 */
object UserSession {
    private const val KEY_USER = "user"
    private val store by lazy { MMKV.mmkvWithID("UserSession", MMKV.MULTI_PROCESS_MODE) }

    fun getUser(): User? = store.decodeString(KEY_USER)?.let { Gson().fromJson(it, User::class.java) }

    fun saveUser(user: User) {
        store.encode(KEY_USER, Gson().toJson(user))
    }

    fun clear() {
        store.removeValueForKey(KEY_USER)
    }
}
