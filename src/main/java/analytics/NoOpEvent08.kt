/*
 * Single instance used where an event needs no extra parameters written.
 */
package analytics

import tracking.EventParams

object NoOpEvent08 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加额外参数
    }
}
