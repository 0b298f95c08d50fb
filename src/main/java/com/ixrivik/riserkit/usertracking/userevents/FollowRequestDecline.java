/*
 * Tracking event for declining a follow request. It is a stateless singleton whose identifier is
 * constant and whose attribute methods pass through to UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowRequestDecline implements UserEvent {
    public static final FollowRequestDecline INSTANCE = new FollowRequestDecline();

    @Expose
    private static final String identifier = "follow_request_decline";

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

    /**
     * Private so no instance exists besides INSTANCE, which makes identity comparison enough.
     */
    private FollowRequestDecline() {
    }
}
