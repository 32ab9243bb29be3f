package settings

import com.tencent.mmkv.MMKV

/**
 * Device-wide settings kept in MMKV: whether the language was chosen, and when the daily active
 * report was last sent (0 when never).
 */
object AppSettings {
    private const val KEY_LANGUAGE_SELECTED = "language_selected"
    private const val KEY_DAILY_REPORT_TIME = "daily_report_time"
    private val store by lazy { MMKV.mmkvWithID("AppSettings", MMKV.MULTI_PROCESS_MODE) }

    fun isLanguageSelected(): Boolean = store.decodeBool(KEY_LANGUAGE_SELECTED, false)

    fun setLanguageSelected() {
        store.encode(KEY_LANGUAGE_SELECTED, true)
    }

    fun getDailyReportTime(): Long = store.decodeLong(KEY_DAILY_REPORT_TIME, 0L)
}
