package com.nornelix.daqiandy.requestBody

/**
 * A page request: page number (from 1) and page size.
 */
data class PageSizeBody(var page: Int = 1, var size: Int = 10)
