/*
 * Writes the given flag string under the flag key of the event parameters.
 */
package analytics

import tracking.EventParams

/**
 * 添加flag参数的事件数据
 * @param flag 标记值
 */
class FlagEvent(private val flag: String) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putString("flag", flag.toString())
    }
}
