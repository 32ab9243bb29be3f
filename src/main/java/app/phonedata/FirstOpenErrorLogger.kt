package app.phonedata

import com.nornelix.base.exption.HandleException
import logging.Logger

/**
 * Logs the error and then swallows it.
 */
class FirstOpenErrorLogger {
    /**
     * Only the localized message is logged; the exception is never rethrown.
     */
    suspend operator fun invoke(e: HandleException) {
        Logger.d("PhoneDataFeatureManager", "enterAppInitFormGuid e:${e.localizedMessage}--- ")
    }
}
