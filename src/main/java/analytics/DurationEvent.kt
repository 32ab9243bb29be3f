/*
 * Writes the shared holder's long under duration, read at call time so later updates show.
 */
package analytics

import kotlin.jvm.internal.Ref
import tracking.EventParams

/**
 * 从[duration]更新时长
 */
class DurationEvent(private val duration: Ref.LongRef) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putLong("duration", duration.element)
    }
}
