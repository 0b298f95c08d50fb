/*
 * Tracking event for the feed being shown. It is stateless, so callers reuse the single INSTANCE,
 * which reports a fixed identifier and the interface's default attributes.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FeedShow implements UserEvent {
    public static final FeedShow INSTANCE = new FeedShow();

    @Expose
    private static final String identifier = "feed_show";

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
     * Private constructor; obtain the event through INSTANCE.
     */
    private FeedShow() {
    }
}
