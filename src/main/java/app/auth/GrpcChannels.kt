/*
 * Builds an Android gRPC channel to the host and port in RiserClient.instance.quanoMexUrl, with
 * retries enabled, and wraps an AuthInterceptor in JwtCallCredentials so that calls can carry a
 * token.
 */
package app.auth

import app.datasource.RiserClient
import io.grpc.android.AndroidChannelBuilder
import app.repository.AuthInterceptor
import io.grpc.CallCredentials
import io.grpc.ManagedChannel

/**
 * Creates the gRPC channel and the JWT call credentials.
 */
object GrpcChannels {

    fun createChannel(): ManagedChannel {
        val url = RiserClient.instance.quanoMexUrl

        val channelBuilder = AndroidChannelBuilder.forAddress(url.first, url.second)
        // Giving AndroidChannelBuilder the Android context lets the channel follow the device's
        // network changes.
        channelBuilder.context(RiserClient.instance.context)
        channelBuilder.enableRetry()

        // Only port 443 uses TLS
        if (url.second != 443) {
            channelBuilder.usePlaintext()
        }

        return channelBuilder.build()
    }

    fun createCallCredentials(tokenRepository: AuthInterceptor): CallCredentials =
        JwtCallCredentials(tokenRepository)
}
