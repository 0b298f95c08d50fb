/*
 * Base class for blocking stubs, with factory helpers that tag the call options with the BLOCKING
 * stub type before the given factory builds the stub.
 */
package app.rpc.stub;

import io.grpc.CallOptions;
import io.grpc.Channel;

import javax.annotation.CheckReturnValue;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@CheckReturnValue
public abstract class BlockingStub<S extends BlockingStub<S>> extends ServiceStub<S> {
    protected BlockingStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    public static <T extends ServiceStub<T>> T newBlockingStub(StubFactory<T> factory, Channel channel) {
        return newBlockingStubWithOptions(factory, channel, CallOptions.DEFAULT);
    }

    /**
     * newBlockingStub delegates here with CallOptions.DEFAULT. The BLOCKING tag is added on top of
     * whatever options the caller passes.
     */
    public static <T extends ServiceStub<T>> T newBlockingStubWithOptions(StubFactory<T> factory, Channel channel, CallOptions callOptions) {
        return factory.create(channel, callOptions.withOption(StubCalls.STUB_TYPE_OPTION, StubCalls.StubType.BLOCKING));
    }
}
