package app.auth

import app.config.AppConfig
import app.grpc.GrpcChannelBuilder
import app.repository.AuthInterceptor
import io.grpc.CallCredentials
import io.grpc.ManagedChannel

/**
 * Creates the gRPC channel and the JWT call credentials.
 */
object GrpcChannels {

    fun createChannel(): ManagedChannel {
        val url = AppConfig.getInstance().quanoMexUrl

        val channelBuilder = GrpcChannelBuilder.forAddress(url.first, url.second)
        channelBuilder.context(AppConfig.getInstance().context)
        // Retries are enabled for every call made on this channel.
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
