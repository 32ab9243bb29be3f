/*
 * Singleton handler that leaves the event parameters untouched when it is invoked.
 */
package analytics

import tracking.EventParams

/**
 * 不添加任何自定义参数的事件数据
 */
object NoOpEvent01 : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        // 不添加额外参数
    }
}
