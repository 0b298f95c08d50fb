/*
 * Callback contract with onNext for each value, plus completion and error callbacks.
 */
package app.rpc.stub;

public interface ResponseObserver<V> {
    void onCompleted();

    void onError(Throwable error);

    void onNext(V value);
}
