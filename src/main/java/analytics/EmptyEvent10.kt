package analytics

import tracking.EventParams

/**
 * Singleton with no state; params pass through invoke without any change.
 */
object EmptyEvent10 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
