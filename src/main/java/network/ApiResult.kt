package network

import com.nornelix.base.exption.HandleException

/**
 * What a repository hands its caller in place of the raw response: the data of a success, or the
 * error the server answered with.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()

    /** Callers read the error as exception, error or data; the three are one. */
    data class Failure(val exception: HandleException) : ApiResult<Nothing>() {
        val error get() = exception
        val data get() = exception
    }
}
