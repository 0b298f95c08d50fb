/*
 * Tracking event for a shown voucher that carries a voucher source and the constant identifier
 * "voucher_show", both marked @Expose for Gson. The attribute map and JSON come from the UserEvent
 * default methods, and equality, hashing and toString depend only on the source.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class VoucherShow implements UserEvent {
    @Expose
    private final VoucherUserEvent.Companion.SOURCE source;
    @Expose
    private final String identifier;

    public VoucherShow(VoucherUserEvent.Companion.SOURCE source) {
        this.source = source;
        // Fixed for every instance, which is why equals and hashCode can ignore it.
        identifier = "voucher_show";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoucherShow)) {
            return false;
        }
        VoucherShow other = (VoucherShow) o;
        return source == other.source;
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
        VoucherUserEvent.Companion.SOURCE source = this.source;
        // A null source hashes to 0, consistent with equals treating two null sources as equal.
        if (source == null) {
            return 0;
        }
        return source.hashCode();
    }

    @Override
    public String toString() {
        return "VoucherShow(source=" + source + ")";
    }
}
