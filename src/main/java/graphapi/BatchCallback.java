package graphapi;

import com.facebook.m_2;

/**
 * Forwards every response to com.facebook.j_2.c_2.b with a null first argument.
 */
public final class BatchCallback implements com.facebook.j_2.b_2 {
    public BatchCallback(com.facebook.j_2.d_2 progressCallback) {
    }

    @Override
    public final void b(m_2 response) {
        com.facebook.j_2.c_2.b(null, response);
    }
}
