package com.ixrivik.riserkit.network;

/**
 * A checked exception carrying only the message its caller supplies, with no cause.
 */
public final class ConflictException extends Exception {
    public ConflictException(String message) {
        super(message);
    }
}
