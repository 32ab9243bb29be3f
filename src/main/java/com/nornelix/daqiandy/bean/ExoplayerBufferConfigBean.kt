/*
 * Pairs a channel with nullable minimum and maximum buffer values, as a Serializable bean.
 */
package com.nornelix.daqiandy.bean

import java.io.Serializable

data class ExoplayerBufferConfigBean(
    var channel: String?,
    var minBufferMs: Int?,
    var maxBufferMs: Int?,

): Serializable
