/*
 * Writes the event id under the event_id key. A null id is written as the text "null".
 */
package analytics

import tracking.EventParams

class EventIdParam2(private val eventId: String?) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("event_id", eventId.toString())
    }
}
