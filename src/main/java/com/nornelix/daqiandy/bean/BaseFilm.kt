/*
 * Gives film beans a nullable wool-user flag, which counts only while VipManager reports a pending
 * retry.
 */
package com.nornelix.daqiandy.bean

import app.config.VipManager

open class BaseFilm(
    var woolUser: Boolean? = null//是否是羊毛用户 true 是
) {
    /**
     * True only when both checks pass; a null woolUser counts as false.
     */
    fun isFilmWoolUser() = VipManager.getInstance().isPendingRetry() && woolUser == true
}
