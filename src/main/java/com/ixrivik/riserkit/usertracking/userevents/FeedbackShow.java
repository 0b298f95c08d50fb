/*
 * Tracking event for the feedback screen being shown. It is a singleton with no per-event data,
 * whose attribute methods just defer to UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FeedbackShow implements UserEvent {
    /**
     * Built once at class load and shared by every caller.
     */
    public static final FeedbackShow INSTANCE = new FeedbackShow();

    @Expose
    private static final String identifier = "feedback_show";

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

    private FeedbackShow() {
    }
}
