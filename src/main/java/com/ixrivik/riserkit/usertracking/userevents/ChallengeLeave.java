/*
 * Tracking event for leaving a challenge. It is a stateless singleton whose getIdentifier returns
 * a constant string and whose attribute methods defer to UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class ChallengeLeave implements UserEvent {
    public static final ChallengeLeave INSTANCE = new ChallengeLeave();

    @Expose
    private static final String identifier = "challenge_leave";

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
     * Private, keeping INSTANCE the only object callers can obtain.
     */
    private ChallengeLeave() {
    }
}
