/*
 * Streams the local rider's pack status to the gRPC PackRiding service over one long-lived client
 * stream opened with recordStatus. updatePack builds a MemberStatus from the given flags and
 * readings, opens the stream inside a cancellable gRPC Context if none is open, and pushes a
 * PackStatusRequest onto it. A watcher on the channel treats the first READY state as the initial
 * connect and each later READY as a reconnect, which ends the old stream and rebuilds the stub so
 * the next update opens a fresh one. Stream errors also drop the stream, and a FailedCondition
 * error runs clearPack instead of the default error handling.
 */
package app.api3

import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import com.ixrivik.riserkit.datasource.util.FailedCondition
import app.core.AppExecutors
import app.core.isChannelReady
import app.datasource.RiserClient
import app.network.api.ApiFactory
import app.geocoding.JwtEndpoint
import io.grpc.ConnectivityState
import io.grpc.Context
import io.grpc.ManagedChannel
import io.grpc.stub.StreamObserver
import java.util.concurrent.Executor
import logging.Logger2
import quanomex.toProto
import app.repository.AuthInterceptor
import app.ride.EmptyMessage
import app.ride.MemberStatus
import app.ride.PackRidingGrpc
import app.ride.PackStatusRequest
import app.auth.ErrorReporter
import app.auth.GrpcChannels
import app.auth.GrpcNetworkBoundResource

class QuanoMexUpdater(val clearPack: () -> Unit) : ErrorReporter {

    /**
     * Set on the first READY state; every later READY is handled as a reconnect.
     */
    private var connected = false
    /**
     * Request side of the current recordStatus stream; null means the next updatePack opens a new
     * one.
     */
    private var activeUpdate: StreamObserver<PackStatusRequest>? = null

    override val authInterceptor = AuthInterceptor(
            JwtRepository(ApiFactory.factory.create(JwtEndpoint::class.java)),
            RiserClient.instance.localJwtTokenStore
    )

    override val channel by lazy { createChannel() }
    private val stubBuilderLazy: Lazy<Context.CancellableContext> = lazy { createStubBuilder() }
    private val stubBuilder by stubBuilderLazy
    private val callOptions = GrpcChannels.createCallCredentials(authInterceptor)
    private val executor = AppExecutors.instance.mainThread


    private fun createChannel(): ManagedChannel {
        return GrpcChannels.createChannel()
    }

    private fun createStubBuilder(): Context.CancellableContext {
        return Context.current().withCancellation()
    }

    /**
     * Declared after callOptions, which it reads during construction; the first stub adds the auth
     * call credentials and gzip compression.
     */
    private var asyncStub: PackRidingGrpc.PackRidingStub = PackRidingGrpc.newStub(channel).withCallCredentials(callOptions).withCompression("gzip")

    init {
        // getState(true) also asks an idle channel to start connecting, and watching begins from
        // the state it returns.
        watchState(channel.getState(true))
    }

    // Listens for the next change away from the given state.
    private fun watchState(state: ConnectivityState) {
        channel.notifyWhenStateChanged(state) { onStateChanged() }
    }

    private fun onStateChanged() {
        // getState(false) only reads the state and does not trigger a connection attempt.
        val state = channel.getState(false)
        if (state != null) {
            Logger2.log("notifyWhenStateChanged($connected) $state")
            // For example IDLE, then CONNECTING, then READY sets connected; a later
            // TRANSIENT_FAILURE followed by READY calls reconnect2.
            if (state == ConnectivityState.READY) {
                if (!connected) {
                    connected = true
                } else {
                    Logger2.log("reconnect($connected)")
                    reconnect2()
                }
            }
            // notifyWhenStateChanged fires only once per registration, so the watch is
            // re-registered after every change.
            watchState(state)
        }
    }


    private fun reconnect2() {
        if (channel.isChannelReady()) {
            activeUpdate?.onCompleted()
            // The rebuilt stub keeps the call credentials but not the gzip setting.
            asyncStub = PackRidingGrpc.newStub(channel).withCallCredentials(callOptions)
            // Clearing activeUpdate makes the next updatePack open its stream on the new stub.
            activeUpdate = null
        }
    }

    private fun createUpdater() {
        Logger2.log("Create new updater")
        activeUpdate = asyncStub.recordStatus(PackUpdateObserver(executor, this))
    }

    fun close() {
        activeUpdate?.onCompleted()
        // Cancelling the context also cancels the stream that createUpdater started inside it.
        stubBuilder.cancel(null)
        channel.shutdown()
    }

    fun updatePack(myUid: Long, packId: String, location: PackLocation, battery: Int, bikeId: Long?, packstati: List<PackMemberStatus>, fuel: Float) {
        // Each PackMemberStatus found in packstati sets its matching flag; statuses that are
        // absent stay false and duplicates change nothing.
        val memberBuilder = MemberStatus.newBuilder()
                .setUserId(myUid)
                .setNeedsFuel(packstati.contains(PackMemberStatus.NEEDS_FUEL))
                .setNeedsToStop(packstati.contains(PackMemberStatus.NEEDS_STOP))
                .setLowBattery(packstati.contains(PackMemberStatus.LOW_BATTERY))
                .setTooFarAway(packstati.contains(PackMemberStatus.TOO_FAR_AWAY))
                .setOffline(packstati.contains(PackMemberStatus.OFFLINE))
                .setHazardlight(packstati.contains(PackMemberStatus.HAZARD_LIGHT))
                .setFollow(packstati.contains(PackMemberStatus.FOLLOW))
                .setReadyToRace(packstati.contains(PackMemberStatus.READY_TO_RACE))
                .setSlowDown(packstati.contains(PackMemberStatus.SLOW_DOWN))
                .setLocation(location.toProto())
                .setBattery(battery)
                .setFuel(fuel)
        // bikeId is set only when non-null; otherwise the proto default is sent.
        bikeId?.let {
            memberBuilder.setBikeId(bikeId)
        }
        Logger2.log("Updater(${activeUpdate != null}) ${channel.getState(true)}")
        if (activeUpdate == null) {
            // Running createUpdater inside the cancellable context ties the new stream to it, so
            // close() can cancel it.
            stubBuilder.run(Runnable { this.createUpdater() })
        }
        activeUpdate?.onNext(PackStatusRequest.newBuilder().setMember(memberBuilder).setPackId(packId).build())
    }

    private inner class PackUpdateObserver(mainThreadExecutor: Executor, grpcErrorChecker: ErrorReporter) : GrpcNetworkBoundResource<EmptyMessage, Void>(mainThreadExecutor, "EmptyUpdateObserver", grpcErrorChecker) {
        /**
         * The server replies with an empty message, so there is nothing to convert and the result
         * is null.
         */
        override fun convert(response: EmptyMessage): Void? {
            return null
        }

        override fun onError(grpcException: Throwable) {
            // The stream is finished after an error, so the next updatePack opens a fresh one.
            activeUpdate = null
            val mappedException = grpcErrorChecker.wrapError(grpcException, methodName)
            // A FailedCondition clears the pack and skips the base class error handling.
            if (mappedException is FailedCondition) {
                clearPack.invoke()
                return
            }
            super.onError(grpcException)
        }
    }
}
