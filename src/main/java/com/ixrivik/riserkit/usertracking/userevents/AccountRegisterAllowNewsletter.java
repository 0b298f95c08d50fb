/*
 * A UserEvent that records one yes/no newsletter choice under the fixed identifier
 * "account_register_newsletter". Equality, hashing and toString depend only on that boolean, so
 * two events with the same choice are interchangeable.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterAllowNewsletter implements UserEvent {
    @Expose
    private final boolean allowNewsletter;
    @Expose
    private final String identifier = "account_register_newsletter";

    public AccountRegisterAllowNewsletter(boolean allowNewsletter) {
        this.allowNewsletter = allowNewsletter;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        return (obj instanceof AccountRegisterAllowNewsletter) && this.allowNewsletter == ((AccountRegisterAllowNewsletter) obj).allowNewsletter;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    public int hashCode() {
        // Agrees with equals: true hashes to 1231 and false to 1237, the standard Boolean values.
        return Boolean.hashCode(this.allowNewsletter);
    }

    public String toString() {
        return "AccountRegisterAllowNewsletter(allowNewsletter=" + this.allowNewsletter + ')';
    }
}
