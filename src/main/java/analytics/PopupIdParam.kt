/*
 * Writes the popup id under the popup_id key. A null id is written as the text "null".
 */
package analytics

import tracking.EventParams

class PopupIdParam(private val popupId: String?) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("popup_id", popupId.toString())
    }
}
