/*
 * Singleton no-op handler; the event keeps only the keys already present.
 */
package analytics

import tracking.EventParams

object NoOpEvent19 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加任何额外参数
    }
}
