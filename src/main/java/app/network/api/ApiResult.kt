package app.network.api

import retrofit2.Call
import retrofit2.HttpException

/**
 * The outcome of a backend or store call: its value, or the error that ended it.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()

    data class Failure(val throwable: Throwable) : ApiResult<Nothing>()

    companion object {
        inline fun <T> of(block: () -> T): ApiResult<T> =
            try {
                Success(block())
            } catch (e: Exception) {
                Failure(e)
            }
    }
}

fun <T> ApiResult<T>.getOrNull(): T? = (this as? ApiResult.Success)?.value

fun <T> ApiResult<T>.getOrThrow(): T =
    when (this) {
        is ApiResult.Success -> value
        is ApiResult.Failure -> throw throwable
    }

inline fun <T, R> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> =
    when (this) {
        is ApiResult.Success -> ApiResult.Success(transform(value))
        is ApiResult.Failure -> this
    }

/**
 * Runs the call on the calling thread; a non-2xx answer becomes a Failure with its HttpException.
 */
fun <T> safeCall(call: Call<T>): ApiResult<T?> =
    ApiResult.of {
        val response = call.execute()
        if (!response.isSuccessful) throw HttpException(response)
        response.body()
    }
