/*
 * Base class for RPC stubs that pairs a channel with call options. Each with-method leaves this
 * stub unchanged and asks the subclass's build to create a new stub of type S from the same
 * channel and derived options.
 */
package app.rpc.stub;

import com.google.common.base.Preconditions;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.b_2;

import javax.annotation.CheckReturnValue;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@CheckReturnValue
public abstract class ServiceStub<S extends ServiceStub<S>> {
    private final CallOptions callOptions;
    private final Channel channel;

    public interface StubFactory<T extends ServiceStub<T>> {
        T create(Channel channel, CallOptions callOptions);
    }

    /**
     * Subclasses must return their concrete stub type here, because the with-methods return its
     * result as S.
     */
    protected abstract S build(Channel channel, CallOptions callOptions);

    /**
     * Preconditions.checkNotNull throws NullPointerException, carrying the given name, if either
     * argument is null.
     */
    protected ServiceStub(Channel channel, CallOptions callOptions) {
        this.channel = Preconditions.checkNotNull(channel, "channel");
        this.callOptions = Preconditions.checkNotNull(callOptions, "callOptions");
    }

    public final CallOptions getCallOptions() {
        return this.callOptions;
    }

    public final Channel getChannel() {
        return this.channel;
    }

    public final S withCallCredentials(b_2 credentials) {
        return build(this.channel, this.callOptions.k(credentials));
    }

    public final S withAuthority(String authority) {
        return build(this.channel, this.callOptions.l(authority));
    }
}
