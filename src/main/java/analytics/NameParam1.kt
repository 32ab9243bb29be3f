/*
 * Writes the non-null name, unchanged, under the name key of the event parameters.
 */
package analytics

import tracking.EventParams

class NameParam1(private val name: String) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("name", name)
    }
}
