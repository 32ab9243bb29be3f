/*
 * Adds only the duration key, taking the holder's value as it stands when invoked.
 */
package analytics

import kotlin.jvm.internal.Ref
import tracking.EventParams

/**
 * 只添加时长参数的事件数据
 */
class DurationOnlyEvent(private val duration: Ref.LongRef) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putLong("duration", duration.element)
    }
}
