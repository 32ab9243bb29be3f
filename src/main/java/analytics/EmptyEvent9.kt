package analytics

import tracking.EventParams

/**
 * Stateless instance; filling adds no keys, however often it is invoked.
 */
object EmptyEvent9 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
