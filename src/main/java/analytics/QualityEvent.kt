/*
 * Adds the clarity description string under the quality key when invoked.
 */
package analytics

import tracking.EventParams

/**
 * 添加视频清晰度信息的事件数据
 * @param quality 清晰度描述
 */
class QualityEvent(private val quality: String) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putString("quality", quality)
    }
}
