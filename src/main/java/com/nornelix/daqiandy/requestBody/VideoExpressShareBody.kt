package com.nornelix.daqiandy.requestBody

/**
 * Reports the share of the video express item id.
 */
data class VideoExpressShareBody(var id: Long)
