/*
 * Writes a shared long under the duration key. The LongRef is read when invoked, so later changes
 * to it are sent.
 */
package analytics

import kotlin.jvm.internal.Ref
import tracking.EventParams

class DurationParam2(private val duration: Ref.LongRef) : Function1<EventParams, Unit> {
    override fun invoke(params: EventParams) = fillEventParams(params)

    fun fillEventParams(params: EventParams) {
        params.putLong("duration", duration.element)
    }
}
