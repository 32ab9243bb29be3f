package analytics

import tracking.EventParams

/**
 * Stateless shared object; invoke adds no keys and alters no entries.
 */
object EmptyEvent18 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
