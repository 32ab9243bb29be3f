package app.cast

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.math.BigDecimal
import java.util.Locale

/**
 * What the app asks about the device: its id, its kind (tablet, TV, foldable), its orientation
 * and its country, and the prices shown in that country's currency.
 */
object DeviceUtils {
    val instance: DeviceUtils get() = this

    /** The device's id as the server knows it: Settings.Secure.ANDROID_ID. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getDeviceID(): String = getDeviceId(com.nornelix.base.BaseApplication.getContext())

    /** Apps cannot read the IMEI since Android 10; the device id stands in for it. */
    fun getIMEI(context: Context): String = getDeviceId(context)

    fun getDeviceProduct(): String = Build.PRODUCT

    object DeviceInfo {
        fun getDeviceId(context: Context): String = DeviceUtils.getDeviceId(context)

        fun getDeviceInfo(context: Context): String = DeviceUtils.getDeviceId(context)
    }

    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    fun isPad(context: Context): Boolean = isTablet(context)

    fun isTvDevice(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

    /** A device where the cricket rows are not offered: a TV. */
    fun isRestrictedDevice(context: Context): Boolean = isTvDevice(context)

    fun isTvBox(context: Context): Boolean =
        context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)

    fun isFoldScreen(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    fun isLandscape(context: Context?): Boolean =
        context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** The country as a lower-case ISO code: the SIM's, else the network's, else the locale's. */
    fun getCountryIso(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val iso = tm?.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: tm?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: Locale.getDefault().country
        return iso.lowercase(Locale.ROOT)
    }

    fun defaultCountry(context: Context): String = getCountryIso(context)

    /** The country as an upper-case ISO code, as the server takes it. */
    fun getCountry(context: Context): String = getCountryIso(context).uppercase(Locale.ROOT)

    fun isBrazil(context: Context): Boolean = getCountryIso(context) == "br"

    fun isBangladesh(context: Context): Boolean = getCountryIso(context) == "bd"

    /** Whether payment channels 1 and 9 are closed on this device: no condition closes them in this build. */
    fun isPaymentChannelOneDisabled(context: Context): Boolean = false
    fun isPaymentChannelNineDisabled(context: Context): Boolean = false

    /** Payments in Brazil need the payer's ID card number. */
    fun isIdCardRequired(context: Context): Boolean = isBrazil(context)

    /** An amount in the currency of the app's markets: Brazil, Bangladesh, else India. */
    fun formatMoney(context: Context, money: String): String {
        val symbol = when {
            isBrazil(context) -> "R$"
            isBangladesh(context) -> "৳"
            else -> "₹"
        }
        return symbol + money
    }

    /** Whether the VIP page shows the code entry an order answers, its payment-success layer, and hides its redeem-code row: phones and tablets, not TVs. */
    fun isEnabled(context: Context) = !isTvDevice(context)

    fun isSupported(context: Context) = !isTvDevice(context)

    fun isRedeemCodeDisabled(context: Context) = isTvDevice(context)

    /** A price in cents, as [formatMoney] shows it with no trailing zeros: 499 shows as "4.99", 9900 as "99". */
    fun formatPrice(context: Context, price: Number): String =
        formatMoney(context, BigDecimal(price.toString()).movePointLeft(2).stripTrailingZeros().toPlainString())
}
