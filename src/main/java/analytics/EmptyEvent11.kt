package analytics

import tracking.EventParams

/**
 * No fields and no keys; calling it never modifies the params given.
 */
object EmptyEvent11 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
