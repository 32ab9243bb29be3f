package analytics

import tracking.EventParams

/**
 * Singleton with no state; invoke and fillEventParams both leave params untouched.
 */
object EmptyEvent3 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
