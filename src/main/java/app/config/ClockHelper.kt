package app.config

import app.cast.ConfigStore
import com.google.gson.Gson
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.PaySomeConfigBean
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicInteger

/**
 * The server's clock (this device's clock corrected by the offset the app last read from the server),
 * the VIP permissions that VipManager keeps (timeSource), and the configuration items the app has loaded, by key.
 */
object ClockHelper {
    val instance get() = this
    val timeSource get() = TimeSource

    private val configs = HashMap<String, ConfigItem>()

    object TimeSource {
        fun currentTimestamp(): Long = System.currentTimeMillis() + AndroidHttpConfig.serverTimeOffset

        private val store by lazy { MMKV.mmkvWithID("VipPermissions", MMKV.MULTI_PROCESS_MODE) }
        private val loadState = AtomicInteger(-1)
        private var cached: LocalVipPermissions? = null

        /** -1 not loaded, 0 loading, 1 loaded. */
        fun loadState() = loadState

        fun saveLocalPermissions(json: String?) {
            store.encode("local_vip_permissions", json)
            cached = json?.let { Gson().fromJson(it, LocalVipPermissions::class.java) }
        }

        fun getLocalVipPermissions(): LocalVipPermissions? =
            cached ?: store.decodeString("local_vip_permissions")?.let { Gson().fromJson(it, LocalVipPermissions::class.java) }

        fun getCachedVipPermissions() = cached
    }

    private val payStore by lazy { MMKV.mmkvWithID("PayConfig", MMKV.MULTI_PROCESS_MODE) }

    /** The channel's payment type (0 until the backend has answered), and when it was last read. */
    fun getPaymentType() = payStore.decodeInt("payment_type", 0)
    fun setPaymentType(type: Int) = payStore.encode("payment_type", type)
    fun getPaymentTypeTime() = payStore.decodeLong("payment_type_time", 0L)
    fun savePaymentTypeTime() = payStore.encode("payment_type_time", System.currentTimeMillis())

    fun setVipPermissions(permissions: LocalVipPermissions) = TimeSource.saveLocalPermissions(Gson().toJson(permissions))

    fun currentTimeMillis() = TimeSource.currentTimestamp()
    fun getServerTime() = TimeSource.currentTimestamp()
    fun getServerTimestamp() = TimeSource.currentTimestamp()

    fun putConfigItem(key: String, item: ConfigItem?) {
        if (item == null) configs.remove(key) else configs[key] = item
    }

    /** An item loaded here, else the one the start saved under its key (AppConfigStore's store). */
    fun findConfigItem(key: String): ConfigItem? = configs[key] ?: ConfigStore.getConfig(key)

    /** The contact-us link (WhatsApp support). */
    fun getContactConfig() = findConfigItem("contact_us")
    fun configItem() = getContactConfig()
    fun getPayConfig() = findConfigItem("pay")

    /** The payment-channel sheet's notice: on while config item vip_pay_tip has a text. */
    fun getVipPaySomeConfig() = findConfigItem("vip_pay_tip")?.value?.let { PaySomeConfigBean(it.isNotEmpty(), it) }

    /** The premium-code pages (config group premium_code): for agents and for other users. */
    const val PREMIUM_CODE_GROUP = "premium_code"
    fun getPremiumCodeUrl() = findConfigItem("premium_code_url")?.value.orEmpty()
    fun getAgentPremiumCodeUrl() = findConfigItem("agent_premium_code_url")?.value.orEmpty()
    fun getVipUrlConfig() = findConfigItem("vip_url")
    val vipUrl get() = getVipUrlConfig()?.value ?: ""
    val helpUrl get() = findConfigItem("question_txt")?.value ?: ""

    /** The VIP page's switches: the channel's payment type (0 or 2 shows the H5 page, others the native one) and config items. */
    val payType get() = getPaymentType()
    fun isPurchaseChannelOpen() = findConfigItem("purchase_channel_close")?.value != "1"
    fun isPayChannelAvailable() = isPurchaseChannelOpen()
    fun isRedeemCodeEnabled() = findConfigItem("redeem_code")?.value != "0"
    fun isOptionEnabled() = findConfigItem("vip_option")?.value == "1"
    fun getH5PayPath() = findConfigItem("h5_pay_path")?.value ?: ""
}
