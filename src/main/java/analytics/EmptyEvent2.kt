package analytics

import tracking.EventParams

/**
 * Shared stateless instance; filling adds no keys and never alters existing entries.
 */
object EmptyEvent2 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
