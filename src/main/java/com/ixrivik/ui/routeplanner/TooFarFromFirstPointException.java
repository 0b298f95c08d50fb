/*
 * Checked exception kept as one shared instance behind a private constructor.
 */
package com.ixrivik.ui.routeplanner;

public final class TooFarFromFirstPointException extends Exception {
    public static final TooFarFromFirstPointException INSTANCE = new TooFarFromFirstPointException();
    public static final int $stable;

    static {
        $stable = 8;
    }

    private TooFarFromFirstPointException() {}

    /**
     * Deserialization returns INSTANCE, so the singleton stays unique.
     */
    private final Object readResolve() {
        return INSTANCE;
    }
}
