/*
 * Maps a numeric share type to a text label under share_type.
 */
package analytics

import tracking.EventParams

/**
 * 添加分享类型参数的事件数据
 * @param shareType 分享类型，1表示复制链接，2表示分享应用，3表示更多分享方式
 */
class ShareTypeEvent(private val shareType: Int) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        // For example 2 yields shareapk; any value outside 1 to 3 adds nothing.
        when (shareType) {
            1 -> params.putString("share_type", "copylink")
            2 -> params.putString("share_type", "shareapk")
            3 -> params.putString("share_type", "more")
        }
    }
}
