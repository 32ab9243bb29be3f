/*
 * Holds one banner entry's image, title, redirect target, unlock and membership data, plus
 * carousel weighting. It inherits the wool-user flag from BaseFilm and is Serializable, so it can
 * be serialized whole.
 */
package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * Every field is nullable; the var fields can be reassigned after construction, while the val
 * fields cannot.
 */
data class BannerBean(
    val id: Long?,
    val imageUrl: String?,
    val locationId: Int?,
    val redirectId: Long?, //跳转影片或剧集id
    val redirectType: Int?,
    val redirectUrl: String?,
    val title: String?,
    val isAuthorized: Boolean?,
    var unlockPlayback :Boolean?,
    var languages:List<String>?,
    var seasonDescription :String?,
    var videoUrl :String?,
    var memberLevel:Int?,
    var standardExpireTime:Long?,
    var shareUnlock:Boolean?,
    val movieType: Int?,
    val showRate: Int?, //轮播权重
    val showPercent: Double?, //百分比
    var gameInfo : GameBean?,

    ) : BaseFilm(), Serializable
