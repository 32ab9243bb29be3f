package com.nornelix.daqiandy.bean

/** The answer to the daily activity report (userActivityReport): the ad countdown in seconds. */
data class ReportAppInfoBean(val adTimes: Int? = null)
