/*
 * Describes the six calls of the packriding.PackRiding gRPC service and provides client stubs for
 * them. Each get...Method accessor builds its MethodDescriptor on first use and caches it in a
 * volatile static field, using double-checked locking on the class. The stubs fetch descriptors
 * through these accessors each time they start a call. Request and response bodies are encoded
 * with protobuf lite marshallers built from each message's default instance. newStub returns an
 * async stub for the two streaming calls, and newBlockingStub returns a blocking stub for the four
 * unary calls.
 */
package app.ride;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public final class PackRidingGrpc {

    /**
     * Private constructor, since the class holds only static members and nested stub types.
     */
    private PackRidingGrpc() {}

    /**
     * Cached descriptor for Create; null until getCreateMethod first runs.
     */
    private static volatile MethodDescriptor<Pack,
        Pack> getCreateMethod;

    public static MethodDescriptor<Pack,
        Pack> getCreateMethod() {
        MethodDescriptor<Pack, Pack> getCreateMethod;
        // Copies the volatile field into a local so the fast path does one volatile read. The
        // second check inside the lock stops two racing threads from each building and publishing
        // a descriptor; the other accessors follow the same pattern.
        if ((getCreateMethod = PackRidingGrpc.getCreateMethod) == null) {
            synchronized (PackRidingGrpc.class) {
                if ((getCreateMethod = PackRidingGrpc.getCreateMethod) == null) {
                    // Unary: one Pack in, one Pack back. The full name joins service and method as
                    // packriding.PackRiding/Create, which the server must match exactly.
                    PackRidingGrpc.getCreateMethod = getCreateMethod =
                        MethodDescriptor.<Pack, Pack>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                "packriding.PackRiding", "Create"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                Pack.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                Pack.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getCreateMethod;
    }

    private static volatile MethodDescriptor<Pack,
        Pack> getTrackPackMethod;

    public static MethodDescriptor<Pack,
        Pack> getTrackPackMethod() {
        MethodDescriptor<Pack, Pack> getTrackPackMethod;
        if ((getTrackPackMethod = PackRidingGrpc.getTrackPackMethod) == null) {
            synchronized (PackRidingGrpc.class) {
                if ((getTrackPackMethod = PackRidingGrpc.getTrackPackMethod) == null) {
                    // Server streaming: one Pack request, then a stream of Pack responses
                    // delivered to the observer passed to trackPack.
                    PackRidingGrpc.getTrackPackMethod = getTrackPackMethod =
                        MethodDescriptor.<Pack, Pack>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                "packriding.PackRiding", "TrackPack"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                Pack.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                Pack.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getTrackPackMethod;
    }

    private static volatile MethodDescriptor<PackMembership,
        Pack> joinMethod;

    public static MethodDescriptor<PackMembership,
        Pack> getJoinMethod() {
        MethodDescriptor<PackMembership, Pack> tmp;
        if ((tmp = joinMethod) == null) {
            synchronized (PackRidingGrpc.class) {
                if ((tmp = joinMethod) == null) {
                    // Unary: takes a PackMembership and returns a Pack.
                    joinMethod = tmp =
                        MethodDescriptor.<PackMembership, Pack>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                "packriding.PackRiding", "Join"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                PackMembership.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                Pack.getDefaultInstance()))
                            .build();
                }
            }
        }
        return tmp;
    }

    private static volatile MethodDescriptor<PackUserRef,
        EmptyMessage> kickMethod;

    public static MethodDescriptor<PackUserRef,
        EmptyMessage> getKickMethod() {
        MethodDescriptor<PackUserRef, EmptyMessage> tmp;
        if ((tmp = kickMethod) == null) {
            synchronized (PackRidingGrpc.class) {
                if ((tmp = kickMethod) == null) {
                    // Unary; the EmptyMessage response carries no data, so success shows only as
                    // the call finishing without an error status.
                    kickMethod = tmp =
                        MethodDescriptor
                            .<PackUserRef, EmptyMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                "packriding.PackRiding", "Kick"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                PackUserRef.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                EmptyMessage.getDefaultInstance()))
                            .build();
                }
            }
        }
        return tmp;
    }

    private static volatile MethodDescriptor<PackStatusRequest,
        EmptyMessage> recordStatusMethod;

    public static MethodDescriptor<PackStatusRequest,
        EmptyMessage> getRecordStatusMethod() {
        MethodDescriptor<PackStatusRequest, EmptyMessage> getRecordStatusMethod;
        if ((getRecordStatusMethod = PackRidingGrpc.recordStatusMethod) == null) {
            synchronized (PackRidingGrpc.class) {
                if ((getRecordStatusMethod = PackRidingGrpc.recordStatusMethod) == null) {
                    // Client streaming: the caller sends any number of PackStatusRequest messages
                    // and receives one EmptyMessage after completing its side of the stream.
                    PackRidingGrpc.recordStatusMethod = getRecordStatusMethod =
                        MethodDescriptor.<PackStatusRequest, EmptyMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.CLIENT_STREAMING)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                "packriding.PackRiding", "RecordStatus"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                PackStatusRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                EmptyMessage.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getRecordStatusMethod;
    }

    private static volatile MethodDescriptor<PackLocation2,
        PackList> listPacksMethod;

    public static MethodDescriptor<PackLocation2,
        PackList> getListPacksMethod() {
        MethodDescriptor<PackLocation2, PackList> tmp;
        if ((tmp = listPacksMethod) == null) {
            synchronized (PackRidingGrpc.class) {
                if ((tmp = listPacksMethod) == null) {
                    // Unary: sends a PackLocation2 and gets a PackList back.
                    listPacksMethod = tmp =
                        MethodDescriptor.<PackLocation2, PackList>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                "packriding.PackRiding", "ListPacks"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                PackLocation2.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                PackList.getDefaultInstance()))
                            .build();
                }
            }
        }
        return tmp;
    }

    /**
     * Creates a new async stub for the service
     */
    public static PackRidingStub newStub(Channel channel) {
        // The factory lets the stub's with... methods create copies that carry new CallOptions;
        // this first stub is bound to the given channel with default options.
        return AbstractAsyncStub.newStub(
        new AbstractStub.StubFactory<PackRidingStub>() {
            @Override
            public PackRidingStub newStub(
                Channel channel,
                CallOptions callOptions) {
                return new PackRidingStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Creates a new blocking-style stub for the service
     */
    public static PackRidingBlockingStub newBlockingStub(
        Channel channel) {
        // Same factory pattern for the blocking stub; its calls hold the calling thread until the
        // server answers.
        return AbstractBlockingStub.newStub(
        new AbstractStub.StubFactory<PackRidingBlockingStub>() {
            @Override
            public PackRidingBlockingStub newStub(
                Channel channel,
                CallOptions callOptions) {
                return new PackRidingBlockingStub(channel, callOptions);
            }
        }, channel);
    }
    /**
     * A stub to allow clients to do asynchronous rpc calls to service PackRiding.
     */
    public static final class PackRidingStub extends AbstractAsyncStub<PackRidingStub> {
        /**
         * Private, so instances come only from newStub or build.
         */
        private PackRidingStub(
            Channel channel,
            CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Called by the AbstractStub with... methods; it returns a new stub carrying the changed
         * CallOptions and leaves this one unchanged.
         */
        @Override
        protected PackRidingStub build(Channel channel,
                                             CallOptions callOptions) {
            return new PackRidingStub(channel, callOptions);
        }

        /**
         * Opens a new ClientCall each time and returns the observer the caller writes requests
         * into. Calling onCompleted on it ends the upload, after which the single EmptyMessage or
         * an error reaches responseObserver.
         */
        public StreamObserver<app.ride.PackStatusRequest> recordStatus(
            StreamObserver<EmptyMessage> responseObserver) {
            return ClientCalls.asyncClientStreamingCall(
                getChannel().newCall(PackRidingGrpc.getRecordStatusMethod(), getCallOptions()), responseObserver);
        }

        /**
         * Returns at once. Each streamed Pack arrives through responseObserver.onNext, and the
         * stream ends with onCompleted or onError.
         */
        public void trackPack(Pack request,
                              StreamObserver<Pack> responseObserver) {
            ClientCalls.asyncServerStreamingCall(getChannel().newCall(getTrackPackMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PackRiding.
     */
    public static final class PackRidingBlockingStub extends AbstractBlockingStub<PackRidingBlockingStub> {
        /**
         * Private, so instances come only from newBlockingStub or build.
         */
        private PackRidingBlockingStub(
            Channel channel,
            CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected PackRidingBlockingStub build(Channel channel,
                                                     CallOptions callOptions) {
            return new PackRidingBlockingStub(channel, callOptions);
        }

        /**
         * Blocks until the server replies; a non-OK status is thrown as a StatusRuntimeException,
         * as with the other blocking calls below.
         */
        public Pack create(Pack request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getCreateMethod(), getCallOptions(), request);
        }

        /**
         * Sends the location and blocks for the PackList reply.
         */
        public app.ride.PackList listPacks(PackLocation2 request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getListPacksMethod(), getCallOptions(), request);
        }

        /**
         * Blocks until the server acknowledges the kick with an EmptyMessage.
         */
        public EmptyMessage kick(app.ride.PackUserRef request) {return ClientCalls.blockingUnaryCall(getChannel(), getKickMethod(), getCallOptions(), request);}

        /**
         * Sends the membership and blocks until the server returns a Pack.
         */
        public Pack join(app.ride.PackMembership request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getJoinMethod(), getCallOptions(), request);
        }
    }
}
