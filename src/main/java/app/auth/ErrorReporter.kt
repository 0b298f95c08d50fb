package app.auth

import app.repository.AuthInterceptor
import com.ixrivik.riserkit.datasource.util.CancelThrowable
import com.ixrivik.riserkit.datasource.util.FailedCondition
import com.ixrivik.riserkit.datasource.util.NotFoundThrowable
import com.ixrivik.riserkit.datasource.util.OfflineThrowable
import io.grpc.ManagedChannel
import io.grpc.Status
import logging.Logger2

/**
 * A client of the pack-riding service: its channel, the source of its JWT, and the mapping of the
 * service's failures to the app's throwables.
 */
interface ErrorReporter {
    val channel: ManagedChannel
    val authInterceptor: AuthInterceptor

    /**
     * Failures without a gRPC status, and codes the app does not handle, are returned unchanged.
     */
    fun wrapError(t: Throwable, methodName: String?): Throwable {
        val status = Status.fromThrowable(t)
        Logger2.error(t, "gRPC call $methodName failed with ${status.code}")
        return when (status.code) {
            Status.Code.NOT_FOUND -> NotFoundThrowable()
            Status.Code.FAILED_PRECONDITION -> FailedCondition(status.description)
            Status.Code.CANCELLED -> CancelThrowable()
            Status.Code.UNAVAILABLE -> OfflineThrowable(status.description)
            else -> t
        }
    }
}
