package analytics

import tracking.EventParams

/**
 * Stateless shared object; invoking it leaves every existing entry untouched.
 */
object EmptyEvent12 : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        // this event carries no parameters
    }
}
