package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless event for showing the blocked-users overview. Callers share INSTANCE, because the
 * constructor is private.
 */
public final class FollowOverviewBlockedShow implements UserEvent {
    public static final FollowOverviewBlockedShow INSTANCE = new FollowOverviewBlockedShow();

    /**
     * Identifier reported for this screen event. Renaming it splits the recorded data.
     */
    @Expose
    private static final String identifier = "follow_overview_blocked_show";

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

    private FollowOverviewBlockedShow() {
    }
}
