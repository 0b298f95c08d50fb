package graphapi;

import com.facebook.m_2;

/**
 * Forwards every response to com.facebook.j_2.c_2.b together with the constructor's callback.
 */
public final class BatchCallback implements com.facebook.j_2.b_2 {
    private final com.facebook.j_2.d_2 progressCallback;

    public BatchCallback(com.facebook.j_2.d_2 progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public final void b(m_2 response) {
        com.facebook.j_2.c_2.b(progressCallback, response);
    }
}
