/*
 * A checked exception that carries no message or cause; callers must catch or declare it.
 */
package com.ixrivik.riserkit.network;

public final class ApiNotFoundException extends Exception {

    public ApiNotFoundException() {
        super();
    }
}
