/*
 * Tracking event for the challenge overview being shown. It carries no data, so one INSTANCE is
 * reused and attribute building is left to the interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class ChallengeOverviewShow implements UserEvent {
    public static final ChallengeOverviewShow INSTANCE = new ChallengeOverviewShow();

    @Expose
    private static final String identifier = "challenge_overview_show";

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Delegates unchanged, so the JSON form follows whatever UserEvent produces.
     */
    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    private ChallengeOverviewShow() {
    }
}
