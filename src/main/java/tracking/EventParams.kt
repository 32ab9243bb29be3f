package tracking

import android.os.Bundle

/**
 * The parameters of one analytics event, filled by the `(EventParams) -> Unit` classes of
 * package analytics and handed on by EventTracker as a Bundle.
 */
class EventParams {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)

    fun putString(key: String, value: String) = bundle.putString(key, value)

    fun putLong(key: String, value: Long) = bundle.putLong(key, value)
}
