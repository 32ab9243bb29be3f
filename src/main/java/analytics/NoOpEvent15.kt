/*
 * Singleton invoked with event parameters that it leaves entirely unchanged.
 */
package analytics

import tracking.EventParams

object NoOpEvent15 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 不需要额外添加任何参数
    }
}
