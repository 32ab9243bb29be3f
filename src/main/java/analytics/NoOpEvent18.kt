/*
 * Single instance that adds no custom keys when applied to parameters.
 */
package analytics

import tracking.EventParams

object NoOpEvent18 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加任何自定义参数
    }
}
