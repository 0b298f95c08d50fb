package app.api

import app.location2.Clock
import com.ixrivik.riserkit.model.mapping.ErrorResponse
import com.ixrivik.riserkit.network.ApiErrorException
import com.ixrivik.riserkit.network.ApiNotFoundException
import com.ixrivik.riserkit.network.ConflictException
import com.ixrivik.riserkit.network.ExpireException
import com.ixrivik.riserkit.network.NoAccessException
import com.ixrivik.riserkit.network.OfflineException
import cz.d0_2
import cz.y_2
import h20.s_2
import m20.a_2
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

interface ApiErrorMapper {
    /**
     * Each read builds a new body from the current clock, so the value is never cached.
     */
    val timeStamp: d0_2
        get() = toRequestBody(Clock.timestamp())

    /**
     * Any failure while reading the error body becomes a generic Exception that carries the status
     * code.
     */
    private fun errorFromResponse(response: s_2<*>): Exception? {
        return try {
            val code = response.b()
            val errorBody = response.d()
            createException(code, errorBody?.p())
        } catch (e: Exception) {
            a_2.a.e(e, "Failed to parse error body")
            Exception("Failed to parse error body ${response.b()}")
        }
    }

    /**
     * 4xx codes map to typed exceptions: 403 and any unlisted 4xx such as 401 or 422 become
     * NoAccessException, and 400 parses the body. Other codes become a plain Exception.
     */
    fun createException(code: Int, errorString: String?): Exception {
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
        return if (!errorString.isNullOrEmpty()) {
            val error = try {
                val response = ErrorResponse.fromJson(errorString)
                // Reads the error code so a response with a missing error part counts as a parse
                // failure.
                response.error.code
                response
            } catch (e: Exception) {
                a_2.a.e(e, "Failed to parse error response body")
                ErrorResponse.empty("Failed to parse error response body: $errorString")
            }
            ApiErrorException(error)
        } else {
            ApiErrorException(ErrorResponse.empty("Empty error body for code 400"))
        }
    }

    fun toRequestBody(value: String): d0_2 {
        // The media type is multipart/form-data even for a plain string value.
        val mediaType = y_2.e.b("multipart/form-data")
        return d0_2.a.e(value, mediaType)
    }

    /**
     * IOException is listed last and covers the three subclasses before it, so any network IO
     * failure maps to OfflineException.
     */
    fun Exception.toAppException(): Exception {
        return when (this) {
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException,
            is IOException -> OfflineException()
            is HttpException -> {
                val response = this.response()
                if (response != null) {
                    this@ApiErrorMapper.errorFromResponse(response) ?: this
                } else {
                    this
                }
            }
            else -> this
        }
    }
}
