/*
 * Puts the popup ID string under the popup_id key of each event's parameters.
 */
package analytics

import tracking.EventParams

/**
 * popupId事件数据类
 * 用于添加popup_id参数到事件中
 *
 * @param popupId 弹窗ID字符串
 */
class PopupIdEvent(private val popupId: String) : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        params.putString("popup_id", popupId.toString())
    }
}
