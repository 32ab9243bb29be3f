/*
 * Single shared handler; calling it adds nothing to the event parameters.
 */
package analytics

import tracking.EventParams

object NoOpEvent13 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 不需要添加任何额外参数
    }
}
