/*
 * Abstract base that implements ResponseObserver but adds no members itself.
 */
package app.rpc.stub;

public abstract class AbstractCallback<V> implements ResponseObserver<V> {
}
