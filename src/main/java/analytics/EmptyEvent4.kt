package analytics

import tracking.EventParams

/**
 * Stateless object; calling it any number of times adds no keys.
 */
object EmptyEvent4 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
