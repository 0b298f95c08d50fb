/*
 * Tracking event for joining a challenge. It has no fields beyond the constant identifier, so
 * callers share one INSTANCE and the attributes come from the interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class ChallengeJoin implements UserEvent {
    public static final ChallengeJoin INSTANCE = new ChallengeJoin();

    @Expose
    private static final String identifier = "challenge_join";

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
     * Private so no second instance exists beside INSTANCE.
     */
    private ChallengeJoin() {
    }
}
