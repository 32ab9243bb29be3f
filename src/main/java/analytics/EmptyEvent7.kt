package analytics

import tracking.EventParams

/**
 * Stateless singleton; filling adds nothing, so existing entries are kept as they are.
 */
object EmptyEvent7 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
