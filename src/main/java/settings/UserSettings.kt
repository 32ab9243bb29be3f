package settings

import com.tencent.mmkv.MMKV

/**
 * The user's settings kept in MMKV: when the badge was last tapped.
 */
object UserSettings {
    private const val KEY_BADGE_CLICK_TIME = "badge_click_time"
    private val store by lazy { MMKV.mmkvWithID("UserSettings", MMKV.MULTI_PROCESS_MODE) }

    fun setBadgeClickTime(time: Long) {
        store.encode(KEY_BADGE_CLICK_TIME, time)
    }
}
