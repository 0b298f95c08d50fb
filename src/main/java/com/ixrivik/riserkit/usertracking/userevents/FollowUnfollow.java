/*
 * Tracking event for a follow unfollow action. It is stateless, so one shared instance returns the
 * fixed identifier while both attribute methods defer to UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowUnfollow implements UserEvent {
    public static final FollowUnfollow INSTANCE = new FollowUnfollow();

    @Expose
    private static final String identifier = "follow_unfollow";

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
     * Private so callers must use INSTANCE and never allocate duplicates.
     */
    private FollowUnfollow() {
    }
}
