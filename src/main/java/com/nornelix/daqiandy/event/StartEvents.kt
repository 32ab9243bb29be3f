package com.nornelix.daqiandy.event

/** A new FCM token arrived ("fcm_token"): MainActivity uploads it. */
class FcmTokenEvent(val type: Int)

/** The home tab came back to the front ("home_resume_update"). */
class HomeUpdateEvent

/** A reward-centre task asks for a tab ("reward_center_task"): data 1 is the Home tab. */
class RewardCenterTaskEvent(val data: Int)

/** "app_new_user": type 0 reports daily activity, 1 is a newly registered user. */
class UserRegisterEvent(val type: Int)

