package analytics

import tracking.EventParams

/**
 * Shared object without fields; invoke leaves the passed params wholly unchanged.
 */
object EmptyEvent8 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
