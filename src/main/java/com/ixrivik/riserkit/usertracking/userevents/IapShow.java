/*
 * User event parameterised by a SOURCE: a fresh object per use, equality and hashing on source
 * only, a fixed identifier, and attributes taken from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class IapShow implements UserEvent {

    public IapShow(IapUserEvent.Companion.SOURCE source) {
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IapShow)) {
            return false;
        }
        // Compares source by reference; a null source equals only another null source.
        return source == ((IapShow) other).source;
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
        // Returns 0 for a null source, matching equals, which treats two nulls as equal.
        return source == null ? 0 : source.hashCode();
    }

    @Override
    public String toString() {
        return "IapShow(source=" + source + ")";
    }

    @Expose private final IapUserEvent.Companion.SOURCE source;
    @Expose private final String identifier = "iap_show";
}
