/*
 * Writes the holder's current duration and the fragment's play list size into the event parameters
 * when invoked.
 */
package analytics

import androidx.fragment.app.Fragment
import com.nornelix.daqiandy.ui.recommend.RecommendFragment
import kotlin.jvm.internal.Ref
import tracking.EventParams

/**
 * 更新时长和播放次数
 * @param duration 更新时长
 */
class DurationPlayCountEvent(private val duration: Ref.LongRef, private val fragment: Fragment) : (EventParams) -> Unit {

    override fun invoke(params: EventParams) {
        params.putLong("duration", duration.element)
        // Requires a RecommendFragment, else the cast throws; the count goes out as text.
        params.putString("playCount", (fragment as RecommendFragment).getPlayList().size.toString())
    }
}
