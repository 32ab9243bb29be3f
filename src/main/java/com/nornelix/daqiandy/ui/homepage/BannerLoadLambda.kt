/*
 * Shows the home page banner, optionally from cache first, then from the repository. A non-null
 * network result updates the view model, reloads the banner and writes the cache. A null one
 * removes the cache entry, and a failure posts a toast.
 */
package com.nornelix.daqiandy.ui.homepage

import cache.BannerCache
import com.nornelix.daqiandy.app.App
import com.nornelix.daqiandy.bean.BannerBean
import network.ApiResult
import logging.Logger

suspend fun loadBanner(
    fromCache: Boolean,
    bannerCacheKey: String,
    model: HomePageViewModel,
    bannerParams: HashMap<String, String>
) {
    if (fromCache) {
        val cached = BannerCache.read(bannerCacheKey, BannerBean::class.java)
        if (cached != null) {
            model.setBanner(cached)
            model.bannerLiveData.postValue(cached)
            // A pending refresh flag is checked even when the cache read returns null.
            model.reloadBanner()
        }
        // a pending refresh flag skips the network request once
        if (App.store.bannerRefreshPending) {
            App.store.bannerRefreshPending = false
            return
        }
    }

    // Reached when fromCache is false or no refresh is pending, so a banner already shown from
    // cache is replaced by this result.
    val resState = model.bannerRepository.load(bannerParams)

    when (resState) {
        is ApiResult.Success -> {
            val bannerBean: BannerBean? = resState.data
            if (bannerBean == null) {
                // The cached banner, if already posted, stays on screen.
                BannerCache.remove(bannerCacheKey)
            } else {
                model.setBanner(bannerBean)
                model.bannerLiveData.postValue(bannerBean)
                model.reloadBanner()
                BannerCache.write(bannerCacheKey, bannerBean)
            }
        }

        is ApiResult.Failure -> {
            Logger.error("loadProjectTree: ResState.===" + resState.error)
            model.toastStr.postValue(resState.error.msg)
        }
    }
}
