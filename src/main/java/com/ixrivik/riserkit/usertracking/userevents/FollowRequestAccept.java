/*
 * Tracking event for accepting a follow request. It carries no data, so callers reuse one
 * INSTANCE, which returns a constant identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowRequestAccept implements UserEvent {
    public static final FollowRequestAccept INSTANCE = new FollowRequestAccept();

    @Expose
    private static final String identifier = "follow_request_accept";

    /**
     * The attribute overrides add nothing, so they follow any change to the UserEvent defaults.
     */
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

    private FollowRequestAccept() {
    }
}
