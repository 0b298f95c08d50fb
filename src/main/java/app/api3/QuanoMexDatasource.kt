/*
 * Wraps a gRPC pack-riding service for the UI. Each request method builds a protobuf message and
 * runs the blocking stub call off the main thread inside a main-dispatcher coroutine. It then
 * publishes Loading, followed by Success or Error, through a LiveData. One lazily created channel
 * backs both stubs, and a state watcher started in init rebuilds the stubs and calls
 * refreshListener each time the channel becomes READY again after its first READY. Pack streams
 * run in a shared cancellable gRPC Context, so cancelAll stops streams and coroutines together,
 * and shutdown also closes the channel.
 */
package app.api3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.ErrorReporter
import app.auth.GrpcChannels
import app.auth.GrpcNetworkBoundResource
import app.core.AppExecutors
import app.datasource.RiserClient
import app.geocoding.JwtEndpoint
import app.network.api.ApiFactory
import app.repository.AuthInterceptor
import app.repository.Resource
import app.ride.MemberStatus
import app.ride.Pack
import app.ride.PackMembership
import app.ride.PackRidingGrpc
import app.ride.PackRidingGrpc.PackRidingBlockingStub
import app.ride.PackRidingGrpc.PackRidingStub
import app.ride.PackUserRef
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import io.grpc.ConnectivityState
import io.grpc.Context
import io.grpc.ManagedChannel
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import quanomex.toQuanomex
import quanomex.toProto

class QuanoMexDatasource(refreshListener: (() -> Unit)?): ErrorReporter {

	/**
	 * Mutable because refreshStubs replaces both stubs after a reconnect; every call reads
	 * whichever stub is current when it runs.
	 */
	private var blockingStub: PackRidingBlockingStub
	private var asyncStub: PackRidingStub
	override val authInterceptor =
		AuthInterceptor(JwtRepository(ApiFactory.factory.create<JwtEndpoint>(JwtEndpoint::class.java)), RiserClient.instance.localJwtTokenStore)
	private val callCredentials = GrpcChannels.createCallCredentials(authInterceptor)
	/**
	 * Only settable here; it is invoked on each READY after the first, never on the initial
	 * connection.
	 */
	var refreshListener: (() -> Unit)? = refreshListener
		private set
	/**
	 * Must stay declared above init, because init reads channel and initializers run in
	 * declaration order.
	 */
	private val channelLazy: Lazy<ManagedChannel> = lazy { createChannel() }
	// Cancellable gRPC context in which the pack tracking stream runs
	private var streamStubLazy: Lazy<Context.CancellableContext> = lazy { createStreamStub() }
	/**
	 * Stays false until the channel first reaches READY, which separates the initial connect from
	 * later reconnects.
	 */
	private var readyNotified = false
	/**
	 * A random per-instance prefix so log lines from several datasources can be told apart.
	 */
	private val logTag = UUID.randomUUID().toString()
	/**
	 * SupervisorJob keeps one failed launch from cancelling the others, and cancelChildren in
	 * cancelAll leaves the scope usable for later requests.
	 */
	private val job = SupervisorJob()
	private val scope = CoroutineScope(Dispatchers.Main + job)
	private val mainExecutor = AppExecutors.instance.mainThread

	init {
		blockingStub = PackRidingGrpc.newBlockingStub(channel)
			.withCallCredentials(callCredentials)
			.withCompression("gzip")

		asyncStub = PackRidingGrpc.newStub(channel)
			.withCallCredentials(callCredentials)
			.withCompression("gzip")

		// Passing true asks an idle channel to start connecting; watching begins from that state.
		watchState(channel.getState(true))
	}

	private fun createChannel() = GrpcChannels.createChannel()

	private fun createStreamStub() = Context.current().withCancellation()

	// Re-registers itself on every change; the first READY is only noted, later ones mean a reconnect
	private fun watchState(state: ConnectivityState) {
		channel.notifyWhenStateChanged(state) {
			// Passing false only reads the state without triggering a connection attempt.
			val newState = channel.getState(false)
			if (newState != null) {
				Logger.log("$logTag notifyWhenStateChanged($readyNotified) $newState")

				if (newState == ConnectivityState.READY) {
					if (!readyNotified) {
						readyNotified = true
					} else {
						refreshStubs()
						Logger.log("$logTag refreshListener null = ${refreshListener == null}")
						refreshListener?.invoke()
					}
				}
				// notifyWhenStateChanged fires once per registration, so the watch is renewed with
				// the state just seen; the chain ends only if the state read is null.
				watchState(newState)
			}
		}
	}

	private fun refreshStubs() {
		Logger.log("$logTag refreshStubs")
		blockingStub = PackRidingGrpc.newBlockingStub(channel)
			.withCallCredentials(callCredentials)

		asyncStub = PackRidingGrpc.newStub(channel)
			.withCallCredentials(callCredentials)
	}

	fun cancelAll() {
		// Cancelling the shared context stops every stream started through observeQuanoMex;
		// a fresh lazy context is installed so later streams run in a live context.
		getStreamStub().cancel(null)
		streamStubLazy = lazy { createStreamStub() }
		job.cancelChildren()
	}

	fun shutdown() {
		cancelAll()
		channel.shutdown()
	}

	override val channel: ManagedChannel get() = channelLazy.value

	private fun getStreamStub(): Context.CancellableContext = streamStubLazy.value

	/**
	 * Creates a pack whose only member is the creator; meetingPoint serves both as the pack's
	 * meeting point and as the member's location.
	 */
	fun createQuanoMex(userId: Long, packName: String, bikeId: Long?, isPublic: Boolean, meetingPoint: PackLocation, battery: Int)
			: LiveData<Resource<Quanomex>> {
		val result = MutableLiveData<Resource<Quanomex>>()
		result.value = Resource.LoadingResource(null)


		scope.launch(Dispatchers.Main) {
			val mb = MemberStatus.newBuilder()
				.setUserId(userId)
				.setBattery(battery)
				.setLocation(meetingPoint.toProto())
			// The bike id is set only when given, otherwise the proto field keeps its default.
			bikeId?.run {
				mb.setBikeId(bikeId)
			}

			val b = Pack.newBuilder()
				.setName(packName)
				.setMeetingPoint(meetingPoint.toProto())
				.setPublic(isPublic)
				.addMember(mb.build())

			try {
				// The blocking call runs on Default so the main thread is not blocked, and the
				// result is assigned back on Main, where setting LiveData.value is allowed.
				val grpcResult = withContext(Dispatchers.Default) {
					blockingStub.create(b.build())
				}

				result.value = Resource.SuccessResource(grpcResult.toQuanomex())
			} catch (e: Exception) {
				// Any exception, including gRPC status errors, becomes an ErrorResource tagged
				// with this instance and method.
				result.value = Resource.ErrorResource(wrapError(e, "$logTag createQuanoMex"), null)
			}
		}

		return result
	}

	/**
	 * Inner class so its log tag carries this instance's logTag; it converts each streamed Pack
	 * into a Quanomex.
	 */
	private inner class PackObserver(mainThreadExecutor: Executor, grpcErrorChecker: ErrorReporter)
		: GrpcNetworkBoundResource<Pack, Quanomex>(mainThreadExecutor, "$logTag PackObserver", grpcErrorChecker) {

		override fun convert(response: Pack): Quanomex? = response.toQuanomex()
	}

	/**
	 * The request carries only the pack id. Each call opens a new stream with its own observer,
	 * and all of them end when cancelAll cancels the shared context.
	 */
	fun observeQuanoMex(packId: String): LiveData<Resource<Quanomex>> {
		val request = Pack.newBuilder().setId(packId).build()

		val packObserver = PackObserver(mainExecutor, this)
		// Starting the call inside the cancellable context binds the stream to it, which is what
		// lets cancelAll stop it.
		getStreamStub().run(Runnable { asyncStub.trackPack(request, packObserver) })
		return packObserver.result()
	}

	fun joinQuanoMex(userId: Long, bikeId: Long?, packId: String, location: PackLocation, battery: Int): LiveData<Resource<Void>> {
		val result = MutableLiveData<Resource<Void>>()
		result.value = Resource.LoadingResource(null)


		scope.launch(Dispatchers.Main) {
			val mb = MemberStatus.newBuilder()
				.setUserId(userId)
				.setBattery(battery)
				.setLocation(location.toProto())
			bikeId?.run {
				mb.setBikeId(bikeId)
			}

			val b = PackMembership.newBuilder()
				.setMember(mb)
				.setPackId(packId)

			try {
				val grpcResult = withContext(Dispatchers.Default) {
					blockingStub.join(b.build())
				}

				// The payload is null because callers only need to know that joining succeeded.
				result.value = Resource.SuccessResource(null)
			} catch (e: Exception) {
				result.value = Resource.ErrorResource(wrapError(e, "$logTag joinQuanoMex"), null)
			}
		}

		return result
	}

	fun nearbyPackRides(location: PackLocation): LiveData<Resource<List<Quanomex>>> {
		val result = MutableLiveData<Resource<List<Quanomex>>>()
		result.value = Resource.LoadingResource(null)


		scope.launch(Dispatchers.Main) {
			try {
				val grpcResult =
				withContext(Dispatchers.IO) {
					blockingStub.listPacks(location.toProto()).packsList.map { it.toQuanomex() }
				}

				result.value = Resource.SuccessResource(grpcResult)
			} catch (e: Exception) {
				result.value = Resource.ErrorResource(wrapError(e, "$logTag nearbyPackRides"), null)
			}
		}

		return result
	}

	/**
	 * Removes the user from the pack via the kick call; success likewise carries no payload.
	 */
	fun removeMemberFromQuanoMex(userId: Long, packId: String): LiveData<Resource<Void>> {
		val result = MutableLiveData<Resource<Void>>()
		result.value = Resource.LoadingResource(null)


		scope.launch(Dispatchers.Main) {
			val ref = PackUserRef.newBuilder()
				.setUserId(userId)
				.setPackId(packId).build()

			try {
				withContext(Dispatchers.Default) {
					blockingStub.kick(ref)
				}

				result.value = Resource.SuccessResource(null)
			} catch (e: Exception) {
				result.value = Resource.ErrorResource(wrapError(e, "$logTag removeMemberFromQuanoMex"), null)
			}
		}

		return result
	}
}
