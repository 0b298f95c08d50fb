/*
 * Tracking event for a follow remove action. One shared instance with no fields of its own reports
 * the fixed identifier and default attributes.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowRemove implements UserEvent {
    public static final FollowRemove INSTANCE = new FollowRemove();

    @Expose
    private static final String identifier = "follow_remove";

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
     * Private so the static INSTANCE is the only object.
     */
    private FollowRemove() {
    }
}
