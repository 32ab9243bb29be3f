package analytics

import tracking.EventParams

/**
 * Shared instance without fields; filling never changes the params it is given.
 */
object EmptyEvent5 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
