package app.phonedata

import com.nornelix.base.exption.HandleException

class SilentErrorHandler {
    /**
     * Returns normally, so the error does not propagate past this handler.
     */
    suspend operator fun invoke(it: HandleException) {
        // Consumes the error silently.
    }
}
