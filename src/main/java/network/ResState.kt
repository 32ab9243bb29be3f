package network

import com.nornelix.base.exption.HandleException

/**
 * A request's outcome as the older repositories return it: the data, or the error.
 */
sealed class ResState<out T> {
    data class Success<out T>(val data: T?) : ResState<T>()
    data class Error(val exception: HandleException) : ResState<Nothing>()
}
