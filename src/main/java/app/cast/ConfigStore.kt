package app.cast

import com.nornelix.daqiandy.bean.ConfigItem
import com.tencent.mmkv.MMKV
import common.MmkvSpHelper

/**
 * Server configuration items kept by their key in the "AppConfig" MMKV store, where
 * ads.AppConfigStore reads them (share templates such as "share_app").
 */
object ConfigStore {
    private val store by lazy { MMKV.mmkvWithID("AppConfig", MMKV.MULTI_PROCESS_MODE) }

    fun saveConfig(item: ConfigItem) {
        item.key?.let { MmkvSpHelper.putObject(store, it, item) }
    }

    fun putConfig(item: ConfigItem) = saveConfig(item)

    /** A wool-user configuration item (such as "wool_user_group", which AppConfigStore reads). */
    fun saveWoolConfig(item: ConfigItem) = saveConfig(item)

    fun getConfig(key: String): ConfigItem? = MmkvSpHelper.getObject(store, key, ConfigItem::class.java)
}
