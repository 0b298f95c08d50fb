/*
 * Base class for async stubs, with factory helpers that tag the call options with the ASYNC stub
 * type before the given factory builds the stub.
 */
package app.rpc.stub;

import io.grpc.CallOptions;
import io.grpc.Channel;

import javax.annotation.CheckReturnValue;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@CheckReturnValue
public abstract class AsyncStub<S extends AsyncStub<S>> extends ServiceStub<S> {
    protected AsyncStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    public static <T extends ServiceStub<T>> T newAsyncStub(StubFactory<T> factory, Channel channel) {
        return newAsyncStubWithOptions(factory, channel, CallOptions.DEFAULT);
    }

    /**
     * newAsyncStub delegates here with CallOptions.DEFAULT. The ASYNC tag is added on top of
     * whatever options the caller passes.
     */
    public static <T extends ServiceStub<T>> T newAsyncStubWithOptions(StubFactory<T> factory, Channel channel, CallOptions callOptions) {
        return factory.create(channel, callOptions.withOption(StubCalls.STUB_TYPE_OPTION, StubCalls.StubType.ASYNC));
    }
}
