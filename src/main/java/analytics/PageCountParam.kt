/*
 * Writes the page count under the pageCount key as a decimal string, so 3 becomes "3".
 */
package analytics

import tracking.EventParams

class PageCountParam(private val pageCount: Int) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("pageCount", pageCount.toString())
    }
}
