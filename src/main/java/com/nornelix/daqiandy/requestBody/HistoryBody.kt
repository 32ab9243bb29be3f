package com.nornelix.daqiandy.requestBody

/**
 * The watch-history list request: page number (from 1) and page size.
 */
data class HistoryBody(var page: Int = 1, var size: Int = 10)
