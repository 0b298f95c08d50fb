/*
 * Tracking event for a follow action. One stateless instance returns a fixed identifier and leaves
 * both attribute forms to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowFollow implements UserEvent {
    public static final FollowFollow INSTANCE = new FollowFollow();

    @Expose
    private static final String identifier = "follow_follow";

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
     * Private, so callers share INSTANCE instead of allocating.
     */
    private FollowFollow() {
    }
}
