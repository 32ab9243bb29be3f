package logging

import android.util.Log

/**
 * The app's log, written to logcat under one tag, or under the caller's tag where one is given.
 * The many names are the ones the callers use; each maps to a logcat level.
 */
object Logger {
    private const val TAG = "Daqiandy"

    fun verbose(msg: Any?) {
        Log.v(TAG, msg.toString())
    }

    fun d(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    fun d(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    fun debug(msg: Any?) = d(msg)

    fun debug(tag: String, msg: Any?) = d(tag, msg)

    fun log(msg: Any?) = d(msg)

    fun log(tag: String, msg: Any?) = d(tag, msg)

    fun logWithTag(tag: String, msg: Any?) = d(tag, msg)

    fun logDebug(msg: Any?) = d(msg)

    fun logMessage(msg: Any?) = d(msg)

    fun print(msg: Any?) = d(msg)

    /** Short name some callers use for a debug line. */
    fun c(msg: Any?) = d(msg)

    /** Short name some callers use for a debug line. */
    fun j(msg: Any?) = d(msg)

    fun i(msg: Any?) {
        Log.i(TAG, msg.toString())
    }

    fun info(msg: Any?) = i(msg)

    fun logInfo(msg: Any?) = i(msg)

    /** Error handlers pass the message of a failed request here; it goes to the log. */
    fun showMessage(msg: Any?) = i(msg)

    fun warn(msg: Any?) {
        Log.w(TAG, msg.toString())
    }

    fun e(msg: Any?) {
        if (msg is Throwable) Log.e(TAG, msg.message, msg) else Log.e(TAG, msg.toString())
    }

    fun error(msg: Any?) = e(msg)

    fun logError(msg: Any?) = e(msg)
}

/** Free form of [Logger.log]. */
fun log(msg: Any?) = Logger.log(msg)
