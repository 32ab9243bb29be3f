/*
 * Adds the fixed event ID string under the event_id key when invoked.
 */
package analytics

import tracking.EventParams

/**
 * 添加事件ID参数的事件数据
 * @param eventId 事件ID
 */
class EventIdEvent(private val eventId: String) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putString("event_id", eventId)
    }
}
