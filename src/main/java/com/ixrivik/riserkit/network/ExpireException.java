package com.ixrivik.riserkit.network;

/**
 * A checked exception whose only content is a caller-supplied message.
 */
public final class ExpireException extends Exception {
    public ExpireException(String message) {
        super(message);
    }
}
