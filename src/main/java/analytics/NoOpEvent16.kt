/*
 * Shared object for events needing no parameters; invoke does nothing.
 */
package analytics

import tracking.EventParams

object NoOpEvent16 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 不需要添加任何参数
    }
}
