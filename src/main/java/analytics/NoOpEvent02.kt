/*
 * Single shared instance whose invoke adds nothing to the given parameters.
 */
package analytics

import tracking.EventParams

object NoOpEvent02 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加任何自定义参数
    }
}
