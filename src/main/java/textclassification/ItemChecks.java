/*
 * Identity test against the shared f_2.b sentinel; an equal but distinct object does not count.
 */
package textclassification;

import t0.f_2;

public final class ItemChecks {
    public static final boolean isSentinel(t0.b_2 item) {
        return item == f_2.b;
    }
}
