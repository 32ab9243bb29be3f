package analytics

import tracking.EventParams

/**
 * Stateless singleton; invoking it any number of times adds no keys.
 */
object EmptyEvent16 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
