package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException
import logging.Logger

/**
 * Passes the error's msg, turned into a string, to Logger.
 */
suspend fun ErrorToastHandler2(error: HandleException) {
        Logger.j(error.msg.toString())
    }
