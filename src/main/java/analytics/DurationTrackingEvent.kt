/*
 * Reads the shared long holder on each invoke and stores it under duration.
 */
package analytics

import kotlin.jvm.internal.Ref
import tracking.EventParams

/**
 * 追踪时长的事件数据
 * @param duration 时长
 */
class DurationTrackingEvent(private val duration: Ref.LongRef) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putLong("duration", duration.element)
    }
}
