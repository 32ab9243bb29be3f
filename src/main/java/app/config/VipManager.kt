/*
 * Keeps one process-wide record of the signed-in user's membership: whether it is active, how long
 * it has left, free trial views, permission values and the remind ads tied to it. Time checks read
 * the end date in UserSession's vipInfos and compare it with the device clock in milliseconds.
 * Permission checks read a stored permission list that loadVipStatus fetches and saves. Ad and
 * remind data is fetched on an IO coroutine through launchSafely, cached in plain fields and
 * handed back through callbacks. All flags and cached states live only in memory on the singleton.
 */
package app.config

import ads.AdsConfig
import ads.AppConfigStore
import api.AdsApiService
import app.cast.DateUtils
import com.google.gson.Gson
import com.nornelix.base.exption.HandleException
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.RenewRemindBean
import com.nornelix.daqiandy.bean.WoolUserGroupBean
import com.nornelix.daqiandy.ui.vip.VipModel
import errors.ErrorMapper
import network.ApiResult
import account.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import utils.channel
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode

/**
 * VIP/会员地位
 * 管理 VIP 状态、试看次数、资源权限等
 */
class VipManager {

    companion object {
        const val STATE_NONE = 0
        const val STATE_ACTIVE = 1
        const val STATE_EXPIRED = 2
        const val STATE_TRIAL = 4

        /**
         * SYNCHRONIZED lazy means concurrent first calls still build a single VipManager.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VipManager() }
        val instance: VipManager by instanceLazy

        /**
         * Gives Java callers VipManager.get() for the same singleton.
         */
        @JvmName("get")
        fun getInstance() = instance
    }

    /**
     * Lets Kotlin callers write VipManager.instance() and get the same object back.
     */
    operator fun invoke() = this

    private var renewDiscountShown = false
    private var newPayDialogShown = false
    private var expirePayDialogShown = false

    fun isLogin() = UserSession.user?.token != null

    fun isVip() = isMember()

    fun isPendingRetry() = pendingRetry

    /**
     * The public var pendingRetry already makes a JVM setter named setPendingRetry, so this method
     * takes another JVM name to avoid the clash.
     */
    @JvmName("markPendingRetry")
    fun setPendingRetry(retry: Boolean) {
        pendingRetry = retry
    }

    fun isRenewDiscountShown() = renewDiscountShown

    fun setRenewDiscountShown(shown: Boolean) {
        renewDiscountShown = shown
    }

    fun setNewPayDialogShown(shown: Boolean) {
        newPayDialogShown = shown
    }

    fun setExpirePayDialogShown(shown: Boolean) {
        expirePayDialogShown = shown
    }

    /** The new-pay remind (ad 1066) is due once, while the membership has at most 7 days left. */
    fun needNewPayDialog() = !newPayDialogShown && getRemainingDays() != null

    /**
     * Same as requestAd with a non-null callback, so the remind and fallback rules there apply.
     */
    fun loadAds(adId: Int, onReady: (AdsStateBean) -> Unit) = requestAd(adId, onReady)



    var lastRequestTime: Long = 0
    var pendingRetry = false


    var callback: (() -> Unit)? = null
    private var renewRemindEnabled: Boolean? = null
    var renewRemindAd: AdsStateBean? = null
    var renewRemindShown = false

    private var ad1066Enabled: Boolean? = null
    private var ad1066State: AdsStateBean? = null
    var ad1066Blocked = false

    private var ad1067Enabled: Boolean? = null
    var ad1067State: AdsStateBean? = null
    var ad1067Blocked = false

    /**
     * SupervisorJob keeps one failed launch from cancelling the others started on this scope.
     * Every launchSafely block runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val vipRepositoryLazy = lazy { VipModel() }
    private val vipRepository: VipModel by vipRepositoryLazy

    private val adsRepositoryLazy = lazy { AdsApiService() }
    private val adsRepository: AdsApiService by adsRepositoryLazy

    /**
     * Starts at 0 and is set to 5 only by resetTrials. consumeTrial can push it below zero, which
     * the checks treat like zero.
     */
    private var remainingTrials = AtomicInteger(0)


    // 核心状态字段
    private var firstCheck = true
    var adsLoading = AtomicBoolean(false)
    var permissionsLoaded = AtomicBoolean(false)
    private var groupIds = mutableListOf<Int>()


    /**
     * Parses the stored group config only while the cache is empty. If the config is missing or
     * holds no non-null ids, it is read again on the next call. Null ids are skipped.
     */
    fun getGroupIds2(): List<Int> {
        if (groupIds.isEmpty()) {
            val json = AppConfigStore.instance.getWoolUserGroup()?.value
            if (!json.isNullOrEmpty()) {
                val bean = Gson().fromJson(json, WoolUserGroupBean::class.java)
                bean.groupIds?.forEach { id ->
                    if (id != null) groupIds.add(id)
                }
            }
        }
        return groupIds
    }


    // 判断是否已经为vip或者有效期内
    fun hasVipOrTrial(): Boolean {
        // The first call after creation only looks at trials. With the counter still 0 and
        // resetTrials not yet called, it returns false even for a valid member.
        if (firstCheck) {
            firstCheck = false
            return remainingTrials.get() > 0
        }
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        return if (vipInfo?.endDate != null) {
            Logger.debug("vip user.endDate!!.toLong()===${vipInfo.endDate!!.toLong()}===System.currentTimeMillis()===${System.currentTimeMillis()}")

            // True unless the end date has passed and no trials remain. Example: an expired end
            // date with 2 trials left still returns true.
            !(vipInfo.endDate!!.toLong() < System.currentTimeMillis() && remainingTrials.get() <= 0)
        } else {
            remainingTrials.get() > 0
        }
    }


    // 是否为会员（根据权限值判断）
    fun isMember(): Boolean {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        if (vipInfo == null) {
            return false
        }
        // When a stored permission list exists, it decides the result and vipType is ignored.
        val localPermissions = ClockHelper.timeSource.getLocalVipPermissions()
        if (localPermissions?.vipPermissions != null && !localPermissions.vipPermissions.isNullOrEmpty()) {
            var isPermission = false
            localPermissions.vipPermissions?.forEach {
                // Any single matching entry is enough, because the flag is only ever set to true.
                // Value type 1 needs the value -1, and value type 2 needs the value 1.
                if (it.permissionsId == 1000) {
                    when (it.valueType) {
                        1 -> {
                            if (it.permissionsValue == -1) isPermission = true
                        }
                        2 -> {
                            if (it.permissionsValue == 1) isPermission = true
                        }
                    }
                    Logger.debug("vip===isMember==vipPermissions===$it")
                }
            }

            Logger.debug("vip===isMember==isPermission===$isPermission")
            // Permission alone is not enough; the end date must also be in the future.
            return if (isVipValid()) isPermission else false
        } else if (vipInfo.vipType != null && vipInfo?.vipType!! > 0 && isVipValid()) {
            return true
        }
        return false
    }



    // 判断是否为免费用户（无 VIP 信息，或 vipType 为 0、status 为 0 且在有效期内）
    fun isFreeUser(): Boolean {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        // && binds tighter than ||, so a null vipInfos alone makes the user free. Otherwise
        // vipType 0, status 0 and a future end date are all needed.
        return vipInfo == null || vipInfo.vipType == 0 && vipInfo.status == 0 && isVipValid()
    }

    // 判断VIP是否有效（endDate.toLong逾期为无效）
    fun isVipValid(): Boolean {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        return if (vipInfo?.endDate != null) {
            // Strictly later than now, so an end date equal to the current millisecond counts as
            // expired.
            vipInfo?.endDate?.toLong()!! > System.currentTimeMillis()
        } else {
            false
        }
    }


    // 判断是否为SVIP（vipType == 2 && status == 0 && endDate有效）
    fun isSvip(): Boolean {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        return vipInfo?.vipType == 2 && vipInfo.status == 0 && isVipValid()
    }

    // 获取剩余天数（超过7天不显示；等于7天但有小时/分钟/秒则不显示；不足整天的部分向上取整）
    fun getRemainingDays(): Int? {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        return if (vipInfo?.endDate != null) {
            val currentTime = System.currentTimeMillis()
            val endTime = vipInfo?.endDate?.toLong()
            val remainingDays = endTime!! - currentTime
            if (remainingDays <= 0) return null
            // Integer division truncates, and the remainders below decide whether a partial day
            // rounds up. Example: 2 days 3 hours left gives days 2 and hours 3, so the result is
            // 3.
            val days = remainingDays / (24 * 60 * 60 * 1000)
            val hours = (remainingDays % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
            val minutes = (remainingDays % (60 * 60 * 1000)) / (60 * 1000)
            val seconds = (remainingDays % (60 * 1000)) / 1000
            // Exactly 7 days 0 seconds returns 7, but 7 days and 1 second returns null.
            if (days > 7) {
                null
            } else if (days == 7L && (hours > 0 || minutes > 0 || seconds > 0)) {
                null
            } else {
                if (hours > 0 || minutes > 0 || seconds > 0) {
                    (days + 1).toInt()
                } else {
                    // Reached for whole days. With under one second left, every part is 0 and this
                    // returns 0, not null.
                    days.toInt()
                }
            }
        } else {
            null
        }
    }



    // 获取剩余整天数（不足整天的部分不计入）
    fun getRemainingDaysCompact(): Int? {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        return if (vipInfo?.endDate != null) {
            val currentTime = System.currentTimeMillis()
            val endTime = vipInfo?.endDate?.toLong()
            val remainingMs = endTime!! - currentTime
            if (remainingMs <= 0) return null

            // Uses the same 7-day cutoff as getRemainingDays, but the partial day is dropped.
            // Example: 2 days 3 hours gives 2 here and 3 there.
            val days = remainingMs / (24 * 60 * 60 * 1000)
            val hours = (remainingMs % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
            val minutes = (remainingMs % (60 * 60 * 1000)) / (60 * 1000)

            // 当剩余天数超过 7 天时，不显示天级
            if (days > 7) return null
            // 当等于 7 天并且含 小时/分钟/秒 时，不显示天级
            if (days == 7L && (hours > 0 || minutes > 0 || (remainingMs % (60 * 1000)) / 1000 > 0)) return null

            if (hours > 0 || minutes > 0) {
                days.toInt()
            } else {
                days.toInt()
            }
        } else {
            null
        }
    }

    /**
     * Counts down only while the membership end date is not in the future, so members keep their
     * trials.
     */
    fun consumeTrial() {
        if (!isVipValid()) {
            remainingTrials.set(remainingTrials.get() - 1)
        }
    }

    fun isExpiringSoon(): Boolean {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        return if (vipInfo?.endDate != null) {
            val currentTime = System.currentTimeMillis()
            val endTime = vipInfo?.endDate?.toLong()
            val remainingDays = endTime!! - currentTime
            if (remainingDays <= 0) return false
            val days = remainingDays / (24 * 60 * 60 * 1000)
            // Compares truncated days, so anything below 9 full days counts. Example: 8 days 23
            // hours gives days 8, which is true.
            days <= 8
        } else {
            false
        }
    }

    // 获取剩余时间（天、小时、分钟的正确优先级）
    fun getRemainingTimeSpan(): Pair<Int, Int>? {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        return if (vipInfo?.endDate != null) {
            val currentTime = System.currentTimeMillis()
            val endTime = vipInfo?.endDate?.toLong()
            val remainingMs = endTime!! - currentTime
            if (remainingMs <= 0) return null

            val days = remainingMs / (24 * 60 * 60 * 1000)
            val hours = (remainingMs % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
            val minutes = (remainingMs % (60 * 60 * 1000)) / (60 * 1000)
            val seconds = (remainingMs % (60 * 1000)) / 1000

            if (days > 7) return null
            if (days == 7L && (hours > 0 || minutes > 0 || seconds > 0)) return null
            // Returns the unit code first and the amount second: 1 for days, 2 for hours, 3 for
            // minutes. Any smaller remainder rounds the amount up. Example: 0 days 2 hours 30
            // minutes gives (2, 3).
            if (days > 0) {
                // 正好 x 天，则展示 x；有小时/分/秒则进一天
                if (hours > 0 || minutes > 0 || seconds > 0) Pair(1, days.toInt() + 1) else Pair(1, days.toInt())
            } else if (hours > 0) {
                if (minutes > 0 || seconds > 0) Pair(2, hours.toInt() + 1) else Pair(2, hours.toInt())
            } else if (minutes > 0) {
                if (seconds > 0) Pair(3, minutes.toInt() + 1) else Pair(3, minutes.toInt())
            } else if (seconds > 0) {
                // Under a minute but at least one second shows as one minute. Under one second
                // falls to null.
                Pair(3, 1)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Catches any Exception from block, logs it and passes the mapped HandleException to error.
     * complete runs in finally, after either path.
     */
    fun launchSafely(
        block: suspend () -> Unit,
        error: suspend (HandleException) -> Unit,
        complete: suspend () -> Unit
    ) {
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                Logger.logError(e)
                val handleException = ErrorMapper.instance.handle(e)
                error(handleException)
            } finally {
                complete()
            }
        }
    }

    //重置VIP免费试看次数
    fun resetTrials() {
        remainingTrials.set(5)
    }


    // 加载广告状态
    fun loadAdStates() {
        // Fetches both remind ad ids in one call and caches each state and its enable flag. A
        // failed result leaves the previous cache in place.
        launchSafely(
            block = {
                val ids = arrayListOf(1066, 1067)
                val result = adsRepository.fetchAdStates(ids)
                if (result is ApiResult.Success) {
                    result.data?.forEach {
                        if (it.id == 1066) {
                            ad1066State = it
                            ad1066Enabled = it.enable
                        }
                        if (it.id == 1067) {
                            ad1067State = it
                            ad1067Enabled = it.enable
                        }
                    }
                }
            },
            error = { },
            complete = { }
        )
    }


    // 获取广告状态，已屏蔽或关闭时直接返回
    fun requestAd(adId: Int, onReady: ((AdsStateBean) -> Unit)?) {
        // A null enable flag means not yet loaded and does not stop the request. Only a blocked ad
        // or an explicit false returns without a callback.
        val state = when (adId) {
            1066 -> {
                if (ad1066Blocked || ad1066Enabled == false) return
                ad1066State
            }
            1067 -> {
                if (ad1067Blocked || ad1067Enabled == false) return
                ad1067State
            }
            else -> null
        }
        if (state != null) {
            // A cached state is handed back at once on the caller's thread.
            onReady?.invoke(state)
            return
        }
        // 若未加载到广告，尝试刷新
        launchSafely(
            block = {
                val ids = arrayListOf(1066, 1067)
                val result = adsRepository.fetchAdStates(ids)
                if (result is ApiResult.Success) {
                    result.data?.forEach {
                        if (it.id == 1066) {
                            ad1066State = it
                            ad1066Enabled = it.enable
                            // The callback runs inside the IO coroutine, not on the main thread.
                            // It also fires when enable is null.
                            if (adId == 1066 && onReady != null && !ad1066Blocked && it.enable != false) { onReady.invoke(it) }
                        }
                        if (it.id == 1067) {
                            ad1067State = it
                            ad1067Enabled = it.enable
                            if (adId == 1067 && onReady != null && !ad1067Blocked && it.enable != false) { onReady.invoke(it) }
                        }
                    }
                }
            },
            error = { },
            complete = { }
        )
    }


    // 获取 SVIP 权限 1007 的值（权限未加载时为 -1，无本地权限时为 0，值为空时为 -2）
    fun getPermission1007Value(): Int {
        // -1 also comes back when loaded permissions hold no type-2 entry for id 1007. If several
        // entries match, the last one wins.
        if (!permissionsLoaded.get()) return -1
        val localPermissions = ClockHelper.timeSource.getCachedVipPermissions() ?: return 0
        var value = -1
        localPermissions.vipPermissions?.forEach {
            if (it.permissionsId == 1007 && it.vipType == 2) {
                value = it.permissionsValue ?: -2
            }
        }
        return value
    }

    // 在到期日上加若干个月后的日期文本
    fun formatExpiryDate(months: Int): String {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        val endDate = vipInfo?.endDate?.toLong() ?: return ""
        // The L suffix makes the product a Long, so large month counts do not overflow Int.
        // Example: 3 months adds 90 days.
        val expiryDate = endDate + months * 30L * 24 * 60 * 60 * 1000 // 每月30天
        return DateUtils.instance.format(expiryDate, "dd MMM,yyyy")
    }

    /**
     * Unlike the 1007 lookup, this one does not wait on permissionsLoaded. It returns 0 both when
     * nothing is stored and when no type-1 entry matches.
     */
    fun getPermission1001Value(): Int {
        val localPermissions = ClockHelper.timeSource.getLocalVipPermissions() ?: return 0
        var value = 0
        localPermissions.vipPermissions?.forEach {
            if (it.permissionsId == 1001 && it.vipType == 1) {
                value = it.permissionsValue ?: 0
            }
        }
        return value
    }

    fun loadRenewAd() {
        launchSafely(
            block = {
                renewRemindAd = AdsConfig.instance.getSingleAdBean(1062)
                renewRemindEnabled = renewRemindAd?.enable ?: false

            },
            error = { },
            complete = { }
        )
    }


    // VIP 到期提醒弹窗
    fun checkRenewRemind(onShow: ((RenewRemindBean?) -> Unit)?) {
        // This method never sets renewRemindShown, so the caller must set it to stop repeat shows.
        if (renewRemindShown || renewRemindEnabled == false) {
            return
        }
        launchSafely(
            block = {
                if (renewRemindEnabled == null) {
                    // Loads the 1062 ad here when loadRenewAd has not filled it yet.
                    renewRemindAd =  AdsConfig.instance.getSingleAdBean(1062)
                    renewRemindEnabled = renewRemindAd?.enable ?: false
                    if (renewRemindEnabled == false) {
                        return@launchSafely
                    }
                }
                val user = UserSession.user
                if (user?.token == null) return@launchSafely
                // 仅 SVIP 用户请求续费提醒
                if (!isSvip()) {
                    return@launchSafely
                }
                val params = HashMap<String, String>()
                params["clientType"] = "1"
                params["channel"] = DqApplication.getInstance().channel()
                val result = vipRepository.fetchRenewRemind(params)
                if (result is ApiResult.Success) {
                    // A success with null data shows nothing. Data is switched to the main thread
                    // before onShow runs.
                    result.data?.let { data ->
                        withContext(Dispatchers.Main) { onShow?.invoke(data) }
                    }
                }
            },
            error = { },
            complete = { }
        )
    }


    /**
     * Keeps the callback in a field so a request already running can call it when it finishes. A
     * null argument keeps the last stored callback.
     */
    fun loadVipStatus(onComplete: (() -> Unit)?) {
        onComplete?.let { callback = it }
        // Load state 1 means permissions are already saved, so the callback runs at once on the
        // caller's thread.
        if (ClockHelper.timeSource.loadState().get() == 1) {
            callback?.invoke()
            return
        }
        // Only -1 goes on to start a fetch, so a load state of 0 leaves the running request to
        // call back.
        if (ClockHelper.timeSource.loadState().get() > -1) return
        launchSafely(
            block = {
                ClockHelper.timeSource.loadState().set(0)
                val result = vipRepository.fetchVipStatus(arrayListOf(1, 2))
                if (result is ApiResult.Success) {
                    // On success the state moves to 1 before saving, and a null payload is saved
                    // as null.
                    ClockHelper.timeSource.loadState().set(1)
                    val data = result.data
                    if (data == null) {
                        ClockHelper.timeSource.saveLocalPermissions(null)
                    } else {
                        ClockHelper.timeSource.saveLocalPermissions(Gson().toJson(data))
                    }
                    // This runs on the IO thread, unlike the immediate path above.
                    callback?.invoke()
                } else if (result is ApiResult.Failure) {
                    // Both a failed result and a thrown error set the state back to -1, so the
                    // next call fetches again.
                    ClockHelper.timeSource.loadState().set(-1)
                }
            },
            error = {
                ClockHelper.timeSource.loadState().set(-1)
            },
            complete = { }
        )
    }


    // 格式化 VIP 到期日期
    fun getVipExpireDate() = getEndDateText()

    /** The days left of the VIP, for the page's bubble (shown under 8). */
    fun getVipBubbleCount() = getRemainingDays()

    /**
     * An empty string comes back when there is no user, no vipInfos or no end date.
     */
    fun getEndDateText(): String {
        val user = UserSession.user
        val vipInfo = user?.vipInfos
        val endDate = vipInfo?.endDate?.toLong() ?: return ""
        return DateUtils.instance.format(endDate, "dd MMM,yyyy")
    }
}
