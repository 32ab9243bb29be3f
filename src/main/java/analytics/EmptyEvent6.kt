package analytics

import tracking.EventParams

/**
 * No state and no keys; invoking it leaves params exactly as passed.
 */
object EmptyEvent6 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
