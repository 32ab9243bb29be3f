/*
 * Writes the given quality string under the quality key of the event parameters.
 */
package analytics

import tracking.EventParams

/**
 * 添加quality字符串参数的事件数据
 * @param quality 画质字符串
 */
class QualityStringEvent(private val quality: String) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putString("quality", quality.toString())
    }
}
