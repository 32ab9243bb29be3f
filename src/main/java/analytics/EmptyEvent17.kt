package analytics

import tracking.EventParams

/**
 * No state; filling leaves the params it receives exactly as they were.
 */
object EmptyEvent17 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
