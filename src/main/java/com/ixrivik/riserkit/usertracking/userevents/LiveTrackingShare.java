/*
 * User event carrying one boolean: a new object per use, equality and hashing on with_route, a
 * fixed identifier, and attribute views from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class LiveTrackingShare implements UserEvent {

    public LiveTrackingShare(boolean with_route) {
        this.with_route = with_route;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveTrackingShare)) {
            return false;
        }
        return with_route == ((LiveTrackingShare) other).with_route;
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible events hash
        // differently.
        return Boolean.hashCode(with_route);
    }

    @Override
    public String toString() {
        return "LiveTrackingShare(with_route=" + with_route + ")";
    }

    @Expose private final boolean with_route;
    /**
     * Unlike the static constant in the singletons, this is an instance field, so each object
     * holds its own copy of the same value.
     */
    @Expose private final String identifier = "live_tracking_share";
}
