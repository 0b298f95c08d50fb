/*
 * Callback with separate paths for cancellation, a FacebookException, or a typed result.
 */
package graphapi;

import com.facebook.FacebookException;

public interface RequestCallback<RESULT> {
    void onCancel();

    void onError(FacebookException facebookException);

    void onSuccess(RESULT result);

}
