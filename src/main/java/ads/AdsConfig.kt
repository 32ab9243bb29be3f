/*
 * Keeps ad settings for the app in a multi-process MMKV store, fetches ad slot configs from the
 * server, and decides whether a slot may show for the current user. loadAdsConfigList is the
 * single fetch point: it asks for the requested slot plus any fixed slots not yet received, caches
 * the fixed ones (landscape and portrait reward configs, app-open config, reward-skip count, and a
 * queue of AdsMaxStateBean), and raises landReady or portraitReady. getSingleAdBean,
 * fetchAdsAllowed and fetchAdsBean each run that fetch, optionally check user-group membership
 * over the network, and then apply the same groupConstraint rules, differing in what they return
 * and what they mutate. resolveSingleAdBean applies those rules to a bean the caller already
 * holds, with no network call. selectBanner picks a self-operated banner by weight, using
 * per-banner show counts persisted between calls.
 */
package ads

import api.AdsApiService
import com.google.gson.Gson
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.FilmShareGoldBean
import com.nornelix.daqiandy.bean.SelfThirdAdConfigBean
import com.nornelix.daqiandy.requestBody.AdUserGroupBody
import com.nornelix.daqiandy.ui.ads.SelfOperateAdsHelper
import com.nornelix.daqiandy.ui.download.AdsStateLoader
import com.nornelix.daqiandy.ui.homepage.BannerRepository
import com.tencent.mmkv.MMKV
import json.JsonTypeToken
import network.ApiResult
import common.MmkvSpHelper
import utils.ChannelUtils
import app.cast.DeviceUtils
import logging.Logger
import app.config.VipManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 广告配置：本地缓存（MMKV）、远程广告位配置拉取与用户组判断。
 */
object AdsConfig {
    /**
     * Returns the object itself, for callers that use the getInstance-style `instance` access.
     */
    val instance get() = this

    // ==================================================
    // SP Keys
    // ==================================================
    private val store = MMKV.mmkvWithID("AdsConfig", MMKV.MULTI_PROCESS_MODE)

    /**
     * Key names inside `store`; each getter/setter pair below reads and writes one of them, so
     * renaming a key orphans values already saved on devices.
     */
    private const val adsInsertFind = "ads_insert_find"
    private const val mainStreamers = "main_streamers"
    private const val filmDetailShare = "film_detail_share"                     // 影片详情分享金币
    private const val mainTabRed = "main_tab_red"
    private const val selfAdsReward = "self_ads_reward"
    private const val selfLandAdsReward = "self_land_ads_reward"
    private const val selfAdsRewardLocal = "self_ads_reward_local"              // 本地控制
    private const val selfLandAdsRewardLocal = "self_land_ads_reward_local"     // 横屏本地控制
    private const val selfAdsConfig = "self_ads_config"
    private const val selfAdsConfigState = "self_ads_config_AdsStateBean"       // AdsStateBean 缓存
    private const val selfLandAdsConfig = "self_land_ads_config"
    private const val selfLandAdsConfigState = "self_land_ads_config_AdsStateBean" // 横屏 AdsStateBean 缓存
    private const val selfAdsLandData = "self_ads_land_data"                    // 横屏 BannerBean 缓存
    private const val selfAdsPortraitData = "self_ads_portrait_data"            // 竖屏 BannerBean 缓存
    private const val appOpenAdConfig = "ad_config_app_open"                    // App开屏广告配置
    private const val filmDetailLeadConfig = "ad_config_film_detail_lead"
    private const val rewardJumpCount = "ad_reward_jump_count"                  // 奖励跳过次数
    private const val selfRewardNum = "ad_self_reward_num"                      // 轮询展示次数
    private const val adThirdBottomReward = "ad_third_bottom_reward"

    // ==================================================
    // 懒加载单例
    // ==================================================
    private val repositoryLazy by lazy { AdsApiService() }
    /**
     * Both repositories are created on first use through `lazy`, which is synchronized by default,
     * so concurrent coroutines share one instance each.
     */
    private val bannerRepoLazy by lazy { BannerRepository() }

    fun getRepository(): AdsApiService = repositoryLazy
    fun getBannerRepo(): BannerRepository = bannerRepoLazy

    // ==================================================
    // 运行时状态
    // ==================================================
    var landReady = false
    /**
     * landReady and portraitReady are set to true only by loadAdsConfigList when slot 1031 or 1032
     * arrives; every reward-ad check in this object returns early until the matching flag is true.
     */
    var portraitReady = false
    /**
     * Reset to false at the start of each fetchAdsAllowed call and set to true there when a skip
     * is consumed or the user is blocked by constraint 1, so callers read it right after that call
     * returns.
     */
    var rewardGranted = false
    var startupDone = false
    var adsReady = false
    var maxAdState: AdsMaxStateBean? = null
    var cachedMaxAd: AdsMaxStateBean? = null

    /** Loads the download slot's (1046) ad config into maxAdState. */
    suspend fun loadAdsConfig() = AdsStateLoader().run()
    var cachedBanner: BannerBean? = null

    /** 已拉取过的广告位 id */
    private val loadedAdIds = mutableListOf<Int>()
    /**
     * Appended to by loadAdsConfigList for slots 1057, 1058, 1059 and 1064 and read by
     * findMaxAdInQueue; entries are never removed here, so a slot fetched again adds a second
     * entry.
     */
    private val maxAdQueue = ConcurrentLinkedQueue<AdsMaxStateBean>()

    // ================================================================
    // 1. 权重轮询算法
    // ================================================================

    /** 按配置的展示占比轮询选出一个广告 */
    fun selectBanner(list: List<BannerBean>): BannerBean {
        // Callers must pass a non-empty list whose ids are all non-null, or the `!!` calls throw.
        // showPercent is compared with a show share rounded to two decimals, so it is read as a
        // fraction such as 0.3, and a null percent counts as 0.0.
        val adsRotateMap = ConcurrentHashMap<Long, Double>() //占比
        val adsCountMap = ConcurrentHashMap<Long, Int>()//次数
        list.forEach {
            adsRotateMap[it.id!!] = it.showPercent ?: 0.0
            adsCountMap[it.id!!] = 0
        }
        //用本地保存的展示次数覆盖
        val entries2 = getRotateMap()
        // Stored counts replace the fresh zeros only for ids still present in `list`; stored ids
        // that are no longer in the list stay in entries2 and are written back through
        // mergeCountMaps.
        entries2?.entries?.forEach { t1 ->
            adsCountMap.entries.forEach { t2 ->
                if (t1.key == t2.key) {
                    Logger.log(
                        "getSelfAdsBean=====888==t2.key==${t2.key}" +
                                "-----t2.value==${t2.value}"
                    )
                    t2.setValue(t1.value)
                    Logger.log(
                        "getSelfAdsBean=====999==t2.key==${t2.key}" +
                                "-----t2.value==${t2.value}"
                    )
                }
            }
        }

        Logger.log("getSelfAdsBean=====555==adsCountMap==${adsCountMap}-----adsRotateMap==${adsRotateMap}")

        // Walks adsCountMap in the ConcurrentHashMap's iteration order, not the order of `list`.
        // The first banner with a count of 0 is chosen, set to 1 and showCount is reset to 0.
        // Otherwise showCount ends as the sum of all counts.
        var showCount = 0
        var currentAdsId = 0L
        for (entry in adsCountMap.entries) {
            if (entry.value != 0) {
                showCount += entry.value
                continue
            }
            currentAdsId = entry.key
            adsCountMap[entry.key] = 1
            Logger.log("getSelfAdsBean=====1111==currentAdsId==$currentAdsId")
            showCount = 0
            break
        }
        // showCount is 0 here only when a never-shown banner was just picked, so unseen banners
        // always win before any weighting. For example, if banner A has count 3 and banner B has
        // count 0, B is returned and B's count is stored as 1.
        if (showCount == 0) {
            //优先展示还没展示过的广告
            val currentBanner = list.firstOrNull { it.id == currentAdsId }
            // An empty stored map means no earlier selection, so the fresh counts are saved as
            // they are.
            if (!entries2.isNullOrEmpty()) {
                saveRotateMap(mergeCountMaps(adsCountMap, entries2))
            } else {
                saveRotateMap(adsCountMap)
            }
            Logger.log("getSelfAdsBean=====2222==currentAdsId==${currentAdsId}==adsCountMap==$adsCountMap")
            return currentBanner!!
        }

        // Weighted pass, with showCount as the sum of all counts. Example: A has percent 0.7 and
        // count 2, B has percent 0.3 and count 1, so showCount is 3. A's share is 0.67, which is
        // at most 0.7, so A is picked and its count rises to 3. On the next call showCount is 4,
        // A's share is 0.75 and exceeds 0.7, B's share is 0.25, so B is picked.
        var noRate = true
        for (entry in adsCountMap.entries) {
            // Integer count over integer sum in double arithmetic; showCount is positive here, so
            // there is no division by zero.
            val rate = (entry.value.toDouble() * 1.0).div(showCount)
            // Rounding HALF_UP to two places means a share just above the target, such as 0.304
            // against 0.3, still qualifies.
            val currentRate = BigDecimal(rate).setScale(2, RoundingMode.HALF_UP).toDouble()
            val adRate = adsRotateMap[entry.key] ?: 0.0
            Logger.log("getSelfAdsBean=====666==currentRate==$currentRate===adRate==$adRate===it=$entry")
            // The first entry in iteration order that is at or below its target wins, and the loop
            // stops there.
            if (currentRate <= adRate) {
                adsCountMap[entry.key] = (entry.value + 1)
                currentAdsId = entry.key
                Logger.log("getSelfAdsBean=====333==currentAdsId==$currentAdsId===showCount==$showCount===it=$entry")
                noRate = false
                break
            }
        }
        Logger.log("getSelfAdsBean=====888====noRate==$noRate")
        // Fallback when every share is above its target. The first banner of `list`, not of the
        // map, gets the extra show.
        if (noRate) { //没有广告低于配置占比时取第一个
            adsCountMap[list[0].id!!] = adsCountMap[list[0].id!!]!! + 1
            currentAdsId = list[0].id!!
            Logger.log("getSelfAdsBean=====7777====${list[0].id}===adsCountMap==$adsCountMap")
        }
        // firstOrNull returns null only if currentAdsId is not in `list`, which the branches above
        // rule out for a non-empty list with non-null ids.
        val currentBanner = list.firstOrNull { it.id == currentAdsId }
        // Counts only ever grow in this method; nothing shown here resets the stored rotation
        // counts.
        if (!entries2.isNullOrEmpty()) {
            val count = mergeCountMaps(adsCountMap, entries2)
            saveRotateMap(count)
        } else {
            saveRotateMap(adsCountMap)
        }
        Logger.log("getSelfAdsBean=====444==currentAdsId==${currentAdsId}===showCount===${showCount}===adsCountMap==$adsCountMap")
        return currentBanner!!
    }


    // ==================================================
    // 保存
    // ==================================================

    fun setAdsInsertFind(show: Boolean) {
        // Flags and the timestamp below default to false and 0L when nothing has been saved yet.
        MmkvSpHelper.putBoolean(store, adsInsertFind, show)
    }

    fun isAdsInsertFind(): Boolean {
        return MmkvSpHelper.getBoolean(store, adsInsertFind, false)
    }

    fun setMainStreamers(streamers: Boolean) {
        MmkvSpHelper.putBoolean(store, mainStreamers, streamers)
    }

    fun isMainStreamers(): Boolean {
        return MmkvSpHelper.getBoolean(store, mainStreamers, false)
    }

    fun setMainTabRed(time: Long) {
        MmkvSpHelper.putLong(store, mainTabRed, time)
    }

    fun getMainTabRed(): Long {
        return MmkvSpHelper.getLong(store, mainTabRed, 0L)
    }


    // ====app开屏====
    fun saveAppOpenAd(bean: AdsMaxStateBean) {
        // putObject/getObject round-trip whole beans through MmkvSpHelper under one key each;
        // getters return null when nothing has been stored.
        MmkvSpHelper.putObject(store, appOpenAdConfig, bean)
    }

    fun getAppOpenAd(): AdsMaxStateBean? {
        return MmkvSpHelper.getObject(store, appOpenAdConfig, AdsMaxStateBean::class.java)
    }

    // ====激励广告配置====
    fun saveSelfAdsConfig(bean: AdsMaxStateBean) {
        MmkvSpHelper.putObject(store, selfAdsConfig, bean)
    }

    fun getSelfAdsConfig(): AdsMaxStateBean? {
        return MmkvSpHelper.getObject(store, selfAdsConfig, AdsMaxStateBean::class.java)
    }

    // ====激励广告 次数控制====

    fun setSelfAdsReward(reward: Int) {
        MmkvSpHelper.putInt(store, selfAdsReward, reward)
    }

    fun getSelfAdsReward(): Int {
        // The portrait and landscape reward counters both default to 1 when unset.
        return MmkvSpHelper.getInt(store, selfAdsReward, 1)
    }

    // ====自身广告 BannerBean 横屏====

    fun saveSelfAdsLandData(bean: BannerBean) {
        MmkvSpHelper.putObject(store, selfAdsLandData, bean)
    }

    fun getSelfAdsLandData(): BannerBean? {
        return MmkvSpHelper.getObject(store, selfAdsLandData, BannerBean::class.java)
    }

    fun clearSelfAdsLandData() {
        MmkvSpHelper.remove(store, selfAdsLandData)
    }

    // ====自身广告 本地控制====

    fun saveLocalSelfAds(bean: SelfOperateAdsHelper.LocalSelfAdsBean) {
        MmkvSpHelper.putObject(store, selfAdsRewardLocal, bean)
    }

    fun getLocalSelfAds(): SelfOperateAdsHelper.LocalSelfAdsBean? {
        return MmkvSpHelper.getObject(store, selfAdsRewardLocal, SelfOperateAdsHelper.LocalSelfAdsBean::class.java)
    }


    // ====激励广告配置 横屏====
    fun saveSelfLandAdsConfig(bean: AdsMaxStateBean) {
        MmkvSpHelper.putObject(store, selfLandAdsConfig, bean)
    }

    fun getSelfLandAdsConfig(): AdsMaxStateBean? {
        return MmkvSpHelper.getObject(store, selfLandAdsConfig, AdsMaxStateBean::class.java)
    }

    // ====激励广告 横屏 次数控制====
    fun setSelfLandAdsReward(reward: Int) {
        MmkvSpHelper.putInt(store, selfLandAdsReward, reward)
    }

    fun getSelfLandAdsReward(): Int {
        return MmkvSpHelper.getInt(store, selfLandAdsReward, 1)
    }

    // ====自身广告横屏 本地控制====
    fun saveLocalSelfLandAds(bean: SelfOperateAdsHelper.LocalSelfAdsBean) {
        // The `let` yields selfLandAdsRewardLocal, so this writes under the landscape key that
        // getLocalSelfLandAds reads.
        MmkvSpHelper.putObject(store, selfAdsRewardLocal.let { selfLandAdsRewardLocal }, bean)
    }

    fun getLocalSelfLandAds(): SelfOperateAdsHelper.LocalSelfAdsBean? {
        return MmkvSpHelper.getObject(store, selfLandAdsRewardLocal, SelfOperateAdsHelper.LocalSelfAdsBean::class.java)
    }


    // ====自身广告 BannerBean 竖屏====

    fun saveSelfAdsPortraitData(bean: BannerBean) {
        MmkvSpHelper.putObject(store, selfAdsPortraitData, bean)
    }

    fun getSelfAdsPortraitData(): BannerBean? {
        return MmkvSpHelper.getObject(store, selfAdsPortraitData, BannerBean::class.java)
    }

    fun clearSelfAdsPortraitData() {
        MmkvSpHelper.remove(store, selfAdsPortraitData)
    }


    // ====激励广告 AdsStateBean 配置====
    //竖屏
    fun saveSelfAdsConfigState(bean: AdsStateBean) {
        // These AdsStateBean caches are written by loadAdsConfigList alongside the AdsMaxStateBean
        // form of the same 1031/1032 response.
        MmkvSpHelper.putObject(store, selfAdsConfigState, bean)
    }

    fun getSelfAdsConfigState(): AdsStateBean? {
        return MmkvSpHelper.getObject(store, selfAdsConfigState, AdsStateBean::class.java)
    }

    //横屏
    fun saveSelfLandAdsConfigState(bean: AdsStateBean) {
        MmkvSpHelper.putObject(store, selfLandAdsConfigState, bean)
    }

    fun getSelfLandAdsConfigState(): AdsStateBean? {
        return MmkvSpHelper.getObject(store, selfLandAdsConfigState, AdsStateBean::class.java)
    }


    fun saveFilmShare(bean: FilmShareGoldBean) {
        MmkvSpHelper.putObject(store, filmDetailShare, bean)
    }

    fun clearFilmDetailShare() {
        MmkvSpHelper.remove(store, filmDetailShare)
    }

    fun saveFilmDetailLeadTime() {
        // Stores wall-clock epoch milliseconds; getFilmDetailLeadTime returns 0L until the first
        // save, so elapsed-time checks against it treat "never" as long ago.
        val currentTime = System.currentTimeMillis()
        Logger.log("adsLeadDialogData===saveFilmDetailLeadAdState===${currentTime}")
        MmkvSpHelper.putLong(store, filmDetailLeadConfig, currentTime)
    }

    fun getFilmDetailLeadTime(): Long {
        return MmkvSpHelper.getLong(store, filmDetailLeadConfig, 0L)
    }

    fun getFilmShare(): FilmShareGoldBean? {
        return MmkvSpHelper.getObject(store, filmDetailShare, FilmShareGoldBean::class.java)
    }

    fun saveThirdAdConfig(bean: SelfThirdAdConfigBean) {
        MmkvSpHelper.putObject(store, adThirdBottomReward, bean)
    }

    fun getSelfThirdAdConfig(): SelfThirdAdConfigBean? {
        return MmkvSpHelper.getObject(store, adThirdBottomReward, SelfThirdAdConfigBean::class.java)
    }

    fun clearThirdBottomReward() {
        MmkvSpHelper.remove(store, adThirdBottomReward)
    }

    // ==============================
    // 3. 奖励跳过次数
    // ==============================

    fun setRewardJumpCount(count: Int) {
        // Written once from the server's slot 1060 `times`, then lowered by one per consumed skip.
        MmkvSpHelper.putInt(store, rewardJumpCount, count)
    }

    fun getRewardJumpCount(): Int {
        // -2 marks "never seeded". It is distinct from 0 (used up), and loadAdsConfigList requests
        // slot 1060 only while the value is still -2.
        return MmkvSpHelper.getInt(store, rewardJumpCount, -2)
    }

    // ==================================================
    // 4. 远程信息拉取
    // ==================================================

    /**
     * 拉取广告配置列表，未拉取过的广告位一并请求
     * @param adType 当前业务需要的广告位
     */
    suspend fun loadAdsConfigList(adType: Int): ApiResult<List<AdsStateBean>> {
        // The requested slot always goes first. Each fixed slot is added only until it has been
        // received once. Example: on the first call the request is [adType, 1031, 1032, 1057,
        // 1058, 1059, 1060, 1053, 1064]; once all have arrived, later calls send only [adType]. If
        // adType is itself one of the fixed ids, it can appear twice.
        val ids = mutableListOf<Int>()
        ids.add(adType)
        if (!loadedAdIds.contains(1031)) {
            ids.add(1031)
        }
        if (!loadedAdIds.contains(1032)) {
            ids.add(1032)
        }
        if (!loadedAdIds.contains(1057)) {
            ids.add(1057)
        }
        if (!loadedAdIds.contains(1058)) {
            ids.add(1058)
        }
        if (!loadedAdIds.contains(1059)) {
            ids.add(1059)
        }
        // 1060 carries the skip count and is requested only while that count is unseeded. After it
        // has been seeded, local decrements are not overwritten by a new fetch.
        val rewardJumpCount = getRewardJumpCount()
        if (!loadedAdIds.contains(1060) && rewardJumpCount == -2) {
            ids.add(1060)
        }
        if (!loadedAdIds.contains(1053)) {
            ids.add(1053)
        }
        if (!loadedAdIds.contains(1064)) {
            ids.add(1064)
        }
        // A failed result is returned untouched. No slot is marked as loaded, so the same slots
        // are requested again next time.
        val result = getRepository().fetchAdsList(ids)
        if (result is ApiResult.Success) {
            // Only slots present in the response are marked as loaded; a fixed slot the server
            // omits stays in the next request.
            result.data?.forEach { nerAd ->
                when (nerAd.id) {
                    1031 -> {
                        landReady = true
                        loadedAdIds.add(1031)
                        saveSelfLandAdsConfig(nerAd.changeAdsMaxStateBean()) //缓存
                        saveSelfLandAdsConfigState(nerAd) //缓存
                    }
                    1032 -> {
                        portraitReady = true
                        loadedAdIds.add(1032)
                        saveSelfAdsConfig(nerAd.changeAdsMaxStateBean()) //缓存
                        saveSelfAdsConfigState(nerAd) //缓存
                    }
                    1057 -> {
                        loadedAdIds.add(1057)
                        maxAdQueue.add(nerAd.changeAdsMaxStateBean()) //缓存
                    }
                    1058 -> {
                        loadedAdIds.add(1058)
                        maxAdQueue.add(nerAd.changeAdsMaxStateBean()) //缓存
                    }
                    1059 -> {
                        loadedAdIds.add(1059)
                        maxAdQueue.add(nerAd.changeAdsMaxStateBean()) //缓存
                    }
                    1060 -> {
                        loadedAdIds.add(1060)
                        // Checked again because the stored count could have changed during the
                        // suspended fetch; only an unseeded count is replaced.
                        if (getRewardJumpCount() == -2) {
                            setRewardJumpCount(nerAd.times)
                        }
                    }
                    1053 -> {
                        loadedAdIds.add(1053)
                        saveAppOpenAd(nerAd.changeAdsMaxStateBean())
                    }
                    1064 -> {
                        loadedAdIds.add(1064)
                        maxAdQueue.add(nerAd.changeAdsMaxStateBean()) //缓存
                    }
                }
            }
        }
        return result
    }

    /**
     * 拉取横幅广告
     * @param locationId 广告位置
     * @param ignoreBannerId 需要排除的横幅 id
     */
    suspend fun getBannerAd(locationId: Int = 0, ignoreBannerId: Long? = null): ApiResult<BannerBean> {
        // Query parameters for the banner request; locationId defaults to 0, and ignoreBannerId is
        // sent only when non-null.
        val map = HashMap<String, String>()
        map["clientType"] = "1"
        ignoreBannerId?.let {
            map["ignoreBannerId"] = it.toString()
        }
        map["locationId"] = locationId.toString()
        // Throws if ChannelUtils returns null for the package name.
        val packageName = ChannelUtils.getPackageName(DqApplication.getContext())!!
        map["packageName"] = packageName
        return getBannerRepo().getBannerAd(map)
    }

    // ==================================================
    // 7. 单个广告位判断
    // ==================================================

    /**
     * 对已有的广告位配置按开关和用户组判断是否可展示
     * @param isUser 当前用户是否在广告用户组内
     * @param isRewardAd true 表示激励广告逻辑 false 普通逻辑
     */
    fun resolveSingleAdBean(
        bean: AdsStateBean?,
        isUser: Boolean,
        isRewardAd: Boolean = false,
        isLand: Boolean = false,
        isJumpCount: Boolean = true
    ): AdsStateBean? {
        // Applies the visibility rules to a bean the caller already has, with isUser supplied
        // instead of queried, so no network call happens here. A null bean or a disabled bean
        // yields null.
        var isAdsShow = false
        var enable = bean?.enable ?: false
        if (enable) {
            if (isRewardAd) {
                // Reward ads also need the orientation's config to have been fetched by
                // loadAdsConfigList during this process run.
                val requestConfig = if (isLand) {
                    landReady
                } else {
                    portraitReady
                }
                Logger.log("AdsConfig===getSingleAdBean==5555==requestConfig===$requestConfig")
                if (!requestConfig) return null
            }

            //获取广告组控制条件
            val groupConstraint: Int? = if (isRewardAd) {
                // For reward ads the constraint comes from SelfOperateAdsHelper's max-ad config,
                // not from the bean.
                val maxAdConfig = SelfOperateAdsHelper.getInstance().getMaxAdConfig(isLand)
                maxAdConfig?.groupConstraint
            } else {
                bean?.groupConstraint
            }

            // Non-reward rule with a null constraint: an in-group user sees the ad (null is not
            // 2), while an out-of-group user does not (null is not 2 either).
            if (!isRewardAd) {
                Logger.log("AdsConfig===getSingleAdBean==1111==isUser==$isUser=====isAdsShow===$enable===groupConstraint==${groupConstraint}")
                //3 所有用户可见；组内用户在非 2 时可见，组外用户仅在 2 时可见
                if (groupConstraint == null || groupConstraint != 3) {
                    val isShow = if (isUser) groupConstraint != 2 else groupConstraint == 2
                    return if (isShow) bean else null
                }
                return bean
            }

            Logger.log("AdsConfig===getSingleAdBean==666==isUser==$isUser=====isAdsShow===$enable===groupConstraint==${groupConstraint}")
            // Reward-ad rules from here: constraint 3 shows to everyone.
            if (groupConstraint != null && groupConstraint == 3) {
                return bean
            }
            // In-group user with constraint 2 and skips left: the ad is hidden, and a skip is
            // either consumed or, when isJumpCount is false, the caller's bean gets jumpCount =
            // true. null is still returned in both cases.
            if (isUser) {
                if (groupConstraint != null && groupConstraint == 2) {
                    val rewardJumpCount = getRewardJumpCount()
                    Logger.log("AdsConfig===getSingleAdBean==2222==isUser==$isUser=====isAdsShow===$enable===rewardJumpCount==${rewardJumpCount}===isJumpCount==${isJumpCount}")
                    // A count of 0 or the unseeded -2 both fall through to showing the ad.
                    if (rewardJumpCount > 0) {
                        if (isJumpCount) {
                            setRewardJumpCount(rewardJumpCount.minus(1))
                        } else {
                            bean?.jumpCount = true
                        }
                    } else {
                        isAdsShow = enable
                    }
                } else {
                    isAdsShow = enable
                }
            } else if (groupConstraint != null && groupConstraint == 1) {
                // Out-of-group user with constraint 1 is hidden, but the caller's bean still gets
                // flagged with jumpCount.
                bean?.jumpCount = true
            } else if (groupConstraint != null && groupConstraint == 2) {
                isAdsShow = true
            } else {
                // Out-of-group user with a null constraint, or any value other than 1 or 2, keeps
                // the enable state, so the ad shows.
                isAdsShow = enable
            }
            Logger.log("AdsConfig===getSingleAdBean==3333==isUser==$isUser=====isAdsShow===$isAdsShow")
            enable = isAdsShow
        }
        // The caller receives its own bean instance back, not a copy, so jumpCount changes made
        // above are visible on it.
        return if (!enable) null else bean
    }

    /**
     *  拉取配置并按开关和用户组判断，可展示时返回该广告位配置
     *  - isRewardAd true 表示激励广告逻辑 false 普通逻辑
     */
    suspend fun getSingleAdBean(
        id: Int, isRewardAd: Boolean = false, isLand: Boolean = false, isJumpCount: Boolean = true): AdsStateBean? {
        // Fetches first, which also refreshes the caches and ready flags as a side effect; any
        // non-Success result gives null.
        val adStateResult = loadAdsConfigList(adType = id)
        if (adStateResult !is ApiResult.Success) {
            return null
        }
        var adStateBean: AdsStateBean? = null
        var isAdsShow = false   //是否开关开启
        var isUser = false  //该用户匹配到开启的用户组

        // If several entries share the id, the last one wins; if none matches, isAdsShow stays
        // false and null is returned.
        adStateResult.data?.forEach {
            if (it.id == id) {
                isAdsShow = it.enable
                adStateBean = it
            }
        }
        Logger.log("AdsConfig===getAdsBean==4444==isAdsShow===$isAdsShow==isRewardAd==$isRewardAd===isLand==${isLand}====id==$id")

        //开关开启后才判断用户组
        if (!isAdsShow) return null

        // The ready flags were just updated by the fetch above, so a slot 1031/1032 response in
        // this same call already counts.
        if (isRewardAd) {
            val requestConfig = if (isLand) {
                landReady
            } else {
                portraitReady
            }
            Logger.log("AdsConfig===getAdsBean==5555==requestConfig===$requestConfig")
            if (!requestConfig) return null
        }

        //获取用户组配置
        val groupIds: ArrayList<Int>? = if (isRewardAd) {
            // Group ids come from SelfOperateAdsHelper for reward ads and from the fetched bean
            // otherwise.
            SelfOperateAdsHelper.getInstance().getGroupIds(isLand)
        } else {
            adStateBean?.userGroupIds
        }

        //获取广告组控制条件
        var groupConstraint: Int? = if (isRewardAd) {
            val maxAdConfig = SelfOperateAdsHelper.getInstance().getMaxAdConfig(isLand)
            maxAdConfig?.groupConstraint
        } else {
            adStateBean?.groupConstraint
        }

        //配置了用户组时检查当前用户是否在组内
        if (!groupIds.isNullOrEmpty()) {
            // Membership is queried only when group ids are configured. With none, or on a Failure
            // (which is only logged), isUser stays false.
            val deviceInfo = DeviceUtils.DeviceInfo.getDeviceInfo(DqApplication.getContext())
            val result = getRepository().checkAdUserGroup(AdUserGroupBody(groupIds, deviceInfo))
            // A Success with null data also leaves isUser false.
            if (result is ApiResult.Success) {
                result.data?.let { isUser = it }
            } else if (result is ApiResult.Failure) {
                Logger.log(result.data.msg.toString())
            }
        }

        // Same non-reward rule as resolveSingleAdBean, now with isUser from the server.
        if (!isRewardAd) {
            Logger.log("AdsConfig===getAdsBean==1111==isUser==$isUser=====isAdsShow===$isAdsShow===groupConstraint==${groupConstraint}")
            //3 所有用户可见；组内用户在非 2 时可见，组外用户仅在 2 时可见
            if (groupConstraint == null || groupConstraint != 3) {
                val isShow = if (isUser) groupConstraint != 2 else groupConstraint == 2
                return if (isShow) adStateBean else null
            }
            return adStateBean
        }

        //针对激励广告
        Logger.log("AdsConfig===getAdsBean==5555==isUser==$isUser=====isAdsShow===$isAdsShow===groupConstraint==${groupConstraint}")
        // Reward path. Unlike resolveSingleAdBean, an out-of-group user with constraint 1 is
        // hidden without setting jumpCount.
        if (groupConstraint != null && groupConstraint == 3) {
            return adStateBean
        }
        // An in-group user with any constraint other than 2, or with 2 and no skips left, keeps
        // isAdsShow true from the enabled check.
        if (isUser) {
            if (groupConstraint != null && groupConstraint == 2) {
                //次数奖励
                val rewardJumpCount = getRewardJumpCount()
                Logger.log("AdsConfig===getAdsBean==2222==isUser==$isUser=====isAdsShow===$isAdsShow===rewardJumpCount==${rewardJumpCount}==id==${id}==isJumpCount==${isJumpCount}")
                // Consuming a skip hides this ad once. With isJumpCount false the count is kept
                // and the returned value is still null, but the bean held in the fetched list is
                // flagged.
                if (rewardJumpCount > 0) {
                    isAdsShow = false
                    if (isJumpCount) {
                        //消耗一次奖励跳过
                        setRewardJumpCount(rewardJumpCount.minus(1))
                    } else {
                        //只标记跳过
                        adStateBean?.jumpCount = true
                    }
                }
            }
        } else if (groupConstraint == null || groupConstraint != 1) {
            // isAdsShow is already true here because disabled slots returned earlier, so the
            // branch for 2 leaves it unchanged.
            if (groupConstraint != null && groupConstraint == 2) {
                isAdsShow = true
            }
        } else {
            // Only reached for an out-of-group user with constraint exactly 1.
            isAdsShow = false
        }

        Logger.log("AdsConfig===getAdsBean==3333==isUser==$isUser=====isAdsShow===$isAdsShow")

        // Returns the instance taken from the fetch result, with any jumpCount change applied.
        return if (isAdsShow) {
            adStateBean
        } else {
            null
        }
    }

    suspend fun getAdsBeanIfNotMember(
        id: Int,
        isRewardAd: Boolean = false,
        isLand: Boolean = false,
        isJumpCount: Boolean = true
    
    ): AdsStateBean? {
        // Members get null without any fetch, so caches and ready flags are not refreshed on this
        // path.
        if (VipManager.getInstance().isMember()) {
            return null
        }
        return getSingleAdBean(id, isRewardAd, isLand, isJumpCount)
    }

    /**
     * 消耗一次奖励跳过。
     * @return rewardJumpCount > 0 时返回 true 并减一
     */
    fun consumeRewardJump(): Boolean{
        // Decrements only when at least one skip remains. The unseeded -2 and 0 both return false
        // and leave the stored value unchanged.
        val rewardJumpCount = getRewardJumpCount()
        var isRewardJumpCount = false
        Logger.log("AdsConfig===getAdsState==isRewardJumpCount===rewardJumpCount==$rewardJumpCount")
        if (rewardJumpCount > 0) {
            setRewardJumpCount(rewardJumpCount.minus(1))
            isRewardJumpCount = true
        }
        return isRewardJumpCount
    }

    // ==============================
    // 5. 轮询规则记录（权重逻辑）
    // ==============================
    fun saveRotateMap(map: ConcurrentHashMap<Long, Int>) {
        // Gson writes the Long keys as JSON strings; getRotateMap reads them back as Long through
        // RotateMapType.
        MmkvSpHelper.putString(store, selfRewardNum, Gson().toJson(map))
    }


    /**
     * Subclassing the type token keeps the generic ConcurrentHashMap<Long, Int> type available to
     * Gson at runtime.
     */
    class RotateMapType : JsonTypeToken<ConcurrentHashMap<Long, Int>>()
    fun getRotateMap(): ConcurrentHashMap<Long, Int>? {
        val json = MmkvSpHelper.getString(store, selfRewardNum, "")
        /**
         * Null or empty JSON gives null, which selectBanner treats as "no counts yet".
         */
        return if (json.isNullOrEmpty()) null else {
            Gson().fromJson(json, RotateMapType().type)
        }
    }

    fun mergeCountMaps(
        map1: ConcurrentHashMap<Long, Int>,
        map2: ConcurrentHashMap<Long, Int>
    ): ConcurrentHashMap<Long, Int> {
        // map1 values always win on shared keys. Example: map1 {1:3} and map2 {1:9, 2:4} give
        // {1:3, 2:4}, so stored counts for banners absent from map1 are carried over unchanged.
        val result = ConcurrentHashMap<Long, Int>(map1) // 先拷贝 map1

        for ((key, _) in map2) {
            if (!map1.containsKey(key)) {
                // 仅加入 map1 没有的 key
                result[key] = map2[key]!!
            }
        }

        return result
    }

    // ====================================
    // fetchAdsAllowed
    // ====================================

    /**
     * 拉取配置并判断该广告位是否可展示，命中跳过时 rewardGranted 为 true
     */
    suspend fun fetchAdsAllowed(
        id: Int, isRewardAd: Boolean = false, isLand: Boolean = false
    ): Boolean {
        // Cleared before any early return, so every false result from a failed fetch, a disabled
        // slot or a missing ready flag leaves rewardGranted false.
        rewardGranted = false
        val adStateResult = loadAdsConfigList(adType = id)
        var adStateBean: AdsStateBean? = null
        var isAdsShow = false   //是否开关开启
        var isUser = false  //该用户匹配到开启的用户组

        // The fetch has already run, so the caches and loadedAdIds are updated even when false is
        // returned here.
        if (adStateResult !is ApiResult.Success) return false

        // Last matching entry wins, as in getSingleAdBean.
        adStateResult.data?.forEach {
            if (it.id == id) {
                isAdsShow = it.enable
                adStateBean = it
            }
        }
        Logger.log("AdsConfig===getAdsState==4444==isAdsShow===$isAdsShow==isRewardAd==$isRewardAd===isLand==${isLand}")
        //开关开启后才判断用户组
        if (!isAdsShow) return false

        if (isRewardAd) {
            val requestConfig = if (isLand) {
                landReady
            } else {
                portraitReady
            }
            Logger.log("AdsConfig===getAdsState==5555==requestConfig===$requestConfig")
            if (!requestConfig) return false
        }

        //获取用户组配置
        val groupIds: ArrayList<Int>? = if (isRewardAd) {
            SelfOperateAdsHelper.getInstance().getGroupIds(isLand)
        } else {
            adStateBean?.userGroupIds
        }

        //获取广告组控制条件
        var groupConstraint: Int? = if (isRewardAd) {
            val maxAdConfig = SelfOperateAdsHelper.getInstance().getMaxAdConfig(isLand)
            maxAdConfig?.groupConstraint
        } else {
            adStateBean?.groupConstraint
        }

        //配置了用户组时检查当前用户是否在组内
        if (!groupIds.isNullOrEmpty()) {
            val deviceInfo = DeviceUtils.DeviceInfo.getDeviceInfo(DqApplication.getContext())
            val result = getRepository().checkAdUserGroup(AdUserGroupBody(groupIds, deviceInfo))
            if (result is ApiResult.Success) {
                result.data?.let { isUser = it }
            } else if (result is ApiResult.Failure) {
                Logger.log(result.data.msg.toString())
            }
        }

        if (!isRewardAd) {
            Logger.log("AdsConfig===getAdsState==1111==isUser==$isUser=====isAdsShow===$isAdsShow==groupConstraint==${groupConstraint}")
            //3 所有用户可见；组内用户在非 2 时可见，组外用户仅在 2 时可见
            if (groupConstraint == null || groupConstraint != 3) {
                // Non-reward: the visibility rule's result is returned directly, and rewardGranted
                // stays false on this path.
                return if (isUser) groupConstraint != 2 else groupConstraint == 2
            }
            return true
        }

        Logger.log("AdsConfig===getAdsState==6666==isUser==$isUser=====isAdsShow===$isAdsShow==groupConstraint==${groupConstraint}")
        // Reward path, with the same decisions as getSingleAdBean except that skips are always
        // consumed (there is no isJumpCount parameter).
        if (groupConstraint != null && groupConstraint == 3) {
            return true
        }
        if (isUser) {
            if (groupConstraint != null && groupConstraint == 2) {
                //次数奖励
                val rewardJumpCount = getRewardJumpCount()
                Logger.log("AdsConfig===getAdsState==2222==isUser==$isUser=====isAdsShow===$isAdsShow===rewardJumpCount==${rewardJumpCount}")
                if (rewardJumpCount > 0) {
                    // Consuming a skip returns false and sets rewardGranted, so the caller can
                    // treat the hidden ad as already rewarded.
                    isAdsShow = false
                    //消耗一次奖励跳过
                    setRewardJumpCount(rewardJumpCount.minus(1))
                    rewardGranted = true
                }
            }
        } else if (groupConstraint == null || groupConstraint != 1) {
            // isAdsShow is already true at this point, so out-of-group users with any constraint
            // but 1 get true.
            if (groupConstraint != null && groupConstraint == 2) {
                isAdsShow = true
            }
        } else {
            // An out-of-group user with constraint 1 also gets rewardGranted = true along with
            // false.
            isAdsShow = false
            rewardGranted = true
        }

        Logger.log("AdsConfig===getAdsState==3333==isUser==$isUser=====isAdsShow===$isAdsShow")

        return isAdsShow
    }


    /**
     *  拉取配置并返回该广告位配置，按用户组设置 jumpCount
     */
    suspend fun fetchAdsBean(
        id: Int, isRewardAd: Boolean = false, isLand: Boolean = false, isJumpCount: Boolean = true): AdsStateBean? {
        // Returns the bean in nearly every case and lets jumpCount carry the decision. Null comes
        // back only on a failed fetch, a missing id, or a reward slot whose ready flag is unset.
        val adStateResult = loadAdsConfigList(adType = id)
        if (adStateResult !is ApiResult.Success) {
            return null
        }
        var adStateBean: AdsStateBean? = null
        var isAdsShow = false   //是否开关开启
        var isUser = false  //该用户匹配到开启的用户组

        adStateResult.data?.forEach {
            if (it.id == id) {
                isAdsShow = it.enable
                adStateBean = it
            }
        }
        // Unlike getSingleAdBean, a disabled slot is still returned, unchanged, right after this
        // log.
        Logger.log("AdsConfig===getAdsBean==4444==isAdsShow===$isAdsShow==isRewardAd==$isRewardAd===isLand==${isLand}====id==$id")

        //开关开启后才判断用户组
        if (!isAdsShow) return adStateBean

        // This is the only branch after the enabled check that returns null for a slot that
        // exists.
        if (isRewardAd) {
            val requestConfig = if (isLand) {
                landReady
            } else {
                portraitReady
            }
            Logger.log("AdsConfig===getAdsBean==5555==requestConfig===$requestConfig")
            if (!requestConfig) return null
        }

        //获取用户组配置
        val groupIds: ArrayList<Int>? = if (isRewardAd) {
            SelfOperateAdsHelper.getInstance().getGroupIds(isLand)
        } else {
            adStateBean?.userGroupIds
        }

        //获取广告组控制条件
        var groupConstraint: Int? = if (isRewardAd) {
            val maxAdConfig = SelfOperateAdsHelper.getInstance().getMaxAdConfig(isLand)
            maxAdConfig?.groupConstraint
        } else {
            adStateBean?.groupConstraint
        }

        //配置了用户组时检查当前用户是否在组内
        if (!groupIds.isNullOrEmpty()) {
            val deviceInfo = DeviceUtils.DeviceInfo.getDeviceInfo(DqApplication.getContext())
            val result = getRepository().checkAdUserGroup(AdUserGroupBody(groupIds, deviceInfo))
            if (result is ApiResult.Success) {
                result.data?.let { isUser = it }
            } else if (result is ApiResult.Failure) {
                Logger.log(result.data.msg.toString())
            }
        }

        // Non-reward: jumpCount is set to the same expression the other methods use as the show
        // decision. For example, an in-group user with constraint 1 gets jumpCount = true, while
        // an out-of-group user with constraint 1 gets false. Constraint 3 leaves jumpCount as
        // fetched.
        if (!isRewardAd) {
            Logger.log("AdsConfig===getAdsBean==1111==isUser==$isUser=====isAdsShow===$isAdsShow")
            if (groupConstraint == null || groupConstraint != 3) {
                val jumpCount = if (isUser) groupConstraint != 2 else groupConstraint == 2
                adStateBean?.jumpCount = jumpCount
                return adStateBean
            }
            return adStateBean
        }

        //针对激励广告
        if (groupConstraint != null && groupConstraint == 3) {
            // Reward path: isAdsShow below only feeds the log, and the bean is returned in every
            // remaining branch.
            return adStateBean
        }
        if (isUser) {
            if (groupConstraint != null && groupConstraint == 2) {
                //次数奖励
                val rewardJumpCount = getRewardJumpCount()
                Logger.log("AdsConfig===getAdsBean==2222==isUser==$isUser=====isAdsShow===$isAdsShow===rewardJumpCount==${rewardJumpCount}==id==${id}==isJumpCount==${isJumpCount}")
                // Same skip handling as getSingleAdBean: either decrement the stored count, or
                // only flag jumpCount when isJumpCount is false.
                if (rewardJumpCount > 0) {
                    if (isJumpCount) {
                        //消耗一次奖励跳过
                        setRewardJumpCount(rewardJumpCount.minus(1))
                    } else {
                        //只标记跳过
                        adStateBean?.jumpCount = true
                    }
                }
            }
        } else if (groupConstraint == null || groupConstraint != 1) {
            // No field changes for out-of-group users unless the constraint is exactly 1.
            if (groupConstraint != null && groupConstraint == 2) {
                isAdsShow = true
            }
        } else {
            // Out-of-group user with constraint 1 has jumpCount forced to true.
            isAdsShow = false
            adStateBean?.jumpCount = true
        }

        Logger.log("AdsConfig===getAdsBean==3333==isUser==$isUser=====isAdsShow===$isAdsShow")

        // jumpCount keeps whatever value came from the server unless one of the branches above set
        // it.
        return adStateBean
    }

    // ==================================================
    // 8. 队列查找
    // ==================================================

    /**
     * 在队列中查找对应广告，并注入 cancelSeconds / countDownSeconds
     */
    fun findMaxAdInQueue(
        id: Int,
        isInjectCancel: Boolean = false,
        isInjectCountDown: Boolean = false): AdsMaxStateBean? {
        // Scans the whole queue; for each id, the last entry in insertion order wins, which is the
        // newest fetch when a slot was queued more than once.
        var adFind: AdsMaxStateBean? = null
        var adCancel: AdsMaxStateBean? = null
        var adCountDown: AdsMaxStateBean? = null
        // ConcurrentLinkedQueue iteration is weakly consistent, so an entry added by a concurrent
        // fetch may or may not be seen.
        maxAdQueue.forEach {
            if (it.id == id) adFind = it
            if (isInjectCancel && it.id == 1057) adCancel = it
            if (isInjectCountDown && it.id == 1058) adCountDown = it
        }
        // Values are copied from the 1057 or 1058 entry only when that entry's status is true. The
        // found bean is the queued instance itself, so the injected seconds stay on it for later
        // lookups.
        if (adCancel != null && adCancel?.status == true) adFind?.cancelSeconds = adCancel?.cancelSeconds
        if (adCountDown != null && adCountDown?.status == true) adFind?.countDownSeconds = adCountDown?.countDownSeconds
        return adFind
    }
}
