/*
 * User event carrying a SOURCE value: each construction makes a new object, equality and hashing
 * depend on source alone, and attribute views defer to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class IapCancel implements UserEvent {

    public IapCancel(IapUserEvent.Companion.SOURCE source) {
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IapCancel)) {
            return false;
        }
        // Compares source by reference; two events match only when they hold the identical SOURCE
        // object or both hold null.
        return source == ((IapCancel) other).source;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public String getIdentifier() {
       return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    @Override
    public int hashCode() {
        // A null source hashes to 0, which keeps hashCode consistent with equals, since equals
        // treats two null sources as equal.
        return source == null ? 0 : source.hashCode();
    }

    @Override
    public String toString() {
        return "IapCancel(source=" + source + ")";
    }

    @Expose private final IapUserEvent.Companion.SOURCE source;
    @Expose private final String identifier = "iap_cancel";
}
