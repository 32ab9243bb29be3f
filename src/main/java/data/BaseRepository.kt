package data

import com.nornelix.base.BaseResp
import com.nornelix.base.exption.HandleException
import network.ApiResult

/**
 * Base of the repositories: turns a BaseResp into an ApiResult.
 */
open class BaseRepository {
    fun <T> executeResp(resp: BaseResp<T>): ApiResult<T> =
        if (resp.code == 200) ApiResult.Success(resp.data) else ApiResult.Failure(HandleException(resp.code, resp.msg))
}
