/*
 * Shared object whose invoke ignores the parameters and writes no keys.
 */
package analytics

import tracking.EventParams

object NoOpEvent20 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加额外参数
    }
}
