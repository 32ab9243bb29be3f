/*
 * Object whose invoke writes no keys, leaving the event parameters as given.
 */
package analytics

import tracking.EventParams

object NoOpEvent11 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加额外参数
    }
}
