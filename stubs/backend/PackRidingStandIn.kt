/*
 * Stands in for the backend's gRPC pack-riding service (packriding.PackRiding: the methods of
 * app/ride/PackRidingGrpc), which can't be had here. A plaintext gRPC server (grpc-okhttp's
 * OkHttpServerBuilder) on a free localhost port that holds the pack rides in memory: who created
 * and joined each ride, the members' last status (position, battery, the messages they flag), and
 * streams every change to those who follow the ride. Each call carries the JWT that the REST
 * stand-in hands out (GET jwt/); its "sub" claim is the calling user. A ride ends when its creator
 * leaves it or its last member does; members still recording their status are then refused.
 */
package backend

import app.ride.EmptyMessage
import app.ride.MemberStatus
import app.ride.Pack
import app.ride.PackList
import app.ride.PackLocation2
import app.ride.PackRidingGrpc
import com.google.gson.JsonParser
import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import com.google.protobuf.WireFormat
import io.grpc.Context
import io.grpc.Contexts
import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.ServerCalls
import io.grpc.stub.StreamObserver
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class PackRidingStandIn {

    private class Ride(val id: String, val name: String, val meetingPoint: PackLocation2?, val public: Boolean, val admin: Long) {
        val members = LinkedHashMap<Long, MemberStatus>()
        val trackers = ArrayList<Pair<Long, StreamObserver<Pack>>>()
        val recorders = ArrayList<StreamObserver<EmptyMessage>>()
        val created = System.currentTimeMillis()
    }

    private val rides = LinkedHashMap<String, Ride>()
    private var server: Server? = null

    val port: Int
        get() = server!!.port

    @Synchronized
    fun start(): PackRidingStandIn {
        if (server != null) return this
        val auth = object : ServerInterceptor {
            override fun <Q, A> interceptCall(call: ServerCall<Q, A>, headers: Metadata, next: ServerCallHandler<Q, A>): ServerCall.Listener<Q> {
                val user = headers.get(JWT)?.let { userOf(it) }
                if (user == null) {
                    call.close(Status.UNAUTHENTICATED.withDescription("No valid JWT"), Metadata())
                    return object : ServerCall.Listener<Q>() {}
                }
                return Contexts.interceptCall(Context.current().withValue(USER, user), call, headers, next)
            }
        }
        server = OkHttpServerBuilder.forPort(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), InsecureServerCredentials.create())
            .addService(ServerInterceptors.intercept(service(), auth))
            .executor(Executors.newCachedThreadPool())
            .build()
            .start()
        return this
    }

    @Synchronized
    fun stop() {
        server?.shutdownNow()
        server = null
        rides.clear()
    }

    private fun service(): ServerServiceDefinition = ServerServiceDefinition.builder("packriding.PackRiding")
        .addMethod(PackRidingGrpc.getCreateMethod(), ServerCalls.asyncUnaryCall { req, out -> answer(out) { create(req) } })
        .addMethod(PackRidingGrpc.getJoinMethod(), ServerCalls.asyncUnaryCall { req, out -> answer(out) { join(fields(req)) } })
        .addMethod(PackRidingGrpc.getKickMethod(), ServerCalls.asyncUnaryCall { req, out -> answer(out) { kick(fields(req)) } })
        .addMethod(PackRidingGrpc.getListPacksMethod(), ServerCalls.asyncUnaryCall { req, out -> answer(out) { list(req) } })
        .addMethod(PackRidingGrpc.getTrackPackMethod(), ServerCalls.asyncServerStreamingCall { req, out -> track(req.id, out) })
        .addMethod(PackRidingGrpc.getRecordStatusMethod(), ServerCalls.asyncClientStreamingCall { out -> record(me(), out) })
        .build()

    private fun <T> answer(out: StreamObserver<T>, block: () -> T) {
        val reply = try {
            block()
        } catch (e: io.grpc.StatusException) {
            return out.onError(e)
        }
        out.onNext(reply)
        out.onCompleted()
    }

    private fun me(): Long = USER.get()

    private fun fail(status: Status, message: String): Nothing = throw status.withDescription(message).asException()

    private fun ride(id: String) = rides[id] ?: fail(Status.NOT_FOUND, "No pack ride $id")

    @Synchronized
    private fun create(req: Pack): Pack {
        val me = me()
        val ride = Ride(UUID.randomUUID().toString(), req.name, req.meetingPoint.takeIf { req.hasMeetingPoint() }, req.isPublic, me)
        ride.members[me] = stamped(req.membersList.firstOrNull { it.userId == me } ?: MemberStatus.newBuilder().setUserId(me).build())
        rides[ride.id] = ride
        return snapshot(ride)
    }

    /** Join: field 21 the member's status, 22 the ride's id. */
    @Synchronized
    private fun join(req: Map<Int, Any>): Pack {
        val ride = ride(req.text(22))
        val member = MemberStatus.getDefaultInstance().parserForType.parseFrom(req[21] as? ByteString ?: ByteString.EMPTY)
        if (member.userId != me()) fail(Status.PERMISSION_DENIED, "Only you can join as yourself")
        ride.members[member.userId] = stamped(member)
        publish(ride)
        return snapshot(ride)
    }

    /** Kick: field 23 the user, 24 the ride. A member may leave; the creator may remove anyone, and ends the ride by leaving. */
    @Synchronized
    private fun kick(req: Map<Int, Any>): EmptyMessage {
        val ride = ride(req.text(24))
        val user = (req[23] as? Long) ?: 0L
        val me = me()
        if (user != me && me != ride.admin) fail(Status.PERMISSION_DENIED, "Only the pack ride's creator can remove others")
        if (ride.members.remove(user) == null) fail(Status.NOT_FOUND, "User $user is not in pack ride ${ride.id}")
        if (user == ride.admin || ride.members.isEmpty()) {
            end(ride)
        } else {
            ride.trackers.filter { it.first == user }.forEach { quietly { it.second.onCompleted() } }
            ride.trackers.removeAll { it.first == user }
            publish(ride)
        }
        return EmptyMessage.getDefaultInstance()
    }

    /** The public rides whose meeting point is within 100 km of the place, nearest first. */
    @Synchronized
    private fun list(place: PackLocation2): PackList {
        val near = rides.values.filter { it.public && it.meetingPoint != null }
            .map { it to distance(place, it.meetingPoint!!) }
            .filter { it.second <= 100_000 }
            .sortedBy { it.second }
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        near.forEach { out.writeMessage(PackList.PACKS_FIELD_NUMBER, snapshot(it.first)) }
        out.flush()
        return PackList.getDefaultInstance().parserForType.parseFrom(bytes.toByteArray())
    }

    /** Anyone with the ride's id may follow it (the join sheet shows the ride before joining). */
    @Synchronized
    private fun track(id: String, out: StreamObserver<Pack>) {
        val ride = rides[id] ?: return out.onError(Status.NOT_FOUND.withDescription("No pack ride $id").asException())
        ride.trackers.add(me() to out)
        out.onNext(snapshot(ride))
    }

    /** Each status (field 28 the member's status, 29 the ride) replaces the member's last one and reaches the trackers. */
    private fun record(me: Long, out: StreamObserver<EmptyMessage>) = object : StreamObserver<app.ride.PackStatusRequest> {
        var ended = false

        override fun onNext(value: app.ride.PackStatusRequest) {
            synchronized(this@PackRidingStandIn) {
                if (ended) return
                val req = fields(value)
                val ride = rides[req.text(29)]
                if (ride == null || !ride.members.containsKey(me)) {
                    ended = true
                    return out.onError(Status.FAILED_PRECONDITION.withDescription("The pack ride has ended").asException())
                }
                if (out !in ride.recorders) ride.recorders.add(out)
                val member = MemberStatus.getDefaultInstance().parserForType.parseFrom(req[28] as? ByteString ?: ByteString.EMPTY)
                ride.members[me] = stamped(member.toBuilder().setUserId(me).build())
                publish(ride)
            }
        }

        override fun onError(t: Throwable) {
            synchronized(this@PackRidingStandIn) { rides.values.forEach { it.recorders.remove(out) } }
        }

        override fun onCompleted() {
            synchronized(this@PackRidingStandIn) {
                rides.values.forEach { it.recorders.remove(out) }
                if (!ended) quietly { out.onNext(EmptyMessage.getDefaultInstance()); out.onCompleted() }
            }
        }
    }

    private fun end(ride: Ride) {
        rides.remove(ride.id)
        ride.trackers.forEach { quietly { it.second.onCompleted() } }
        ride.trackers.clear()
        ride.recorders.forEach { quietly { it.onError(Status.FAILED_PRECONDITION.withDescription("The pack ride has ended").asException()) } }
        ride.recorders.clear()
    }

    private fun publish(ride: Ride) {
        val pack = snapshot(ride)
        ride.trackers.removeAll { !quietly { it.second.onNext(pack) } }
    }

    /** Calls on a stream the client has cancelled throw; such a stream is done with. */
    private fun quietly(block: () -> Unit): Boolean = try {
        block()
        true
    } catch (e: RuntimeException) {
        false
    }

    /** The ride as the members see it; each member's distance is to the creator, in metres. */
    private fun snapshot(ride: Ride): Pack {
        val lead = ride.members[ride.admin]?.takeIf { it.hasLocation() }?.location
        val left = (LIFETIME_SECONDS - (System.currentTimeMillis() - ride.created) / 1000).coerceAtLeast(1)
        val b = Pack.newBuilder().setId(ride.id).setName(ride.name).setPublic(ride.public)
        b.mergeFrom(varint(Pack.EXPIRES_IN_FIELD_NUMBER, left)).mergeFrom(varint(Pack.MAX_MEMBERS_FIELD_NUMBER, MAX_MEMBERS.toLong()))
        ride.meetingPoint?.let { b.setMeetingPoint(it) }
        ride.members.values.forEach { m ->
            val metres = if (lead != null && m.hasLocation()) distance(lead, m.location).toLong() else 0L
            b.addMember(m.toBuilder().mergeFrom(varint(MemberStatus.DISTANCE_FIELD_NUMBER, metres)).build())
        }
        return b.build()
    }

    /** The member's status with the time it was received (seconds). */
    private fun stamped(m: MemberStatus): MemberStatus =
        m.toBuilder().mergeFrom(varint(MemberStatus.LAST_STATUS_RECEIVED_FIELD_NUMBER, System.currentTimeMillis() / 1000)).build()

    companion object {
        private val JWT: Metadata.Key<String> = Metadata.Key.of("jwt", Metadata.ASCII_STRING_MARSHALLER)
        private val USER: Context.Key<Long> = Context.key("packriding-user")

        /** A ride holds this many riders and lasts this long from its creation (seconds). */
        private const val MAX_MEMBERS = 16
        private const val LIFETIME_SECONDS = 24 * 60 * 60L

        /** The user of an unexpired JWT (its "sub"), else null. */
        private fun userOf(jwt: String): Long? = try {
            val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(jwt.split('.')[1]))).asJsonObject
            claims.get("sub").asString.toLong().takeIf { claims.get("exp").asLong > System.currentTimeMillis() / 1000 }
        } catch (e: Exception) {
            null
        }

        /** The fields of a message the client classes give no getters for: number to value (Long, Int bits or ByteString). */
        private fun fields(msg: MessageLite): Map<Int, Any> {
            val input = CodedInputStream.newInstance(msg.toByteArray())
            val out = HashMap<Int, Any>()
            while (true) {
                val tag = input.readTag()
                if (tag == 0) return out
                out[WireFormat.getTagFieldNumber(tag)] = when (WireFormat.getTagWireType(tag)) {
                    WireFormat.WIRETYPE_VARINT -> input.readInt64()
                    WireFormat.WIRETYPE_FIXED32 -> input.readFixed32()
                    WireFormat.WIRETYPE_FIXED64 -> input.readFixed64()
                    else -> input.readBytes()
                }
            }
        }

        private fun Map<Int, Any>.text(field: Int) = (this[field] as? ByteString)?.toStringUtf8() ?: ""

        private fun varint(field: Int, value: Long): ByteArray {
            val bytes = ByteArrayOutputStream()
            CodedOutputStream.newInstance(bytes).apply { writeInt64(field, value); flush() }
            return bytes.toByteArray()
        }

        /** Great-circle distance in metres. */
        private fun distance(a: PackLocation2, b: PackLocation2): Double {
            val r = Math.PI / 180
            val h = sin((b.latitude - a.latitude) * r / 2).pow(2) +
                cos(a.latitude * r) * cos(b.latitude * r) * sin((b.longitude - a.longitude) * r / 2).pow(2)
            return 2 * 6_371_000 * asin(sqrt(h))
        }
    }
}
