/*
 * Tracking event for the follow block action. It carries no data, so a single shared instance
 * reports the constant identifier and inherits attribute building from UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowBlock implements UserEvent {
    public static final FollowBlock INSTANCE = new FollowBlock();

    @Expose
    private static final String identifier = "follow_block";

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
     * Private so INSTANCE is the only object, compared by identity.
     */
    private FollowBlock() {
    }
}
