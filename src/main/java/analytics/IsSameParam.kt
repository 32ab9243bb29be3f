/*
 * Writes the isSame integer under the isSame key as a decimal string, so 1 becomes "1".
 */
package analytics

import tracking.EventParams

class IsSameParam(private val isSame: Int) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putString("isSame", isSame.toString())
    }
}
