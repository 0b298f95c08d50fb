/*
 * Opens its own gRPC channel, attaches call credentials from a JWT-backed auth interceptor, and
 * uses a blocking, gzip-compressed stub to send a kick request for a user and pack id, reporting
 * failures through ErrorReporter's wrapError.
 */
package app.core

import app.api3.JwtRepository
import app.auth.ErrorReporter
import app.auth.GrpcChannels
import app.datasource.RiserClient
import app.geocoding.JwtEndpoint
import app.network.api.ApiFactory
import app.repository.AuthInterceptor
import app.ride.PackRidingGrpc
import app.ride.PackUserRef
import io.grpc.CallCredentials
import io.grpc.ManagedChannel

internal class PackFinisher : ErrorReporter {
    override val channel: ManagedChannel
    override val authInterceptor: AuthInterceptor
    private val callCredentials: CallCredentials
    private val stub: PackRidingGrpc.PackRidingBlockingStub

    init {
        channel = GrpcChannels.createChannel()
        authInterceptor = AuthInterceptor(
            JwtRepository(
                ApiFactory.factory.create(
                    JwtEndpoint::class.java
                )
            ), RiserClient.instance.localJwtTokenStore
        )
        callCredentials = GrpcChannels.createCallCredentials(authInterceptor)
        stub = PackRidingGrpc.newBlockingStub(channel)
            .withCallCredentials(callCredentials)
            .withCompression("gzip")
    }

    /**
     * Shuts down the channel created in init, after which the stub cannot start new calls.
     */
    fun shutdown() {
        channel.shutdown()
    }

    /**
     * Blocks until the kick call returns; yields true on success and false after any exception has
     * been passed to wrapError with the tag closePackFinisher.
     */
    fun closePack(userId: Long, packId: String): Boolean {
        val ref = PackUserRef.newBuilder()
            .setUserId(userId)
            .setPackId(packId)
            .build()

        try {
            stub.kick(ref)
            return true
        } catch (error: Exception) {
            wrapError(error, "closePackFinisher")
            return false
        }
    }
}
