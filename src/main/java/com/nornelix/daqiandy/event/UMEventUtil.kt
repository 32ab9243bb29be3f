package com.nornelix.daqiandy.event

import analytics.EventTracker
import analytics.IsMeFlagEvent
import kotlin.jvm.internal.Ref

/** The login view models' analytics event, kept by EventTracker. */
object UMEventUtil {
    fun registerOrLoginEvent(isRegister: Boolean?, uid: Long, platform: Int) = EventTracker.onUserRegistered(isRegister, uid, platform)

    /** A film opened from a user's home page list (type 6 history, 7 likes, 8 library); IsMe when it is the user's own. */
    fun PersonalHomePageActivityEvent(type: Int, isSelf: Boolean) =
        EventTracker.logEvent("personal_home_page_$type", IsMeFlagEvent(Ref.IntRef().apply { element = if (isSelf) 1 else 0 }))
}
