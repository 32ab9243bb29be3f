package analytics

import tracking.EventParams

/**
 * Shared instance with no fields; filling never adds or changes entries.
 */
object EmptyEvent15 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
