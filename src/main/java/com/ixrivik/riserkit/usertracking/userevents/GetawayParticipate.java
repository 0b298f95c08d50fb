/*
 * Singleton, fieldless user event: callers pass INSTANCE, getIdentifier returns the constant
 * below, and the UserEvent defaults answer attribute queries.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GetawayParticipate implements UserEvent {

    public static final GetawayParticipate INSTANCE = new GetawayParticipate();

    private GetawayParticipate() {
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

    /**
     * Static, so shared by the single instance; getIdentifier reads it directly.
     */
    @Expose private static final String identifier = "getaway_participate";
}
