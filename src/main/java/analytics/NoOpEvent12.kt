/*
 * Stateless singleton for events sent without any extra custom parameters.
 */
package analytics

import tracking.EventParams

object NoOpEvent12 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 无需添加额外参数
    }
}
