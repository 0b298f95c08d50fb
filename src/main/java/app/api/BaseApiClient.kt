/*
 * Runs Retrofit calls and turns each outcome into an onSuccess or onError callback. It tracks
 * in-flight calls in pendingCalls so that cancelAll can stop them. executeCall runs the call
 * synchronously, and CallbackAdapter handles the asynchronous Callback path. Both paths remove the
 * finished call before calling back and map network exceptions to OfflineError. Both send
 * non-success responses through parseError and errorForCode, which pick an Error subclass from the
 * status code.
 */
package app.api

import com.ixrivik.riserkit.model.mapping.ErrorResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseApiClient {
    /**
     * Calls are removed as they complete in executeCall and CallbackAdapter; cancelAll cancels and
     * empties the list.
     */
    var pendingCalls = ArrayList<Call<*>?>()
        private set

    /**
     * Codes outside 400..499 give a plain Error, e.g. 500 with body "x" yields the message "500 =>
     * x"; unlisted 4xx codes such as 401 fall through to ApiStatusError.
     */
    private fun errorForCode(code: Int, body:String?) : Error {
        if (code !in 400..499)
            return Error("$code => $body")

        return when(code) {
            400 -> parseBadRequestError(body)
            403 -> ApiStatusError("$code => $body")
            404 -> NotFoundError()
            409 -> ConflictError(body)
            410 -> GoneError("$code => $body")
            else -> ApiStatusError("$code => $body")
        }
    }

    /**
     * Only a 400 body is parsed as JSON; a null or empty body and a parse failure both yield a
     * plain Error instead of ErrorResponseError.
     */
    private fun parseBadRequestError(errorResponse:String?) : Error {
        if (errorResponse.isNullOrEmpty())
            return Error("Empty error body for code 400")
        val response = try {
            ErrorResponse.fromJson(errorResponse)
        } catch (e:Exception) {
            Timber.e(e,"Failed to parse error response body")
            return Error("Failed to parse error response body for code 400: '$errorResponse'")
        }
        return ErrorResponseError(response)
    }

    /**
     * Any exception while reading the error body or building the error is swallowed and replaced
     * by a generic Error naming the status code.
     */
    private fun <T> parseError(response: Response<T>): Error {
        val code = response.code()
        try {
            return errorForCode(code, response.errorBody()?.string())
        } catch (e:Exception){
        }
        return Error("Failed to parse error body ${response.code()}")
    }

    /**
     * Each tracked call is cancelled before the list is dropped.
     */
    fun cancelAll() {
        pendingCalls.forEach { it?.cancel() }
        pendingCalls.clear()
    }

    /**
     * Blocks on call.execute(), so both callbacks run on the calling thread before this method
     * returns.
     */
    protected fun <T> executeCall(call:Call<T>, onSuccess:(T) -> Unit, onError:(Error) -> Unit){
        pendingCalls.add(call)
        val response = try {
            call.execute()!!
        } catch ( e: Exception) {
            // Unknown host, timeout and refused connection count as offline; any other exception
            // becomes a generic Error with its message.
            when(e) {
                is UnknownHostException,
                is SocketTimeoutException,
                is ConnectException -> {onError(OfflineError())}
                else -> {
                    onError(Error("Retrofit error api ${e.message} // ${e.localizedMessage}"))
                }
            }
            // The call is removed on both the exception and the response path, so pendingCalls
            // does not keep finished calls.
            pendingCalls.remove(call)
            return
        }

        pendingCalls.remove(call)
        if (response.isSuccessful()) {
            // body() is nullable, and the unchecked cast lets null through, so a successful
            // response with no body, such as a Void call, reaches onSuccess as null.
            @Suppress("UNCHECKED_CAST")
            onSuccess.invoke(response.body() as T)
            return
        }
        val errorCode = response.code()
        // The request id is logged only when the server sent that header.
        val reqId = response.headers()["X-Request-Id"]
        if (reqId != null)
            Timber.e("Retrofit error code ${call.request().url} => $errorCode and X-Request-Id => $reqId")
        val err = parseError(response) ?: Error("Failed to parser api error")
        onError(err)

    }


    /**
     * Asynchronous counterpart of executeCall for Retrofit's Callback; being inner, it shares the
     * enclosing client's pendingCalls.
     */
    inner class CallbackAdapter<T>(private val onSuccess : (T) -> Unit, private val onError : (Error) -> Unit):
        Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            pendingCalls.remove(call)
            when {
                // A cancelled call is reported as AuthRefreshError with the request URL, and this
                // is checked before the offline exceptions.
                call.isCanceled() -> {
                    onError(AuthRefreshError(call.request().url.toString()))
                }
                t is UnknownHostException ||
                        t is SocketTimeoutException ||
                        t is ConnectException -> {
                    onError(OfflineError(t.message))
                }
                else -> {
                    if (!call.isCanceled()) {
                        // Logging is wrapped so that a failure while formatting the log still lets
                        // onError run.
                        try {
                            with(Timber) {
                                e(">>>>>>>Retrofit callback error start")
                                e(t)
                                e("Retrofit error api ${call.request().url}")
                                e("Retrofit error ${t::class.java.simpleName} => ${t.localizedMessage}")
                                e("<<<<<<<Retrofit callback error end")
                            }
                        } catch (e:Exception) {
                            Timber.e("Retrofit logging exception ${e.localizedMessage}")
                        }
                    }
                    onError(Error("Retrofit error api ${call.request().url}"))
                }
            }
        }

        /**
         * Success and error handling here match the tail of executeCall.
         */
        override fun onResponse(call: Call<T>, response: Response<T>) {
            pendingCalls.remove(call)
            if (response.isSuccessful()) {
                @Suppress("UNCHECKED_CAST")
                onSuccess.invoke(response.body() as T)
                return
            }
            val errorCode = response.code()
            val reqId = response.headers()["X-Request-Id"]
            if (reqId != null)
                Timber.e("Retrofit error code ${call.request().url} => $errorCode and X-Request-Id => $reqId")
            val err = parseError(response) ?: Error("Failed to parser api error")
            onError(err)
        }

    }

}
