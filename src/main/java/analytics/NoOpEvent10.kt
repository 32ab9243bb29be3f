/*
 * Shared singleton handler that leaves the passed event parameters unchanged.
 */
package analytics

import tracking.EventParams

object NoOpEvent10 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加额外参数
    }
}
