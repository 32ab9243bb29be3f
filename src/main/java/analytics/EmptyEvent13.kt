package analytics

import tracking.EventParams

/**
 * Singleton without state; filling adds nothing and changes no existing entry.
 */
object EmptyEvent13 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
