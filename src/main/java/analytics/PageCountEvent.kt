/*
 * Adds the page count under pageCount, converted to its decimal string form.
 */
package analytics

import tracking.EventParams

/**
 * 添加页数信息的事件数据
 * @param pageCount 页数
 */
class PageCountEvent(private val pageCount: Int) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putString("pageCount", pageCount.toString())
    }
}
