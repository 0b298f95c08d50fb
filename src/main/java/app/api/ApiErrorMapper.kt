/*
 * Turns failures of web-client calls into the app's exception types. doThrowingNetworkCall runs a
 * call and rethrows any exception through toAppException, which maps network I/O errors to
 * OfflineException and sends HTTP error responses through errorFromResponse to createException,
 * which picks a type by status code. A 400 body goes on to parseErrorResponse, which wraps the
 * parsed ErrorResponse in ApiErrorException. The interface also builds multipart text parts, such
 * as the timestamp part.
 */
package app.api

import app.location2.Clock
import com.ixrivik.riserkit.model.mapping.ErrorResponse
import com.ixrivik.riserkit.network.ApiErrorException
import com.ixrivik.riserkit.network.ApiNotFoundException
import com.ixrivik.riserkit.network.ConflictException
import com.ixrivik.riserkit.network.ExpireException
import com.ixrivik.riserkit.network.NoAccessException
import com.ixrivik.riserkit.network.OfflineException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import timber.log.Timber
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

interface ApiErrorMapper {
    /**
     * Computed on every read, so each access formats the current time again and builds a new part.
     */
    val timeStamp: RequestBody
        get() = toRequestBody(Clock.formatNow())

    /**
     * Reads the whole error body as a string; if reading it or building the exception throws, a
     * generic exception carrying only the status code is returned instead.
     */
    private fun errorFromResponse(response: Response<*>): Exception? {
        return try {
            val code = response.code()
            val errorBody = response.errorBody()
            createException(code, errorBody?.string())
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse error body")
            Exception("Failed to parse error body ${response.code()}")
        }
    }

    fun createException(code: Int, errorString: String?): Exception {
        // Only 4xx codes get specific types. For example, 500 with body "x" becomes a plain
        // Exception "500 => x", while 401 or 422 reach the else branch as NoAccessException. For
        // 404 the body is dropped.
        return if (code in 400..499)
            when (code) {
                403 -> NoAccessException("$code => $errorString")
                404 -> ApiNotFoundException()
                410 -> ExpireException("$code => $errorString")
                409 -> ConflictException(errorString)
                400 -> parseErrorResponse(errorString)
                else -> NoAccessException("$code => $errorString")
            }
        else Exception("$code => $errorString")
    }

    private fun parseErrorResponse(errorString: String?): Exception {
        // A null or empty body still yields an ApiErrorException, with a placeholder
        // ErrorResponse.
        return if (!errorString.isNullOrEmpty()) {
            val error = try {
                val response = ErrorResponse.fromJson(errorString)
                // The value is read only so that a response whose error part can't be read fails
                // inside the try and takes the fallback below.
                response.error.code
                response
            } catch (e: Exception) {
                Timber.e(e, "Failed to parse error response body")
                ErrorResponse.empty("Failed to parse error response body: $errorString")
            }
            ApiErrorException(error)
        } else {
            ApiErrorException(ErrorResponse.empty("Empty error body for code 400"))
        }
    }

    fun toRequestBody(value: String): RequestBody {
        // Each string is sent as a multipart/form-data part.
        val mediaType = "multipart/form-data".toMediaType()
        return value.toRequestBody(mediaType)
    }

    /**
     * Runs one call of a web client; any failure leaves as the app exception of toAppException.
     */
    suspend fun <T> doThrowingNetworkCall(call: suspend () -> T): T {
        // Only Exception is caught, so Errors pass through untouched; a CancellationException
        // reaches the else branch of toAppException and is rethrown unchanged.
        return try {
            call()
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    fun Exception.toAppException(): Exception {
        // The IOException branch also covers the three subclasses listed above it, so any
        // IOException becomes OfflineException. HttpException is not an IOException, so it reaches
        // its own branch.
        return when (this) {
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException,
            is IOException -> OfflineException()
            is HttpException -> {
                val response = this.response()
                if (response != null) {
                    // The label is needed because inside this extension `this` is the exception. A
                    // null result keeps the original HttpException.
                    this@ApiErrorMapper.errorFromResponse(response) ?: this
                } else {
                    this
                }
            }
            else -> this
        }
    }
}
