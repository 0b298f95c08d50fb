package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless event for showing the follow intro. Only INSTANCE exists, and FollowIntroFinish marks
 * the end of the intro.
 */
public final class FollowIntroShow implements UserEvent {
    public static final FollowIntroShow INSTANCE = new FollowIntroShow();

    /**
     * Identifier reported for this event. Keep it unique among the event classes.
     */
    @Expose
    private static final String identifier = "follow_intro_show";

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

    private FollowIntroShow() {
    }
}
