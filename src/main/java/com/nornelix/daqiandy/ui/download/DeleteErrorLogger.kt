/*
 * Logs the message carried by a delete failure's HandleException and does nothing else.
 */
package com.nornelix.daqiandy.ui.download

import com.nornelix.base.exption.HandleException
import logging.Logger

class DeleteErrorLogger {
    suspend fun run(e: HandleException) {
        Logger.log("DownloadViewModel===delete===error===" + e.msg)
    }
}
