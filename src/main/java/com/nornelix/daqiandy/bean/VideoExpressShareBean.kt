package com.nornelix.daqiandy.bean

/** What a video-express page hands the app (setShare, openWebView): the film's id, title and text, and a page's url. */
data class VideoExpressShareBean(
    val id: Long? = null,
    val title: String? = null,
    val desc: String? = null,
    val url: String? = null,
)
