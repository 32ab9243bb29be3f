/*
 * Shared no-op handler for events that carry no custom parameters at all.
 */
package analytics

import tracking.EventParams

object NoOpEvent05 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加自定义参数
    }
}
