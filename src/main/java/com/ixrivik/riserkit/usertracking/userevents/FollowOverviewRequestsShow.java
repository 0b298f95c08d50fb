/*
 * Tracking event for the follow requests overview being shown. It is a stateless singleton
 * returning a constant identifier, with attributes left to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowOverviewRequestsShow implements UserEvent {
    public static final FollowOverviewRequestsShow INSTANCE = new FollowOverviewRequestsShow();

    @Expose
    private static final String identifier = "follow_overview_requests_show";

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
     * Private so INSTANCE is the one shared object, compared by identity.
     */
    private FollowOverviewRequestsShow() {
    }
}
