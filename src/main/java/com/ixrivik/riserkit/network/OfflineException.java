package com.ixrivik.riserkit.network;

/**
 * A checked exception with neither message nor cause, so its type alone carries the meaning.
 */
public final class OfflineException extends Exception {

    public OfflineException() {
        super();
    }
}
