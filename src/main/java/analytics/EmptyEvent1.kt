package analytics

import tracking.EventParams

/**
 * Stateless singleton; invoking it leaves the passed params exactly as they were.
 */
object EmptyEvent1 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
