/*
 * Writes the nullable name under the name key. A null name is sent as the text "null".
 */
package analytics

import tracking.EventParams

class NameParam2(private val name: String?) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("name", name.toString())
    }
}
