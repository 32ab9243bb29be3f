package app.phonedata

import tracking.EventParams

/**
 * No-op configurer passed as the event builder to `logEventServer`.
 */
class EmptyLogEventConfigurer {
    /**
     * Leaves params unchanged; the shared INSTANCE_CONFIG is passed as a bound reference.
     */
    fun configureLogEvent(params: EventParams) = Unit

    companion object {
        val INSTANCE_CONFIG = EmptyLogEventConfigurer()
    }
}
