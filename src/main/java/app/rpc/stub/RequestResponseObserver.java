/*
 * Response observer that also accepts a ValueCallback for the request side.
 */
package app.rpc.stub;

public interface RequestResponseObserver<ReqT, RespT> extends ResponseObserver<RespT> {
    void setRequestObserver(ValueCallback<ReqT> valueCallback);
}
