package analytics

import tracking.EventParams

/**
 * Stateless object; invoke leaves params exactly as passed, adding no keys.
 */
object EmptyEvent14 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
