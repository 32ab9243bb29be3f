/*
 * Holds nullable values sent when the app is entered; startMs is a String, not a number.
 */
package com.nornelix.daqiandy.bean

data class EnterAppInitFromGuid(
    val channel: String?,
    val guid: String?,
    val clipString: String?,
    val apkType: String?,
    val apkVersion: String?,
    val firstOpen: Boolean?,
    val startMs: String?,
)
