/*
 * No-op parameter filler: invoking it changes nothing in the given parameters.
 */
package analytics

import tracking.EventParams

object NoOpEvent09 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 不需要任何自定义参数
    }
}
