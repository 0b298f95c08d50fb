/*
 * Callback that receives one com.facebook.j_2 response when a request completes.
 */
package graphapi;

public interface GraphCallback {
    void onCompleted(com.facebook.j_2 response);
}
