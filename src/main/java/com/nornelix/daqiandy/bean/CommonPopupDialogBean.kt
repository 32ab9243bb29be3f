package com.nornelix.daqiandy.bean

/** A server popup (pu/popup) of a page: its id, title, text, image and the link its button opens. */
data class CommonPopupDialogBean(
    val id: Long? = null,
    val title: String? = null,
    val content: String? = null,
    val imageUrl: String? = null,
    val jumpUrl: String? = null,
)
