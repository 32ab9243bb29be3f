/*
 * No-op handler object that accepts event parameters and writes no keys.
 */
package analytics

import tracking.EventParams

object NoOpEvent14 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 不需要添加任何自定义参数
    }
}
