/*
 * Abstract ResponseObserver subtype over AbstractCallback that adds no members of its own.
 */
package app.rpc.stub;

public abstract class ValueCallback<V> extends AbstractCallback<V> {
}
