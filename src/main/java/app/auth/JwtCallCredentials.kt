package app.auth

import app.repository.AuthInterceptor
import io.grpc.CallCredentials
import io.grpc.Metadata
import io.grpc.Status
import java.util.concurrent.Executor

/**
 * Adds a token from AuthInterceptor.fetchToken to every call under the ASCII metadata key "jwt".
 * The fetch runs on the executor that gRPC supplies, and any exception fails the call as
 * UNAUTHENTICATED.
 */
class JwtCallCredentials(private val jwtTokenRepository: AuthInterceptor) : CallCredentials() {

    private fun Metadata.applyToken() {
        put(
            Metadata.Key.of("jwt", Metadata.ASCII_STRING_MARSHALLER),
            jwtTokenRepository.fetchToken() ?: "Failed to fetch token"
        )
    }

    override fun applyRequestMetadata(requestInfo: RequestInfo, executor: Executor?, applier: MetadataApplier?) {
        // If the executor is null, nothing runs and the applier is never called.
        executor?.execute {
            try {
                val headers = Metadata()
                headers.applyToken()
                applier?.apply(headers)
            } catch (t: Throwable) {
                applier?.fail(Status.UNAUTHENTICATED.withCause(t))
            }
        }
    }
}
