/*
 * Prints the error's stack trace, then sends Logger the string form of Unit.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException
import logging.Logger

suspend fun ErrorLogHandler(error: HandleException) {
        error.printStackTrace()
        Logger.d("NetCacheConfig", "$Unit")
    }
