/*
 * The outcome of a share-service call as the repositories hand it on: Success with the reply data,
 * Error with the server's or the exception's message, or Loading when no request could be sent.
 */
package app.network.crypt

enum class ResultStatus { SUCCESS, ERROR, LOADING }

sealed class ApiResult<out T>(val status: ResultStatus, val data: T?, val message: String?) {
    class Success<out T>(data: T) : ApiResult<T>(ResultStatus.SUCCESS, data, null)
    class Error<out T>(message: String, data: T? = null) : ApiResult<T>(ResultStatus.ERROR, data, message)
    class Loading<out T>(data: T? = null) : ApiResult<T>(ResultStatus.LOADING, data, null)

    override fun toString(): String = "ApiResult(status=$status, data=$data, message=$message)"
}
