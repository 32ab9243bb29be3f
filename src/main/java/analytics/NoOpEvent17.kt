/*
 * Stateless handler whose invoke leaves every event parameter as passed in.
 */
package analytics

import tracking.EventParams

object NoOpEvent17 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加额外参数
    }
}
